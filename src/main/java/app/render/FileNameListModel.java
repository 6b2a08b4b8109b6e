/*
 * Shows a vector of files in a Swing list by file name only, reading the vector directly for size
 * and entries.
 */
package app.render;

import java.io.File;
import java.util.Vector;

import javax.swing.AbstractListModel;

final class FileNameListModel extends AbstractListModel {
	
	Vector<File> files= new Vector<File>();
	
	public FileNameListModel() {
		super();
	}
	
	
	
	public int getSize() {
		return files.size();
	}

	public Object getElementAt(int index) {
		File file= files.get(index);
		// Only the last path part is shown, so files in different folders can look alike.
		return file.getName();
	}

	
}
