/*
 * Handles the new-folder action for the import dialog's destination chooser: asks for a name,
 * creates that folder in the chooser's current directory, then lists and selects it, or shows an
 * error.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

import solvazo.Messages;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

final class NewFolderActionListener implements ActionListener {
	private ImportDialog owner;

	NewFolderActionListener(ImportDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent evt) {
		String dirName = JOptionPane.showInputDialog(owner, Messages
		        .getMessage("PLEASE.ENTER.NAME.FOR.NEW.DIR"), "");
		if (dirName == null) {
			// input dialog was cancelled
			return;
		}
		// The parent path comes from the chooser UI, so this cast needs the Windows chooser UI
		// installed; any other UI throws ClassCastException.
		File newDirFile = new File(((WindowsDirectoryChooserUI) owner.destinationChooser
		        .getUI()).getCurrentDirectoryPath()
		        + File.separator + dirName);
		// mkdir returns false when the folder already exists or its parent is missing, which leads
		// to the error dialog.
		if (newDirFile.mkdir()) {
			JDirectoryChooser dirChooser = owner.destinationChooser;
			((WindowsDirectoryChooserUI) dirChooser.getUI()).addDirectory(dirChooser,
			        newDirFile);
			// the new folder is the destination, as a click on it makes it
			dirChooser.setSelectedFiles(new File[] {newDirFile});
			owner.destinationChooser.rescanCurrentDirectory();
		} else {
			JOptionPane.showMessageDialog(owner, Messages
			        .getMessage("COULD.NOT.CREATE.FOLDER")
			        + "\n" + newDirFile.getPath(), Messages.getMessage("ERROR"),
			        JOptionPane.ERROR_MESSAGE);
		}
	}
}
