/*
 * Puts the wait cursor on the owning RenderDialog when run; AfterChooseRunnable sets the default
 * cursor back.
 */
package app.render;

import java.awt.Cursor;

final class BeforeChooseRunnable implements Runnable {
	private RenderDialog owner;

	BeforeChooseRunnable(RenderDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
}
