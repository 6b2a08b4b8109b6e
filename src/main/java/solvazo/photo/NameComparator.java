/*
 * PhotoList.sortByName uses this ordering, and CreateDateComparator falls back to the same name
 * comparison; both arguments must be PhotoSettings or the casts throw ClassCastException.
 */
package solvazo.photo;

import java.util.Comparator;

/* -------------------------------------------------------------------------- */
/**
 * Compares photos by file name, ignoring case.
 */
/* -------------------------------------------------------------------------- */

final class NameComparator implements Comparator
{


    public final int compare(Object photo1, Object photo2)
    {
        PhotoSettings p1 = (PhotoSettings)photo1; 
        PhotoSettings p2 = (PhotoSettings)photo2; 

        return p1.getFileName().compareToIgnoreCase(p2.getFileName());      
    }

    

}
