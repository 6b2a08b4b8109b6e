package solvazo;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files and folders of a folder that the user sees: not the hidden ones.
 */
final class FolderContentFilter implements FileFilter {
   public final boolean accept(File file) {
      return !file.isHidden() && !file.getName().startsWith(".");
   }
}
