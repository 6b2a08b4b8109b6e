/*
 * Refreshes the directory chooser at the given folder, or, when that folder is null, at the
 * chooser's currently selected file.
 */
package solvazo;

import java.io.File;

final class SelectFolderTask implements Runnable {
   private File folder;
   private MainWindow owner;

   SelectFolderTask(MainWindow owner, File folder) {
      this.owner = owner;
      this.folder = folder;
   }

   public final void run() {
      if(this.folder != null) {
         this.owner.directoryChooser.refresh(this.folder);
      } else {
         this.owner.directoryChooser.refresh(this.owner.directoryChooser.getSelectedFile());
      }

   }
}
