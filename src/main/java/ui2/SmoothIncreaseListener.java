/*
 * Steps the deflicker strength slider up by 1, or by 5 with the menu shortcut key, or by 10 with
 * Shift.
 */
package ui2;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JSlider;

final class SmoothIncreaseListener implements ActionListener
{
    private DeflickerRefinePanel deflickerPanel;

    SmoothIncreaseListener(DeflickerRefinePanel deflickerPanel)
    {
        this.deflickerPanel = deflickerPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        JSlider slider = deflickerPanel.strengthSlider;
        int increment = 1;

        // The shortcut key wins over Shift, so pressing both gives a step of 5 rather than 10.
        if ((evt.getModifiers() & Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()) != 0)
        {
            increment = 5;
        }
        else if ((evt.getModifiers() & ActionEvent.SHIFT_MASK) != 0)
        {
            increment = 10;
        }

        // JSlider clamps the value at its maximum of 50. For example, 46 plus 10 becomes 50, which
        // the change listener turns into a strength of 0.625.
        slider.setValue(slider.getValue() + increment);
    }
}
