/*
 * Abstract base giving subclasses two extension lists, lowercase and without dots: two JPEG and
 * fifteen raw extensions, as fixed-size Arrays.asList views.
 */
package solvazo.photo;

import java.util.Arrays;
import java.util.List;

public abstract class MyImageFileFilter {
    private String[] jpegExtensions = {"jpg", "jpeg"};
    protected final String[] rawExtensions = {"nef", "cr2", "dng", "orf", "raw", "rw2", "nrw", "crw", "mrw", "raf", "arw", "srf", "pef", "rw1", "srw"};

    protected final List jpegList = Arrays.asList(jpegExtensions);
    protected final List rawList = Arrays.asList(rawExtensions);
}
