/*
 * Runs VersionCheckWorker against a local HTTP server from UpdateServer that answers with a
 * version line. The server is restarted on the same port with a newer build, a much larger build
 * and an equal build. The test then checks the check with no server at all. updateUrl is a static
 * field and is restored afterwards.
 */
package solvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Window;
import java.net.ServerSocket;

import javax.swing.JDialog;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import updateserver.UpdateServer;

public class VersionCheckTest {

    /**
     * Port 0 makes the system pick a free port. The socket closes before returning, so the server
     * can bind that port.
     */
    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static boolean dialogShows() {
        for (Window window : Window.getWindows())
            if (window instanceof JDialog && window.isShowing())
                return true;
        return false;
    }

    @Test
    public void aNewerBuildIsOfferedAndAnEqualOneIsNot() throws Exception {
        MainWindow window = MainWindowTest.startProgram();
        String url = SolvaZoApp.updateUrl;
        int port = freePort();
        SolvaZoApp.updateUrl = "http://localhost:" + port + "/version";
        // The answer is a line of the form version (build), followed by notes.
        HttpServer server = UpdateServer.start(port, "4.1 (410)\nFaster deflicker.\n");
        try {
            new VersionCheckWorker(window, "VERSION").execute();
            JDialog dialog = DialogRobot.waitForDialog();
            assertEquals(Messages.getMessage("NEW.VERSION.FOUND"), dialog.getTitle());
            DialogRobot.click(Messages.getMessage("NO"));
            server.stop(0);

            // a build number with more digits is newer
            server = UpdateServer.start(port, "5.0 (1000)\n");
            new VersionCheckWorker(window, "VERSION").execute();
            assertEquals(Messages.getMessage("NEW.VERSION.FOUND"), DialogRobot.waitForDialog().getTitle());
            DialogRobot.click(Messages.getMessage("NO"));
            server.stop(0);

            // Build 400 is the equal case, so no dialog may appear.
            server = UpdateServer.start(port, "4.0 (400)\n");
            VersionCheckWorker equal = new VersionCheckWorker(window, "VERSION");
            equal.execute();
            // get() waits for the worker to finish, so the check that no dialog shows is not made
            // too early.
            equal.get();
            assertFalse(dialogShows());
            server.stop(0);

            // no server: the check ends quietly
            VersionCheckWorker none = new VersionCheckWorker(window, "VERSION");
            none.execute();
            // With no server the worker still returns "done.", and fetchRemoteVersion gives an
            // empty first value.
            assertEquals("done.", none.get());
            assertEquals("", SolvaZoApp.fetchRemoteVersion().getFirst());
            assertFalse(dialogShows());
        } finally {
            server.stop(0);
            // Restores updateUrl for the tests that follow.
            SolvaZoApp.updateUrl = url;
        }
    }
}
