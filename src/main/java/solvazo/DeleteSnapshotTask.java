/*
 * Deletes a snapshot directory in the background, first its direct entries one by one with
 * progress under "DELSNAP" and then the directory itself. Afterwards it refreshes the snapshot
 * dialog or logs an error, and updates the window's snapshot count.
 */
package solvazo;

import java.io.File;

import audio.BackgroundTask;

final class DeleteSnapshotTask extends BackgroundTask {
    private boolean deleted = true;
    private File snapshotDir;
    private SnapshotManager owner;

    DeleteSnapshotTask(SnapshotManager manager, String title, File file) {
        super(title, false);
        this.owner = manager;
        this.snapshotDir = file;
    }

    protected final void done() {
        if (this.deleted) {
            this.owner.snapshotDialog.refresh();
        } else {
            SnapshotManager.log.error("Could not delete Snapshot.");
        }
        File[] snapshots = SnapshotManager.listSnapshots();
        this.owner.frame.setSnapshotCount(snapshots != null ? snapshots.length : 0);
        MainWindow.reportProgress("DELSNAP", "", 0, 0);
    }

    protected final Object doInBackground() {
        File dir = this.snapshotDir;
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                MainWindow.reportProgress("DELSNAP", Messages.getMessage("SNAPSHOT.DELETING"), i, files.length);
                files[i].delete();
            }
        }
        // Success rests only on this last delete, because the results for the entries are not
        // kept. A directory that is still not empty cannot be deleted, so it yields false.
        this.deleted = dir.delete();
        return "done.";
    }
}
