package solvazo;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The option of the keyframe workflow to smooth the transitions.
 */
public final class SmoothingOptions extends JPanel {
    private JCheckBox smoothOption = new JCheckBox(Messages.getMessage("SMOOTH.TRANSITION"));

    SmoothingOptions() {
        setOpaque(false);
        smoothOption.setOpaque(false);
        add(smoothOption);
    }

    public final JCheckBox getSmoothOption() {
        return this.smoothOption;
    }
}
