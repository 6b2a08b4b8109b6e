/*
 * Loads a folder's files into the main window through MainWindow.loadFiles, passing on the reset,
 * order and progress flags given at construction. Afterwards it refreshes the folder view and
 * repaints the preview panel.
 */
package solvazo;

import java.io.File;

import audio.AudioClipData;
import audio.BackgroundTask;

final class LoadFilesTask extends BackgroundTask {
    private File folder;
    private boolean resetExisting;
    private boolean keepOrder;
    private boolean showProgress;
    private MainWindow window;

    LoadFilesTask(MainWindow mainWindow, String title, File file, boolean reset, boolean order, boolean progress) {
        super(title, true);
        this.window = mainWindow;
        this.folder = file;
        this.resetExisting = reset;
        this.keepOrder = order;
        this.showProgress = progress;
    }

    protected final void done() {
        this.window.refreshFolder(this.folder, false);
        this.window.previewPanel.repaint();
        // The clip plays only when all four conditions hold: there is no rated photo, the list is
        // empty, SolvaZoApp.renderSound is set, and anyUnsavedChanges returns true.
        if (!this.window.photos.hasRatedPhoto() && this.window.photos.size() == 0 && SolvaZoApp.renderSound && this.window.photos.anyUnsavedChanges()) {
            new AudioClipData().play();
        }
    }

    protected final Object doInBackground() {
        MainWindow.loadFiles(this.window, this.folder, this.resetExisting, this.keepOrder, this.showProgress);
        return "done.";
    }
}
