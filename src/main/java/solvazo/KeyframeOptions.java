package solvazo;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The option of the keyframe workflow to rate helper keyframes.
 */
public final class KeyframeOptions extends JPanel {
    private JCheckBox helperOption = new JCheckBox(Messages.getMessage("HELPER.KEYFRAMES"));

    KeyframeOptions() {
        setOpaque(false);
        helperOption.setOpaque(false);
        add(helperOption);
    }

    public final JCheckBox getHelperOption() {
        return this.helperOption;
    }
}
