package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Listens for keyframe auto toggle.
 */
final class SectionEquidistantToggleListener implements ItemListener {

    /**
     * The section.
     */
    private KeyframeSection section;

    /**
     * The application.
     */
    private MainWindow app;

    /**
     * Constructor.
     * @param section The section.
     * @param app The application.
     */
    SectionEquidistantToggleListener(KeyframeSection section, MainWindow app) {
        this.section = section;
        this.app = app;
    }

    /**
     * Handle a toggle event.
     * @param event The toggle event.
     */
    @Override
    public final void itemStateChanged(ItemEvent event) {
        // toggle the auto keyframe section on/off
        if (section.equidistantToggle.isSelected()) {
            // mutually exclusive
            section.hideAll();
            section.showSection("EQUIDISTANT.KF");
            // check for possible holy grail
            if (app.photos.hasExposureChanges() && app.getMode() != 2) {
                // kindly guide the user into holy grail mode
                app.showInfo(Messages.getMessage("HOLY.GRAIL.SEQUENCE.DETECTED"), Messages.getMessage("HOLY.GRAIL.SEQUENCE.DETECTED.EXPL"));
                app.setMode(2);
                app.keyframeSection.getDeflickerToggle().setSelected(true);
                app.secondKeyframeSection.getEquidistantToggle().setSelected(true);
                app.deflickerPanel.getToggleButton().setSelected(true);
            }
        } else {
            section.hideSection("EQUIDISTANT.KF");
        }
    }
}
