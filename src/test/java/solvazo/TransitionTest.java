/*
 * Checks two ways the program fills in exposure between frames. The first test loads five photos,
 * all at exposure 0 except the last at 1, and uses transition to run interpolateTransitions under
 * different curve settings. The second writes EXIF exposure data with exiftool and checks that the
 * step in exposure is levelled in gradient 5. Both discard the window's changes at the end.
 */
package solvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import solvazo.photo.PhotoSettings;
import solvazo.photo.PhotoSettingsTest;

public class TransitionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Resets photos 1 to 3 to 0 first, so each call starts from the same values and earlier calls
     * leave no trace; returns the exposure of all five photos.
     */
    private double[] transition(MainWindow window, double startAngle, double endAngle) {
        window.transitionCurve.underflow = 0.5;
        window.transitionCurve.rotAngle0 = startAngle;
        window.transitionCurve.rotAngle1 = endAngle;
        for (int i = 1; i < 4; i++)
            window.photos.getPhoto(i).setValueAt(PhotoSettings.exposureIndex, Double.valueOf(0));
        window.interpolateTransitions();
        double[] values = new double[5];
        for (int i = 0; i < 5; i++)
            values[i] = (Double) window.photos.getPhoto(i).getValueAt(PhotoSettings.exposureIndex);
        return values;
    }

    @Test
    public void autoFillsTheFramesBetweenKeyframes() throws Exception {
        File dir = LoadSequenceTest.sequence(folder.getRoot(), 0, 1, 2, 3, 4);
        for (String name : dir.list())
            PhotoSettingsTest.sidecar(new File(dir, name), "crs:Exposure2012=\"" + (name.equals("IMG_0005.jpg") ? "1" : "0")
                + "\" crs:ProcessVersion=\"6.7\"");
        MainWindow window = LoadSequenceTest.load(dir);

        double[] sShape = transition(window, 0, 0);
        assertEquals(0.0, sShape[0], 1e-9);
        // With both angles at 0, the middle frame is expected halfway between 0 and 1, and each
        // frame above the one before it.
        assertEquals(0.5, sShape[2], 1e-6);
        assertEquals(1.0, sShape[4], 1e-9);
        for (int i = 1; i < 5; i++)
            assertTrue(sShape[i] > sShape[i - 1]);

        double[] in = transition(window, 0, 60);
        double[] out = transition(window, 60, 0);
        // Swapping the angles must change the middle value by more than 1e-3.
        assertNotEquals(in[2], out[2], 1e-3);
        LoadSequenceTest.discardChanges(window);
    }

    @Test
    public void holyGrailLevelsTheExposureStep() throws Exception {
        File dir = folder.getRoot();
        for (int i = 0; i < 6; i++) {
            File photo = PhotoSettingsTest.jpeg(dir, "IMG_000" + (i + 1) + ".jpg");
            Process exiftool = new ProcessBuilder("exiftool", "-q", "-overwrite_original", "-FNumber=8",
                "-ExposureTime=" + (i < 3 ? "1/100" : "1/50"), "-ISO=100", "-ExposureProgram#=1",
                "-DateTimeOriginal=2015:02:28 10:11:1" + i, photo.getPath()).start();
            assertEquals(0, exiftool.waitFor());
        }
        MainWindow window = LoadSequenceTest.load(dir);
        assertTrue(window.photos.hasExposureChanges());

        window.setTransform(0f, 0f, 0f);

        // The levelling offsets that stop: 0 for the first three frames and -1 for the last three.
        for (int i = 0; i < 6; i++)
            assertEquals(i < 3 ? 0.0 : -1.0, (Double) window.photos.getPhoto(i).getValueAt(PhotoSettings.gradient5ExposureIndex), 1e-3);
        LoadSequenceTest.discardChanges(window);
    }
}
