/*
 * Saves the given photo list through SolvaZoApp.savePhotos in the background. Only after that does
 * it ask the snapshot manager to prompt for a snapshot name.
 */
package solvazo;

import audio.BackgroundTask;
import solvazo.photo.PhotoList;

final class SequenceSaveTask extends BackgroundTask {
    private PhotoList sequence;
    private SnapshotManager owner;

    SequenceSaveTask(SnapshotManager manager, String title, PhotoList photos) {
        super(title, false);
        this.owner = manager;
        this.sequence = photos;
    }

    protected final void done() {
        this.owner.promptSnapshotName();
    }

    protected final Object doInBackground() {
        SolvaZoApp.savePhotos(this.sequence);
        return "done.";
    }
}
