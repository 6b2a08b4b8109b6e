package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveActionListener implements ActionListener {

	private SettingsPanel owner;

	RemoveActionListener(SettingsPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		SettingsPanel.removeLogo(owner);
	}
}
