/*
 * Handles the deflicker refine panel's Apply button by running the main window's deflicker apply
 * step and then refreshing the panel's buttons.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.SolvaZoApp;

final class ApplyActionListener implements ActionListener
{
    private DeflickerRefinePanel deflickerPanel;

    ApplyActionListener(DeflickerRefinePanel deflickerPanel)
    {
        this.deflickerPanel = deflickerPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        SolvaZoApp.mainWindow.applyDeflicker();
        // This runs after applyDeflicker so the enabled states are read from the updated photo
        // data.
        deflickerPanel.updateButtonStates();
    }
}
