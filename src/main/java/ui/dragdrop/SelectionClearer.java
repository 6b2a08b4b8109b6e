package ui.dragdrop;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Helper class for clearing the selection in the DropList
 */
final class SelectionClearer implements ListSelectionListener {
	private DropList list;

	/**
	 * Constructor for {@link SelectionClearer}
	 *
	 * @param list to clear
	 */
	SelectionClearer(DropList list) {
		this.list = list;
	}

	@Override
	public final void valueChanged(ListSelectionEvent arg0) {
		this.list.clearSelection();
	}
}
