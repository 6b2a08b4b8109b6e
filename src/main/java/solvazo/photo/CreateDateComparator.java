/*
 * Orders PhotoSettings by their xmp:CreateDate text, with a missing date treated as empty and
 * equal dates, including two missing ones, ordered by file name.
 */
package solvazo.photo;

import java.util.Comparator;

final class CreateDateComparator implements Comparator
{
    public final int compare(Object photo1, Object photo2)
    {
        PhotoSettings p1 = (PhotoSettings)photo1; 
        PhotoSettings p2 = (PhotoSettings)photo2; 

        String s1 = (String)p1.getValue("xmp:CreateDate");
        String s2 = (String)p2.getValue("xmp:CreateDate");

        if (s1 == null)
            s1 = "";

        if (s2 == null)
            s2 = "";

        // equal dates fall back to the file name; a missing date sorts first
        if (s1.equals(s2))
        {
            s1 = "";
            s2 = "";
        }

        if (s1.length() == 0 && s2.length() == 0)
        {
            s1 = p1.getFileName();
            s2 = p2.getFileName();
        }

        // Dates are compared as plain text, not parsed, ignoring case.
        return s1.compareToIgnoreCase(s2);
    }
}
