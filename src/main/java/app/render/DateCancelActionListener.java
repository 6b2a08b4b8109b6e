/*
 * Hides and disposes the date shift dialog without calling shiftDateTime, so no shift is applied.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DateCancelActionListener implements ActionListener {
    private DateShiftDialog owner;

    DateCancelActionListener(DateShiftDialog instance) {
        owner = instance;
    }

    @Override
    public final void actionPerformed(ActionEvent e) {
        owner.setVisible(false);
        owner.dispose();
    }
}
