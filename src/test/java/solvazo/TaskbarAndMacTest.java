/*
 * Covers two outward paths of the main window. The first sends progress reports to the taskbar
 * progress bar, where a report of 0 of 0 with empty text clears the state. The second is
 * MacAppHandler, which is called through reflection the way a proxy would be and sends about and
 * preferences events to the window's actions.
 */
package solvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.lang.reflect.Method;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.junit.Test;

import com.velmera.j7goodies.ProgressState;
import com.velmera.j7goodies.TaskbarProgressBar;

public class TaskbarAndMacTest {

    @Test
    public void progressReachesTheTaskbarAndEndsWithoutState() throws Exception {
        MainWindow window = MainWindowTest.startProgram();
        TaskbarProgressBar bar = window.taskbarButton.getProgressBar();
        // the tasks of the tests before have ended their reports
        PreviewTest.waitForWork();
        // Waits up to 30 s for any state left by earlier tests to clear, so the NORMAL and NONE
        // checks see only this report.
        for (int i = 0; i < 300 && bar.getProgressState() != ProgressState.NONE; i++)
            Thread.sleep(100);
        // A report of 3 of 10 shows up as value 3, maximum 10 and NORMAL state.
        MainWindow.reportProgress("TEST", "Working", 3, 10);
        assertEquals(3, bar.getValue());
        assertEquals(10, bar.getMaximum());
        assertEquals(ProgressState.NORMAL, bar.getProgressState());
        MainWindow.reportProgress("TEST", "", 0, 0);
        assertEquals(ProgressState.NONE, bar.getProgressState());
    }

    /** an application event as com.apple.eawt hands it to the listener */
    public static class Event {
        boolean handled;

        public void setHandled(boolean value) {
            handled = value;
        }
    }

    /** the listener methods the proxy is called with */
    public interface Listener {
        void handleAbout(Event event);

        void handlePreferences(Event event);
    }

    @Test
    public void theMacMenuReachesAboutAndPreferences() throws Throwable {
        MainWindow window = MainWindowTest.startProgram();
        final String[] called = new String[1];
        Action about = window.aboutAction;
        Action preferences = window.preferencesAction;
        // Both actions are swapped for recorders and put back in finally, so a failed assert still
        // restores the window's own actions.
        window.aboutAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                called[0] = "about";
            }
        };
        window.preferencesAction = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                called[0] = "preferences";
            }
        };
        try {
            MacAppHandler handler = new MacAppHandler(window, Event.class.getMethod("setHandled", boolean.class));
            Event event = new Event();
            // The proxy argument is null. The handler is picked by the Method's name, and the
            // event's setHandled must have been called with true.
            handler.invoke(null, Listener.class.getMethod("handleAbout", Event.class), new Object[] {event});
            assertEquals("about", called[0]);
            assertTrue(event.handled);
            handler.invoke(null, Listener.class.getMethod("handlePreferences", Event.class), new Object[] {event});
            assertEquals("preferences", called[0]);
        } finally {
            window.aboutAction = about;
            window.preferencesAction = preferences;
        }
    }
}
