/*
 * Turns off the workflow panel's equidistant, filter and visual deflicker boxes in one action,
 * clearing those three mode choices at once.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ClearModeListener implements ActionListener
{
    private WorkflowPanel modePanel;

    ClearModeListener(WorkflowPanel modePanel)
    {
        this.modePanel = modePanel;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        modePanel.equidistantBox.setSelected(false);
        modePanel.filterBox.setSelected(false);
        modePanel.deflickerVisualBox.setSelected(false);
    }
}
