/*
 * Whenever the years spinner changes, calls updateNewDateTime on the owning dialog to recompute
 * the shifted date.
 */
package app.render;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class YearsChangeListener implements ChangeListener {
    private DateShiftDialog owner;

    YearsChangeListener(DateShiftDialog instance) {
        owner = instance;
    }

    @Override
    public final void stateChanged(ChangeEvent e) {
        owner.updateNewDateTime();
    }
}
