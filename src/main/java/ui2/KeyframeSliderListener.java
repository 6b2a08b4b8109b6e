/*
 * Regenerates equidistant keyframes on each slider change. It passes the slider value as the
 * count, a helper of 4 or 5 from the star radios, and true unless the panel is advanced.
 */
package ui2;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class KeyframeSliderListener implements ChangeListener
{
private KeyframePanel panel;

KeyframeSliderListener(KeyframePanel panel_)
    {
    this.panel = panel_;
    }

@Override
public final void stateChanged(ChangeEvent e)
    {
    int nKeyframes = ((JSlider) e.getSource()).getValue();
    int keyframeHelper = 4;
	
    if (panel.fiveStarRadio.isSelected())
	keyframeHelper = 5;
	
    panel.app.createEquidistantKeyframes(nKeyframes, keyframeHelper, !panel.advanced);
    }
}
