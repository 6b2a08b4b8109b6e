package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay5200 implements ChangeListener {
	
	private FilterPanel panel;
	
	ChangeRelay5200(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange5200(panel, e);
	}

}
