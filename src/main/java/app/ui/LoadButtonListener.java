/*
 * Routes the Load button to ImportDialog.onLoad, which opens the chosen destination in the main
 * window and hides the dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LoadButtonListener implements ActionListener {
	private ImportDialog owner;

	LoadButtonListener(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onLoad(owner);
    }
}
