/*
 * Loads real JPEG sequences whose EXIF is written by exiftool into the main window the way a user
 * does. It then checks the table's order and its values, the cell editing rules, and how XMP
 * values found in only some photos are treated. Each test ends by discarding its changes, so that
 * the next load does not ask about saving. sequence and load are static so that other tests can
 * reuse them.
 */
package solvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.table.NumericCellEditor;
import solvazo.photo.PhotoSettings;
import solvazo.photo.PhotoSettingsTest;

public class LoadSequenceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Makes JPEGs with EXIF written by exiftool, captured in the order of the given seconds. */
    static File sequence(File dir, int... seconds) throws Exception {
        for (int i = 0; i < seconds.length; i++) {
            File photo = PhotoSettingsTest.jpeg(dir, "IMG_000" + (i + 1) + ".jpg");
            // Photo i gets f-number 8+i and ISO 100·(i+1), and its capture second is 10 plus the
            // given value. The exit code is asserted to be 0, so a failed write stops the test.
            Process exiftool = new ProcessBuilder("exiftool", "-q", "-overwrite_original", "-FNumber=" + (8 + i), "-ExposureTime=1/400",
                "-ISO=" + (100 * (i + 1)), "-DateTimeOriginal=2015:02:28 10:11:" + (10 + seconds[i]), "-ExposureProgram#=1",
                photo.getPath()).inheritIO().start();
            assertEquals(0, exiftool.waitFor());
        }
        return dir;
    }

    /** Selects the folder in the tree as the user does and waits until the table shows it. */
    static MainWindow load(final File dir) throws Exception {
        final MainWindow window = MainWindowTest.startProgram();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.directoryChooser.setSelectedFiles(new File[] {dir});
            }
        });
        // Waits up to 30 seconds until the table has rows, the window's current path is the folder
        // and the work queue is idle. The empty invokeAndWait that follows runs any events already
        // queued.
        for (int i = 0; i < 300 && !(window.photoTable.getRowCount() > 0 && dir.getPath().equals(window.currentPath)
                && !MainWindow.workQueue.hasWork()); i++)
            Thread.sleep(100);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        return window;
    }

    @Test
    public void selectingAFolderFillsTheTable() throws Exception {
        // The offsets 5, 0 and 9 give capture seconds 15, 10 and 19, so the table order is
        // IMG_0002, IMG_0001, IMG_0003.
        File dir = sequence(folder.getRoot(), 5, 0, 9);
        PhotoSettingsTest.sidecar(new File(dir, "IMG_0003.jpg"), "crs:Exposure2012=\"+0.75\" crs:Temperature=\"5000\" crs:ProcessVersion=\"6.7\"");

        final MainWindow window = load(dir);
        JTable table = window.photoTable;

        assertEquals(3, table.getRowCount());
        // capture order: IMG_0002, IMG_0001, IMG_0003
        int name = PhotoTableModel.fixedColumnCount;
        assertEquals("IMG_0002.jpg", table.getValueAt(0, name));
        assertEquals("IMG_0001.jpg", table.getValueAt(1, name));
        assertEquals("IMG_0003.jpg", table.getValueAt(2, name));
        // Row 0 is IMG_0002, photo index 1, so its f-number is 8+1 = 9.0 and its ISO is 100·2 =
        // 200.
        assertEquals("9.0", table.getValueAt(0, 7));
        assertEquals("1/400", table.getValueAt(0, 8));
        assertEquals("200", table.getValueAt(0, 9));
        // Row 2 is IMG_0003, whose sidecar sets Exposure2012 to +0.75.
        assertEquals(0.75, (Double) table.getValueAt(2, name + PhotoSettings.exposureIndex), 1e-9);
        assertTrue(window.photos.getPhoto(0).getHistogramMean() != null);

        // editing a value makes the photo a keyframe
        final int column = name + PhotoSettings.exposureIndex;
        assertFalse(window.photos.getPhoto(2).hasRating());
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.photoTable.editCellAt(2, column);
                NumericCellEditor editor = (NumericCellEditor) window.photoTable.getCellEditor();
                editor.textField.setText("1.5");
                editor.stopCellEditing();
            }
        });
        assertEquals(1.5, (Double) window.photos.getPhoto(2).getValueAt(PhotoSettings.exposureIndex), 1e-9);
        assertTrue(window.photos.getPhoto(2).hasRating());
        assertTrue(window.photos.getPhoto(2).hasUnsavedChanges());

        // a value out of range ends the edit with the old value and frees the window
        final boolean[] stopped = new boolean[1];
        // The exposure cell does not accept 99: stopping the edit still returns true, the glass
        // pane is hidden again and the value stays 1.5.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.photoTable.editCellAt(2, column);
                NumericCellEditor editor = (NumericCellEditor) window.photoTable.getCellEditor();
                editor.textField.setText("99");
                stopped[0] = editor.stopCellEditing();
            }
        });
        assertTrue(stopped[0]);
        assertFalse(window.getRootPane().getGlassPane().isVisible());
        assertEquals(1.5, (Double) window.photos.getPhoto(2).getValueAt(PhotoSettings.exposureIndex), 1e-9);

        // the editor opens with the cell's own value, also outside 0..100
        final int temperature = name + PhotoSettings.findIndex("Temperature");
        final Object[] shown = new Object[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.photoTable.editCellAt(2, temperature);
                NumericCellEditor editor = (NumericCellEditor) window.photoTable.getCellEditor();
                shown[0] = editor.textField.getValue();
                editor.cancelCellEditing();
            }
        });
        // The Temperature of 5000 comes from the sidecar and is shown unchanged, even though it
        // lies outside 0..100.
        assertEquals(5000, shown[0]);
        discardChanges(window);

        // a cleared selection in the tree keeps the sequence
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Clearing the tree's selection must not unload the sequence, so currentPath still
                // names the folder.
                window.directoryChooser.setSelectedFiles(null);
            }
        });
        assertEquals(dir.getPath(), window.currentPath);
    }

    @Test
    public void deflickerValuesMissingInOnePhotoAreCleared() throws Exception {
        // Only the first two photos get a gradient 6 exposure of -0.3 in their XMP, and the third
        // has none.
        File dir = sequence(folder.getRoot(), 0, 1, 2);
        for (String name : new String[] {"IMG_0001.jpg", "IMG_0002.jpg"}) {
            PhotoSettings photo = new PhotoSettings(new File(dir, name));
            photo.initializeXmp();
            photo.setValueAt(PhotoSettings.gradient6ExposureIndex, Double.valueOf(-0.3));
            photo.writeToXmp(java.util.Arrays.asList("GradientBasedCorrections[6]/crs:LocalExposure2012"), true);
        }

        MainWindow window = load(dir);

        // Because the third photo lacks the value, the loaded sequence clears it in all three.
        for (int i = 0; i < 3; i++)
            assertEquals(null, window.photos.getPhoto(i).getValueAt(PhotoSettings.gradient6ExposureIndex));
        discardChanges(window);
    }

    /** Forgets the unsaved changes, so that the next folder loads without asking to save them. */
    static void discardChanges(MainWindow window) {
        for (int i = 0; i < window.photos.size(); i++)
            window.photos.getPhoto(i).setModified(false);
    }
}
