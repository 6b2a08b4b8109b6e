/*
 * Routes the Import button to ImportDialog.onImport, which copies the scanned files and their
 * sidecars on the shared work queue.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ImportButtonListener implements ActionListener {
	private ImportDialog owner;

	ImportButtonListener(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onImport(owner);
    }
}
