package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay4800 implements ChangeListener {
	
	private FilterPanel panel;
	
	ChangeRelay4800(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange4800(panel, e);
	}

}
