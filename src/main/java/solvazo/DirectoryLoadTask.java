/*
 * Loads a sequence directory as a background task and sets up the main window from the result,
 * then runs checks on the loaded photos when the task finishes. The background part disables the
 * action controls, resets the display and waits for that reset, and lets the application load the
 * directory. It then picks the view mode, clears partial gradient exposure values, chooses the
 * sort order, and reloads previews and the sequence. The finishing part enables controls by photo
 * count, warns about a process version mismatch, and offers to shift future capture timestamps.
 * PhotoList properties read during loading are reset last.
 */
package solvazo;

import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import audio.BackgroundTask;
import solvazo.photo.PhotoList;
import solvazo.photo.PhotoSettings;
import util.DoubleComparator;

final class DirectoryLoadTask extends BackgroundTask
{
    final MainWindow owner;
    
    private boolean preserveSort;

    DirectoryLoadTask(MainWindow owner, String operation, boolean preserveSort)
    {
        super(operation, true);
        this.owner = owner;
        this.preserveSort = preserveSort;
    }

    @Override
    public Object doInBackground()
    {
        return loadDirectory();
    }

    private String loadDirectory()
    {
        try
        {
            // The loaded flag stays false until the photos are fully set up below, and it ends
            // true only when at least one photo was found.
            owner.setLoaded(false);

            // disable buttons
            owner.processButton.setEnabled(false);
            owner.sortByDateCheckBox.setEnabled(false);
            owner.deflickerButton.setEnabled(false);
            owner.snapshotAction.setEnabled(false);
            owner.initMetadataAction.setEnabled(false);
            owner.previewButton.setEnabled(false);
            owner.resetButton.setEnabled(false);
            owner.interpolateButton.setEnabled(false);

            // reset gui display
            SwingUtilities.invokeAndWait(new DirectoryLoadUiReset(this));
            
            // call main app loading method
            owner.app.loadDirectory();

            if (SolvaZoApp.showPreviewReminder)
            {
                // The reminder overlay is visible only when the sequence has at least one photo.
                owner.previewOverlay.setVisible(owner.photos.size() > 0);
                owner.previewOverlay.repaint();
            }

            if (owner.photos.size() > 0)
            {
                owner.initPreviews();
                owner.loadExif(owner.photos);
                
                // choose the view mode from the file types of the sequence
                if (owner.photos.hasFileNameSuffix("jpg"))
                {
                    // Sequences with jpg files get view mode 1. Raw-only sequences get mode 2. Any
                    // other mix keeps the current mode.
                    owner.setViewMode(1);
                } else if (owner.photos.isRawOnly())
                {
                    owner.setViewMode(2);
                }
                
                // check if there are any ExposureBeforeDeflicker values in the column
                int nValues = 0;
                for (int i = 0; i < owner.photos.size(); i++)
                {
                    if (owner.photos.get(i).getValueAt(PhotoSettings.gradient6ExposureIndex) != null)
                    {
                        nValues++;
                    }
                }
                // ignore if all images have ExposureBeforeDeflicker values
                boolean clearOrphanedGradient = (nValues > 0) && (nValues < owner.photos.size());

                // Values are cleared only when some photos have them but not all. For example,
                // with 10 photos, 3 values lead to clearing, while 0 or 10 values are left as they
                // are.
                if (clearOrphanedGradient)
                {
                    // clear the orphaned values for all photos
                    MainWindow.logger.info("Cleared orphaned ExposureBeforeDeflicker values.");
                    owner.photos.clearGradient6Exposures();
                    MainWindow.updateStatus();
                }

                // In this code a selected checkbox means filename sort. Complete create dates
                // clear the checkbox so that date sort is used, and any missing date sets it. A
                // log line is written only when the state actually changes.
                if (owner.photos.allHaveCreateDate())
                {
                    MainWindow.logger.debug("Timestamp Data complete!");
        if (owner.sortByDateCheckBox.isSelected())
                {
            MainWindow.logger.debug("Switching to Date/Time-Sort.");
                    owner.sortByDateCheckBox.setSelected(false);
                }
    } else
            {
                MainWindow.logger.debug("Timestamp Data not complete!");
            if (!owner.sortByDateCheckBox.isSelected())
            {
            owner.sortByDateCheckBox.setSelected(true);
            MainWindow.logger.debug("Switching to Filename-Sort.");
            }
            }

                // The table is sorted by the checkbox state decided above, before the previews are
                // refreshed and the sequence is reloaded.
                owner.sortTable(owner.sortByDateCheckBox.isSelected());

                owner.refreshPreviews();
                owner.reloadSequence(preserveSort);

                // Both properties come from the load above. If either one is missing, the sequence
                // is marked as new.
                String version = (String) PhotoList.getProperties().get("lrt.version");
                String build = (String) PhotoList.getProperties().get("lrt.build");
                if (version != null && build != null)
                {
                    MainWindow.logger.debug("Sequence processed with LRT " + version + ", Build " + build);
                } else
                {
                    MainWindow.logger.debug("Sequence is new or was processed with LRT < 4.0");
                    owner.markAsNew();
                }

                owner.setLoaded(true);
            } else
            {
                owner.setLoaded(false);
            }
            owner.repaint();
        } catch (Throwable t)
        {
            // Any Throwable while loading is only logged. The task still returns null, and done
            // still runs its checks.
            MainWindow.logger.error("Couldn't load directory.", t);
        }
        return null;
    }

