/*
 * Puts the holy-grail panel into equidistant keyframe mode when its auto-keyframes toggle is on.
 * It clears the holy-grail toggle, leaves sequence mode, shows only the equidistant section and
 * tells the global main window to switch mode.
 */
package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.SolvaZoApp;
import solvazo.MainWindow;

final class EquidistantToggleListener implements ItemListener
{
    private MainWindow app;
    private HolyGrailPanel keyframePanel;

    EquidistantToggleListener(HolyGrailPanel keyframePanel, MainWindow app)
    {
        this.keyframePanel = keyframePanel;
        this.app = app;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        // Reads the auto-keyframes toggle itself rather than the event's item, so the branch
        // follows that button's state.
        if (keyframePanel.autoKeyframesToggle.isSelected())
        {
            keyframePanel.holyGrailToggle.setSelected(false);

            // make sure that we're not in sequence mode
            app.setSequenceMode(false);

            keyframePanel.hideAll();
            keyframePanel.showSection("EQUIDISTANT.KF");
            // Goes through the static SolvaZoApp.mainWindow rather than the app field.
            SolvaZoApp.mainWindow.equidistantMode();
        }
        else
        {
            keyframePanel.hideSection("EQUIDISTANT.KF");
        }
    }
}
