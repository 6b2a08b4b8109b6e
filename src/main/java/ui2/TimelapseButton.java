/*
 * A JButton fixed at a UI-scaled size of 130 by 42, optionally bound to an Action and a tooltip,
 * with no painted border and a font derived from the scaled font size.
 */
package ui2;

import java.awt.Dimension;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.SwingConstants;

import solvazo.UiScale;

public final class TimelapseButton extends JButton
{
    public TimelapseButton()
    {
        this(null, null);
    }

    public TimelapseButton(Action action, String toolTipText)
    {
        Dimension dimension = new Dimension(UiScale.getInstance().scale(130), UiScale.getInstance().scale(42));

        // A null action or tooltip is skipped, which is how the no-argument constructor yields a
        // plain button.
        if (action != null)
            setAction(action);
        if (toolTipText != null)
            setToolTipText(toolTipText);

        setBorderPainted(false);
        setHorizontalAlignment(SwingConstants.CENTER);
        // Minimum, preferred and maximum sizes are equal, so layouts that honour them keep every
        // such button the same size.
        setPreferredSize(dimension);
        setMaximumSize(dimension);
        setMinimumSize(dimension);
        setFont(getFont().deriveFont(UiScale.getInstance().getFontSize()));
    }
}
