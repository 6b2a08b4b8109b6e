/*
 * Forwards every action event to the static ImportDialog.onActionD with the owning dialog; the
 * event object itself is not passed on.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ParentActionRelayD implements ActionListener {
	private ImportDialog owner;

	ParentActionRelayD(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void actionPerformed(ActionEvent e) {
        ImportDialog.onActionD(owner);
    }
}
