/*
 * Switches the holy-grail panel into holy-grail mode when its toggle is selected. It clears the
 * auto-keyframes toggle, leaves sequence mode and shows only the holy-grail section. It then
 * passes the controller's current offset, stretch and rotate values to the main window.
 */
package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.MainWindow;

final class HolyGrailToggleListener implements ItemListener
{
    private MainWindow app;
    private HolyGrailPanel keyframePanel;

    HolyGrailToggleListener(HolyGrailPanel keyframePanel, MainWindow app)
    {
        this.keyframePanel = keyframePanel;
        this.app = app;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        if (((FixedSizeToggleButton) e.getItem()).isSelected())
        {
            // Deselecting the auto-keyframes toggle first keeps the two modes from being on
            // together.
            keyframePanel.autoKeyframesToggle.setSelected(false);

            // make sure that we're not in sequence mode
            app.setSequenceMode(false);
            keyframePanel.hideAll();
            keyframePanel.showSection("HOLYGRAIL");
            // The window receives the controller's values as they stand at the moment of
            // selection.
            app.setHolyGrailOptions(keyframePanel.holyGrailController.offsetValue(),
                    keyframePanel.holyGrailController.stretchValue(),
                    keyframePanel.holyGrailController.rotateValue());
        }
        else
        {
            // Deselecting only hides the section; options already sent to the window are left
            // unchanged.
            keyframePanel.hideSection("HOLYGRAIL");
        }
    }
}
