/*
 * File filter that accepts an entry only when it is a directory, so subfolders are kept and files
 * are skipped.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;

final class SubdirectoryFilter implements FileFilter {
    public final boolean accept(File file) {
        return file.isDirectory();
    }
}
