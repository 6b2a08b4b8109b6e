package solvazo.photo;

import de.schlichtherle.license.TimelapseUtils;

import java.io.File;
import java.io.FilenameFilter;

/* -------------------------------------------------------------------------- */
/**
 * Filename filter accepting JPEG and raw image files.
 */
/* -------------------------------------------------------------------------- */

public final class SourceImageFilter extends MyImageFileFilter implements 
                                    FilenameFilter 
{
    private static SourceImageFilter instance = null;

    /**
     * Tests whether or not the specified file should be included in a file 
     * list.
     */
    public final boolean accept(File file, String name)
    {
        String ext = TimelapseUtils.getExtension(name);

        // JPEG files
        if (jpegList.contains(ext))
            return true;

        return rawList.contains(ext);
    }

    public static SourceImageFilter getInstance()
    {
        if (instance == null) instance = new SourceImageFilter();
        return instance;
    }

}
