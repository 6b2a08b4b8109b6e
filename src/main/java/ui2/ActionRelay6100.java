package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay6100 implements ActionListener {
	
	private FilterPanel panel;
	
	ActionRelay6100(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction6100(panel);
	}
}
