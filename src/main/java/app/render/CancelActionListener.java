package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelActionListener implements ActionListener {
	private LicenseDialogHost owner;

	CancelActionListener(LicenseDialogHost instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.cancel();
	}
}
