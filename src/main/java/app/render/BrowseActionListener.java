package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseActionListener implements ActionListener {

	private SettingsPanel owner;

	BrowseActionListener(SettingsPanel owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent e) {
		SettingsPanel.browseLogo(owner);
	}
}
