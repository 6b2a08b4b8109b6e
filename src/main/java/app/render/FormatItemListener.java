/*
 * Passes selection changes from a format control to RenderDialog's static itemStateChanged,
 * together with the owning dialog.
 */
package app.render;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class FormatItemListener implements ItemListener {
	
	private RenderDialog owner;
	
	FormatItemListener(RenderDialog renderDialog) {
		this.owner = renderDialog;
	}
	
	public final void itemStateChanged(ItemEvent ev) {
		RenderDialog.itemStateChanged(owner, ev);
	}
}
