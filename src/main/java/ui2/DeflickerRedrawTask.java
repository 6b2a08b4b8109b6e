package ui2;

import solvazo.SolvaZoApp;

/**
 * Reapplies the deflicker after the constant check box changed.
 */
final class DeflickerRedrawTask implements Runnable {

    /**
     * The deflicker panel.
     */
    private DeflickerStrengthPanel panel;

    /**
     * Construct the task.
     * @param panel The deflicker panel.
     */
    DeflickerRedrawTask(DeflickerStrengthPanel panel) {
        this.panel = panel;
    }

    /**
     * Redraw the screen.
     */
    @Override
    public final void run() {
        SolvaZoApp.mainWindow.deflickerEngine.apply(panel.constantCheckBox.isSelected());
    }
}
