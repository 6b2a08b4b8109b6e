/*
 * Each time its button fires, this shows a modal information dialog over the main window, titled
 * with the message under key INFO and showing the text given at construction.
 */
package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import solvazo.SolvaZoApp;
import solvazo.Messages;

final class InfoDialogListener implements ActionListener {
	
	private String message;
	
	InfoDialogListener(final String message) {
		this.message = message;
	}

	@Override
	public final void actionPerformed(final ActionEvent arg0) {
		JOptionPane.showMessageDialog(
				SolvaZoApp.mainWindow,
				message,
				Messages.getMessage("INFO"),
				JOptionPane.INFORMATION_MESSAGE);
	}
	
}
