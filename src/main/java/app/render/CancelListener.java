/*
 * Closes the move dialog when the cancel button fires, hiding it first and then releasing its
 * window resources.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CancelListener implements ActionListener
{
	private MoveDialog dialog;

	CancelListener (MoveDialog d) {dialog = d;}

	public final void actionPerformed (ActionEvent ev)
	{
		dialog.setVisible (false);
		dialog.dispose ();
	}
}
