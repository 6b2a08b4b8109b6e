package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay3800 implements ActionListener {
	
	
	private FilterPanel panel;
	
	
	ActionRelay3800(FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction3800(panel, e);
	}
	
	
}
