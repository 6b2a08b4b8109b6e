package ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import solvazo.SolvaZoApp;
import solvazo.Messages;

/**
 * Listens for clicks on the help label.
 */
final class HelpLabelClickListener extends MouseAdapter {

    /**
     * The label.
     */
    private HelpLabel label;

    /**
     * Constructor.
     * @param label The label.
     */
    HelpLabelClickListener(HelpLabel label) {
        this.label = label;
    }

    /**
     * Display the info when clicked.
     * @param event The mouse event.
     */
    @Override
    public final void mouseClicked(MouseEvent event) {
        if (label.getToolTipText() != null)
            SolvaZoApp.mainWindow.showInfo(Messages.getMessage("WORKFLOW.ADVICE"), label.getToolTipText() + "<br><br>" + Messages.getMessage("WORKFLOW.ADDENDUM"));
    }
}
