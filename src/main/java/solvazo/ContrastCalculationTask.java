/*
 * Walks every photo in the main window's list in the background. For each one it stores a fit
 * score and a contrast value computed from the photo's preview image, and it reports progress
 * under the CALCULATING.CONTRASTS key. When the task is done it resets the progress bar, clears
 * that progress entry and refreshes the previews once more.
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

    protected final void done() {
        this.window.statusBar.getProgressBar().reset();
        MainWindow.reportProgress("CALCULATING.CONTRASTS", "", 0, 0);
        this.window.refreshPreviews();
    }

    protected final Object doInBackground() {
        ContrastCalculationTask self = this;
        // The list size is read again on each pass, so the loop follows the list if it grows or
        // shrinks. Previews refresh after each photo, so results appear as they are computed.
        for (int i = 0; i < self.window.photos.size(); i++) {
            MainWindow.reportProgress("CALCULATING.CONTRASTS", Messages.getMessage("CALCULATING.CONTRASTS"), i, self.window.photos.size());
            PhotoSettings photo = self.window.photos.getPhoto(i);
            BufferedImage preview = photo.getPreview();
            photo.referenceValue1 = new FitScoreCalculator().computeFitScore(preview);
            photo.referenceValue3 = MainWindow.computeContrast(preview);
            self.window.refreshPreviews();
        }
        return "done.";
    }
}
