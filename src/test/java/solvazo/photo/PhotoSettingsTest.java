/*
 * Tests reading and writing photo settings through PhotoSettings, and provides jpeg and sidecar,
 * which tests in other packages use to build sequences. sidecar writes a minimal XMP packet next
 * to a photo. Each test builds a photo in a temporary folder, may add a sidecar, opens the photo
 * with PhotoSettings and checks values by column index. Many checks reopen the file, so what gets
 * checked is what is on disk.
 */
package solvazo.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PhotoSettingsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Writes a small grey JPEG. */
    public static File jpeg(File dir, String name) throws Exception {
        File file = new File(dir, name);
        // 32 by 24 pixels; the render tests compare the probed video size with these numbers.
        BufferedImage image = new BufferedImage(32, 24, BufferedImage.TYPE_3BYTE_BGR);
        java.awt.Graphics g = image.getGraphics();
        g.setColor(java.awt.Color.GRAY);
        g.fillRect(0, 0, 32, 24);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    public static void sidecar(File photo, String attributes) throws Exception {
        String path = photo.getPath();
        // Replaces the last four characters of the path, so IMG_0001.jpg becomes IMG_0001.xmp and
        // the photo's name must end in a three-letter extension; the given attributes go into one
        // rdf:Description that declares both the crs and xmp prefixes, so they may use either.
        Files.write(new File(path.substring(0, path.length() - 4) + ".xmp").toPath(), (
            "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">"
            + "<rdf:Description rdf:about=\"\" xmlns:crs=\"http://ns.adobe.com/camera-raw-settings/1.0/\""
            + " xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\" " + attributes + "/></rdf:RDF></x:xmpmeta>").getBytes("UTF-8"));
    }

    @Test
    public void readsExposureAndRatingFromTheSidecar() throws Exception {
        File photo = jpeg(folder.getRoot(), "IMG_0001.jpg");
        sidecar(photo, "crs:Exposure2012=\"+0.50\" crs:ProcessVersion=\"6.7\" xmp:Rating=\"4\"");

        PhotoSettings settings = new PhotoSettings(photo);

        assertEquals(0.5, (Double) settings.getValueAt(PhotoSettings.exposureIndex), 1e-9);
        assertEquals(4, settings.getRating());
        // With rating 4 in the sidecar, the reference area reports a keyframe.
        assertTrue(settings.getReferenceArea().isKeyframe());
        assertTrue(settings.isXmpValid());
        // Column 0 holds the file name.
        assertEquals("IMG_0001.jpg", settings.getValueAt(0));
    }

    @Test
    public void writesAChangedValueIntoTheSidecar() throws Exception {
        File photo = jpeg(folder.getRoot(), "IMG_0002.jpg");
        sidecar(photo, "crs:Exposure2012=\"0\"");
        PhotoSettings settings = new PhotoSettings(photo);

        settings.setValueAt(PhotoSettings.exposureIndex, Double.valueOf(1.25));
        assertTrue(settings.hasUnsavedChanges());
        // Only the listed property is written; afterwards the photo counts as saved, and a fresh
        // PhotoSettings reads 1.25.
        settings.writeToXmp(Arrays.asList("Exposure2012"), true);

        assertFalse(settings.hasUnsavedChanges());
        assertEquals(1.25, (Double) new PhotoSettings(photo).getValueAt(PhotoSettings.exposureIndex), 1e-9);
    }

    @Test
    public void initializedJpegKeepsItsXmpInsideTheFile() throws Exception {
        File photo = jpeg(folder.getRoot(), "IMG_0003.jpg");
        PhotoSettings settings = new PhotoSettings(photo);
        assertNull(settings.getXmpMeta());
        assertNull(settings.getValueAt(PhotoSettings.gradient6ExposureIndex));

        // the template brings the gradients that hold the deflicker values
        assertTrue(settings.initializeXmp());
        assertEquals(0.0, (Double) settings.getValueAt(PhotoSettings.gradient6ExposureIndex), 1e-9);
        settings.setValueAt(PhotoSettings.gradient6ExposureIndex, Double.valueOf(-0.3));
        settings.setRating(4);
        settings.writeToXmp(Arrays.asList("GradientBasedCorrections[6]/crs:LocalExposure2012"), true);

        // No sidecar appears, because the written values go inside the JPEG and are read back from
        // there.
        assertFalse(new File(folder.getRoot(), "IMG_0003.xmp").exists());
        PhotoSettings reread = new PhotoSettings(photo);
        assertEquals(-0.3, (Double) reread.getValueAt(PhotoSettings.gradient6ExposureIndex), 1e-9);
        assertEquals(4, reread.getRating());
        assertTrue(reread.hasSettings());
    }

    @Test
    public void resetRemovesTheSettingsAndTheRating() throws Exception {
        File photo = jpeg(folder.getRoot(), "IMG_0004.jpg");
        sidecar(photo, "crs:Exposure2012=\"+1.00\" xmp:Rating=\"4\"");
        PhotoSettings settings = new PhotoSettings(photo);

        settings.resetXmp();

        // resetXmp clears the settings and the rating, but the file name in column 0 stays.
        assertNull(settings.getValueAt(PhotoSettings.exposureIndex));
        assertFalse(settings.hasRating());
        assertEquals("IMG_0004.jpg", settings.getValueAt(0));
    }
}
