/*
 * Key listener that acts only on key release by calling ImportDialog.onKeyReleased with the owning
 * dialog; presses and typed keys keep KeyAdapter's empty defaults.
 */
package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ParentKeyRelay extends KeyAdapter {
	private ImportDialog owner;

	ParentKeyRelay(ImportDialog owner) {
		super();
		this.owner = owner;
	}

    @Override
    public final void keyReleased(KeyEvent e) {
        ImportDialog.onKeyReleased(owner);
    }
}
