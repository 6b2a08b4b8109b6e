/*
 * Each change of the months spinner calls the dialog's updateNewDateTime so the new date preview
 * is recomputed.
 */
package app.render;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class MonthsChangeListener implements ChangeListener {
    private DateShiftDialog owner;

    MonthsChangeListener(DateShiftDialog instance) {
        owner = instance;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        owner.updateNewDateTime();
    }
}
