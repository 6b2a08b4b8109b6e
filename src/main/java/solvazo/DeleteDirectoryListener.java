/*
 * Deletes the folder selected in the directory chooser, warning first when it has contents. A
 * non-empty folder triggers a yes/no dialog that lists up to 20 entries, with folders in bold,
 * followed by counts of folders and files; any answer but yes aborts. A successful delete queues a
 * SelectFolderTask with null on the event thread, and a failed one shows an error message.
 */
package solvazo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import de.schlichtherle.license.TimelapseUtils;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class DeleteDirectoryListener implements ActionListener {
   private MainWindow owner;

   DeleteDirectoryListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void actionPerformed(ActionEvent event) {
      File folder = ((WindowsDirectoryChooserUI)this.owner.directoryChooser.getUI()).getSelectedFolder();
      // A selection that is not an existing directory is ignored without any message.
      if(folder.isDirectory()) {
         File[] contents;
         // Only entries accepted by FolderContentFilter count as contents; an empty result skips
         // the warning and deletes straight away.
         if((contents = folder.listFiles(new FolderContentFilter())).length != 0) {
            StringBuilder listing = new StringBuilder("<br /><br ><small>");
            int folderCount = 0;

            // Folders are counted over every entry, not only the 20 listed, so the totals stay
            // correct for larger folders.
            for(int index = 0; index < contents.length; ++index) {
               if(contents[index].isDirectory()) {
                  ++folderCount;
               }

               // only the first 20 entries are listed
               if(index < 20) {
                  if(contents[index].isDirectory()) {
                     listing.append("<b>[DIR] ");
                  }

                  listing.append(contents[index].getName());
                  if(contents[index].isDirectory()) {
                     listing.append("</b>");
                  }

                  listing.append("<br />");
               }
            }

            listing.append("</small><br />");
            listing.append("<b>");
            // With no folders the folder clause is left out, e.g. 0 folders and 3 files give just
            // " 3 <files>!" with the localized word.
            listing.append(folderCount == 0?"":folderCount + " " + Messages.getMessage("FOLDERS") + " " + Messages.getMessage("AND"));
            listing.append(" " + (contents.length - folderCount) + " " + Messages.getMessage("FILES") + "!");
            // NO is the default button, and closing the dialog also returns something other than
            // YES_OPTION, so both keep the folder.
            if(JOptionPane.showOptionDialog(this.owner, Messages.getMessage("FOLDER.IS.NOT.EMPTY") + listing.toString(), Messages.getMessage("WARNING"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, new String[]{Messages.getMessage("YES"), Messages.getMessage("NO")}, Messages.getMessage("NO")) != JOptionPane.YES_OPTION) {
               return;
            }
         }

         if(TimelapseUtils.deleteDirectory(folder)) {
            SwingUtilities.invokeLater(new SelectFolderTask(this.owner, null));
         } else {
            this.owner.showMessage(Messages.getMessage("ERROR"), Messages.getMessage("COULD.NOT.DELETE.DIRECTORY"), JOptionPane.ERROR_MESSAGE);
         }
      }
   }
}
