package ui2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSlider;

/**
 * Decrements the deflicker slider on button clicks.
 */
final class SliderDecrementListener implements ActionListener {

    /**
     * The deflicker panel.
     */
    private DeflickerStrengthPanel panel;

    /**
     * Constructor.
     * @param panel The deflicker panel.
     */
    SliderDecrementListener(DeflickerStrengthPanel panel) {
        this.panel = panel;
    }

    /**
     * Decrements the slider value.
     * @param evt The event from the button.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        JSlider s = panel.strengthSlider;
        int step = 1;
        if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0) {
            step = 5;
        } else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0) {
            step = 10;
        }
        s.setValue(s.getValue() - step);
    }
}
