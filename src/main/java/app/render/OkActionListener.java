/*
 * Closes the date-shift dialog on OK, then asks the main window to shift date-times only when the
 * new date text differs from the current one.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.SolvaZoApp;

final class OkActionListener implements ActionListener {

    private DateShiftDialog owner;

    OkActionListener(DateShiftDialog instance) {
        owner = instance;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
        owner.dispose();
        // Identical texts mean nothing changed, so no shift is requested; the dialog is already
        // disposed either way.
        if (!owner.currentDateField.getText().equals(owner.newDateField.getText())) {
            SolvaZoApp.mainWindow.shiftDateTime(owner.elapsedText, owner.overwriteCheckBox.isSelected());
        }
    }
}
