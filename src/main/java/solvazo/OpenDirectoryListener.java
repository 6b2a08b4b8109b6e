/*
 * Opens the folder selected in the directory chooser with the desktop's default handler. Nothing
 * happens when the Desktop API is unsupported; an IOException is shown to the user as an error
 * message and also logged with its stack trace.
 */
package solvazo;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class OpenDirectoryListener implements ActionListener {
   private MainWindow owner;

   OpenDirectoryListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      File folder = ((WindowsDirectoryChooserUI)this.owner.directoryChooser.getUI()).getSelectedFolder();
      if(Desktop.isDesktopSupported()) {
         try {
            Desktop.getDesktop().open(folder);
         } catch (IOException e) {
            this.owner.showMessage(Messages.getMessage("ERROR"), e.getMessage(), JOptionPane.ERROR_MESSAGE);
            MainWindow.logger.error(e.getMessage(), e);
         }
      }

   }
}
