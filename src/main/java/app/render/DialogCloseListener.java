/*
 * Hides and disposes the JDialog that contains the panel without touching the list selection; the
 * cast fails unless the panel sits in a JDialog.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class DialogCloseListener implements ActionListener {

	private SnapshotListPanel owner;

	DialogCloseListener(SnapshotListPanel instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.getTopLevelAncestor().setVisible(false);
		((JDialog) owner.getTopLevelAncestor()).dispose();
	}
}
