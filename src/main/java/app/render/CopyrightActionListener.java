package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CopyrightActionListener implements ActionListener {
	
	private RenderDialog owner;
	
	CopyrightActionListener(RenderDialog renderDialog) {
		this.owner = renderDialog;
	}
	
	public final void actionPerformed(ActionEvent ev) {
		// The event is ignored; only the owning dialog is passed.
		RenderDialog.copyrightChanged(owner);
	}
}
