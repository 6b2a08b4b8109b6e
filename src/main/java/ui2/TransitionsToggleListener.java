/*
 * Shows the INDIVIDUAL.TRANSITIONS section while the transitions toggle is selected and hides it
 * when the toggle is deselected, with no other checks.
 */
package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class TransitionsToggleListener implements ItemListener
{
    private TransitionsPanel transitionsPanel;

    TransitionsToggleListener(TransitionsPanel transitionsPanel)
    {
        this.transitionsPanel = transitionsPanel;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // The event item is cast to FixedSizeToggleButton, so this listener only suits toggles of
        // that type.
        if (((FixedSizeToggleButton) e.getItem()).isSelected())
        {
            transitionsPanel.showSection("INDIVIDUAL.TRANSITIONS");
        }
        else
        {
            transitionsPanel.hideSection("INDIVIDUAL.TRANSITIONS");
        }
    }
}
