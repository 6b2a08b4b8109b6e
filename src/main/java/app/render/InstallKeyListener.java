/*
 * Lets the user choose a license file, installs and verifies it through SolvaZoApp.license, and
 * updates the license panel with the result. It then shows either an error or a thank-you message.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import solvazo.SolvaZoApp;
import solvazo.Messages;

final class InstallKeyListener implements ActionListener {

	private LicensePanel panel;

	InstallKeyListener(LicensePanel panel) {
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e) {
		JFileChooser fc= new JFileChooser();
		fc.setFileFilter(new LicenseFileFilter());
		
		if(fc.showOpenDialog(this.panel) == JFileChooser.APPROVE_OPTION) {
			File selFile = fc.getSelectedFile();
			boolean verified = true;
			try {
				// A false result from either install or verify is turned into an IOException, so
				// both of them and any real I/O error share one failure path.
				if(!SolvaZoApp.license.install(selFile.getAbsolutePath())) throw new IOException();
				if(!SolvaZoApp.license.verify()) throw new IOException();
			
			} catch (IOException ex) {
				this.panel.licenseDetailsPane.setText("n/a");
				verified = false;
				
				SolvaZoApp.mainWindow.showError(Messages.getMessage("ERROR"),
					Messages.getMessage("LICENSE.NOT.VALID"));	
			}
			// Runs on success and on failure, so the buttons and details always match the outcome.
			this.panel.updateLicenseState(verified);
			if(verified)
				SolvaZoApp.mainWindow.showInfo(Messages.getMessage("THANK.YOU"),
					Messages.getMessage("LICENSE.SUCCESSFULL"));
		}
	}
}
