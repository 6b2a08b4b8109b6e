/*
 * Runnable meant for the Swing event thread that undoes CursorWaitRunnable: it restores the
 * default cursor on the import dialog and re-enables its folder panel.
 */
package app.ui;

import java.awt.Cursor;

final class CursorResetRunnable implements Runnable {
	private ImportDialog owner;

	CursorResetRunnable(ImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		owner.folderPanel.setEnabled(true);
	}
}
