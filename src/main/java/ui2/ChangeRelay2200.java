package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay2200 implements ChangeListener {
	
	private FilterPanel panel;
	
	ChangeRelay2200(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange2200(panel, e);
	}

}
