/*
 * Undoes deflicker on the photos when Reset is pressed, redraws the previews and the view, and
 * then refreshes the refine panel's buttons. The strength slider value is not changed.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.SolvaZoApp;

final class ResetStrengthListener implements ActionListener
{
    private DeflickerRefinePanel deflickerPanel;

    ResetStrengthListener(DeflickerRefinePanel deflickerPanel)
    {
        this.deflickerPanel = deflickerPanel;
    }

    @Override
    public final void actionPerformed(ActionEvent evt)
    {
        SolvaZoApp.mainWindow.photos.resetDeflicker();
        SolvaZoApp.mainWindow.refreshPreviews();
        SolvaZoApp.mainWindow.refreshView();
        deflickerPanel.updateButtonStates();
    }
}
