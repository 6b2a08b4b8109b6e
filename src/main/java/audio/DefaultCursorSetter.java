package audio;

import java.awt.Cursor;

/**
 * Set the current cursor on the PhotoInfo element to be "Default" cursor.
 * Note: run this on the SwingUtilities event dispatch thread.
 */
final class DefaultCursorSetter implements Runnable {

	/**
	 * Object that should have its cursor changed to be a default cursor.
	 */
	private DirectoryChooserDialog owner;

	/**
	 * Set the cursor on the specified component to be a "Default" cursor.
	 * @param theOwner component that should have its cursor set to be a default cursor.
	 */
	DefaultCursorSetter(final DirectoryChooserDialog theOwner) {
		owner = theOwner;
	}

	/**
	 * Set default cursor. Must be run on event dispatch thread.
	 */
	public final void run() {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
