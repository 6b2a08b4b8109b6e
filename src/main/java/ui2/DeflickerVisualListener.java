/*
 * Reacts to a deflicker toggle on the holy-grail panel. Selecting it switches the main window into
 * sequence mode if it is not already there, then shows the deflicker refinement section when at
 * least 10 photos are loaded. Deselecting it hides that section.
 */
package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import solvazo.MainWindow;
import solvazo.Messages;

final class DeflickerVisualListener implements ItemListener
{
    private MainWindow app;
    private HolyGrailPanel keyframePanel;

    DeflickerVisualListener(HolyGrailPanel keyframePanel, MainWindow app)
    {
        this.keyframePanel = keyframePanel;
        this.app = app;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        if (((FixedSizeToggleButton) e.getItem()).isSelected())
        {
            if (!app.isSequenceMode())
            {
                app.setSequenceMode(true);
            }
            // With 9 photos the dialog is shown and the method returns before the section is
            // shown; sequence mode was already set above.
            if (app.photos.size() < 10)
            {
                JOptionPane.showMessageDialog(app, Messages.getMessage("SEQUENCE.TOO.SHORT.FOR.DEFLICKER"), Messages.getMessage("ERROR"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            keyframePanel.showSection("DEFLICKERREFINE");
        }
        else
        {
            keyframePanel.hideSection("DEFLICKERREFINE");
        }
    }
}
