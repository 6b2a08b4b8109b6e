/*
 * Routes Enter in the source path field to ImportDialog.onSourceEntered, which queues a background
 * load of the folder typed there.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SourceFieldListener implements ActionListener {
	private ImportDialog owner;

	SourceFieldListener(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onSourceEntered(owner);
    }
}
