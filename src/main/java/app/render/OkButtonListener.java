/*
 * Hides the whole window that contains the license panel when OK is pressed, the same action as
 * Cancel.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OkButtonListener implements ActionListener {

	private LicensePanel panel;

	OkButtonListener(LicensePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		panel.getTopLevelAncestor().setVisible(false);
	}
}
