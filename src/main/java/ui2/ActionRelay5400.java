package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay5400 implements ActionListener {
	
	private FilterPanel panel;
	
	ActionRelay5400(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction5400(panel, e);
	}
}
