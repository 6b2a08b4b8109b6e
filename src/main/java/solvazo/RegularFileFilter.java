/*
 * File filter that passes any entry whose isDirectory is false, so plain files are kept and
 * folders are skipped.
 */
package solvazo;

import java.io.File;
import java.io.FileFilter;

final class RegularFileFilter implements FileFilter {
    public final boolean accept(File file) {
        if (!file.isDirectory()) {
            return true;
        }
        return false;
    }
}
