package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ConfirmActionListener implements ActionListener {
	private LicenseDialogHost owner;

	ConfirmActionListener(LicenseDialogHost instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.confirm();
	}
}
