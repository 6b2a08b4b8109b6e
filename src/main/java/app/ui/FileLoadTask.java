/*
 * Reloads the import source from the path typed in the dialog's source field, off the event
 * thread, keeping the import button disabled until done.
 */
package app.ui;

import java.io.File;

import javax.swing.SwingUtilities;

import audio.BackgroundTask;

final class FileLoadTask extends BackgroundTask {
	private ImportDialog owner;

	FileLoadTask(ImportDialog owner, String name) {
		super(name, true);
		this.owner = owner;
	}

	@Override
    protected final void done() {
		owner.importButton.setEnabled(true);
	}

	@Override
    protected final Object doInBackground() {
		SwingUtilities.invokeLater(() -> owner.importButton.setEnabled(false));
		owner.setSourceFolder(new File(owner.sourceField.getText()));
		return "done";
	}
}
