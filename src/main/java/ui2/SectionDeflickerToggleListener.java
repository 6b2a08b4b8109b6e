package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import solvazo.MainWindow;
import solvazo.Messages;

/**
 * Listen for deflicker toggles.
 */
final class SectionDeflickerToggleListener implements ItemListener {

    /**
     * The section.
     */
    private KeyframeSection section;

    /**
     * The application.
     */
    private MainWindow app;

    /**
     * Construct with a section.
     * @param section The section.
     * @param app The application.
     */
    SectionDeflickerToggleListener(KeyframeSection section, MainWindow app) {
        this.section = section;
        this.app = app;
    }

    /**
     * Handle the event.
     * @param event The event.
     */
    @Override
    public final void itemStateChanged(ItemEvent event) {
        // toggle the deflicker section on/off
        if (((FixedSizeToggleButton)event.getItem()).isSelected()) {
            // reset deflicker if it is active
            if (app.isDeflickerActive()) {
                app.setDeflickerActive(false);
            }
            // deflicker needs a minimum number of frames
            if (app.photos.size() < 10) {
                JOptionPane.showMessageDialog(app, Messages.getMessage("SEQUENCE.TOO.SHORT.FOR.DEFLICKER"), Messages.getMessage("ERROR"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            section.showSection("DEFLICKER");
        } else {
            section.hideSection("DEFLICKER");
        }
    }
}
