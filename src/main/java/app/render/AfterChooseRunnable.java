/*
 * Sets the owning RenderDialog's cursor back to the default arrow, undoing the wait cursor that
 * BeforeChooseRunnable sets.
 */
package app.render;

import java.awt.Cursor;

final class AfterChooseRunnable implements Runnable {
	private RenderDialog owner;

	AfterChooseRunnable(RenderDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
}
