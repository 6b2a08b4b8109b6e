package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay3600 implements ActionListener {
	
	
	private FilterPanel panel;
	
	
	ActionRelay3600(FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction3600(panel, e);
	}
	
	
}
