/*
 * Keeps the name field's editability in step with the checkbox, and clears the name whenever the
 * box is unticked, so ticking it again starts from an empty name.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SubfolderToggleListener implements ActionListener
{
	private MoveDialog dialog;

	SubfolderToggleListener (MoveDialog d) {dialog = d;}

	public final void actionPerformed (ActionEvent ev)
	{
		dialog.subfolderName.setEditable (dialog.subfolderCheck.isSelected ());
		if (!dialog.subfolderCheck.isSelected ())
			dialog.subfolderName.setText ("");
	}
}
