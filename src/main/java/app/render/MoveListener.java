/*
 * Handles the move button: it stores the chooser's selected directory on the dialog, or that
 * directory plus the subfolder name when the box is ticked and the name is non-empty, then asks
 * the main window to move the source file there.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

final class MoveListener implements ActionListener
{
	private MoveDialog dialog;

	MoveListener (MoveDialog d) {dialog = d;}

	public final void actionPerformed (ActionEvent ev)
	{
		// Place the files in a new folder underneath the selected root
		dialog.selectedFolder = dialog.chooser.getSelectedFile ();
		if (dialog.subfolderCheck.isSelected () && !dialog.subfolderName.getText ().isEmpty ())
		{
			String subfolder = dialog.subfolderName.getText ();
			// Selection /photos with name trip gives /photos/trip, joined with the platform
			// separator.
			dialog.selectedFolder = new File (dialog.selectedFolder.getPath () + File.separator + subfolder);
		}
		dialog.callback.moveFiles (dialog.sourceFile, dialog.selectedFolder, dialog.noSubfolder, dialog);
	}
}
