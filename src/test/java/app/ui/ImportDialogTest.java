/*
 * Drives the import dialog against the running main window, using a fake memory card of photos,
 * sidecars and a preview folder. The test checks that the count of photos follows the source and
 * the skip-JPEG box, then makes a destination subfolder through the New folder action. It then
 * imports into that subfolder and checks which files were copied. Modal dialogs are opened with
 * invokeLater and answered from the test thread through message().
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvazo.MainWindow;
import solvazo.SolvaZoApp;

public class ImportDialogTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The first sleep lets work get queued. The test then waits up to 300 polls of 100 ms for the
     * work queue to empty. The empty invokeAndWait makes sure that events queued by that work have
     * run on the event thread.
     */
    private static void waitForWork() throws Exception {
        Thread.sleep(200);
        for (int i = 0; i < 300 && MainWindow.workQueue.hasWork(); i++)
            Thread.sleep(100);
        Thread.sleep(100);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    private static void onEdt(Runnable runnable) throws Exception {
        EventQueue.invokeAndWait(runnable);
        waitForWork();
    }

    private File file(File dir, String name) throws Exception {
        File file = new File(dir, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    /** Waits for the option pane of a dialog that the import dialog opens, not one that another test left. */
    private static JOptionPane message(ImportDialog dialog) throws Exception {
        // Polls for up to about ten seconds. Only a showing dialog owned by this import dialog is
        // taken, and its first content component is the option pane.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(100);
            for (Window window : Window.getWindows())
                if (window instanceof JDialog && window.isShowing() && window.getOwner() == dialog)
                    return (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
        }
        throw new AssertionError("no message");
    }

    @Test
    public void countsAndCopiesThePhotosWithTheirSidecars() throws Exception {
        if (SolvaZoApp.mainWindow == null)
            SolvaZoApp.main(new String[0]);
        // SolvaZoApp.main builds the window asynchronously, so the test waits up to ten seconds
        // for it to appear.
        for (int i = 0; i < 100 && SolvaZoApp.mainWindow == null; i++)
            Thread.sleep(100);
        final File card = folder.newFolder("card");
        file(card, "DCIM/100/IMG_0001.JPG");
        file(card, "DCIM/100/IMG_0002.CR2");
        file(card, "DCIM/100/IMG_0002.xmp");
        file(card, "DCIM/100/IMG_0003.jpg");
        file(card, "DCIM/100/IMG_0003.dsc");
        file(card, ".lrt/previews/IMG_0001.jpg");
        final File destination = folder.newFolder("destination");
        final ImportDialog[] dialog = new ImportDialog[1];
        onEdt(new Runnable() {
            public void run() {
                dialog[0] = new ImportDialog(SolvaZoApp.mainWindow);
                dialog[0].sourceField.setText(card.getPath());
                ImportDialog.onSourceEntered(dialog[0]);
            }
        });
        // Three photos are counted: the JPG, the CR2 and the jpg. The sidecars and the preview in
        // the dotted folder are not counted.
        assertEquals(3, dialog[0].fileCount);

        onEdt(new Runnable() {
            public void run() {
                dialog[0].skipJpegBox.setSelected(true);
            }
        });
        // With JPEGs skipped, only IMG_0002.CR2 is left.
        assertEquals(1, dialog[0].fileCount);
        onEdt(new Runnable() {
            public void run() {
                dialog[0].skipJpegBox.setSelected(false);
                dialog[0].destinationChooser.setSelectedFiles(new File[] {destination});
            }
        });
        assertEquals(3, dialog[0].fileCount);

        // New folder... in the destination becomes the destination
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                // This runs through invokeLater because the action opens a modal input dialog,
                // which would keep invokeAndWait from returning.
                new NewFolderActionListener(dialog[0]).actionPerformed(null);
            }
        });
        JOptionPane name = message(dialog[0]);
        name.setInputValue("shoot");
        // Setting the value answers the modal pane as a click on OK would, and closes it.
        name.setValue(JOptionPane.OK_OPTION);
        waitForWork();

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                ImportDialog.onImport(dialog[0]);
            }
        });
        // the import ends with a message
        JOptionPane message = message(dialog[0]);
        assertTrue(message.getMessage().toString().startsWith("3 "));
        message.setValue(JOptionPane.OK_OPTION);
        String[] copied = new File(destination, "shoot").list();
        Arrays.sort(copied);
        // The .xmp sidecar travels with its photo, while the .dsc file and the preview under .lrt
        // are not copied.
        assertEquals("[IMG_0001.JPG, IMG_0002.CR2, IMG_0002.xmp, IMG_0003.jpg]", Arrays.toString(copied));
    }
}
