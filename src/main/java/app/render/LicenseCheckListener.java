package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LicenseCheckListener implements ActionListener {

	public final void actionPerformed(ActionEvent e) {
		LicenseDialogHost.onLicenseCheck();
	}
}
