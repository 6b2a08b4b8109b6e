package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay4600 implements ChangeListener {
	
	private FilterPanel panel;
	
	ChangeRelay4600(FilterPanel panel) {
		this.panel = panel;
	}

	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange4600(panel, e);
	}
}
