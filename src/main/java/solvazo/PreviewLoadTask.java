/*
 * Loads photo previews as a background task and passes reloadAll to the main window's loader. The
 * window's loadingPreviews flag is set while this runs. When finished, the task clears the flag,
 * enables the process, preview and interpolate buttons only if photos are loaded, and logs memory
 * usage.
 */
package solvazo;

import audio.BackgroundTask;

final class PreviewLoadTask extends BackgroundTask
{
    private boolean reloadAll;
    private MainWindow owner;

    PreviewLoadTask(MainWindow owner, String operation, boolean reload)
    {
        super(operation, true);
        this.owner = owner;
        this.reloadAll = reload;
    }

    @Override
    protected Object doInBackground()
    {
        owner.loadingPreviews = true;
        owner.loadPreviews(reloadAll);
        return "done.";
    }

    @Override
    protected void done()
    {
        owner.loadingPreviews = false;
        owner.processButton.setEnabled(owner.photos != null && owner.photos.size() > 0);
        owner.previewButton.setEnabled(owner.photos != null && owner.photos.size() > 0);
        owner.interpolateButton.setEnabled(owner.photos != null && owner.photos.size() > 0);

        MainWindow.logger.debug("Done loading previews.");
        SolvaZoApp.logMemoryUsage();
    }
}
