package audio;

import java.awt.Cursor;

/**
 * Set the current cursor on the PhotoInfo element to be "Wait" cursor.
 * Note: run this on the SwingUtilities event dispatch thread.
 */
final class WaitCursorSetter implements Runnable {

	/**
	 * Object that should have its cursor changed to be a wait cursor.
	 */
	private DirectoryChooserDialog owner;

	/**
	 * Set the cursor on the specified component to be a "wait" cursor.
	 * @param theOwner component that should have its cursor set to be a wait cursor.
	 */
	WaitCursorSetter(final DirectoryChooserDialog theOwner) {
		owner = theOwner;
	}

	/**
	 * Set wait cursor. Must be run on event dispatch thread.
	 */
	public final void run() {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
}
