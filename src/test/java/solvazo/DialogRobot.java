package solvazo;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

/** Answers the modal dialogs that a listener opens, as the user would. */
final class DialogRobot {

    private DialogRobot() {
    }

    /** Waits for a dialog that shows, and returns the newest. */
    static JDialog waitForDialog() throws Exception {
        for (int i = 0; i < 100; i++) {
            Window[] windows = Window.getWindows();
            for (int w = windows.length - 1; w >= 0; w--) {
                if (windows[w] instanceof JDialog && windows[w].isShowing())
                    return (JDialog) windows[w];
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog opened");
    }

    @SuppressWarnings("unchecked")
    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component))
                return (T) component;
            if (component instanceof Container) {
                T found = find((Container) component, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    static AbstractButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()))
                return (AbstractButton) component;
            if (component instanceof Container) {
                AbstractButton found = button((Container) component, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Clicks the button of the dialog that shows and waits until it is closed. */
    static void click(String text) throws Exception {
        final JDialog dialog = waitForDialog();
        final AbstractButton button = button(dialog, text);
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        for (int i = 0; i < 50 && dialog.isShowing(); i++)
            Thread.sleep(100);
        // the listener goes on after its dialog closes
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    /** Runs a listener as a click on its menu item does, without waiting for its dialogs. */
    static void later(Runnable action) {
        EventQueue.invokeLater(action);
    }
}
