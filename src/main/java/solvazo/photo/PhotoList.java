/*
 * Holds PhotoSettings in list order and answers questions over the whole series: whether a field
 * is present everywhere, whether any value is set, whether values stay constant at keyframes, and
 * which exposure mode dominates. interpolateValues fits a ParametricSpline through the values of
 * keyframe photos, padded with end points, and writes one interpolated value for the chosen row
 * into every photo's reference area. refreshColumnState sets per-photo interval labels from
 * consecutive creation dates. One static Properties object is shared by all instances. Many
 * methods call getPhoto(i) without a null check, and countKeyframeValues needs a non-empty list.
 */
package solvazo.photo;

import app.xmp.fields.XmpFiles;
import audio.ParametricSpline;

import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

/* -------------------------------------------------------------------------- */
/**
 * List of photos with aggregate queries over their settings and keyframe
 * interpolation.
 */
/* -------------------------------------------------------------------------- */

public final class PhotoList extends ArrayList<PhotoSettings>
{
    /**
     * Comparators are created once per list and reused by every sort call.
     */
    private Comparator nameComparator = 
        new NameComparator();

    /**
     * Sorts by creation-date text; equal or missing dates fall back to the file name.
     */
    private Comparator dateComparator = 
        new CreateDateComparator();

    /**
     * Shared by all PhotoList instances; loadProperties and resetProperties replace the object
     * rather than clearing it, so a reference taken earlier from getProperties keeps the old
     * contents.
     */
    private static Properties properties = new Properties();

    /**
     * Return codes of detectExposureMode: 1 for an auto series and -1 when no mode passes the
     * threshold, while a manual series returns the literal 0; both fields are public and can be
     * reassigned.
     */
    public static int autoMode = 1;
    public static int unknownMode = -1;

    public static Properties getProperties()
    {
        return properties;
    }
        
    public static void resetProperties()
    {
        properties = new Properties();
    }

    public static void loadProperties(FileInputStream file) 
        throws IOException
    {
        // A fresh object is made before loading, so keys from an earlier load do not survive; if
        // load throws, the new and possibly partly filled object stays in place.
        properties = new Properties();
        try
        {
            properties.load(file);
        }
        finally
        {
            // The stream is closed on success and on failure, so callers must not read from it
            // afterwards.
            file.close();
        }
    }

    public final void sortByName()
    {
        Collections.sort(this, nameComparator);
    }

    public final void sortByDate()
    {
        Collections.sort(this, dateComparator);
    }

    public final PhotoSettings getPhoto(int index)
    {
        return super.get(index);
    }

    public final PhotoList range(int start, int end)
    {
        PhotoList list = new PhotoList();

        // Both ends are inclusive: range(2, 4) copies the photos at 2, 3 and 4, and end below
        // start gives an empty list; the new list holds the same PhotoSettings objects as this
        // one.
        for (int i = start; i <= end; i++)
        {
            list.add(list.size(), super.get(i));
        }


        return list;
    }

    /**
     * Returns a list comprised of the selected photos
     */
    public final PhotoList select(int[] rowSet)
    {
        PhotoList list = new PhotoList();

        if (rowSet.length == 0)
            return list;

        for (int i = 0; i < rowSet.length; i++)
        {
            // Indexes at or past size() are skipped silently, a negative index reaches get and
            // throws, and a repeated index adds the same photo twice.
            if (rowSet[i] < this.size())
                list.add(list.size(), super.get(rowSet[i]));
        }

        return list;
    }

    public final boolean hasRatedPhoto()
    {
        // the first and last photos are skipped
        for (int i = 1; i < size() - 1; i++)
        {
            if (getPhoto(i).hasRating())
                return true;
        }
        // A list of fewer than three photos never enters the loop and returns false.
        return false;
    }

    public final boolean hasMatchingRating()
    {
        for (int i = 0; i < size(); i++)
        {
            // True as soon as any single photo matches rating 2 or rating 3.
            if (getPhoto(i).matchesRating(2) ||
                getPhoto(i).matchesRating(3))
            {
                return true;
            }
        }

        return false;
    }

    public final boolean allHaveAperture()
    {
        for (int f = 0; f < size(); f++)
        {
            String aperture = getPhoto(f).getAperture();

            // The text n/a counts as missing just like null or empty; an empty list returns true.
            if (aperture == null || aperture.isEmpty() || 
                aperture.equals("n/a"))
            {
                return false;
            }
        }

        return true;
    }

