/*
 * Runnable that applies one progress update to a bar. It shows or hides the surrounding component,
 * sets the bar text, maximum and value, and then revalidates and repaints the bar and the optional
 * button.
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
    private String s1;
    private String s2;
    private int val;
    private JButton button;
    
    ProgressBarUpdater(JComponent component, int count, JProgressBar bar, String s1, String s2, int val, JButton button)
    {
        this.component = component;
        this.count = count;
        this.bar = bar;
        this.s1 = s1;
        this.s2 = s2;
        this.val = val;
        this.button = button;
    }
    
    @Override
    public void run()
    {
        // The component is hidden whenever count is 0 or less, which is how callers clear progress
        // with a 0, 0 report.
        component.setVisible(count > 0);
        // s1 loses its first and last character before s2 is appended, so s1 must be at least two
        // characters long; "[Saving]" with " 3/10" shows "Saving 3/10".
        bar.setString(s1.substring(1, s1.length() - 1) + s2);
        // The maximum is set only when it differs from the current one.
        if (count != bar.getMaximum())
            bar.setMaximum(count);
        bar.setValue(val);
        if (button != null)
        {
            button.revalidate();
            button.repaint();
        }
        bar.revalidate();
        bar.repaint();
    }
}
