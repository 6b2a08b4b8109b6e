/*
 * Background task that resets the XMP metadata of the chosen photos. These are the selected table
 * rows when more than one is selected, otherwise the indices from rowSelector. For each photo the
 * old exposure values and rating are captured, the XMP is reset, the preview histogram is
 * recomputed only if those values changed, and the row is marked updated. Progress is then
 * cleared, a ColumnLayoutUpdater queued and the task finished; done() refreshes the view.
 */
package solvazo;

import javax.swing.SwingUtilities;

import audio.BackgroundTask;
import solvazo.photo.ExposureSettings;
import solvazo.photo.PhotoSettings;

final class MetadataClearTask extends BackgroundTask
{
    private MainWindow owner;

    MetadataClearTask(MainWindow window, String operation)
    {
        super(operation, false);
        this.owner = window;
    }

    @Override
    protected Object doInBackground()
    {
        return clearMetadata();
    }

    private String clearMetadata()
    {
        try
        {
            MainWindow.reportProgress("CLEARMETA", "", 0, 0);
            int[] rows = null;
            if (owner.photoTable.getSelectedRowCount() > 1)
                rows = owner.photoTable.getSelectedRows();
            else
                rows = owner.rowSelector.getSelectedIndices();

            owner.clearMetadataItem.setSelected(false);

            for (int i = 0; i < rows.length; i++)
            {
                // Progress runs from 0 to rows.length - 1 against a maximum of rows.length; with 4
                // rows the last report is 3 of 4.
                MainWindow.reportProgress("CLEARMETA", Messages.getMessage("CLEARING.METADATA"), i, rows.length);
                PhotoSettings photo = owner.photos.get(rows[i]);
                // check if we have to refresh the preview histogram
                // (only if rating, shutter speed, iso or aperture changed)
                ExposureSettings originalMeta = new ExposureSettings(photo.getReferenceArea().getShutterSpeed(),
                        photo.getReferenceArea().getAperture(), photo.getReferenceArea().getIso(),
                        photo.getReferenceArea().getAperture(),
                        photo.hasRating());
                // The values captured above come from before this reset, so matches() compares the
                // old reference area with the reset one.
                photo.resetXmp();

                if (!originalMeta.matches(photo.getReferenceArea()))
                {
                    photo.refreshPreviewHistogram();
                }

                ((PhotoTableModel) owner.photoTable.getModel()).fireTableRowsUpdated(rows[i], rows[i]);
            }
        } catch (Throwable t)
        {
            MainWindow.logger.error("Couldn't clear metadata.", t);
            return "done.";
        } finally
        {
            // This cleanup runs after success and after a logged failure alike.
            MainWindow.reportProgress("CLEARMETA", "", 0, 0);
            SwingUtilities.invokeLater(new ColumnLayoutUpdater(owner));
            MainWindow.finishTask();
        }

        return "done.";
    }
    
    @Override
    protected void done()
    {
        owner.refreshView();
    }
}
