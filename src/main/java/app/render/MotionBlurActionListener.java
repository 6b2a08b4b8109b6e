/*
 * Forwards each action event to the static RenderDialog.refreshOptions with the dialog given at
 * construction; the event is dropped.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MotionBlurActionListener implements ActionListener {
	
	private RenderDialog owner;
	
	MotionBlurActionListener(RenderDialog renderDialog) {
		this.owner = renderDialog;
	}
	
	public final void actionPerformed(ActionEvent ev) {
		RenderDialog.refreshOptions(owner);
	}
}
