/*
 * Listens for hierarchy changes of a text area, and whenever the area sits inside a Dialog, makes
 * that dialog resizable.
 */
package solvazo;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Makes the dialog containing the text area resizable.
 */

final class ResizableDialogFixer implements HierarchyListener {

	private JTextArea view;

	
	ResizableDialogFixer(JTextArea view) { this.view = view; }

	
	@Override
	public final void hierarchyChanged(HierarchyEvent e) {
		// Returns null while the area has no window ancestor, so the instanceof check fails and
		// nothing happens until it is placed in a window.
		Window w = SwingUtilities.getWindowAncestor(view);
		if (w instanceof Dialog) {
			Dialog d = (Dialog) w;
			// Runs on every hierarchy event, so the check avoids setting the flag again once it is
			// already on.
			if (!d.isResizable()) {
				d.setResizable(true);
			}
		}
	}
	
}
