/*
 * When the subfolder name field gains focus, this ticks the subfolder checkbox and makes the field
 * editable, so clicking into the field turns the option on.
 */
package app.render;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FolderFocusListener extends FocusAdapter
{
	private MoveDialog dialog;

	FolderFocusListener (MoveDialog d) {dialog = d;}

	public final void focusGained (FocusEvent e)
	{
		dialog.subfolderCheck.setSelected (true);
		dialog.subfolderName.setEditable (true);
	}
}
