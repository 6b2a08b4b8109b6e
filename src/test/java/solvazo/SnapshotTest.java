/*
 * Takes one snapshot through its whole life on a two-photo sequence whose sidecars hold exposure
 * +0.5. The test takes it under the name before, saves a change of exposure to 2.0, loads the
 * snapshot back and then deletes it. Each step opens its dialog through DialogRobot.later and
 * waitForDialog, edits it on the event thread, clicks a button and waits with
 * PreviewTest.waitForWork. The snapshot is checked on disk under .lrt/snapshots/before inside the
 * sequence folder.
 */
package solvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvazo.photo.PhotoSettings;
import solvazo.photo.PhotoSettingsTest;

public class SnapshotTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void takeLoadAndDeleteASnapshot() throws Exception {
        File dir = LoadSequenceTest.sequence(folder.getRoot(), 0, 1);
        // The name list is taken once, before any sidecar exists; sidecar turns IMG_0001.jpg into
        // IMG_0001.xmp.
        for (String name : dir.list())
            PhotoSettingsTest.sidecar(new File(dir, name), "crs:Exposure2012=\"+0.5\" crs:ProcessVersion=\"6.7\"");
        final MainWindow window = LoadSequenceTest.load(dir);

        // take it
        DialogRobot.later(new Runnable() {
            public void run() {
                window.takeSnapshotAction.actionPerformed(null);
            }
        });
        final JDialog nameDialog = DialogRobot.waitForDialog();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                DialogRobot.find(nameDialog, JTextField.class).setText("before");
            }
        });
        DialogRobot.click("OK");
        PreviewTest.waitForWork();
        File snapshot = new File(dir, ".lrt/snapshots/before");
        assertTrue(new File(snapshot, "IMG_0001.xmp").isFile());
        assertTrue(new File(snapshot, "IMG_0002.xmp").isFile());

        // change and save
        window.photos.getPhoto(0).setValueAt(PhotoSettings.exposureIndex, Double.valueOf(2.0));
        WorkflowTest.click(window.saveAction);
        File photo = new File(dir, window.photos.getPhoto(0).getFileName());
        // Reading the photo file anew shows that save wrote 2.0 to disk, not only to the table.
        assertEquals(2.0, (Double) new PhotoSettings(photo).getValueAt(PhotoSettings.exposureIndex), 1e-9);

        // load it back
        DialogRobot.later(new Runnable() {
            public void run() {
                window.snapshotAction.actionPerformed(null);
            }
        });
        final JDialog snapshots = DialogRobot.waitForDialog();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                DialogRobot.find(snapshots, JList.class).setSelectedIndex(0);
            }
        });
        DialogRobot.click("Load");
        PreviewTest.waitForWork();
        assertEquals(0.5, (Double) window.photos.getPhoto(0).getValueAt(PhotoSettings.exposureIndex), 1e-9);
        // The snapshot's 0.5 replaces the saved 2.0 both in memory and in the photo's file.
        assertEquals(0.5, (Double) new PhotoSettings(photo).getValueAt(PhotoSettings.exposureIndex), 1e-9);

        // delete it
        DialogRobot.later(new Runnable() {
            public void run() {
                window.snapshotAction.actionPerformed(null);
            }
        });
        final JDialog manage = DialogRobot.waitForDialog();
        DialogRobot.later(new Runnable() {
            public void run() {
                DialogRobot.find(manage, JList.class).setSelectedIndex(0);
                DialogRobot.button(manage, "Delete").doClick(0);
            }
        });
        // Gives the confirmation opened by Delete time to appear before Yes is clicked.
        Thread.sleep(500);
        DialogRobot.click("Yes");
        PreviewTest.waitForWork();
        // the list of the dialog loses the deleted snapshot when the deletion is done
        for (int i = 0; i < 50 && DialogRobot.find(manage, JList.class).getModel().getSize() > 0; i++)
            Thread.sleep(100);
        // The polling above gives up after 50 × 100 ms, so the folder must be gone by then.
        assertFalse(snapshot.exists());
        DialogRobot.click("Cancel");
    }
}
