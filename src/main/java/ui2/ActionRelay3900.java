package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay3900 implements ActionListener {
	
	
	private FilterPanel panel;
	
	
	ActionRelay3900(FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction3900(panel, e);
	}
	
	
}
