/*
 * File chooser filter that accepts directories, so the user can browse into them, and files ending
 * in .lic or .license, ignoring case.
 */
package app.render;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class LicenseFileFilter extends FileFilter {
	public final String getDescription() {
		return "License Files";
	}

	public final boolean accept(File f) {
		if(f.getName().toLowerCase().endsWith(".lic")
			|| f.getName().toLowerCase().endsWith(".license")
			|| f.isDirectory()) {
			return true;
		} else return false;
	}
}
