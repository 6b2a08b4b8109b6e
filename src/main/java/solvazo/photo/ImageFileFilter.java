package solvazo.photo;

import de.schlichtherle.license.TimelapseUtils;

import java.io.File;
import java.io.FileFilter;

/* -------------------------------------------------------------------------- */
/**
 * image file filter provides file filter mechanics used to scan directories
 */
/* -------------------------------------------------------------------------- */

public final class ImageFileFilter extends MyImageFileFilter implements 
                                    FileFilter 
{
    private static ImageFileFilter instance = null;

    /**
     * Tests whether or not the specified file should be included in a file 
     * list.
     */
    public final boolean accept(File pathname)
    {
        String ext = TimelapseUtils.getExtension(pathname.getName());

        // JPEG files are only accepted when no raw file of the same name exists
        if (jpegList.contains(ext))
        {
            // does raw file exist?
            File jpegFile = pathname;
            boolean rawExists = false;
            String baseName = TimelapseUtils.getBaseName(jpegFile);
            for (int r = 0; r < rawExtensions.length; r++)
            {
                if (new File(jpegFile.getParent() + File.separator + 
                    baseName + "." +
                    rawExtensions[r]).exists())
                {
                    rawExists = true;
                    break;
                }
            }

            // don't allow jpeg file
            if (rawExists)
            {
                return false;
            }
        }
        else
        {
            if (!rawList.contains(ext))
            {
                return false;
            }
        }


        return true;
    }

    public static ImageFileFilter getInstance()
    {
        if (instance == null) instance = new ImageFileFilter();
        return instance;
    }

}
