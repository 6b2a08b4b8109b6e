package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay1700 implements ActionListener {
	
	private FilterPanel panel;
	
	ActionRelay1700(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction1700(panel, e);
	}
}
