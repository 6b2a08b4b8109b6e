/*
 * Forwards each action event to the static RenderDialog.render, passing both the dialog given at
 * construction and the event.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RenderActionListener implements ActionListener {
	
	private RenderDialog owner;
	
	RenderActionListener(RenderDialog renderDialog) {
		this.owner = renderDialog;
	}
	
	public final void actionPerformed(ActionEvent ev) {
		RenderDialog.render(owner, ev);
	}
}
