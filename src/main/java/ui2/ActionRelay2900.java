package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay2900 implements ActionListener {
	
	private FilterPanel panel;
	
	ActionRelay2900(final FilterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction2900(panel, e);
	}
}
