package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay3700 implements ChangeListener {
	
	private FilterPanel panel;
	
	ChangeRelay3700(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange3700(panel, e);
	}

}
