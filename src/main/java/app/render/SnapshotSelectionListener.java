/*
 * Re-evaluates the panel's load and delete buttons on every list selection change, keeping them
 * enabled only while a row is selected.
 */
package app.render;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SnapshotSelectionListener implements ListSelectionListener {

	private SnapshotListPanel owner;

	SnapshotSelectionListener(SnapshotListPanel instance) {
		owner = instance;
	}

	@Override
	public final void valueChanged(ListSelectionEvent e) {
		owner.updateButtons();
	}
}
