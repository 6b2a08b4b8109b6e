/*
 * Builds the import dialog inside the background task and stores it in the shared static
 * MainWindow.importDialog; when the task finishes, it re-enables the owner's start and stop
 * buttons and reapplies the application's look and feel.
 */
package solvazo;

import audio.BackgroundTask;
import app.ui.ImportDialog;

/**
 * The {@link BackgroundTask} 
 * for creating the import dialog.
 */

final class InitTask extends BackgroundTask {

	private MainWindow owner;
	
	
	InitTask(MainWindow parentFrame, String label) {
		
		super(label, true);
		
		this.owner = parentFrame;
		
	}


	@Override
	protected final void done() {
		
		this.owner.startButton.setEnabled(true);
		this.owner.stopButton.setEnabled(true);

		this.owner.app.configureLookAndFeel();
	}


	@Override
	protected final Object doInBackground() {
		
		MainWindow.importDialog = new ImportDialog(this.owner);
		
		return "done.";
	}
	
	
}
