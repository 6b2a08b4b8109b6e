package ui2;

import solvazo.SolvaZoApp;

/**
 * Reapplies the deflicker after a slider change.
 */
final class DeflickerUpdateTask implements Runnable {

    /**
     * The deflicker panel.
     */
    private DeflickerStrengthPanel panel;

    /**
     * Construct with panel.
     * @param panel The panel.
     */
    DeflickerUpdateTask(DeflickerStrengthPanel panel) {
        this.panel = panel;
    }

    /**
     * Update the view.
     */
    @Override
    public final void run() {
        SolvaZoApp.mainWindow.deflickerEngine.apply(panel.constantCheckBox.isSelected());
    }
}
