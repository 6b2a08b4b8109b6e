/*
 * Used as a scan step with side effects: each visited entry reports progress, subdirectories go
 * into the shared directories vector, and accepted files are also added to the dialog's
 * filesToImport list.
 */
package app.ui;

import java.io.File;
import java.io.FileFilter;
import java.util.Vector;

import solvazo.MainWindow;
import solvazo.Messages;
import de.schlichtherle.license.TimelapseUtils;

final class FolderScanFilter implements FileFilter {
	private Integer count;

	private Vector directories;

	private boolean skipJpegs;

	private ImportDialog owner;

	FolderScanFilter(ImportDialog owner, Integer count, Vector directories,
	        boolean skipJpegs) {
		this.owner = owner;
		this.count = count;
		this.directories = directories;
		this.skipJpegs = skipJpegs;
	}

	@Override
	public boolean accept(File f) {

		/* Check for interrupted state of current thread */
		if (Thread.currentThread().isInterrupted()) {
			// After an interrupt, entries are neither reported nor collected.
			return false; // Abort from scan
		}

		MainWindow.reportProgress("CHECKING", Messages
		        .getMessage("CHECKING.FOLDERS")
		        + " (" + f.getParentFile().getName() + ")",
		owner.getProgressBar().getValue() + 1, count.intValue());
		String fileName = f.getName().toLowerCase();
		String ext = TimelapseUtils.getExtension(f.getName());
		if (f.isDirectory()) {
			// Directories are never accepted; all except one named .lrt, in any letter case, are
			// queued for later scanning.
			if (!fileName.equals(".lrt")) {
				directories.add(f);
			}
			return false;
		}
		// Skips xmp and dsc sidecars, and skips jpg or jpeg only when skipJpegs is set.
		boolean directAddCand = !ext.equals("xmp") && !ext.equals("dsc")
		        && !(skipJpegs && (ext.equals("jpg") || ext.equals("jpeg")));
		if (directAddCand) {
			owner.filesToImport.add(f);
		}
		return directAddCand;
	}
}
