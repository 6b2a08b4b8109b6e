/*
 * Asks for confirmation, with No as the default, before removing the installed license. On success
 * it tells the user and switches the license panel to its unlicensed state. Otherwise it only
 * reports that removal failed.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import solvazo.SolvaZoApp;
import solvazo.Messages;

final class UninstallKeyListener implements ActionListener {

	private LicensePanel panel;

	UninstallKeyListener(LicensePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		// With custom options the dialog returns the index of the chosen button. Yes is first, so
		// it returns 0, which equals YES_OPTION. Closing the prompt returns -1, which counts as
		// No.
		if(JOptionPane.showOptionDialog(this.panel, Messages.getMessage("SURE.TO.UNINSTALL.LICENSEFILE"), Messages.getMessage("UNINSTALL.LICENSE"),
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE, null, new String[] { Messages.getMessage("YES"), Messages.getMessage("NO")}, Messages.getMessage("NO")) == JOptionPane.YES_OPTION) {
			
			if(SolvaZoApp.license.uninstall()) {
				SolvaZoApp.mainWindow.showInfo("", Messages.getMessage("LICENSE.REMOVED"));
				this.panel.updateLicenseState(false);
			} else SolvaZoApp.mainWindow.showInfo("", Messages.getMessage("COULD.NOT.REMOVE.LICENSE"));
		}
	}
}
