/*
 * Loads a snapshot directory through SnapshotManager.loadSnapshot in the background. Afterwards it
 * reports empty "LOADSNAP" progress, queues a column layout update, refreshes the snapshot count
 * and selects the table's first row.
 */
package solvazo;

import java.io.File;

import javax.swing.SwingUtilities;

import audio.BackgroundTask;

final class LoadSnapshotTask extends BackgroundTask {
    private File directory;
    private SnapshotManager owner;

    LoadSnapshotTask(SnapshotManager manager, String title, File dir) {
        super(title, false);
        this.owner = manager;
        this.directory = dir;
    }

    protected final void done() {
        MainWindow.reportProgress("LOADSNAP", "", 0, 0);
        SwingUtilities.invokeLater(new ColumnLayoutUpdater(this.owner.frame));
        File[] snapshots = SnapshotManager.listSnapshots();
        // A null snapshot listing counts as zero snapshots.
        this.owner.frame.setSnapshotCount(snapshots != null ? snapshots.length : 0);
        this.owner.frame.getTable().getSelectionModel().setSelectionInterval(0, 0);
    }

    protected final Object doInBackground() {
        SnapshotManager.loadSnapshot(this.owner, this.directory);
        return "done.";
    }
}
