package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.SolvaZoApp;

/**
 * Applies the deflickering action.
 */
final class ApplyDeflickerListener implements ActionListener {

    /**
     * Just apply.
     * @param evt The action event.
     */
    @Override
    public final void actionPerformed(ActionEvent evt) {
        SolvaZoApp.mainWindow.deflickerEngine.apply();
    }
}
