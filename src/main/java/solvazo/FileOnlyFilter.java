/*
 * File filter that accepts every entry that is not a directory. Paths that do not exist also pass,
 * since isDirectory is false for them.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;

final class FileOnlyFilter implements FileFilter {
    public final boolean accept(File file) {
        if (!file.isDirectory()) {
            return true;
        }
        return false;
    }
}
