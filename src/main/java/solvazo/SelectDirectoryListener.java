/*
 * Hands the folder selected in the directory chooser to the owner's selectFolder; the cast
 * requires the chooser to use WindowsDirectoryChooserUI.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class SelectDirectoryListener implements ActionListener {
   private MainWindow owner;

   SelectDirectoryListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      File folder = ((WindowsDirectoryChooserUI)this.owner.directoryChooser.getUI()).getSelectedFolder();
      this.owner.selectFolder(folder);
   }
}
