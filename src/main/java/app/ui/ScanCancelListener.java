/*
 * Routes the Cancel button to ImportDialog.onCancel, which clears the scanned file list, the count
 * and the progress the dialog shows.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ScanCancelListener implements ActionListener {
	private ImportDialog owner;

	ScanCancelListener(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onCancel(owner);
    }
}
