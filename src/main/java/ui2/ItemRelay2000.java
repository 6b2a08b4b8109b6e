package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemRelay2000 implements ItemListener {
	
	
	private FilterPanel panel;
	
	
	ItemRelay2000(FilterPanel panel) {
		this.panel = panel;
	}
	
	
	@Override
	public final void itemStateChanged(final ItemEvent e) {
		FilterPanel.handleItem2000(panel, e);
	}

	
}
