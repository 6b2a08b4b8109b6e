/*
 * Focus listener that reacts only to focus loss by calling ImportDialog.onFocusLost with the
 * owning dialog; focus gain keeps FocusAdapter's empty default.
 */
package app.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class ParentFocusRelay extends FocusAdapter {
	private ImportDialog owner;

	ParentFocusRelay(ImportDialog owner) {
		super();
		this.owner = owner;
	}

    @Override
    public final void focusLost(FocusEvent e) {
        ImportDialog.onFocusLost(owner);
    }
}
