/*
 * Runs whole user workflows on a loaded sequence: equidistant keyframes, initializing metadata,
 * then saving and reloading. A save that can't be written must leave the change unsaved and keep
 * the program open. The last test clears metadata for the selected rows. Each test ends with
 * discardChanges so no unsaved state is left behind.
 */
package solvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvazo.photo.PhotoSettings;
import solvazo.photo.PhotoSettingsTest;

public class WorkflowTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Calls the action on the event thread with a null event and waits for the work it starts. So
     * the action must not rely on its ActionEvent.
     */
    static void click(final javax.swing.Action action) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                action.actionPerformed(null);
            }
        });
        PreviewTest.waitForWork();
    }

    @Test
    public void equidistantKeyframesIncludeFirstAndLast() throws Exception {
        // Seven photos. Photo 1's rating of 4 must be removed.
        final MainWindow window = LoadSequenceTest.load(LoadSequenceTest.sequence(folder.getRoot(), 0, 1, 2, 3, 4, 5, 6));
        window.photos.getPhoto(1).setRating(4);

        // With three keyframes over seven photos the step is (7 - 1) / (3 - 1) = 3. That gives
        // rows 0, 3 and 6, each rated 4, with every other row at 0.
        window.createEquidistantKeyframes(3, 4, true);

        for (int i = 0; i < 7; i++)
            assertEquals("photo " + i, i == 0 || i == 3 || i == 6 ? 4 : 0, window.photos.getPhoto(i).getRating());
        LoadSequenceTest.discardChanges(window);
    }

    @Test
    public void initializeSaveAndReload() throws Exception {
        File dir = LoadSequenceTest.sequence(folder.getRoot(), 0, 1, 2);
        // IMG_0001.jpg is the photo in row 0, as the rating check below shows. Row 1 has no XMP
        // before initialization.
        PhotoSettingsTest.sidecar(new File(dir, "IMG_0001.jpg"), "xmp:Rating=\"2\"");
        final MainWindow window = LoadSequenceTest.load(dir);
        assertNull(window.photos.getPhoto(1).getXmpMeta());

        click(window.initMetadataAction);
        for (int i = 0; i < 3; i++)
            assertTrue(window.photos.getPhoto(i).isXmpValid());
        // the first photo keeps its own rating
        assertEquals(2, window.photos.getPhoto(0).getRating());

        // save writes the changed value into the photo
        window.photos.getPhoto(1).setValueAt(PhotoSettings.exposureIndex, Double.valueOf(0.7));
        click(window.saveAction);
        assertFalse(window.photos.anyUnsavedChanges());
        File photo = new File(dir, window.photos.getPhoto(1).getFileName());
        // A fresh PhotoSettings read from the file shows the saved 0.7.
        assertEquals(0.7, (Double) new PhotoSettings(photo).getValueAt(PhotoSettings.exposureIndex), 1e-9);

        // a change made outside comes back with reload
        PhotoSettingsTest.sidecar(photo, "crs:Exposure2012=\"-0.4\" crs:ProcessVersion=\"6.7\"");
        click(window.reloadAction);
        assertEquals(-0.4, (Double) window.photos.getPhoto(1).getValueAt(PhotoSettings.exposureIndex), 1e-9);

        // a photo that can't be written keeps its change, and the program stays
        window.photos.getPhoto(1).setValueAt(PhotoSettings.exposureIndex, Double.valueOf(0.2));
        // The sidecar is removed and a non-empty directory is put at the photo's path plus "~".
        // The test expects the save to fail then.
        new File(photo.getPath().replace(".jpg", ".xmp")).delete();
        File blocked = new File(photo.getPath() + "~");
        blocked.mkdir();
        new File(blocked, "x").createNewFile();
        final boolean[] leaves = new boolean[] {true};
        // confirmSaveExit blocks on its dialogs, so it runs through DialogRobot.later. The test
        // answers Yes to saving and OK to the error, and false means the program stays open.
        DialogRobot.later(new Runnable() {
            public void run() {
                leaves[0] = SolvaZoApp.confirmSaveExit();
            }
        });
        DialogRobot.click(Messages.getMessage("YES"));
        DialogRobot.click("OK");
        assertFalse(leaves[0]);
        assertTrue(window.photos.getPhoto(1).hasUnsavedChanges());
        LoadSequenceTest.discardChanges(window);
    }

    @Test
    public void clearMetadataOfTheSelectedRows() throws Exception {
        File dir = LoadSequenceTest.sequence(folder.getRoot(), 0, 1, 2);
        for (String name : dir.list())
            PhotoSettingsTest.sidecar(new File(dir, name), "crs:Exposure2012=\"+1\" crs:ProcessVersion=\"6.7\"");
        final MainWindow window = LoadSequenceTest.load(dir);

        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Rows 0 and 1 are selected. Row 2 must keep its exposure, and the menu item is
                // left unselected.
                window.photoTable.getSelectionModel().setSelectionInterval(0, 1);
                window.clearMetadataItem.doClick();
            }
        });
        PreviewTest.waitForWork();

        assertNull(window.photos.getPhoto(0).getValueAt(PhotoSettings.exposureIndex));
        assertNull(window.photos.getPhoto(1).getValueAt(PhotoSettings.exposureIndex));
        assertNotNull(window.photos.getPhoto(2).getValueAt(PhotoSettings.exposureIndex));
        assertFalse(window.clearMetadataItem.isSelected());
        LoadSequenceTest.discardChanges(window);
    }
}
