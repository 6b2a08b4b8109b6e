/*
 * Shifts the capture times of a loaded two-photo sequence through the main window, then reads them
 * back from the files with exiftool and from the photo list in memory. The sequence starts at
 * 2015:02:28 10:11:10, with the photos 5 seconds apart.
 */
package solvazo;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.util.Scanner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DateShiftTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static String dateTimeOriginal(File photo) throws Exception {
        // -s3 prints only the value, so the first line is the date in exiftool's colon form.
        Process exiftool = new ProcessBuilder("exiftool", "-s3", "-DateTimeOriginal", photo.getPath()).start();
        String date = new Scanner(exiftool.getInputStream()).nextLine();
        exiftool.waitFor();
        return date;
    }

    private static void shift(final MainWindow window, final String elapsed) throws Exception {
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.shiftDateTime(elapsed, true);
            }
        });
    }

    @Test
    public void everyPhotoMovesByTheDifference() throws Exception {
        File dir = LoadSequenceTest.sequence(folder.getRoot(), 0, 5);
        MainWindow window = LoadSequenceTest.load(dir);

        shift(window, "1:30:0");
        // 10:11:10 plus 1:30:0 gives 11:41:10, and the second photo moves from 10:11:15 to
        // 11:41:15.
        assertEquals("2015:02:28 11:41:10", dateTimeOriginal(new File(dir, "IMG_0001.jpg")));
        assertEquals("2015:02:28 11:41:15", dateTimeOriginal(new File(dir, "IMG_0002.jpg")));
        assertEquals("2015-02-28T11:41:15", window.photos.getPhoto(1).getCreateDate());

        // the dialog writes an earlier time with a sign on every part
        shift(window, "-2:0:0");
        // 11:41:10 minus two hours gives 09:41:10.
        assertEquals("2015:02:28 09:41:10", dateTimeOriginal(new File(dir, "IMG_0001.jpg")));
        assertEquals("2015:02:28 09:41:15", dateTimeOriginal(new File(dir, "IMG_0002.jpg")));
        assertEquals("2015-02-28T09:41:10", window.photos.getPhoto(0).getCreateDate());
    }
}
