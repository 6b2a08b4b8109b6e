package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ApplyActionListener implements ActionListener {
	private LicenseDialogHost owner;

	ApplyActionListener(LicenseDialogHost instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.apply();
	}
}
