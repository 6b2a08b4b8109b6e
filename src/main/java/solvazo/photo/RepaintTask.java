/*
 * Keeps the preview panel passed to its constructor and calls its repaint each time run executes,
 * so a repaint can be handed around as a Runnable.
 */
package solvazo.photo;

/* -------------------------------------------------------------------------- */
/**
 * Repaints the preview panel.
 */
/* -------------------------------------------------------------------------- */

final class RepaintTask implements Runnable 
{
    private PhotoPreviewPanel panel;

    RepaintTask(PhotoPreviewPanel previewPanel)
    {
        panel = previewPanel;
    }

    public final void run()
    {
        panel.repaint();
    }
}
