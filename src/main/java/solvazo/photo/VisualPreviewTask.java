/*
 * Background job that builds one photo's visual preview from a given file. doInBackground
 * delegates to loadInBackground, whose status string becomes its result, and done afterwards
 * queues a main-pane repaint on the Swing event thread and refreshes the photo's preview
 * histogram.
 */
package solvazo.photo;

import audio.BackgroundTask;
import solvazo.SolvaZoApp;

import java.io.File;

import javax.swing.SwingUtilities;

/* -------------------------------------------------------------------------- */
/**
 * Background task that generates the visual preview of a photo.
 */
/* -------------------------------------------------------------------------- */

final class VisualPreviewTask extends BackgroundTask
{
    private PhotoSettings photo; // photo to which we belong
    private boolean       force; // load even when previews are inactive
    private File          file;

    VisualPreviewTask(    PhotoSettings photo, 
                          String        name, 
                          boolean       force, 
                          File          file)
    {
        super(name, true);

        this.photo = photo;
        this.force = force;
        this.file = file;
    }

    /**
     * Yields "cancel" when previews are off and force is false, "done" on success, "interrupted"
     * if generation is interrupted, and "error." both on failure and when a preview already
     * exists.
     */
    private String loadInBackground()
    {
        if (!SolvaZoApp.mainWindow.isPreviewActive())
        {     
            if (!force)
                return "cancel";
        }

        if (!photo.hasVisualPreview())
        {
            try
            {
                if (!photo.generateVisualPreview(file))
                {
                    PhotoSettings.logger.warn(
                        "Error loading visual preview for: " + file.getName());
                    // visualRetries counts failed attempts on the photo object itself.
                    photo.visualRetries++;
                    return "error.";
                }
            
                return "done";
            }
            catch (InterruptedException ex)
            {
                return "interrupted";
            }
        }

        return "error.";
    }

    /**
     * Task complete
     */
    protected final void done()
    {
        // done ignores the status string, so this repaint and refresh also follow cancels and
        // errors.
        SwingUtilities.invokeLater(new MainRepaintRunnable());
        photo.refreshPreviewHistogram();
    }

    protected final Object doInBackground()
    {
        return loadInBackground();
    }
}
