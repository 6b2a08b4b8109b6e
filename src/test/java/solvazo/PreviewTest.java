/*
 * Checks the work that loading starts for each photo: previews and histogram means, the reference
 * values the curves view fills, and the visual preview that follows a sidecar's exposure.
 * waitForWork is the shared way for tests to let background tasks finish. It polls
 * MainWindow.workQueue and then drains the event queue, so asserts run only after each task's
 * done() has reached the event thread.
 */
package solvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvazo.photo.PhotoPreviewPanel;
import solvazo.photo.PhotoSettings;
import solvazo.photo.PhotoSettingsTest;

public class PreviewTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Polls every 100 ms for at most 300 rounds, about 30 s. After that it goes on even if work
     * remains. An empty invokeAndWait returns only after all events queued before it have been
     * dispatched.
     */
    static void waitForWork() throws Exception {
        for (int i = 0; i < 300 && MainWindow.workQueue.hasWork(); i++)
            Thread.sleep(100);
        // a finished task's done() reaches the event queue a little later
        Thread.sleep(100);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    @Test
    public void loadedPhotosHavePreviewsAndContrasts() throws Exception {
        // Loads three photos, which the loops below check by row index 0 to 2.
        final MainWindow window = LoadSequenceTest.load(LoadSequenceTest.sequence(folder.getRoot(), 0, 2, 4));
        waitForWork();
        for (int i = 0; i < 3; i++) {
            assertNotNull(window.photos.getPhoto(i).getPreview());
            assertNotNull(window.photos.getPhoto(i).getHistogramMean());
        }

        // the curves view computes the reference values
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Runs on the event thread like a real click. The second click further down gives
                // the toggle back its earlier state before the mouse step.
                window.curveToggle.doClick();
            }
        });
        waitForWork();
        for (int i = 0; i < 3; i++) {
            assertNotNull(window.photos.getPhoto(i).referenceValue1);
            assertNotNull(window.photos.getPhoto(i).referenceValue3);
        }
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.curveToggle.doClick();
            }
        });

        // a press and release while no photo is shown set no reference area
        for (int i = 0; i < 3; i++)
            window.photos.getPhoto(i).getReferenceArea().setLeft(0.25f);
        // Left is first set to 0.25 as a marker. If the press and release still set a reference
        // area, the value would change and the assert below would fail.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // previewWidth is a static field, so the zero width stays in place for the rest of
                // this run.
                PhotoPreviewPanel.previewWidth = 0;
                // Arguments are time 0, no modifiers, x and y of 50, one click, no popup trigger
                // and the left button.
                for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED})
                    window.preview.dispatchEvent(new MouseEvent(window.preview, id, 0, 0, 50, 50, 1, false, MouseEvent.BUTTON1));
            }
        });
        for (int i = 0; i < 3; i++)
            assertEquals(0.25f, window.photos.getPhoto(i).getReferenceArea().getLeft(), 1e-6);
    }

    @Test
    public void visualPreviewShowsTheExposure() throws Exception {
        // Starts the program before any PhotoSettings is built.
        MainWindowTest.startProgram();
        File dark = PhotoSettingsTest.jpeg(folder.getRoot(), "IMG_0001.jpg");
        File bright = PhotoSettingsTest.jpeg(folder.getRoot(), "IMG_0002.jpg");
        // The two sidecars differ only in exposure, 0 against +1.00.
        PhotoSettingsTest.sidecar(dark, "crs:Exposure2012=\"0\"");
        PhotoSettingsTest.sidecar(bright, "crs:Exposure2012=\"+1.00\"");
        PhotoSettings darkPhoto = new PhotoSettings(dark);
        PhotoSettings brightPhoto = new PhotoSettings(bright);

        assertTrue(darkPhoto.generateVisualPreview(dark));
        assertTrue(brightPhoto.generateVisualPreview(bright));

        // One stop brighter must raise the visual mean by more than 0.05.
        assertTrue(brightPhoto.getVisualMean() > darkPhoto.getVisualMean() + 0.05);
        // The preview is written under .lrt/previews in the photo's folder and keeps the photo's
        // file name.
        assertTrue(new File(folder.getRoot(), ".lrt/previews/IMG_0002.jpg").isFile());
    }
}
