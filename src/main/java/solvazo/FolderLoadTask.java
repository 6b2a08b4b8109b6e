/*
 * Loads one folder into the main window off the event thread, with all four loadFolder options
 * switched off. It then refreshes the window for that folder and repaints the preview panel.
 */
package solvazo;

import java.io.File;

import audio.BackgroundTask;

final class FolderLoadTask extends BackgroundTask {
    private File folder;
    private MainWindow window;

    FolderLoadTask(MainWindow mainWindow, String title, File file) {
        super(title, true);
        this.window = mainWindow;
        this.folder = file;
    }

    @Override
    protected final void done() {
        this.window.refreshFolder(this.folder, false);
        this.window.previewPanel.repaint();
    }

    @Override
    protected final Object doInBackground() {
        this.window.loadFolder(this.folder, false, false, false, false);
        return "done.";
    }
}
