/*
 * OUT preset: sets slope 50, start angle 60 and end angle 0, then hides and disables the sliders.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OutActionListener implements ActionListener
{
private TransitionPanel panel;

OutActionListener(TransitionPanel panel_)
    {
    panel = panel_;
    }

@Override public final void actionPerformed(ActionEvent e)
   {
   panel.setAngleControls(50, 60, 0, false);
   }
}
