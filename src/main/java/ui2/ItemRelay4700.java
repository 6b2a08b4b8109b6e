package ui2;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class ItemRelay4700 implements ItemListener {
	
	private FilterPanel panel;
	
	ItemRelay4700(FilterPanel panel) {
		this.panel = panel;
	}
	
	@Override
	public final void itemStateChanged(final ItemEvent e) {
		FilterPanel.handleItem4700(panel, e);
	}
}
