package ui2;

import javax.swing.JPanel;

/**
 * An optionally visible panel handled by the SectionedPanel class.
 *
 */
public abstract class SectionContent extends JPanel {

    /**
     * Called when the section is shown.
     */
    public abstract void onShow();

    /**
     * Called when the section is hidden.
     */
    public abstract void onHide();

    /**
     * Construct a new section.
     */
    public SectionContent() {
        this.setOpaque(false);
    }
}
