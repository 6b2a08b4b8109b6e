/*
 * Starts the program through main once per JVM and checks that its window shows with the expected
 * title, at least two menus and a status field inside its content pane. startProgram is the shared
 * way in for the other window tests.
 */
package solvazo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainWindowTest {

    /** Starts the program as its main does and waits for the window. */
    static MainWindow startProgram() throws Exception {
        if (SolvaZoApp.mainWindow == null)
            SolvaZoApp.main(new String[0]);
        // Waits up to 10 s for main to set the window, then lets the setup still queued on the
        // event thread finish.
        for (int i = 0; i < 100 && SolvaZoApp.mainWindow == null; i++)
            Thread.sleep(100);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        return SolvaZoApp.mainWindow;
    }

    @Test
    public void mainOpensTheWindowWithMenusAndStatusBar() throws Exception {
        MainWindow window = startProgram();
        assertNotNull(window);
        assertTrue(window.isShowing());
        assertTrue(window.getTitle().startsWith("SolvaZo 4.0"));
        assertTrue(window.getJMenuBar().getMenuCount() >= 2);
        assertTrue(SwingUtilities.isDescendingFrom(window.getStatusField(), window.getContentPane()));
    }
}
