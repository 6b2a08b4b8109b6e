/*
 * Saves a snapshot by writing each photo's XMP metadata to its own .xmp file in the target
 * directory, named after the base name of the photo file. writeXmpFiles does this work in the
 * background and counts successful writes for a debug log. done reports empty "SAVESNAP" progress
 * and updates the window's snapshot count.
 */
package solvazo;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import audio.BackgroundTask;
import solvazo.photo.PhotoList;
import solvazo.photo.PhotoSettings;

final class SaveXmpSnapshotTask extends BackgroundTask {
    private File directory;
    private SnapshotManager owner;

    SaveXmpSnapshotTask(SnapshotManager manager, String title, File dir) {
        super(title, false);
        this.owner = manager;
        this.directory = dir;
    }

    private String writeXmpFiles() {
        PhotoList photos = this.owner.frame.photos;
        File parentDir;
        // mkdir creates only one level, so the parent is made first and then the snapshot
        // directory. A directory that already exists is left as it is.
        if (!(parentDir = this.directory.getParentFile()).exists()) {
            parentDir.mkdir();
        }
        this.directory.mkdir();
        int successCount = 0;
        for (int i = 0; i < photos.size(); i++) {
            // The total passed is size minus one, so the last photo reports i equal to the total;
            // for example, 5 photos report 0 to 4 of 4.
            MainWindow.reportProgress("SAVESNAP", Messages.getMessage("SNAPSHOT.SAVING"), i, photos.size() - 1);
            PhotoSettings photo = photos.getPhoto(i);
            try {
                photo.writeToXmp(SolvaZoApp.getColumnKeys(), false);
            } catch (XMPException e) {
                SnapshotManager.log.error("Could not save XMP properties", e);
            }
            // If writeToXmp fails, the error is logged and the photo's current XMPMeta is still
            // written out.
            XMPMeta meta = photo.getXmpMeta();
            // Photos that share a base name map to the same output file, and FileOutputStream
            // overwrites it, so the later photo's data is the one kept.
            File outputFile = new File(this.directory.getAbsolutePath() + File.separator + de.schlichtherle.license.TimelapseUtils.getBaseName(new File(photo.getFileName())) + ".xmp");
            OutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(outputFile);
                XMPMetaFactory.serialize(meta, outputStream);
                successCount++;
            } catch (XMPException e) {
                SnapshotManager.log.error("Couldn't write xmp.", e);
            } catch (IOException e) {
                SnapshotManager.log.error("Couldn't write xmp.", e);
            } finally {
                // A failure to close the stream is ignored and does not change successCount.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        SnapshotManager.log.debug("Successfully saved a snapshot for " + successCount + " files (out of " + photos.size() + ")");
        return "done.";
    }

    @Override
    protected final void done() {
        MainWindow.reportProgress("SAVESNAP", "", 0, 0);
        File[] snapshots = SnapshotManager.listSnapshots();
        this.owner.frame.setSnapshotCount(snapshots != null ? snapshots.length : 0);
    }

    @Override
    protected final Object doInBackground() {
        return writeXmpFiles();
    }
}
