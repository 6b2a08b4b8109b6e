package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BackActionListener implements ActionListener {

	private SettingsPanel owner;

	BackActionListener(SettingsPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		SettingsPanel.goBack(owner);
	}
}