    public final boolean allHaveCreateDate()
    {
        for (int i = 0; i < size(); i++)
        {
            String createDate = getPhoto(i).getCreateDate();

            // Same rule as for aperture: null, empty and n/a all count as a missing date.
            if (createDate == null || createDate.isEmpty() || createDate.equals("n/a"))
            {
                return false;
            }
        }
        return true;
    }


    public final boolean allHaveVisualMean()
    {
        for (int i = 0; i < size(); i++)
        {
            // A null entry in the list counts as missing, as does a null value.
            if (getPhoto(i) == null || getPhoto(i).getVisualMean() == null)
                return false;
        }

        return true;
    }

    public final boolean allHaveHistogramMean()
    {
        for (int i = 0; i < size(); i++)
        {
            if (getPhoto(i) == null || getPhoto(i).getHistogramMean() == null)
                return false;
        }

        return true;
    }

    public final boolean allHaveSecondaryValue()
    {
        for (int i = 0; i < size(); i++)
        {
            if (getPhoto(i) == null || getPhoto(i).getSecondaryValue() == null)
                return false;
        }

        return true;
    }

    public final boolean allHaveTertiaryValue()
    {
        for (int i = 0; i < size(); i++)
        {
            if (getPhoto(i) == null || getPhoto(i).getTertiaryValue() == null)
                return false;
        }

        return true;
    }

    public final boolean hasGradient6Exposure()
    {
        for (int i = 0; i < size(); i++)
        {
            // A null entry ends the scan with false even when a later photo has a nonzero value;
            // the cast expects the slot to hold a Double or null.
            if (getPhoto(i) == null)
                return false;

            Double grad6 = (Double)getPhoto(i).getValueAt(PhotoSettings.gradient6ExposureIndex);

            if (grad6 != null && grad6.doubleValue() != 0.0)
                return true;
        }

        return false;
    }

    public final boolean hasGradient7Exposure()
    {
        for (int i = 0; i < size(); i++)
        {
            if (getPhoto(i) == null)
                return false;

            Double grad7 = (Double)getPhoto(i).getValueAt(PhotoSettings.gradient7ExposureIndex);

            if (grad7 != null && grad7.doubleValue() != 0.0)
                return true;
        }

        return false;
    }

    public final boolean allEmptyForKey(int row)
    {
        // An empty list returns false, not true; a value counts as empty only when it is null or
        // equals the empty string, so a Double 0.0 makes the result false.
        if (size() == 0)
            return false;

        for (int i = 0; i < size(); i++)
        {
            Object value = getPhoto(i).getValueAt(row);

            if (value != null)
            {
                if (!value.equals(""))
                    return false;
            }
        }

        return true; // empty
    }

    public final boolean hasNonZeroValue(int row)
    {
        if (size() == 0)
            return false;

        for (int i = 0; i < this.size(); i++)
        {
            Double x = null;

            // Values of any other type, such as Float or String, are ignored instead of being
            // cast.
            if (getPhoto(i).getValueAt(row) instanceof Double)
                x = (Double)getPhoto(i).getValueAt(row);

            if (x != null && x.doubleValue() != 0)
                return true;
        }

        return false;
    }

    public final boolean allHaveSettings()
    {
        for (int i = 0; i < size(); i++)
        {
            // Each photo needs both a reference area and hasSettings; an empty list returns true.
            if (getPhoto(i).getReferenceArea() == null) return false;
            if (!getPhoto(i).hasSettings()) return false;
        }

        return true;
    }

    public final boolean hasFutureCreateDate()
    {
        // Dates that do not fit this pattern are skipped rather than reported, and parsed times
        // use the default time zone before being compared with the current moment.
        SimpleDateFormat df = new
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        // test create date
        for (int i = 0; i < size(); i++)
        {
            String createDate;

            if ((createDate = (String)
                 getPhoto(i).getCreateDate()) != null)
            {
                if (!createDate.equals(""))
                {
                    boolean parsed = true;
                    Calendar cal = Calendar.getInstance();

                    try
                    {
                        cal.setTime(df.parse(createDate));
                    }
                    catch (ParseException ex)
                    {
                        parsed = false;
                    }

                    if (parsed)
                    {
                        if (cal.after(Calendar.getInstance()))
                            return true;
                    }
                }
            }
        }

        return false;
    }

    public static void reserved()
    {
    }

