package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshActionListener implements ActionListener {
	private LicenseDialogHost owner;

	RefreshActionListener(LicenseDialogHost instance) {
		owner = instance;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		owner.refresh();
	}
}
