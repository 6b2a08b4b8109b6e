/*
 * Reads the owning snapshot panel's selected file and, when there is one, passes it to the panel's
 * callback for deletion; with no selection it does nothing.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class DeleteSelectedListener implements ActionListener {

	private SnapshotListPanel owner;

	DeleteSelectedListener(SnapshotListPanel instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		File selectedFile = owner.getSelectedFile();
		if (selectedFile != null) {
			owner.callback.deleteSnapshot(selectedFile);
		}
	}
}
