package ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Resets the deflicker slider.
 */
final class SliderResetListener extends MouseAdapter {

    /**
     * The deflicker panel.
     */
    private DeflickerStrengthPanel panel;

    /**
     * Constructor.
     * @param panel The deflicker panel.
     */
    SliderResetListener(DeflickerStrengthPanel panel) {
        this.panel = panel;
    }

    /**
     * Reset on double click.
     * @param e The mouse event.
     */
    @Override
    public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() > 1) {
            panel.strengthSlider.setValue(10);
        }
    }
}
