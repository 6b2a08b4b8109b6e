package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay4400 implements ActionListener {
	
	
	private FilterPanel panel;
	
	
	ActionRelay4400(FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction4400(panel, e);
	}
	
	
}
