/*
 * Opens the DEFLICKER2 section of the deflicker panel when its toggle is selected and closes it
 * when the toggle is deselected. Selection is refused with an information dialog for sequences of
 * fewer than 10 photos.
 */
package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import solvazo.MainWindow;
import solvazo.Messages;

final class DeflickerToggleListener implements ItemListener
{
    private MainWindow app;
    private DeflickerPanel deflickerPanel;

    DeflickerToggleListener(DeflickerPanel deflickerPanel, MainWindow app)
    {
        this.deflickerPanel = deflickerPanel;
        this.app = app;
    }

    @Override
    public final void itemStateChanged(ItemEvent e)
    {
        if (((FixedSizeToggleButton) e.getItem()).isSelected())
        {
            // 10 photos pass. 9 show the dialog and return before the section is shown.
            if (app.photos.size() < 10)
            {
                JOptionPane.showMessageDialog(app, Messages.getMessage("SEQUENCE.TOO.SHORT.FOR.DEFLICKER"), Messages.getMessage("ERROR"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            deflickerPanel.showSection("DEFLICKER2");
        }
        else
        {
            deflickerPanel.hideSection("DEFLICKER2");
        }
    }
}
