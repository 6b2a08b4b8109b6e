/*
 * IN preset: sets slope 50, start angle 0 and end angle 60, then hides and disables the sliders.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class InActionListener implements ActionListener
{
private TransitionPanel panel;

InActionListener(TransitionPanel panel_)
    {
    panel = panel_;
    }

@Override public final void actionPerformed(ActionEvent e)
   {
   panel.setAngleControls(50, 0, 60, false);
   }
}
