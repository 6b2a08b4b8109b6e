/*
 * Reloads the photo sequence and then moves a slider to the last photo's index, capped at the
 * slider's maximum. When the sequence has a rated photo, a Yes/No dialog asks first. Any answer
 * except Yes skips the reload and leaves the slider untouched.
 */
package solvazo;

import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import audio.BackgroundTask;

final class SeekToEndTask extends BackgroundTask {
    private boolean preserveSort;
    private JSlider slider;
    private MainWindow window;

    SeekToEndTask(MainWindow mainWindow, String title, JSlider sliderControl) {
        super(title, false);
        this.window = mainWindow;
        this.preserveSort = true;
        this.slider = sliderControl;
    }

    protected final void done() {
    }

    protected final Object doInBackground() {
        // No is the preselected option. Closing the dialog also returns something other than
        // YES_OPTION, so it cancels the same way No does.
        if (SolvaZoApp.mainWindow.photos.hasRatedPhoto() && JOptionPane.showOptionDialog(SolvaZoApp.mainWindow, Messages.getMessage("SEQUENCE.HAS.KEYFRAMES.DESC"), Messages.getMessage("SEQUENCE.HAS.KEYFRAMES"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, new String[]{Messages.getMessage("YES"), Messages.getMessage("NO")}, Messages.getMessage("NO")) != JOptionPane.YES_OPTION) {
            return "";
        }
        this.window.reloadSequence(this.preserveSort);
        // the slider is set on the event thread, after the reload has set its maximum
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // Example: with 10 photos the target starts from clampIndex(window, 9), and if the
                // slider's maximum is 7 the value becomes 7.
                int szPhotos = MainWindow.clampIndex(window, window.photos.size() - 1);
                if (szPhotos > slider.getMaximum()) {
                    szPhotos = slider.getMaximum();
                }
                // Reset first so that setting the same value again still fires a change
                if (szPhotos == slider.getValue()) {
                    slider.setValue(0);
                }
                slider.setValue(szPhotos);
            }
        });
        return "done.";
    }
}
