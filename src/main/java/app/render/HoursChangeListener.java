/*
 * Calls the owning dialog's updateNewDateTime on every change of the hours spinner, refreshing the
 * shifted date.
 */
package app.render;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class HoursChangeListener implements ChangeListener {
    private DateShiftDialog owner;

    HoursChangeListener(DateShiftDialog instance) {
        owner = instance;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        owner.updateNewDateTime();
    }
}
