/*
 * Action handler that switches off both the holy-grail and the auto-keyframes toggles of its
 * panel; Swing fires item events for each toggle whose state changes.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearAutoKeyframesListener implements ActionListener
{
    private HolyGrailPanel keyframePanel;

    ClearAutoKeyframesListener(HolyGrailPanel keyframePanel)
    {
        this.keyframePanel = keyframePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        keyframePanel.holyGrailToggle.setSelected(false);
        keyframePanel.autoKeyframesToggle.setSelected(false);
    }
}
