/*
 * Forwards each action event to the static RenderDialog.chooseSequence, passing the dialog given
 * at construction; the event itself is dropped.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ChooseActionListener implements ActionListener {
	
	private RenderDialog owner;
	
	ChooseActionListener(RenderDialog renderDialog) {
		this.owner = renderDialog;
	}
	
	public final void actionPerformed(ActionEvent ev) {
		RenderDialog.chooseSequence(owner);
	}
}
