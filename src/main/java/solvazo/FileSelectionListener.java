/*
 * Reacts to a change of the selected files by switching the main window to the newly chosen
 * folder. If the user does not confirm leaving unsaved work, the previous selection is restored on
 * the event thread. Otherwise, with a valid license of the first type and previews still queued,
 * the user may stop preview rendering and reload the old folder first; the folder view is then
 * refreshed unless leaving the folder is vetoed.
 */
package solvazo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import audio.ExifToolClient;
import audio.PriorityWorkerQueues;

final class FileSelectionListener implements PropertyChangeListener {
   final MainWindow owner;

   FileSelectionListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void propertyChange(PropertyChangeEvent event) {
      String propertyName;
      // Every property other than the selected-files change is ignored.
      if(!(propertyName = event.getPropertyName()).equals("SelectedFilesChangedProperty")) {
         return;
      }

      File oldFile = null;
      File newFile = null;

      if (propertyName.equals("SelectedFilesChangedProperty")) {
         if (event.getOldValue() != null) {
            // Only the first file of each selection array is used.
            oldFile = ((File[]) event.getOldValue())[0];
         }

         if (event.getNewValue() != null) {
            newFile = ((File[]) event.getNewValue())[0];
         }
      } else {
         if (event.getOldValue() != null) {
            oldFile = (File) event.getOldValue();
         }

         if (event.getNewValue() != null) {
            newFile = (File) event.getNewValue();
         }
      }

      // A cleared selection or a reselection of the folder already open does nothing.
      if(newFile == null || this.owner.currentPath.equals(newFile.getPath())) {
         return;
      }

      if(!SolvaZoApp.confirmSaveExit()) {
         // restores the previous selection
         SwingUtilities.invokeLater(new SelectFileTask(this, oldFile));
      } else {
         if(SolvaZoApp.license.isValid() && SolvaZoApp.license.isFirstLicenseType()) {
            if(!this.owner.photos.allHaveVisualMean()) {
               PriorityWorkerQueues queues = MainWindow.workerQueues;
               int pending = 0;

               // Sums the sizes of the first four worker queues to tell whether preview jobs are
               // still waiting.
               for(int index = 0; index < 4; ++index) {
                  pending += queues.queues[index].size();
               }

               if(pending > 0 && JOptionPane.showOptionDialog(this.owner, Messages.getMessage("CONTINUE.RENDERING.VISUAL.PREVIEWS.DESC"), Messages.getMessage("CONTINUE.RENDERING.VISUAL.PREVIEWS.TITLE"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{Messages.getMessage("YES"), Messages.getMessage("NO")}, Messages.getMessage("NO")) == JOptionPane.YES_OPTION) {
                  // Rendering is stopped and the thread waits about a second before the folder is
                  // reloaded; an interrupt only ends the wait early.
                  this.owner.setPreviewRendering(false);

                  try {
                     Thread.sleep(1000L);
                  } catch (InterruptedException e) {
                  }

                  if(oldFile != null) {
                     // canLeaveFolder can veto the switch, in which case neither the client
                     // restart nor the view refresh happens.
                     if(!this.owner.canLeaveFolder()) {
                        return;
                     }

                     ExifToolClient.getInstance().restart();
                  }

                  // Runs whenever the user chose to stop rendering, even when oldFile is null and
                  // no restart happened.
                  this.owner.loadFolder(oldFile, true, true, true, false);
               }
            }
         } else if(oldFile != null) {
            if(!this.owner.canLeaveFolder()) {
               return;
            }

            ExifToolClient.getInstance().restart();
         }

         // Reached on every path that did not return early, with or without the preview prompt.
         this.owner.refreshFolderView(false);
      }
   }
}
