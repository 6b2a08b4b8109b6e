package ui2;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import solvazo.UiScale;

/**
 * Button with a fixed size.
 */
public final class FixedSizeToggleButton extends JToggleButton {

    /**
     * Construct default button.
     */
    public FixedSizeToggleButton() {
        this(null, null);
    }

    /**
     * Construct with an action and a tooltip.
     * @param action The action.
     * @param tooltip The tooltip.
     */
    public FixedSizeToggleButton(Action action, String tooltip) {
        Dimension d = new Dimension(UiScale.getInstance().scale(125), UiScale.getInstance().scale(42));
        if (action != null) {
            setAction(action);
        }
        if (tooltip != null) {
            this.setToolTipText(tooltip);
        }
        setHorizontalAlignment(SwingConstants.CENTER);
        setPreferredSize(d);
        setMaximumSize(d);
        setMinimumSize(d);
        setFont(getFont().deriveFont(UiScale.getInstance().getFontSize()));
    }
}
