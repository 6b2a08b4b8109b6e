package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay3000 implements ActionListener {
	
	private FilterPanel panel;
	
	ActionRelay3000(final FilterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction3000(panel, e);
	}
}
