package solvazo;

import javax.swing.SwingUtilities;

import audio.BackgroundTask;

final class ClearSequenceTask extends BackgroundTask {
    private MainWindow window;

    ClearSequenceTask(MainWindow mainWindow, String title) {
        super(title, true);
        this.window = mainWindow;
    }

    protected final void done() {
        SwingUtilities.invokeLater(new ColumnLayoutUpdater(this.window));
        this.window.refreshView();
    }

    protected final Object doInBackground() {
        SolvaZoApp.fixMetadata();
        return "done.";
    }
}
