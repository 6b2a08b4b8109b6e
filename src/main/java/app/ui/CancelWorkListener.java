/*
 * Calls cancelAll on the main window's shared work queue, the queue the import dialog also uses,
 * whenever its button fires.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import solvazo.MainWindow;

final class CancelWorkListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent evt) {
        MainWindow.workQueue.cancelAll();
    }
}
