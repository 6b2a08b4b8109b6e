/*
 * Forwards each item state change to the static RenderDialog.itemStateChanged, together with the
 * dialog this listener was created for.
 */
package app.render;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class OptionItemListener implements ItemListener {
	
	private RenderDialog owner;
	
	OptionItemListener(RenderDialog renderDialog) {
		this.owner = renderDialog;
	}
	
	public final void itemStateChanged(ItemEvent ev) {
		RenderDialog.itemStateChanged(owner, ev);
	}
}
