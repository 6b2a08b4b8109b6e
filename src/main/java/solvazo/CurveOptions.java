package solvazo;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * The option of the keyframe workflow that the first and last photo count as keyframes.
 */
public final class CurveOptions extends JPanel {
    private JCheckBox outerKeyframesOption = new JCheckBox(Messages.getMessage("OUTER.KEYFRAMES"));

    CurveOptions() {
        setOpaque(false);
        outerKeyframesOption.setOpaque(false);
        add(outerKeyframesOption);
    }

    public final JCheckBox getOuterKeyframesOption() {
        return this.outerKeyframesOption;
    }
}
