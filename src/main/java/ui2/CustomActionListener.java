/*
 * Handles the custom transition option: it keeps the current slope and angle values and shows and
 * enables all three sliders.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CustomActionListener implements ActionListener
{
private TransitionPanel panel;

CustomActionListener(TransitionPanel panel_)
    {
    panel = panel_;
    }

@Override public final void actionPerformed(ActionEvent e)
    {
      panel.setAngleControls(-1, -1, -1, true);
    }
}
