/*
 * Points the import dialog at the configured importer source path on a background task, with the
 * import button disabled meanwhile.
 */
package app.ui;

import java.io.File;

import javax.swing.SwingUtilities;

import solvazo.SolvaZoApp;
import audio.BackgroundTask;

final class DefaultFolderLoader extends BackgroundTask {
	private ImportDialog owner;

	DefaultFolderLoader(ImportDialog owner, String name) {
		super(name, false);
		this.owner = owner;
	}

	@Override
    protected final void done() {
		owner.importButton.setEnabled(true);
	}

	@Override
    protected final Object doInBackground() {
		SwingUtilities.invokeLater(() -> owner.importButton.setEnabled(false));
		owner.setSourceFolder(new File(SolvaZoApp.importerSourcePath));
		// The cursor reset is queued to the event thread only after the folder has been set.
		SwingUtilities.invokeLater(new CursorResetRunnable(owner));
		return "done.";
	}
}
