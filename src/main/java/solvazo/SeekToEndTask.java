/*
 * Reloads the sequence and moves the given slider to the last photo index, capped at the slider's
 * maximum. When any photo is rated, a Yes/No dialog defaulting to No asks first. Any answer other
 * than Yes returns an empty string without reloading. done does nothing.
 */
package solvazo;

import javax.swing.JOptionPane;
import javax.swing.JSlider;

import audio.BackgroundTask;

final class SeekToEndTask extends BackgroundTask {
    private boolean flag;
    private JSlider slider;
    private MainWindow window;

    SeekToEndTask(MainWindow mainWindow, String title, JSlider sliderControl) {
        super(title, false);
        this.window = mainWindow;
        // The flag is always true here and is passed on to reloadSequence.
        this.flag = true;
        this.slider = sliderControl;
    }

    protected final void done() {
    }

    protected final Object doInBackground() {
        SeekToEndTask self = this;
        int szPhotos;
        // showOptionDialog returns 0 for the first option, YES. Choosing NO (1) or closing the
        // dialog (-1) leaves the sequence untouched.
        if (SolvaZoApp.mainWindow.photos.hasRatedPhoto() && JOptionPane.showOptionDialog(SolvaZoApp.mainWindow, Messages.getMessage("SEQUENCE.HAS.KEYFRAMES.DESC"), Messages.getMessage("SEQUENCE.HAS.KEYFRAMES"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{Messages.getMessage("YES"), Messages.getMessage("NO")}, Messages.getMessage("NO")) != 0) {
            return "";
        }
        self.window.reloadSequence(self.flag);
        // The last index is size minus one, so 10 photos give 9. clampIndex then adjusts it, and
        // the slider maximum caps it below.
        szPhotos = MainWindow.clampIndex(self.window, self.window.photos.size() - 1);
        if (szPhotos > self.slider.getMaximum()) {
            szPhotos = self.slider.getMaximum();
        }
        // Reset first so that setting the same value again still fires a change
        if (szPhotos == self.slider.getValue()) {
            self.slider.setValue(0);
        }
        self.slider.setValue(szPhotos);
        return "done.";
    }
}
