/*
 * Resets the deflicker strength slider to its starting value of 10 when the Average Smooth label
 * is double-clicked.
 */
package ui2;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class AverageSmoothMouseListener extends MouseAdapter
{
    private DeflickerRefinePanel deflickerPanel;

    AverageSmoothMouseListener(DeflickerRefinePanel deflickerPanel)
    {
        this.deflickerPanel = deflickerPanel;
    }

    @Override
    public final void mouseClicked(MouseEvent e)
    {
        // Any click count above one qualifies, so a triple click also resets.
        if (e.getClickCount() > 1)
        {
            deflickerPanel.strengthSlider.setValue(10);
        }
    }
}
