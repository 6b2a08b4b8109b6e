package audio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * OkListener class.
 */
final class OkListener implements ActionListener {
	
	/**
	 * Dialog from where the event is triggered.
	 */
	private DirectoryChooserDialog owner;
	
	/**
	 * Passes the user interface to the constructor.
	 * @param theOwner current gui
	 */
	OkListener(final DirectoryChooserDialog theOwner) {
		owner = theOwner;
	}

	/**
	 * Accept the selected folder.
	 * @param event occurred on the OK button
	 */
	public final void actionPerformed(final ActionEvent event) {
		DirectoryChooserDialog.closeAccepted(owner);
	}
}
