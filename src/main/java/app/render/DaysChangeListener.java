/*
 * Recomputes the dialog's preview through updateNewDateTime whenever the days spinner changes
 * value.
 */
package app.render;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class DaysChangeListener implements ChangeListener {
    private DateShiftDialog owner;

    DaysChangeListener(DateShiftDialog instance) {
        owner = instance;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        owner.updateNewDateTime();
    }
}
