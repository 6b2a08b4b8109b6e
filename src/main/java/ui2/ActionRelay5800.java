package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay5800 implements ActionListener {
	
	private FilterPanel panel;
	
	ActionRelay5800(final FilterPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction5800(panel, e);
	}
}
