/*
 * Hides the whole window that contains the license panel when Cancel is pressed, without disposing
 * it.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelButtonListener implements ActionListener {

	private LicensePanel panel;

	CancelButtonListener(LicensePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		panel.getTopLevelAncestor().setVisible(false);
	}
}
