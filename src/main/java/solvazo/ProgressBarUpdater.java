/*
 * Applies one progress update to a component and its progress bar when run. The component is
 * visible only while count is positive. The bar's text is the message without its first and last
 * characters, followed by the suffix. The maximum is changed only when it differs, and an optional
 * button is repainted together with the bar.
 */
package solvazo;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JProgressBar;

final class ProgressBarUpdater implements Runnable
{
    private JComponent component;
    private int count;
    private JProgressBar bar;
    private String messages;
    private String suffix;
    private int value;
    private JButton button;
    
    ProgressBarUpdater(JComponent component, int count, JProgressBar bar, String messages, String suffix, int value, JButton button)
    {
        this.component = component;
        this.count = count;
        this.bar = bar;
        this.messages = messages;
        this.suffix = suffix;
        this.value = value;
        this.button = button;
    }
    
    @Override
    public void run()
    {
        component.setVisible(count > 0);
        // For example, messages "[Loading]" with suffix " 3/10" gives "Loading 3/10". messages
        // needs at least two characters, or substring throws.
        bar.setString(messages.substring(1, messages.length() - 1) + suffix);
        if (count != bar.getMaximum())
            bar.setMaximum(count);
        bar.setValue(value);
        if (button != null)
        {
            button.revalidate();
            button.repaint();
        }
        bar.revalidate();
        bar.repaint();
    }
}
