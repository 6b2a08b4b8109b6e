/*
 * Reloads the values of one settings column, or of all six crop columns together, for every photo,
 * as a background task, and then refreshes the table and its layout. The start index is a table
 * column, so the fixed column count is subtracted from it to get a settings column. After each
 * column is reloaded, a row updater is queued on the Swing event thread. With skipExisting set,
 * photos that already have a rating keep their current values.
 */
package solvazo;

import com.adobe.xmp.XMPException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import audio.BackgroundTask;
import solvazo.photo.PhotoSettings;

/**
 * Uses the owner's photo list and table, and reports progress under the "RESETCOL" key.
 */
final class ColumnInitTask extends BackgroundTask
{
    final MainWindow owner;
    
    private int startIndex;
    private boolean skipExisting;

    ColumnInitTask(MainWindow owner, String operation, int startIndex, boolean skipExisting)
    {
        super(operation, false);
        this.owner = owner;
        this.startIndex = startIndex;
        this.skipExisting = skipExisting;
    }

    @Override
    public Object doInBackground()
    {
        initializeColumns();
        return null;
    }
    
    private String initializeColumns()
    {
        // Both bounds start at the single requested settings column. For example, a startIndex of
        // fixedColumnCount + cropTopIndex + 2 falls in the crop range below, so the bounds widen
        // to cropTopIndex through cropTopIndex + 5.
        int firstColumn = startIndex - PhotoTableModel.fixedColumnCount;
        int lastColumn = startIndex - PhotoTableModel.fixedColumnCount;
        
        // the crop columns are always reset together
        if (startIndex - PhotoTableModel.fixedColumnCount >= PhotoSettings.cropTopIndex &&
                startIndex - PhotoTableModel.fixedColumnCount <= PhotoSettings.cropTopIndex + 5)
        {
            firstColumn = PhotoSettings.cropTopIndex;
            lastColumn = PhotoSettings.cropTopIndex + 5;
        }
        
        try
        {
            for (int column = firstColumn; column <= lastColumn; column++)
            {
                for (int i = 0; i < owner.photos.size(); i++)
                {
                    // Progress runs from 0 to size - 1 and starts again for each column, so with
                    // several crop columns the bar fills once per column.
                    MainWindow.reportProgress("RESETCOL", Messages.getMessage("RESETTING.COLUMN"),
                            i, owner.photos.size() - 1);

                    if ((!skipExisting) || (!owner.photos.get(i).hasRating()))
                    {
                        owner.photos.get(i).loadValue(column);
                    }
                }
                // Queued once per finished column, so the table shows each column as soon as its
                // values are loaded.
                SwingUtilities.invokeLater(new ColumnRowUpdater(this, column));
            }
        } catch (XMPException e)
        {
            // An XMP failure skips all remaining photos and columns. The progress reset and
            // refresh below still run.
            MainWindow.logger.error("Could not inititialize column: " + e.getMessage());
            owner.showMessage(Messages.getMessage("ERROR"), Messages.getMessage("INITIALIZE.ERROR.INIT.COLUMN"),
                    JOptionPane.WARNING_MESSAGE);
        }

        // An empty message with a zero range clears this task's progress display.
        MainWindow.reportProgress("RESETCOL", "", 0, 0);
        owner.refreshView();
        SwingUtilities.invokeLater(new ColumnLayoutUpdater(owner));
        
        return null;
    }
}
