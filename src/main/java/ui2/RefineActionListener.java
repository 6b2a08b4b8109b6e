/*
 * Runs the main window's deflicker refine step when Refine is pressed, then re-reads the photo
 * state so the panel's buttons match it.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.SolvaZoApp;

final class RefineActionListener implements ActionListener
{
    private DeflickerRefinePanel deflickerPanel;

    RefineActionListener(DeflickerRefinePanel deflickerPanel)
    {
        this.deflickerPanel = deflickerPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        SolvaZoApp.mainWindow.refineDeflicker();
        deflickerPanel.updateButtonStates();
    }
}
