/*
 * An action, shown under the given name, that opens the main window's import dialog.
 */
package solvazo;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ImportAction extends AbstractAction {
    private MainWindow window;

    ImportAction(MainWindow mainWindow, String name) {
        super(name);
        this.window = mainWindow;
    }

    public final void actionPerformed(ActionEvent event) {
        // Does nothing until the import dialog has been built.
        this.window.openImportDialog();
    }
}
