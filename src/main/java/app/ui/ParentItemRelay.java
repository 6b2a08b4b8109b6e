/*
 * Forwards every item state change, both selection and deselection, to
 * ImportDialog.onItemStateChanged with the owning dialog.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ParentItemRelay implements ItemListener {
	private ImportDialog owner;

	ParentItemRelay(ImportDialog owner) {
		this.owner = owner;
	}

    @Override
    public final void itemStateChanged(ItemEvent e) {
        ImportDialog.onItemStateChanged(owner);
    }
}
