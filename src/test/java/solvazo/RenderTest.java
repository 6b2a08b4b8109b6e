/*
 * Renders ten small JPEG frames to video, once through the render dialog and once through
 * MainWindow.startRender. Each output is checked with the ffprobe command-line tool, which must be
 * on the path. A third test checks that an empty folder is refused with a message. All three tests
 * wait for background work with PreviewTest.waitForWork.
 */
package solvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.io.InputStream;
import java.time.Instant;
import java.util.Scanner;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.render.RenderDialog;
import solvazo.photo.PhotoSettingsTest;

public class RenderTest {

    /**
     * With csv=p=0, ffprobe prints these entries as bare comma-separated values in this order, for
     * example codec, width, height and frame count.
     */
    private static final String STREAM = "stream=codec_name,width,height,nb_read_frames";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes frames LRT_00001.jpg through LRT_00010.jpg in a new export folder, which gives the
     * count of 10 checked in the frame totals.
     */
    private File frames() throws Exception {
        File dir = folder.newFolder("export");
        for (int i = 1; i <= 10; i++)
            PhotoSettingsTest.jpeg(dir, String.format("LRT_%05d.jpg", i));
        return dir;
    }

    /** the entries of the video as ffprobe reads them */
    private static String probe(File video, String entries) throws Exception {
        // -count_frames makes ffprobe decode the stream so nb_read_frames is filled in. v:0 picks
        // the first video stream.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-select_streams", "v:0",
            "-show_entries", entries, "-of", "csv=p=0", video.getPath()).start();
        InputStream out = ffprobe.getInputStream();
        // The \A delimiter makes the whole output one token. Empty output makes next() throw
        // NoSuchElementException, which fails the test.
        String result = new Scanner(out).useDelimiter("\\A").next().trim();
        ffprobe.waitFor();
        return result;
    }

    @Test
    public void theDialogRendersTheChosenFramesWithH264() throws Exception {
        final File dir = frames();
        final MainWindow window = MainWindowTest.startProgram();
        // These static render settings are set before the dialog is built.
        SolvaZoApp.renderEncoder = "h264";
        SolvaZoApp.renderOutputResolution = 1280;
        SolvaZoApp.renderFrameRate = "30";
        SolvaZoApp.renderOutputQuality = 1;
        final RenderDialog[] dialog = new RenderDialog[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                dialog[0] = new RenderDialog(window, true);
                dialog[0].setVisible(true);
                dialog[0].loadSequence(dir);
                DialogRobot.button(dialog[0], Messages.getMessage("RENDER")).doClick(0);
            }
        });
        PreviewTest.waitForWork();
        // The video is expected beside the export folder, named after it and the chosen settings.
        // The 1280 width with height 960 keeps the frames' 4:3 shape.
        File video = new File(dir.getParentFile(), "export_h264-420_720p_30_MQ.mp4");
        assertTrue(video.isFile());
        assertEquals("h264,1280,960,10", probe(video, STREAM));
        // The creation_time tag is an ISO instant and must lie within 600000 ms, ten minutes, of
        // now.
        long created = Instant.parse(probe(video, "format_tags=creation_time")).toEpochMilli();
        assertTrue(Math.abs(System.currentTimeMillis() - created) < 600000);
    }

    @Test
    public void startRenderWritesProResAtTheSizeOfTheFrames() throws Exception {
        File dir = frames();
        MainWindow window = MainWindowTest.startProgram();
        File video = new File(folder.getRoot(), "export.mov");
        // Nineteen positional arguments. The test expects ProRes at the frames' own size of 32 by
        // 24, with all 10 frames.
        window.startRender(dir, video.getPath(), "ProRes", -1, 2, "25", "422", false, 0, false, 1f, false, false,
            false, "", false, false, 5, false);
        PreviewTest.waitForWork();
        assertEquals("prores,32,24,10", probe(video, STREAM));
    }

    @Test
    public void aFolderWithoutFramesIsRefused() throws Exception {
        final MainWindow window = MainWindowTest.startProgram();
        final File empty = folder.newFolder("empty");
        // The load is handed to DialogRobot.later, and the test thread then waits for the message
        // it raises.
        DialogRobot.later(new Runnable() {
            public void run() {
                new RenderDialog(window, true).loadSequence(empty);
            }
        });
        JDialog message = DialogRobot.waitForDialog();
        assertEquals(Messages.getMessage("PLEASE.MAKE.SURE.YOU.LOAD.A.SEQUENCE.FROM.LRTEXPORT"),
            DialogRobot.find(message, JOptionPane.class).getMessage());
        // Closes the message so later tests find no open dialog.
        DialogRobot.click("OK");
    }
}
