/*
 * Reacts to the deflicker toggle on a workflow panel. When the toggle is selected and enough
 * photos are loaded, it hides every section, unticks the filter and equidistant boxes and shows
 * only the deflicker refinement section. When the toggle is deselected, it hides that section
 * again.
 */
package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import solvazo.MainWindow;
import solvazo.Messages;

final class DeflickerModeListener implements ItemListener
{
    private MainWindow app;
    private WorkflowPanel modePanel;

    DeflickerModeListener(WorkflowPanel modePanel, MainWindow app)
    {
        this.modePanel = modePanel;
        this.app = app;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        if (((FixedSizeToggleButton) e.getItem()).isSelected())
        {
            // Fewer than 10 photos is rejected: with 9 photos the dialog appears and the button is
            // unselected, which fires this listener again on its else branch.
            if (app.photos.size() < 10)
            {
                JOptionPane.showMessageDialog(app, Messages.getMessage("SEQUENCE.TOO.SHORT.FOR.DEFLICKER"), Messages.getMessage("ERROR"), JOptionPane.INFORMATION_MESSAGE);
                ((FixedSizeToggleButton) e.getItem()).setSelected(false);
                return;
            }
            modePanel.hideAll();
            modePanel.filterBox.setSelected(false);
            modePanel.equidistantBox.setSelected(false);
            modePanel.showSection("DEFLICKERREFINE");
        }
        else
        {
            modePanel.hideSection("DEFLICKERREFINE");
        }
    }
}
