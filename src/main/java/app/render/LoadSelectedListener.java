/*
 * Passes the panel's selected file to the snapshot manager's deleteSnapshot and does nothing when
 * no file is selected.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class LoadSelectedListener implements ActionListener {

	private SnapshotListPanel owner;

	LoadSelectedListener(SnapshotListPanel instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		File eSelectedFile = owner.getSelectedFile();
		if (eSelectedFile != null) {
			owner.callback.deleteSnapshot(eSelectedFile);
		}
	}
}
