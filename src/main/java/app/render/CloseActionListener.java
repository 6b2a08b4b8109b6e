package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseActionListener implements ActionListener {

	public final void actionPerformed(ActionEvent e) {
		SettingsPanel.closeSettings();
	}
}
