package ui2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionRelay5500 implements ActionListener {
	
	private FilterPanel panel;
	
	ActionRelay5500(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void actionPerformed(final ActionEvent e) {
		FilterPanel.handleAction5500(panel, e);
	}
}
