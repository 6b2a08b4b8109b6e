package solvazo.photo;

import java.io.File;
import java.io.FileFilter;

/* -------------------------------------------------------------------------- */
/**
 * XMP file filter accepting .xmp sidecar files.
 */
/* -------------------------------------------------------------------------- */

public final class XmpFileFilter implements FileFilter 
{
    private static XmpFileFilter instance = null;

    /**
     * Tests whether or not the specified file should be included in a file 
     * list.
     */
    public final boolean accept(File pathname)
    {
        return (pathname.getName().toLowerCase().endsWith(".xmp"));
    }

    public static XmpFileFilter getInstance()
    {
        if (instance == null) instance = new XmpFileFilter();
        return instance;
    }

}
