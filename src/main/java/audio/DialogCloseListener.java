/*
 * Sets the dialog's result to -1, its cancelled value, when a windowClosing event reaches this
 * adapter.
 */
package audio;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class DialogCloseListener extends WindowAdapter {

	private DirectoryChooserDialog dialog;

	DialogCloseListener(DirectoryChooserDialog directoryChooserDialog) {
		super();
		this.dialog = directoryChooserDialog;
	}

	public final void windowClosing(WindowEvent e) {
		this.dialog.result = -1;
	}
}
