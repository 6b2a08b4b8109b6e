package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

import solvazo.SolvaZoApp;

/**
 * Listens for constant brightness deflickering.
 */
final class ConstantCheckListener implements ActionListener {

    /**
     * The deflicker panel.
     */
    private DeflickerStrengthPanel panel;

    /**
     * Constructor.
     * @param panel The deflicker panel.
     */
    ConstantCheckListener(DeflickerStrengthPanel panel) {
        this.panel = panel;
    }

    /**
     * Update the controls and reapply the deflicker.
     * @param event The event.
     */
    @Override
    public final void actionPerformed(ActionEvent event) {
        panel.updateEnabledState();
        // recalculate deflicker
        if (SolvaZoApp.mainWindow.activeTask == null || SolvaZoApp.mainWindow.activeTask.isDone()) {
            SwingUtilities.invokeLater(new DeflickerRedrawTask(panel));
        }
    }
}
