/*
 * Runnable meant for the Swing event thread that shows the wait cursor on the import dialog and
 * disables its folder panel.
 */
package app.ui;

import java.awt.Cursor;

final class CursorWaitRunnable implements Runnable {
	private ImportDialog owner;

	CursorWaitRunnable(ImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		owner.folderPanel.setEnabled(false);
	}
}
