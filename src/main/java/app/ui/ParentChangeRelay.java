/*
 * Forwards every change event to the static ImportDialog.onStateChanged with the owning dialog;
 * the ChangeEvent itself is not passed on.
 */
package app.ui;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ParentChangeRelay implements ChangeListener {
	private ImportDialog owner;

	ParentChangeRelay(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void stateChanged(ChangeEvent e) {
        ImportDialog.onStateChanged(owner);
    }
}
