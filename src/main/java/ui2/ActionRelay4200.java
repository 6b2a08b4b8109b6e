package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay4200 implements ActionListener {
	
	
	private FilterPanel panel;
	
	
	ActionRelay4200(FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction4200(panel, e);
	}
	
}
