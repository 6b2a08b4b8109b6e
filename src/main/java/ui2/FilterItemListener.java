/*
 * Shows the FILTER section when the filter toggle is selected, after hiding every section and
 * clearing the other two toggles. Deselecting hides only FILTER.
 */
package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FilterItemListener implements ItemListener
{
private WorkflowPanel panel;

FilterItemListener(WorkflowPanel panel_)
    {
    panel = panel_;
    }

@Override
public final void itemStateChanged(ItemEvent e)
    {
    if (panel.filterBox.isSelected())
	    {
        panel.hideAll();
        panel.equidistantBox.setSelected(false);
        panel.deflickerVisualBox.setSelected(false);
        panel.showSection("FILTER");
        }
    else
	    {
        panel.hideSection("FILTER");
        }
    }
}
