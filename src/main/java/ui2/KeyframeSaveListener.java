package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Clears all three workflow toggles when the keyframe-row save button is pressed. Each deselected
 * toggle's item listener then runs its own deselect branch.
 */
final class KeyframeSaveListener implements ActionListener
{
private WorkflowPanel panel;

KeyframeSaveListener(WorkflowPanel panel_)
    {
    panel = panel_;
    }

@Override
public final void actionPerformed(ActionEvent e)
    {
    panel.equidistantBox.setSelected(false);
    panel.filterBox.setSelected(false);
    panel.deflickerVisualBox.setSelected(false);
    }
}
