/*
 * Initializes XMP metadata for the selected rows, or for all rows when at most one row is
 * selected, as a background task, and then loads EXIF data for those photos and re-initializes the
 * previews. For each photo it records the reference area's exposure values before initializing,
 * and refreshes the preview histogram only if they changed. When finished, it gives the first
 * photo a rating of 4 if it has none, then updates the status and menus and sorts the table again.
 */
package solvazo;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import audio.BackgroundTask;
import solvazo.photo.ExposureSettings;
import solvazo.photo.PhotoSettings;

final class MetadataInitTask extends BackgroundTask
{
    private MainWindow owner;

    MetadataInitTask(MainWindow window, String operation)
    {
        super(operation, false);
        this.owner = window;
    }

    @Override
    protected Object doInBackground()
    {
        return initializeMetadata();
    }

    private String initializeMetadata()
    {
        try
        {
            MainWindow.reportProgress("INITIALIZE", "", 0, 0);
            int[] rows = null;
            // A single selected row is treated the same as no selection, so all rows are
            // processed.
            if (owner.photoTable.getSelectedRowCount() > 1)
                rows = owner.photoTable.getSelectedRows();
            else
                rows = ((PhotoTableModel) owner.photoTable.getModel()).getAllRowIndices();
            boolean error = false;
            for (int i = 0; i < rows.length; i++)
            {
                // The interrupt check runs before each row. Rows already done keep their new
                // metadata.
                if (Thread.currentThread().isInterrupted())
                    break;
                MainWindow.reportProgress("INITIALIZE", Messages.getMessage("INITIALIZING.METADATA"), i, rows.length);
                PhotoSettings photo = owner.photos.get(rows[i]);
                // check if we have to refresh the preview histogram
                // (only if rating, shutter speed, iso or aperture changed)
                ExposureSettings originalMeta = new ExposureSettings(photo.getReferenceArea().getShutterSpeed(),
                        photo.getReferenceArea().getAperture(), photo.getReferenceArea().getIso(),
                        photo.getReferenceArea().getAperture(),
                        photo.hasRating());
                // A failed initialization only sets the error flag; the loop goes on, and one
                // dialog appears after all rows.
                if (!photo.initializeXmp())
                    error = true;
                // If matches fails, the histogram is refreshed.
                if (!originalMeta.matches(photo.getReferenceArea()))
                {
                    photo.refreshPreviewHistogram();
                }

                ((PhotoTableModel) owner.photoTable.getModel()).fireTableRowsUpdated(rows[i], rows[i]);
                owner.refreshView();
            }
            
            MainWindow.reportProgress("INITIALIZE", "", 0, 0);
            // dispatch EXIF load process
            
            owner.loadExif(owner.photos.select(rows));
            
            owner.initPreviews();
            
            if (error)
            {
                JOptionPane.showMessageDialog(owner, Messages.getMessage("COULD.NOT.INITIALIZE.THE.METADATA"), Messages.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
            }
        } catch (Throwable t)
        {
            MainWindow.logger.error("Couldn't initialize metadata.", t);
            return "done.";
        } finally
        {
            // Runs on success, after a caught Throwable and on its early return, so the layout
            // update and finishTask happen on every path.
            SwingUtilities.invokeLater(new ColumnLayoutUpdater(owner));
            MainWindow.finishTask();
        }

        return "done.";
    }
    
    @Override
    protected void done()
    {
        // Only the first photo is checked. It gets a default rating of 4 when it has none.
        if (!owner.photos.get(0).hasRating())
            owner.photos.get(0).setRating(4);
        MainWindow.updateStatus();
        owner.refreshMenus();
        
        owner.sortTable(owner.sortByDateCheckBox.isSelected());
    }
}
