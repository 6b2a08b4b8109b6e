package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay4900 implements ChangeListener {
	
	private FilterPanel panel;
	
	ChangeRelay4900(final FilterPanel panel) {
		this.panel = panel;
	}
	

	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange4900(panel, e);
	}

}