    public final void resetAll()
    {
        for (int i = 0; i < this.size(); i++)
        {
            // Width, height and creation date are cleared in the settings, and width and height
            // are also removed from the XMP metadata under the lrt namespace.
            getPhoto(i).setWidth(0);
            getPhoto(i).setHeight(0);
            getPhoto(i).setCreateDate(null);
            getPhoto(i).getXmpMeta().deleteProperty(
                XmpFiles.lrtNamespace,
                "Width");
            getPhoto(i).getXmpMeta().deleteProperty(
                XmpFiles.lrtNamespace,
                "Height");
        }
    }

    public final boolean anyGradient6Exposure()
    {
        for (int i = 0; i < this.size(); i++)
        {
            // Same test as hasGradient6Exposure, but without the check for null entries.
            Double val = (Double)getPhoto(i).getValueAt(PhotoSettings.gradient6ExposureIndex);

            if (val != null && val.doubleValue() != 0)
                return true;
        }

        return false;
    }

    public final boolean anyUnsavedChanges()
    {
        for (int i = 0; i < size(); i++)
            if (getPhoto(i).hasUnsavedChanges()) return true;
        return false;
    }

    public final boolean anyPendingWrite()
    {
        for (int i = 0; i < size(); i++)
            if (getPhoto(i).hasPendingWrite()) return true;
        return false;
    }

