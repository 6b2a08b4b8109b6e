/*
 * Copies all three transition slider values into app.transitionCurve whenever any one of them
 * moves, then repaints the preview.
 */
package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SlopeChangeListener implements ChangeListener
{
private TransitionPanel panel;

SlopeChangeListener(TransitionPanel panel_)
    {
    panel = panel_;
    }

@Override public final void stateChanged(ChangeEvent e)
   {
   // The 0–100 slope becomes a fraction, so 50 gives 0.5. The two angles are copied unchanged from
   // their 0–90 range.
   panel.app.transitionCurve.underflow = ((double) panel.slopeSlider.getValue()) / 100;
    
   panel.app.transitionCurve.rotAngle0 = panel.startAngleSlider.getValue();
   panel.app.transitionCurve.rotAngle1 = panel.endAngleSlider.getValue();

   panel.curvePreview.repaint();
   }
}
