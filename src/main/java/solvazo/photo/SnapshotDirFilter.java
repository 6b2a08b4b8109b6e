package solvazo.photo;

import java.io.File;
import java.io.FileFilter;

/* -------------------------------------------------------------------------- */
/**
 * Directory filter: accepts directories only.
 */
/* -------------------------------------------------------------------------- */

public final class SnapshotDirFilter implements FileFilter 
{
    private static SnapshotDirFilter instance = null;

    /**
     * Tests whether or not the specified file should be included in a file 
     * list.
     */
    public final boolean accept(File pathname)
    {
        return pathname.isDirectory();
    }

    public static SnapshotDirFilter getInstance()
    {
        if (instance == null) instance = new SnapshotDirFilter();
        return instance;
    }
    
}
