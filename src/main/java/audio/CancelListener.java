package audio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * CancelListener class.
 */
final class CancelListener implements ActionListener {
	
	/**
	 * PhotoInfo from where the event is triggered.
	 */
	private DirectoryChooserDialog owner;
	
	/**
	 * Passes the user interface to the constructor.
	 * @param theOwner current gui
	 */
	CancelListener(final DirectoryChooserDialog theOwner) {
		owner = theOwner;
	}

	/**
	 * Cancel the current operation.
	 * @param event occurred on the cancel button
	 */
	public final void actionPerformed(final ActionEvent event) {
		DirectoryChooserDialog.closeAccepted(owner);
	}
}
