/*
 * Runnable that VisualPreviewTask.done posts with SwingUtilities.invokeLater, so the main pane's
 * repaint is requested on the Swing event thread.
 */
package solvazo.photo;

import solvazo.SolvaZoApp;

/* -------------------------------------------------------------------------- */
/**
 * Repaints the main panel.
 */
/* -------------------------------------------------------------------------- */

final class MainRepaintRunnable implements Runnable
{
    public final void run()
    {
        SolvaZoApp.mainWindow.getMainPane().repaint();
    }
}
