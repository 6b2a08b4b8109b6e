/*
 * Routes the import dialog's Close button to ImportDialog.onClose, which hides the dialog without
 * disposing of it.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseButtonListener implements ActionListener {
	private ImportDialog owner;

	CloseButtonListener(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onClose(owner);
    }
}
