/*
 * Turns each slider change into the main window's deflicker strength, and queues a deflicker run
 * on the event thread unless a task is still running.
 */
package ui2;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import solvazo.SolvaZoApp;

final class StrengthSliderListener implements ChangeListener
{
    StrengthSliderListener(DeflickerRefinePanel deflickerPanel)
    {
    }

    @Override
    public final void stateChanged(ChangeEvent e)
    {
        JSlider slider = (JSlider) e.getSource();
        // The double divisor makes this a fraction rather than integer division. For example, 10
        // gives 0.125 and 50 gives 0.625.
        SolvaZoApp.mainWindow.deflickerStrength = slider.getValue() / 80.0;

        // While a task is running, no run is queued, though the new strength is already stored.
        if ((SolvaZoApp.mainWindow.activeTask == null)
                || SolvaZoApp.mainWindow.activeTask.isDone())
        {
            SwingUtilities.invokeLater(new ApplyDeflickerTask());
        }
    }
}
