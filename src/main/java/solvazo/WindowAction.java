/*
 * Swing action with a display name that, when fired, calls openFolder on the main window it was
 * built with. The event itself is ignored.
 */
package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class WindowAction extends AbstractAction {
    private MainWindow window;

    WindowAction(MainWindow mainWindow, String name) {
        super(name);
        this.window = mainWindow;
    }

    public final void actionPerformed(ActionEvent event) {
        this.window.openFolder();
    }
}
