/*
 * Background task that loads EXIF data for all of the owner's photos. In done() it then clears the
 * LOADINGEXIF progress and re-sorts the table using the sort checkbox.
 */
package solvazo;

import audio.BackgroundTask;

final class ExifLoadTask extends BackgroundTask
{
    private MainWindow owner;

    ExifLoadTask(MainWindow owner, String operation)
    {
        super(operation, true);
        this.owner = owner;
    }

    @Override
    protected Object doInBackground()
    {
        owner.loadExif(owner.photos);
        return "done.";
    }

    @Override
    protected void done()
    {
        MainWindow.reportProgress("LOADINGEXIF", "", 0, 0);
        owner.sortTable(owner.sortByDateCheckBox.isSelected());
    }
}
