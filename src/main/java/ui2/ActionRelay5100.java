package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay5100 implements ActionListener {
	
	
	private FilterPanel panel;
	
	
	ActionRelay5100(FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction5100(panel, e);
	}
	
	
}
