/*
 * Drives the folder actions of the main window (rename, delete, move) against folders of generated
 * photos, and answers their modal dialogs with DialogRobot. Each listener runs through invokeLater
 * so that its dialog can open while the test thread waits and clicks. chooseInTree only selects
 * the folder in the directory tree, whereas LoadSequenceTest.load also fills the table, which
 * makes the folder the loaded one.
 */
package solvazo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FolderOperationsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainWindow chooseInTree(final File dir) throws Exception {
        final MainWindow window = MainWindowTest.startProgram();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.directoryChooser.setSelectedFile(dir);
            }
        });
        return window;
    }

    @Test
    public void renameWithTheDatePrefix() throws Exception {
        // One photo at second 2 is captured at 2015:02:28 10:11:12, which gives the prefix date
        // 20150228 and hour 10.
        File dir = LoadSequenceTest.sequence(folder.newFolder("night"), 2);
        final MainWindow window = chooseInTree(dir);

        DialogRobot.later(new Runnable() {
            public void run() {
                new RenameDirectoryListener(window).actionPerformed(null);
            }
        });
        JDialog dialog = DialogRobot.waitForDialog();
        final JCheckBox prefix = DialogRobot.find(dialog, JCheckBox.class);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                prefix.doClick();
            }
        });
        // The prefix is joined to the old name with underscores: "20150228", "10", "night".
        assertEquals("20150228_10_night", DialogRobot.find(dialog, JTextField.class).getText());
        DialogRobot.click("OK");

        assertFalse(dir.exists());
        assertTrue(new File(folder.getRoot(), "20150228_10_night/IMG_0001.jpg").isFile());
    }

    @Test
    public void theLoadedFolderIsNotRenamed() throws Exception {
        File dir = LoadSequenceTest.sequence(folder.newFolder("loaded"), 0, 5);
        final MainWindow window = LoadSequenceTest.load(dir);

        DialogRobot.later(new Runnable() {
            public void run() {
                new RenameDirectoryListener(window).actionPerformed(null);
            }
        });
        // The rename is confirmed, yet the loaded folder stays, and the temporary root still holds
        // just that one entry.
        DialogRobot.click("OK");

        assertTrue(dir.isDirectory());
        assertEquals(1, folder.getRoot().list().length);
    }

    @Test
    public void deleteAFolderWithFilesAfterConfirmation() throws Exception {
        File dir = LoadSequenceTest.sequence(folder.newFolder("rejects"), 0, 1);
        // The subfolder means the folder holds more than photos before the deletion is confirmed.
        new File(dir, "sub").mkdir();
        final MainWindow window = chooseInTree(dir);

        DialogRobot.later(new Runnable() {
            public void run() {
                new DeleteDirectoryListener(window).actionPerformed(null);
            }
        });
        DialogRobot.click("Yes");

        assertFalse(dir.exists());
    }

    @Test
    public void moveAFolderWithFilesIntoAnother() throws Exception {
        final File dir = LoadSequenceTest.sequence(folder.newFolder("day"), 0, 1);
        // A dot folder has to move along with the photos, as the sorted listing below shows.
        new File(dir, ".lrt").mkdir();
        final File archive = folder.newFolder("archive");
        final MainWindow window = chooseInTree(dir);

        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.moveFiles(dir, archive, true, null);
            }
        });

        assertFalse(dir.exists());
        String[] moved = new File(archive, "day").list();
        java.util.Arrays.sort(moved);
        assertArrayEquals(new String[] {".lrt", "IMG_0001.jpg", "IMG_0002.jpg"}, moved);
    }
}
