package ui2;

import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import solvazo.SolvaZoApp;

/**
 * Reacts to changes in the deflicker slider.
 */
final class SliderChangeListener implements ChangeListener {

    /**
     * The deflicker panel.
     */
    private DeflickerStrengthPanel panel;

    /**
     * Constructor.
     * @param panel The panel.
     */
    SliderChangeListener(DeflickerStrengthPanel panel) {
        this.panel = panel;
    }

    /**
     * Update the deflicker strength.
     * @param event The event.
     */
    @Override
    public final void stateChanged(ChangeEvent event) {
        JSlider source = (JSlider)event.getSource();
        if (!source.getValueIsAdjusting()) {
            SolvaZoApp.mainWindow.deflickerStrength = ((double)source.getValue() / 80.0);
            // update deflicker values
            if (SolvaZoApp.mainWindow.activeTask == null || SolvaZoApp.mainWindow.activeTask.isDone()) {
                SwingUtilities.invokeLater(new DeflickerUpdateTask(panel));
            }
        }
    }
}
