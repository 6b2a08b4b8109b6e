/*
 * Forwards every action event to the static ImportDialog.onActionO with the owning dialog; the
 * event object itself is not passed on.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParentActionRelayO implements ActionListener {
	private ImportDialog owner;

	ParentActionRelayO(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onActionO(owner);
    }
}
