package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay3400 implements ChangeListener {
	
	private FilterPanel panel;
	
	ChangeRelay3400(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange3400(panel, e);
	}

}
