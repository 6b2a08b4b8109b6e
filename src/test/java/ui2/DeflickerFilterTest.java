/*
 * Builds sequences of flat grey JPEGs with one brighter photo and runs two things over them, the
 * deflicker engine and the luminance filter panel. Deflicker writes its correction into the
 * gradient6 exposure column and needs at least ten photos. The luminance filter deselects the
 * outlier. Its LOESS width is checked against a direct LoessInterpolator call on the same values.
 * Another test checks that the filter task changes the table selection only on the event thread.
 */
package ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import org.apache.commons.math.analysis.interpolation.LoessInterpolator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvazo.MainWindow;
import solvazo.SequenceLoader;
import solvazo.photo.PhotoSettings;

public class DeflickerFilterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A sequence of even grey photos, one of them brighter. */
    private MainWindow flickering(int count, int outlier, int outlierGrey) throws Exception {
        for (int i = 0; i < count; i++) {
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_3BYTE_BGR);
            Graphics g = image.getGraphics();
            int grey = i == outlier ? outlierGrey : 100;
            g.setColor(new Color(grey, grey, grey));
            g.fillRect(0, 0, 40, 30);
            ImageIO.write(image, "jpg", new File(folder.getRoot(), String.format("IMG_%04d.jpg", i)));
        }
        return SequenceLoader.load(folder.getRoot());
    }

    /**
     * A missing correction counts as 0.
     */
    private static double deflicker(MainWindow window, int index) {
        Object value = window.photos.getPhoto(index).getValueAt(PhotoSettings.gradient6ExposureIndex);
        return value == null ? 0 : (Double) value;
    }

    @Test
    public void simpleDeflickerDarkensTheOutlier() throws Exception {
        MainWindow window = flickering(12, 6, 170);
        window.deflickerStrength = 0.5;

        // apply(false) must report that deflicker can run before apply() writes the values.
        assertTrue(window.deflickerEngine.apply(false));
        window.deflickerEngine.apply();

        // The outlier at grey 170 must be pulled down by more than 0.4. Rows at both ends stay
        // within 0.1 of no correction.
        assertTrue(deflicker(window, 6) < -0.4);
        for (int i : new int[] {0, 1, 10, 11})
            assertEquals(0.0, deflicker(window, i), 0.1);
        assertTrue(window.photos.anyGradient6Exposure());

        // Resetting clears every gradient6 value and the outlier's secondary value.
        window.photos.resetDeflicker();
        assertFalse(window.photos.anyGradient6Exposure());
        assertNull(window.photos.getPhoto(6).getSecondaryValue());
        SequenceLoader.discardChanges(window);
    }

    @Test
    public void deflickerNeedsTenPhotos() throws Exception {
        // Nine photos are one too few, so nothing is written.
        MainWindow window = flickering(9, 4, 170);
        assertFalse(window.deflickerEngine.apply(false));
        assertNull(window.photos.getPhoto(4).getSecondaryValue());
    }

    @Test
    public void luminanceFilterDeselectsTheOutlier() throws Exception {
        final MainWindow window = flickering(12, 6, 230);
        final FilterPanel filter = new FilterPanel(window);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                // Filtering all twelve rows leaves every row selected except the outlier, row 6.
                filter.selectByLuminanceFilter(window.getPhotoTableModel().getAllRowIndices());
            }
        });
        for (int i = 0; i < 12; i++)
            assertEquals("photo " + i, i != 6, window.getTable().isRowSelected(i));

        // a part of the sequence is smoothed with a width scaled by its share of the whole
        final int[] part = {0, 1, 2, 3, 4, 5, 6, 7};
        // Only rows 0 to 7 are filtered, so rows 8 to 11 must stay unselected.
        EventQueue.invokeAndWait(() -> {
            window.getTable().clearSelection();
            filter.selectByLuminanceFilter(part);
        });
        for (int i = 8; i < 12; i++)
            assertFalse("photo " + i, window.getTable().isRowSelected(i));
        double[] x = new double[8], y = new double[8];
        for (int i = 0; i < 8; i++) {
            x[i] = i;
            y[i] = window.photos.getPhoto(i).getLuminanceValue();
        }
        // The width is the slider value over 80, scaled by 12 / 8 for an 8-row part of 12. A
        // slider at 40 would give 0.5 times 1.5, which is 0.75. Zero robustness passes and a 1e-20
        // accuracy match what the filter itself computes.
        double[] smoothed = new LoessInterpolator(filter.lumAvgSmoothSlider.getValue() / 80.0 * 12 / 8, 0, 1e-20).smooth(x, y);
        assertEquals(smoothed[6], window.photos.getPhoto(6).getFilteredLuminanceValue(), 1e-9);
    }

    @Test
    public void filterTaskChangesTheSelectionOnTheEventThread() throws Exception {
        MainWindow window = flickering(12, 6, 230);
        FilterPanel filter = new FilterPanel(window);
        AtomicBoolean offEventThread = new AtomicBoolean();
        // compareAndSet from false means the first change off the event thread sets the flag, and
        // later calls can't reset it.
        window.getTable().getSelectionModel().addListSelectionListener(e -> offEventThread.compareAndSet(false, !EventQueue.isDispatchThread()));
        filter.registerFilter();
        SequenceLoader.waitForWork();
        // The status shows 11 of 12 selected, which means only the outlier was dropped.
        assertEquals("11 / 12", filter.statusLabel.getText());
        assertFalse(offEventThread.get());
    }
}
