/*
 * Forwards each action event to the static RenderDialog.saveAsDefaults with the dialog given at
 * construction; the event is dropped.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DefaultsActionListener implements ActionListener {
	
	private RenderDialog owner;
	
	DefaultsActionListener(RenderDialog renderDialog) {
		this.owner = renderDialog;
	}
	
	public final void actionPerformed(ActionEvent ev) {
		RenderDialog.saveAsDefaults(owner);
	}
}
