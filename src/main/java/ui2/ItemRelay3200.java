package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemRelay3200 implements ItemListener {
	
	private FilterPanel panel;
	
	ItemRelay3200(final FilterPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void itemStateChanged(final ItemEvent e) {
		FilterPanel.handleItem3200(panel, e);
	}

}