    @Override
    protected void done()
    {
        // These controls are enabled only when at least one photo is loaded. The snapshot action
        // also needs listSnapshots to return a non-empty array.
        owner.sortByDateCheckBox.setEnabled(owner.photos != null && owner.photos.size() > 0);
        owner.deflickerButton.setEnabled(owner.photos != null && owner.photos.size() > 0);
        File[] snapshots = null;
        if (owner.photos != null && owner.photos.size() > 0)
            snapshots = SolvaZoApp.snapshotManager.listSnapshots();
        owner.snapshotAction.setEnabled(snapshots != null && snapshots.length > 0);
        owner.initMetadataAction.setEnabled(owner.photos != null && owner.photos.size() > 0);

        MainWindow.updateStatus();
        
        SolvaZoApp.mainWindow.refreshMenus();
        
        // check if the process version of the sequence matches the expected one
        PhotoList photos = owner.photos;
        if (photos != null && photos.size() != 0)
        {
            // The process version check is skipped entirely when no photo carries XMP metadata.
            boolean noXmp = true;
            for (int i = 0; i < photos.size(); i++)
            {
                if (photos.get(i).getXmpMeta() != null)
                {
                    noXmp = false;
                    break;
                }
            }
            if (!noXmp)
            {
                // The check also needs every photo to have valid XMP; a single photo with no XMP,
                // or with invalid XMP, skips it.
                boolean allValid = true;
                for (int i = 0; i < photos.size(); i++)
                {
                    PhotoSettings photo = photos.get(i);
                    if (photo.getXmpMeta() == null || !photo.isXmpValid())
                    {
                        allValid = false;
                        break;
                    }
                }
                if (allValid)
                {
                    // every value column has to be set either in all photos or in none
                    boolean consistent = true;
                    // The first photo is the reference. Empty text counts the same as null, as no
                    // value. For example, if photo 0 has a value in a column and photo 5 has empty
                    // text there, the sequence is inconsistent and no version warning appears.
                    for (int column = PhotoTableModel.metaColumnCount; column < photos.get(0).getValueCount(); column++)
                    {
                        boolean firstHasValue = photos.get(0).getValueText(column) != null
                                && !photos.get(0).getValueText(column).equals("");
                        for (int i = 0; i < photos.size(); i++)
                        {
                            PhotoSettings photo = photos.get(i);
                            boolean hasValue = photo.getValueText(column) != null && !photo.getValueText(column).equals("");
                            if (hasValue != firstHasValue)
                            {
                                consistent = false;
                                break;
                            }
                        }
                        if (!consistent)
                            break;
                    }
                    if (consistent && photos.hasProcessVersion())
                    {
                        double processVersion = photos.commonProcessVersion();
                        // A common version of 0.0 never triggers the warning. Other values are
                        // compared with DoubleComparator instead of ==.
                        if (processVersion != 0.0 && !DoubleComparator.isEqual(processVersion, SolvaZoApp.currentProcessVersion))
                        {
                            JOptionPane.showMessageDialog(SolvaZoApp.mainWindow, Messages.getMessage("WRONG.PROCESS.VERSION.MESSAGE"),
                                    Messages.getMessage("WRONG.PROCESS.VERSION"), JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            }
            // finishTask is called in both branches, before the future timestamp prompt can open.
            MainWindow.finishTask();

            if (photos.hasFutureCreateDate())
            {
                SolvaZoApp.log.warn("Sequence has future timestamps. Please use Metadata/Shift Capture Timestamps to fix this!");
                // Only a Yes answer starts the timestamp shift; No or closing the dialog does
                // nothing.
                if (JOptionPane.showOptionDialog(SolvaZoApp.mainWindow, Messages.getMessage("FUTURE.TIMESTAMPS.DESC"),
                        Messages.getMessage("FUTURE.TIMESTAMPS"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
                        new String[] { Messages.getMessage("YES"), Messages.getMessage("NO") },
                        Messages.getMessage("YES")) == JOptionPane.YES_OPTION)
                {
                    SolvaZoApp.mainWindow.shiftCaptureTimestamps();
                }
            }
        } else
        {
            MainWindow.finishTask();
        }
        
        // Runs whether or not photos were loaded, after the version and build properties have been
        // read.
        PhotoList.resetProperties();
    }
}
