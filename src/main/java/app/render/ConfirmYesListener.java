/*
 * Marks the download dialog as accepted by setting confirmed to 1, then hides it, which releases
 * the caller blocked on the modal dialog.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmYesListener implements ActionListener {

	private DownloadConfirmDialog dialog;

	ConfirmYesListener(DownloadConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = 1;
		dialog.setVisible(false);
	}
}
