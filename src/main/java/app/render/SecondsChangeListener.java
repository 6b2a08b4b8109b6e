/*
 * Recomputes the preview through the dialog's updateNewDateTime whenever the seconds spinner value
 * changes.
 */
package app.render;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class SecondsChangeListener implements ChangeListener {
    private DateShiftDialog owner;

    SecondsChangeListener(DateShiftDialog instance) {
        owner = instance;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        owner.updateNewDateTime();
    }
}
