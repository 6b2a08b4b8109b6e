/*
 * Computes a fit score and a contrast value from the preview image of every photo in the window's
 * list and stores them on each photo, reporting progress under the "CALCULATING.CONTRASTS" key.
 */
package solvazo;

import java.awt.image.BufferedImage;

import audio.BackgroundTask;
import audio.FitScoreCalculator;
import solvazo.photo.PhotoSettings;

final class ContrastCalculationTask extends BackgroundTask {
    private MainWindow window;

    ContrastCalculationTask(MainWindow mainWindow, String title) {
        super(title, true);
        this.window = mainWindow;
    }

    /**
     * Resets the taskbar progress bar and reports empty progress under the same key before a last
     * preview refresh.
     */
    protected final void done() {
        this.window.taskbarButton.getProgressBar().reset();
        MainWindow.reportProgress("CALCULATING.CONTRASTS", "", 0, 0);
        this.window.refreshPreviews();
    }

    protected final Object doInBackground() {
        for (int i = 0; i < this.window.photos.size(); i++) {
            MainWindow.reportProgress("CALCULATING.CONTRASTS", Messages.getMessage("CALCULATING.CONTRASTS"), i, this.window.photos.size());
            PhotoSettings photo = this.window.photos.getPhoto(i);
            BufferedImage preview = photo.getPreview();
            photo.referenceValue1 = new FitScoreCalculator().computeFitScore(preview);
            photo.referenceValue3 = MainWindow.computeContrast(preview);
            // Previews are refreshed after each photo, so the new values appear one by one instead
            // of only at the end.
            this.window.refreshPreviews();
        }
        return "done.";
    }
}
