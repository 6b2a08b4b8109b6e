/*
 * Clears the panel's list selection, then hides and disposes the JDialog that hosts the panel, so
 * the panel must sit inside a JDialog.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class CancelSelectionListener implements ActionListener {

	private SnapshotListPanel owner;

	CancelSelectionListener(SnapshotListPanel instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Clearing first lets the selection listener disable both buttons before the dialog
		// closes.
		owner.fileList.clearSelection();
		owner.getTopLevelAncestor().setVisible(false);
		((JDialog) owner.getTopLevelAncestor()).dispose();
	}
}
