/*
 * Marks the download dialog as refused by setting confirmed to 0, then hides it, which releases
 * the caller blocked on the modal dialog.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmNoListener implements ActionListener {

	private DownloadConfirmDialog dialog;

	ConfirmNoListener(DownloadConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public final void actionPerformed(ActionEvent e) {
		dialog.confirmed = 0;
		dialog.setVisible(false);
	}
}
