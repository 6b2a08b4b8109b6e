package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay3500 implements ChangeListener {
		
	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange3500();
	}

}
