package solvazo.photo;

import java.io.File;
import java.io.FileFilter;

/* -------------------------------------------------------------------------- */
/**
 * Video file filter accepting .avi, .mov and .mp4 files.
 */
/* -------------------------------------------------------------------------- */

public final class VideoFileFilter implements FileFilter 
{
    private static VideoFileFilter instance = null;

    /**
     * Tests whether or not the specified file should be included in a file 
     * list.
     */
    public final boolean accept(File pathname)
    {
        if (pathname.getName().toLowerCase().endsWith(".avi") ||
            pathname.getName().toLowerCase().endsWith(".mov") ||
            pathname.getName().toLowerCase().endsWith(".mp4"))
        {
            return true;
        }
            
        return false;
    }

    public static VideoFileFilter getInstance()
    {
        if (instance == null) instance = new VideoFileFilter();
        return instance;
    }

}
