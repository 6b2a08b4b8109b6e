package solvazo.tools.dirChooser.swing;

import java.io.File;

import javax.swing.JFileChooser;

import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;

/**
 * A chooser of folders shown as a tree. Selecting folders in the tree fires
 * {@link JFileChooser#SELECTED_FILES_CHANGED_PROPERTY}.
 */
public class JDirectoryChooser extends JFileChooser {

	public JDirectoryChooser(File startDirectory) {
		super(startDirectory);
		setFileSelectionMode(DIRECTORIES_ONLY);
		setControlButtonsAreShown(false);
		if (startDirectory != null && startDirectory.isDirectory()) {
			setSelectedFile(startDirectory);
		}
	}

	@Override
	public void updateUI() {
		setUI(new WindowsDirectoryChooserUI(this));
	}

	@Override
	public String getUIClassID() {
		return "DirectoryChooserUI";
	}

	/**
	 * Reads the folder and its subfolders again from the disk and selects it.
	 * @param folder the folder, or <code>null</code> for the whole tree
	 */
	public void refresh(File folder) {
		((WindowsDirectoryChooserUI) getUI()).refresh(folder);
		if (folder != null && folder.isDirectory()) {
			// the tree dropped its selection, and the same folder again fires no change
			setSelectedFile(null);
			setSelectedFile(folder);
		}
	}
}
