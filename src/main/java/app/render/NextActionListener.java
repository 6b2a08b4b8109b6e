package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextActionListener implements ActionListener {

	private SettingsPanel owner;

	NextActionListener(SettingsPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		SettingsPanel.goNext(owner);
	}
}
