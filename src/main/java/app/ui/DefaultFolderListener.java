/*
 * Routes the default-folder button to ImportDialog.onDefaultFolder, which queues a background load
 * of the default source folder.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultFolderListener implements ActionListener {
	private ImportDialog owner;

	DefaultFolderListener(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onDefaultFolder(owner);
    }
}
