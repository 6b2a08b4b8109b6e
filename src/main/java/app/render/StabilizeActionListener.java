/*
 * Forwards each action event to the static RenderDialog.refreshOutput with the dialog given at
 * construction; the event is dropped.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StabilizeActionListener implements ActionListener {
	
	private RenderDialog owner;
	
	StabilizeActionListener(RenderDialog renderDialog) {
		this.owner = renderDialog;
	}
	
	public final void actionPerformed(ActionEvent ev) {
		RenderDialog.refreshOutput(owner);
	}
}
