package ui2;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solvazo.UiScale;

/**
 * Gray label that shows details about the step.
 */
public final class HelpLabel extends JLabel {

    /**
     * Construct without tooltip.
     * @param text The label text.
     */
    public HelpLabel(String text) {
        this(text, null);
    }

    /**
     * Construct with tooltip.
     * @param text The label text.
     * @param tooltip The tooltip.
     */
    public HelpLabel(String text, String tooltip) {
        super(text);

        this.setToolTipText(tooltip);

        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        setVerticalTextPosition(SwingConstants.CENTER);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setMaximumSize(new Dimension(UiScale.getInstance().scale(65), UiScale.getInstance().scale(40)));
        setForeground(new Color(130, 130, 130));
        setFont(getFont().deriveFont(UiScale.getInstance().getSmallerFontSize()));

        addMouseListener(new HelpLabelClickListener(this));
    }
}
