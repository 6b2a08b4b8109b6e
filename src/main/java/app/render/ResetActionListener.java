package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ResetActionListener implements ActionListener {
	private LicenseDialogHost owner;

	ResetActionListener(LicenseDialogHost instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.reset();
	}
}
