/*
 * Background task that counts the files to import under the folder picked in the source chooser.
 * The wait cursor and the reset are both posted with invokeLater, and done() has nothing to do.
 */
package app.ui;

import javax.swing.SwingUtilities;

import audio.BackgroundTask;

final class FolderLoadTask extends BackgroundTask {
	private ImportDialog owner;

	FolderLoadTask(ImportDialog owner, String name) {
		super(name, true);
		this.owner = owner;
	}

	@Override
    protected final void done() {
	}

	@Override
    protected final Object doInBackground() {
		SwingUtilities.invokeLater(new CursorWaitRunnable(owner));
		// This runs on the worker thread between the two posted updates, so the reset is queued
		// only after counting returns.
		owner.countImportFiles(owner.sourceChooser.getSelectedFile());
		SwingUtilities.invokeLater(new CursorResetRunnable(owner));

		return "done.";
	}
}
