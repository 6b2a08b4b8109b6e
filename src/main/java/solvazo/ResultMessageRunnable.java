/*
 * For a positive code, shows the main window's status text in an information dialog. For any code
 * it logs that text trimmed, so zero or negative codes only log it.
 */
package solvazo;

import javax.swing.JOptionPane;

final class ResultMessageRunnable implements Runnable {
    private int status;

    ResultMessageRunnable(int code) {
        this.status = code;
    }

    public final void run() {
        if (this.status > 0) {
            JOptionPane.showMessageDialog(SolvaZoApp.mainWindow, SolvaZoApp.mainWindow.getStatusField().getText(), Messages.getMessage("RESULT.WRITE.OPERATION"), JOptionPane.INFORMATION_MESSAGE);
        }
        SolvaZoApp.log.info(SolvaZoApp.mainWindow.getStatusField().getText().trim());
    }
}
