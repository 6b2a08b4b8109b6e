package ui2;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ChangeRelay5000 implements ChangeListener {
		
	@Override
	public final void stateChanged(final ChangeEvent e) {
		FilterPanel.handleChange5000();
	}
}