    public final boolean hasFileNameSuffix(String suffix)
    {
        // the first and last photos are skipped
        for (int i = 1; i < size() - 1; i++)
        {
            // Only the file name is lowercased, so a suffix containing upper case never matches.
            if (getPhoto(i).getFileName().toLowerCase().
                                endsWith(suffix) == true)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * @return <code>true</code> if every photo is a raw file
     */
    public final boolean isRawOnly()
    {
        // An empty list is not raw-only; any name not ending in .jpg or .jpeg counts as raw.
        if (size() == 0)
            return false;

        for (int i = 0; i < size(); i++)
        {
            String name = getPhoto(i).getFileName().toLowerCase();
            if (name.endsWith(".jpg") || name.endsWith(".jpeg"))
                return false;
        }
        return true;
    }

    public final boolean allValuesEqual(int valueToTest)
    {
        if (this.size() == 0)
            return false;

        // Adding "" turns null into the text null, so two null values compare equal; the
        // comparison ignores case, and photo 0 is also compared with itself.
        String value = super.get(0).
            getValueText(valueToTest) + "";

        for (int i = 0; i < this.size(); i++)
        {
            if (!(getPhoto(i).getValueText(valueToTest) + "").
                equalsIgnoreCase(value))
            {
                return false;
            }
        }
        return true;
    }

    public final boolean isConstantAtKeyframes(int targetValue, 
                                               int keyFrameValue)
    {
        if (this.size() == 0)
            return false;

        String referenceValue = null;

        // With at most one keyframe value nothing can vary, so true is returned before any value
        // is read.
        if (this.countKeyframeValues(keyFrameValue) <= 1)
            return true;

        for (int i = 0; i < this.size(); i++)
        {
            // The first and last photos always take part alongside the photos matching the rating;
            // the first one read becomes referenceValue.
            if (getPhoto(i).matchesRating(keyFrameValue) || i == 0 ||
                i == this.size() - 1)
            {
                String value = getPhoto(i).getValueText(targetValue) +
                    "";

                if (referenceValue == null)
                    referenceValue = value;

                if (!referenceValue.equalsIgnoreCase(value))
                    return false;
            }
        }

        if (referenceValue == null)
            return false;

        return true;
    }

    /**
     * Returns null when no photo matches the rating.
     */
    public final PhotoSettings findFirstMatching(int rating)
    {
        for (int i = 0; i < this.size(); i++)
        {
            if (getPhoto(i).matchesRating(rating))
                return getPhoto(i);
        }

        return null;
    }

    public final void interpolateValues(int selectedRow)
    {
        PhotoSettings photo;

        // A keyframe is a photo whose reference area reports isKeyframe; from here on every photo
        // must have a non-null reference area.
        int keyCount = countExposureKeys();

        // last value
        ExposureSettings lastExp = lastExposureSettings();

        // too few keyframes to spline: copy the last keyframe's area
        if (keyCount < 2 && lastExp != null)
        {
            // lastExposureSettings never returns null, so with zero keyframes every area receives
            // the edges of a new default ExposureSettings.
            for (int i = 0; i < size(); i++)
            {
                // Only left, top, right and bottom are copied on this path; the value for
                // selectedRow is not set.
                getPhoto(i).getReferenceArea().setLeft(lastExp.getLeft());
                getPhoto(i).getReferenceArea().setTop(lastExp.getTop());
                getPhoto(i).getReferenceArea().setRight(lastExp.getRight());
                getPhoto(i).getReferenceArea().setBottom(lastExp.getBottom());
            }

            return;
        }

        for (int i = 0; i < size(); i++)
        {
            photo = getPhoto(i);

            if (photo.getReferenceArea().isKeyframe())
            {
                photo.getReferenceArea();
            }
        }

        // add a leading point unless the first photo is a keyframe
        int firstMode = 1;
        photo = getPhoto(0);
        
        if (photo.getReferenceArea().isKeyframe())
        {
            firstMode = 0;
        }
        
        // add a trailing point unless the last photo is a keyframe
        int lastMode = 1;
        photo = getPhoto(size()-1);

        if (photo.getReferenceArea().isKeyframe())
        {
            lastMode = 0;
        }

        // firstMode and lastMode are 1 when an extra end point is needed, so points holds keyCount
        // plus up to two entries.
        float[][] points = new float[keyCount + firstMode + lastMode][2];

        int which = 0;

        if (firstMode == 1)
        {
            points[which][0] = 0; 

            ExposureSettings firstSetting = firstExposureSettings();

            // The leading point at x 0 repeats the first keyframe's value for selectedRow.
            points[which][1] = firstSetting.getValues()[selectedRow];
            which++;
        }

        // initialize the list of points
        for (int i = 0; i < size(); i++)
        {
            photo = getPhoto(i);

            if (photo.getReferenceArea().isKeyframe())
            {
                // x is the photo index, so the points are in increasing x order.
                points[which][0] = i;
                points[which][1] =
                    photo.getReferenceArea().getValues()[selectedRow];                
                which++;
            }
        }

        // write the trailing point
        if (lastMode == 1)
        {
            // The trailing point sits at x size(), one past the last index, with the last
            // keyframe's value; the loop below stops before each endXValue, so index size() is
            // never written.
            points[which][0] = size(); 
            points[which][1] = lastExposureSettings().getValues()[selectedRow];
        }

        // initialize the spline                                  
        ParametricSpline spline = new ParametricSpline(points);

        // Example with 10 photos and keyframes at 2 and 6: the points have x 0, 2, 6 and 10,
        // giving segments 0 to 2, 2 to 6 and 6 to 10, so photos 0 to 9 each get one value. When
        // the last photo is itself a keyframe, its x ends the final segment and it keeps its own
        // value.
        for (int segment = 0; segment < points.length - 1; segment++)
        {
            int startXValue    = (int)points[segment][0];
            int endXValue      = (int)points[segment + 1][0];    
            int interpolations = endXValue - startXValue;       

            // For each segment, compute the set of interpolations required
            for (int j = startXValue; j < endXValue; j++)
            {
                // t value
                float t = segment + (float)(j - startXValue) / interpolations; 

                float[] fPosition = new float[2];
                spline.evaluate(t, fPosition);

                // Only the y coordinate of the evaluated point is stored, boxed as a Float.
                getPhoto(j).getReferenceArea().
                    setValue(selectedRow,new Float(fPosition[1]));
            }
        }
    }

    public final int countExposureKeys()
    {
        int count = 0;
        PhotoSettings photo;

        for (int i = 0; i < size(); i++)
        {
            photo = getPhoto(i);

            // Null entries and photos without a reference area are skipped instead of throwing.
            if (photo == null)
                continue;

            if (getPhoto(i).getReferenceArea() == null)
                continue;

            if (getPhoto(i).getReferenceArea() == null)
                continue;

            if (getPhoto(i).getReferenceArea().isKeyframe())
            {
                count++;
            }
        }
        return count;
    }

    public final int countKeyframeValues(int iRatingValue)
    {
        // Needs a non-empty list, because getPhoto(0) throws otherwise. Example: five photos with
        // only photo 2 matching give 1 + 1 + 1 = 3; a single photo that does not match is counted
        // twice, giving 2.
        int matches = countMatching(iRatingValue);

        // the first photo counts when it does not match
        if (!getPhoto(0).matchesRating(iRatingValue))
            ++matches;

        // the last photo counts when it does not match
        if (!getPhoto(this.size() - 1).matchesRating(iRatingValue))
            ++matches;

        return matches;
    }

    public final int countMatching(int rating)
    {
        PhotoSettings photo;
        int count = 0;

        if (size() == 0)
            return 0;
        
        photo = getPhoto(0);                    

        for (int i = 0; i < size(); i++)
        {
            PhotoSettings current = getPhoto(i);

            // Null entries are skipped, so the result is the number of non-null matching photos.
            if (current == null)
                continue;

            if (current.matchesRating(rating))
                count++;
        }

        if (count == 1 && photo.matchesRating(rating))
            return 1;

        return count;
    }

    public final double commonProcessVersion()
    {
        double oldProcessVersion = 0.0;
        for (int i = 0; i < this.size(); i++)
        {
            double processVersion = this.getPhoto(i).
                getProcessVersion();

            // Photos with version 0.0 are ignored. The result is 0.0 when no photo has a version,
            // the shared value when all nonzero versions are exactly equal, and -1.0 at the first
            // difference; for example 0.0, 5.0, 5.0 gives 5.0 and 5.0, 0.0, 6.0 gives -1.0.
            if (processVersion != 0.0)
            {
                if ((oldProcessVersion != 0.0 && processVersion != oldProcessVersion))
                    return -1.0;

                oldProcessVersion = processVersion;
            }
        }

        return oldProcessVersion;
    }

    /**
     * @return <code>true</code> if every photo has a process version
     */
    public final boolean hasProcessVersion()
    {
        for (int i = 0; i < size(); i++)
        {
            if (getPhoto(i).getProcessVersion() == 0.0)
                return false;
        }
        // An empty list returns false.
        return size() > 0;
    }

    /**
     * Computes the interval column: the seconds since the previous photo,
     * marked with ">> " where it differs from the usual interval.
     */
    public final void refreshColumnState()
    {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        long[] intervals = new long[size()];
        // Intervals are computed only when every photo has a creation date; a parse failure stops
        // the loop and leaves every label null.
        boolean complete = allHaveCreateDate();

        for (int i = 1; i < size() && complete; i++)
        {
            try
            {
                // Whole seconds between consecutive photos, truncated by integer division;
                // intervals[0] stays 0, and the value is negative when dates go backwards.
                intervals[i] = (df.parse(getPhoto(i).getCreateDate()).getTime()
                    - df.parse(getPhoto(i - 1).getCreateDate()).getTime()) / 1000;
            }
            catch (ParseException ex)
            {
                complete = false;
            }
        }

        // the usual interval is the median
        long[] sorted = intervals.clone();
        // Index 0 holds no interval and is left out of the sort; Math.min keeps the range valid
        // for an empty list.
        java.util.Arrays.sort(sorted, Math.min(1, size()), size());
        // Example: four photos with intervals 5, 7, 5 at indexes 1 to 3 sort to 5, 5, 7, and usual
        // is sorted[1 + 3/2] = sorted[2] = 5. With an even count of intervals the upper of the two
        // middle values is taken.
        long usual = size() > 1 ? sorted[1 + (size() - 1) / 2] : 0;

        for (int i = 0; i < size(); i++)
        {
            String label = null;
            // The first photo and every photo of an incomplete series get a null label, which
            // clears any earlier label.
            if (complete && i > 0)
            {
                label = intervals[i] + " s";
                if (intervals[i] != usual)
                    label = ">> " + label;
            }
            getPhoto(i).setProcessingLabel(label);
        }
    }

    public final ExposureSettings firstExposureSettings()
    {
        for (int i = 0; i < size(); i++)
        {
            // Throws if a photo before the first keyframe has no reference area; when no keyframe
            // exists, a new default ExposureSettings is returned.
            if (super.get(i).getReferenceArea().isKeyframe())
            {
                return super.get(i).getReferenceArea();
            }
        }
        return new ExposureSettings();
    }

    private ExposureSettings lastExposureSettings()
    {
        // Scans the whole list and keeps the last keyframe seen, so the result is never null.
        ExposureSettings returnMe = new ExposureSettings();

        // find last setpoint
        for (int i = 0; i < size(); i++)
        {
            if (super.get(i).getReferenceArea().isKeyframe())
            {
                returnMe = super.get(i).getReferenceArea();
            }
        }

        return returnMe;
    }

    public final void clearGradient6Exposures()
    {
        for (int i = 0; i < size(); i++)
        {
            getPhoto(i).clearGradient6Exposure();
        }
    }

    /**
     * Takes the deflicker back: its exposures in the gradient #6 and its goal curve.
     */
    public final void resetDeflicker()
    {
        clearGradient6Exposures();
        clearConverterAndSecondary();
    }

    /**
     * Forgets the reference curves that the frame filter computed.
     */
    public final void resetFilteredValues()
    {
        for (int i = 0; i < size(); i++)
        {
            getPhoto(i).setFilteredLuminanceValue(null);
            // Reference values 2 and 4 are cleared along with the filtered luminance, while 1 and
            // 3 are kept.
            getPhoto(i).referenceValue2 = null;
            getPhoto(i).referenceValue4 = null;
        }
    }

    /**
     * Measures the luminance of every photo again.
     */
    public final void refresh()
    {
        for (int i = 0; i < size(); i++)
        {
            getPhoto(i).refreshPreviewHistogram();
        }
    }

    public final void clearConverterAndSecondary()
    {
        PhotoSettings photo;

        for (int i = 0; i < size(); i++)
        {
            photo = getPhoto(i);
            photo.setConverter(null);
            photo.setSecondaryValue(null);
        }
    }

    public final void clearReferenceValues3And4()
    {
        PhotoSettings photo;

        for (int i = 0; i < size(); i++)
        {
            photo = getPhoto(i);
            photo.referenceValue3 = null;
            photo.referenceValue4 = null;
        }
    }

    public final void clearReferenceValues1And2()
    {
        PhotoSettings photo;

        for (int i = 0; i < size(); i++)
        {
            photo = getPhoto(i);
            photo.referenceValue1 = null;
            photo.referenceValue2 = null;
        }
    }

    public final void resetRatings()
    {
        for (int i = 0; i < size(); i++)
        {
            getPhoto(i).setRating(0);
        }
    }

    public final int detectExposureMode()
    {
        int manualExposures = 0, autoExposures = 0;
        PhotoSettings photo;

        // get status
        for (int i = 0; i < size(); i++)
        {
            photo = getPhoto(i);

            // Photos with no mode or with another mode are not counted but still add to size(), so
            // they weigh against both modes.
            if (photo.getShootingMode() == null)
            {
                continue;
            }

            // Modes are compared after lowercasing, so Auto and AUTO also count.
            if (photo.getShootingMode().toLowerCase().equals("auto"))
            {
                autoExposures++;
            }
            else if (photo.getShootingMode().toLowerCase().equals("manual"))
            {
                manualExposures++;
            }
        }

        // more than 80% decides the mode
        if (manualExposures > size() * .8f)
        {
            // More than 80 percent is strictly greater: with 10 photos, 9 manual gives 0, while 8
            // manual is not above 8.0 and gives unknownMode unless auto passes.
            return 0;
        }
        else if (autoExposures > size() * .8f)
        {
            return autoMode;
        }

        return unknownMode;
    }

    public final boolean hasExposureChanges()
    {
        if (size() < 2)
            return false;

        // only manual series are considered
        if (detectExposureMode() != 0)
            return false;

        PhotoSettings photo;
        int stops = 0;

        photo = getPhoto(0);
        String lastAperture = photo.getAperture();
        String lastExposure = photo.getShutterSpeed();
        String lastIso = photo.getIso();

        for (int i = 1; i < size(); i++)
        {
            photo = getPhoto(i);

            // Each photo is compared with the settings of the last change, not simply the previous
            // photo. A null field on the current photo never counts as a change, and a change
            // replaces all three reference values, possibly with null.
            if ((photo.getAperture() != null && !photo.getAperture().
                 equals(lastAperture)) ||
                (photo.getShutterSpeed() != null &&
                 !photo.getShutterSpeed().equals(lastExposure)) ||
                (photo.getIso() != null &&
                 !photo.getIso().equals(lastIso)))
            {
                lastAperture = photo.getAperture();
                lastExposure = photo.getShutterSpeed();
                lastIso = photo.getIso();
                stops++;
            }
        }

        if (stops > 0)
            return true;

        return false;
    }

    // note: the end index is exclusive, as in every list; range() copies with an inclusive one
    public final List subList(int fromIndex, int toIndex)
    {
        return super.subList(fromIndex, toIndex);
    }

}
