/*
 * Sets the first file from a selection change event as the import dialog's source folder in the
 * background, with the import button disabled until done.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.io.File;

import javax.swing.SwingUtilities;

import audio.BackgroundTask;

final class SelectedFilesLoadTask extends BackgroundTask {
	private PropertyChangeEvent event;

	private SelectedFilesListener listener;

	SelectedFilesLoadTask(SelectedFilesListener listener, String name,
	        PropertyChangeEvent event) {
		super(name, true);
		this.listener = listener;
		this.event = event;
	}

	@Override
    protected final void done() {
		listener.owner.importButton.setEnabled(true);
	}

	@Override
    protected final Object doInBackground() {
		SwingUtilities.invokeLater(() -> listener.owner.importButton.setEnabled(false));
		// The new value must be a non-empty File array; only element zero is used.
		listener.owner.setSourceFolder(((File[]) event.getNewValue())[0]);
		return "done";
	}
}
