/*
 * Event-thread job that selects a file in the directory chooser, scrolls it into view and lays the
 * chooser out again; FileSelectionListener uses it to restore an earlier selection.
 */
package solvazo;

import java.io.File;

final class SelectFileTask implements Runnable {
   private File file;
   private FileSelectionListener listener;

   SelectFileTask(FileSelectionListener listener, File file) {
      this.listener = listener;
      this.file = file;
   }

   public final void run() {
      this.listener.owner.directoryChooser.setSelectedFile(this.file);
      this.listener.owner.directoryChooser.ensureFileIsVisible(this.file);
      this.listener.owner.directoryChooser.doLayout();
   }
}
