/*
 * Listens for the selected-files property. On each change it resets the dialog's file count. For a
 * non-null selection it asks the shared work queue to cancel its work if the previous load task
 * has not finished, then stores and queues a new SelectedFilesLoadTask.
 */
package app.ui;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import solvazo.MainWindow;

final class SelectedFilesListener implements PropertyChangeListener {
	/**
	 * This field is package-visible because SelectedFilesLoadTask reaches the dialog through it.
	 */
	final ImportDialog owner;

	SelectedFilesListener(ImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void propertyChange(PropertyChangeEvent evt) {
		if (evt.getPropertyName().equals("SelectedFilesChangedProperty")) {
			owner.fileCount = 0;
			if (evt.getNewValue() != null) {
				// cancelAll is called on the whole shared queue, not just on pendingTask, and only
				// while that task is still unfinished.
				if (owner.pendingTask != null && !owner.pendingTask.isDone()) {
					MainWindow.workQueue.cancelAll();
				}
				owner.pendingTask = new SelectedFilesLoadTask(
				        this, "LOAD.FOLDER", evt);
				MainWindow.workQueue.queue.add(owner.pendingTask);
			}
		}
	}
}
