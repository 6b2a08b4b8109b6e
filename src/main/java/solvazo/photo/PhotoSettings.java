/*
 * Holds the per-photo state of one photo in a sequence: field values indexed by the rows of
 * XmpFieldTable, the star rating, the reference area with its EXIF strings, previews and luminance
 * measurements. The constructor reads the XMP through XmpFiles and parses each row by its table
 * type; setValueAt and setRating mark the photo modified, and writeToXmp copies chosen rows back
 * into the XMP and saves it, clearing the flag only when the write succeeds. loadPreview scales an
 * embedded preview and measures its mean luminance inside the reference area. requestVisualPreview
 * queues a VisualPreviewTask on the MainWindow worker queues, and generateVisualPreview applies
 * the summed exposure stops, stores a JPEG and measures it. New XMP or an exposure edit discards
 * the visual preview and its mean so they are rendered again.
 */
package solvazo.photo;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

import org.apache.log4j.Logger;

import com.adobe.xmp.XMPException;
import com.adobe.xmp.XMPMeta;
import com.adobe.xmp.XMPMetaFactory;
import com.adobe.xmp.XMPUtils;

import app.xmp.fields.XmpFieldTable;
import app.xmp.fields.XmpFiles;
import audio.ExifToolClient;
import audio.PixelReader;
import solvazo.MainWindow;
import solvazo.PhotoTableModel;
import solvazo.SolvaZoApp;

/* -------------------------------------------------------------------------- */
/**
 * One photo of the sequence: its file, the values of the XMP fields of
 * {@link XmpFieldTable} read from its XMP, the EXIF values set by the loader,
 * its rating (a rated photo is a keyframe) and its reference area.
 */
/* -------------------------------------------------------------------------- */

public final class PhotoSettings
{
    public static Logger logger = SolvaZoApp.log;

    // rows of XmpFieldTable.getTable(), the same in both tables
    public static final int exposureIndex = 4;
    public static final int gradient5ExposureIndex = 5;
    public static final int gradient6ExposureIndex = 6;
    /**
     * Upper end of the exposure rows: setValueAt and generateVisualPreview both loop from
     * exposureIndex to this row inclusive, so rows 4 to 7 must stay contiguous; row 8 lies outside
     * that range.
     */
    public static final int gradient7ExposureIndex = 7;
    public static final int externalExposureIndex = 8;
    public static final int cropTopIndex = 11;
    private static final int hasSettingsIndex = 9;
    private static final int processVersionIndex = 10;
    /**
     * getWidth and getHeight read these rows with type checks, so a missing or non-Integer value
     * gives 0.
     */
    private static final int widthIndex = 1;
    private static final int heightIndex = 2;
    private static final int createDateIndex = 3;

    /**
     * US symbols force '.' as the decimal separator whatever the default locale; at most six
     * fraction digits and no trailing zeros, so 1.0 becomes "1", 0.5 stays "0.5" and 1/3 becomes
     * "0.333333".
     */
    private static final DecimalFormat valueFormat = new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US));

    public Double referenceValue1;
    public Double referenceValue2;
    public Double referenceValue3;
    public Double referenceValue4;
    /**
     * Once this reaches 3, isVisualRetriesExhausted is true and requestVisualPreview stops
     * queueing.
     */
    public int visualRetries = 0;

    private File file;
    /**
     * Null when the photo has no XMP; readValue then yields null for every row.
     */
    private XMPMeta xmpMeta;
    /**
     * One slot per table row, with the same indexes as XmpFieldTable.getTable().
     */
    private Object[] values;
    private int rating;
    private boolean modified;
    /**
     * Set before a save and cleared only when the write succeeds, so it stays true after a failed
     * write.
     */
    private boolean pendingWrite;
    /**
     * Its keyframe flag is kept equal to rating > 0 by setXmpMeta and setRating.
     */
    private ExposureSettings referenceArea = new ExposureSettings();
    private String shootingMode;
    private String processingLabel;

    private Double histogramMean;
    private Double visualMean;
    private Double secondaryValue;
    private Double tertiaryValue;
    private Double localSecondaryValue;
    private Double filteredLuminanceValue;
    private util.Converter converter;
    private BufferedImage preview;
    private BufferedImage visualPreview;
    /**
     * True from queueing until generateVisualPreview finishes; it stops the same photo from being
     * queued twice.
     */
    private boolean visualPending;

    /**
     * Creates the settings of a photo and reads its XMP: the sidecar, or the XMP
     * inside a JPEG or DNG.
     */
    public PhotoSettings(File file)
    {
        this.file = file;
        this.values = new Object[XmpFieldTable.getRowCount()];
        // firstIndex 0 reads every row, including the name, size and date rows that the public
        // setXmpMeta leaves alone.
        setXmpMeta(XmpFiles.readXmp(file), 0);
        // Falls back to the file name when the XMP gives no value for row 0.
        if (values[0] == null)
            values[0] = file.getName();
    }

    /**
     * @return the row of the field in {@link XmpFieldTable#getTable()}, or -1
     */
    public static int findIndex(String fieldName)
    {
        Object[][] table = XmpFieldTable.getTable();
        // Linear scan with a case-sensitive exact match; the first matching row wins, and a null
        // name matches nothing, giving -1.
        for (int i = 0; i < table.length; i++)
        {
            if (table[i][XmpFieldTable.COL_NAME].equals(fieldName))
                return i;
        }
        return -1;
    }

    public static String getKeyDescription(int index)
    {
        // Column 3 holds the description text; an index of -1 from findIndex throws
        // ArrayIndexOutOfBoundsException.
        return (String)XmpFieldTable.getTable()[index][3];
    }

    public static Color getKeyColor(int index)
    {
        return (Color)XmpFieldTable.getTable()[index][XmpFieldTable.COL_GROUP];
    }

    /**
     * Scales an image with the given interpolation hint into a new image of 3-byte BGR pixels.
     */
    public static BufferedImage resizeImage(BufferedImage image, int width, int height, Object hint)
    {
        // Stretches to exactly width by height without keeping the aspect ratio, so callers
        // compute the size. The new image starts black and has no alpha, so transparent pixels end
        // up black.
        BufferedImage resized = new BufferedImage(width, height, BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g = resized.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, hint);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return resized;
    }

    public String getFileName()
    {
        return file.getName();
    }

    /* ---------------------------------------------------------------------- */
    /* XMP                                                                    */
    /* ---------------------------------------------------------------------- */

    public XMPMeta getXmpMeta()
    {
        return xmpMeta;
    }

    /**
     * Takes new XMP (a snapshot, say) and reads the values from it; the file name,
     * size and capture date stay.
     */
    public void setXmpMeta(XMPMeta meta)
    {
        // Starts at metaColumnCount, so the rows below it keep their values.
        setXmpMeta(meta, PhotoTableModel.metaColumnCount);
    }

    private void setXmpMeta(XMPMeta meta, int firstIndex)
    {
        this.xmpMeta = meta;
        // Exposure may differ in the new XMP, so the rendered visual preview and its mean are
        // dropped; the plain preview and histogramMean stay.
        visualPreview = null;
        visualMean = null;
        for (int i = firstIndex; i < values.length; i++)
        {
            try
            {
                // A row whose read throws, or whose text fails to parse, becomes null rather than
                // stopping the loop.
                values[i] = readValue(i);
            }
            catch (XMPException e)
            {
                values[i] = null;
            }
        }
        // Reset first so that null meta, a missing Rating or an invalid one all leave the photo
        // unrated.
        rating = 0;
        if (meta != null)
        {
            try
            {
                // Returns null when the property is absent, which maps to rating 0.
                Integer stars = meta.getPropertyInteger(XmpFiles.xmpNamespace, "Rating");
                rating = stars == null ? 0 : stars.intValue();
            }
            catch (XMPException e)
            {
                logger.warn("Invalid rating in " + getFileName());
            }
        }
        referenceArea.setKeyframe(hasRating());
    }

    /**
     * @return <code>true</code> if the photo has XMP of a Lightroom process version
     */
    public boolean isXmpValid()
    {
        // The version comes from the values array, not from xmpMeta directly; a missing or
        // non-Double version gives 0.0 and so counts as invalid.
        return xmpMeta != null && getProcessVersion() != 0.0;
    }

    /**
     * Gives the photo the settings of the XMP template; settings the photo has keep their values.
     */
    public boolean initializeXmp()
    {
        try
        {
            // The template is chosen by file extension alone; when no template is available
            // nothing changes and false is returned.
            XMPMeta template = isJpeg() ? XmpFiles.getJpgXmpTemplate() : XmpFiles.getRawXmpTemplate();
            if (template == null)
                return false;
            if (xmpMeta == null)
            {
                xmpMeta = template;
            }
            else
            {
                // keep the gradients the photo has, add the missing ones up to #7
                int gradients = xmpMeta.doesPropertyExist(XmpFiles.crsNamespace, "GradientBasedCorrections")
                        ? xmpMeta.countArrayItems(XmpFiles.crsNamespace, "GradientBasedCorrections") : 0;
                // XMP arrays are 1-based, and deleting from the highest index down keeps the lower
                // indexes valid. With 3 photo gradients, template items 3, 2 and 1 go, and the
                // remaining four are appended so the photo reaches seven.
                for (int i = Math.min(gradients, 7); i > 0; i--)
                    template.deleteArrayItem(XmpFiles.crsNamespace, "GradientBasedCorrections", i);
                // With seven or more gradients the template array is removed entirely, so none are
                // appended; above seven the loop still deletes only seven items first.
                if (gradients >= 7)
                    template.deleteProperty(XmpFiles.crsNamespace, "GradientBasedCorrections");
                // Copies the template into the photo's XMP without replacing old values, so any
                // setting the photo already has wins.
                XMPUtils.appendProperties(template, xmpMeta, true, false);
            }
        }
        catch (XMPException e)
        {
            logger.error("Could not initialize the XMP of " + getFileName(), e);
            return false;
        }
        // Re-reads the rows from metaColumnCount on and the rating from the merged XMP.
        setXmpMeta(xmpMeta);
        modified = true;
        return true;
    }

    /**
     * Removes every setting of the XMP, the rating too.
     */
    public void resetXmp()
    {
        // An empty meta sets every row from metaColumnCount on to null, sets the rating to 0 and
        // clears the keyframe flag.
        setXmpMeta(XMPMetaFactory.create());
        modified = true;
    }

    /**
     * Reads one value again from the XMP.
     */
    public void loadValue(int index) throws XMPException
    {
        // Unlike setXmpMeta, this lets the XMPException through and leaves the modified flag
        // alone.
        values[index] = readValue(index);
    }

    /**
     * Writes the values of the given fields and the rating into the XMP and, when
     * <code>save</code>, the XMP into the sidecar or the JPEG.
     */
    public void writeToXmp(List<String> keys, boolean save) throws XMPException
    {
        if (xmpMeta == null)
            xmpMeta = XMPMetaFactory.create();
        for (String key : keys)
        {
            // Names not found in the table are skipped without notice.
            int index = findIndex(key);
            if (index < 0)
                continue;
            String name = (String)XmpFieldTable.getTable()[index][XmpFieldTable.COL_NAME];
            // A null value deletes the property, so a cleared field does not linger in the file.
            if (values[index] == null)
                xmpMeta.deleteProperty(namespace(name), path(name));
            else
                xmpMeta.setProperty(namespace(name), path(name), format(values[index]));
        }
        // The rating is always written or removed, whatever keys were passed.
        if (rating > 0)
            xmpMeta.setPropertyInteger(XmpFiles.xmpNamespace, "Rating", rating);
        else
            xmpMeta.deleteProperty(XmpFiles.xmpNamespace, "Rating");
        // With save false only the in-memory XMP changes and modified stays as it was.
        if (save)
        {
            pendingWrite = true;
            // If writeXmp returns false, pendingWrite and modified both stay true, so
            // hasPendingWrite reports the failure.
            if (XmpFiles.writeXmp(getXmpFile(), xmpMeta))
            {
                pendingWrite = false;
                modified = false;
            }
        }
    }

    /**
     * @return the sidecar, or the JPEG itself when it has no sidecar
     */
    private File getXmpFile()
    {
        // Swaps the extension after the last '.' for .xmp, e.g. IMG_1.CR2 becomes IMG_1.xmp; a
        // path without a dot makes substring throw StringIndexOutOfBoundsException.
        File sidecar = new File(file.getPath().substring(0, file.getPath().lastIndexOf('.')) + ".xmp");
        // A JPEG uses a sidecar only if one already exists, otherwise its own file; any other
        // format always gets the sidecar path, even if the file is not there yet.
        if (isJpeg() && !sidecar.isFile())
            return file;
        return sidecar;
    }

    private boolean isJpeg()
    {
        String name = file.getName().toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg");
    }

    private Object readValue(int index) throws XMPException
    {
        if (xmpMeta == null)
            return null;
        Object[] row = XmpFieldTable.getTable()[index];
        String name = (String)row[XmpFieldTable.COL_NAME];
        // Null when the property is absent, which makes the row null.
        String text = xmpMeta.getPropertyString(namespace(name), path(name));
        if (text == null)
            return null;
        String type = (String)row[XmpFieldTable.COL_TYPE];
        try
        {
            // The type column is matched with contains, and Double is tested before Integer.
            // Double.valueOf ignores surrounding whitespace itself, while Integer.valueOf needs
            // the explicit trim.
            if (type.contains("Double"))
                return Double.valueOf(text);
            if (type.contains("Integer"))
                return Integer.valueOf(text.trim());
        }
        catch (NumberFormatException e)
        {
            logger.warn("Invalid value " + name + "=" + text + " in " + getFileName());
            return null;
        }
        // Rows of any other type keep the raw text.
        return text;
    }

    /**
     * @return the namespace of a field name: its prefix, else the Camera Raw settings
     */
    private static String namespace(String name)
    {
        // Only the first '/' segment decides: "p:a/b" resolves prefix p through the schema
        // registry, while "a/p:b" gets the Camera Raw settings namespace.
        String first = name.split("/")[0];
        if (first.contains(":"))
            return XMPMetaFactory.getSchemaRegistry().getNamespaceURI(first.substring(0, first.indexOf(':')));
        return XmpFiles.crsNamespace;
    }

    private static String path(String name)
    {
        String first = name.split("/")[0];
        // The prefix is dropped only when the first segment has one: "p:a/b" becomes "a/b", while
        // "a/p:b" is returned unchanged.
        return first.contains(":") ? name.substring(name.indexOf(':') + 1) : name;
    }

    private static String format(Object value)
    {
        // Doubles go through valueFormat and anything else through toString, so Integer 5 becomes
        // "5"; value must not be null.
        if (value instanceof Double)
            return valueFormat.format(((Double)value).doubleValue());
        return value.toString();
    }

    /* ---------------------------------------------------------------------- */
    /* values                                                                 */
    /* ---------------------------------------------------------------------- */

    public Object getValueAt(int index)
    {
        return values[index];
    }

    public void setValueAt(int index, Object value)
    {
        values[index] = value;
        // Marks the photo modified, whereas the width, height and create-date setters write their
        // rows without doing so.
        modified = true;
        // the visual preview shows the exposure
        if (index >= exposureIndex && index <= gradient7ExposureIndex)
        {
            visualPreview = null;
            visualMean = null;
        }
    }

    public Object getValue(String fieldName)
    {
        int index = findIndex(fieldName);
        // An unknown name and a missing value both give null.
        return index < 0 ? null : values[index];
    }

    /**
     * @return the value as text, <code>null</code> if there is none
     */
    public String getValueText(int index)
    {
        return values[index] == null ? null : format(values[index]);
    }

    public int getValueCount()
    {
        return values.length;
    }

    public Object getGradient6Exposure()
    {
        return values[gradient6ExposureIndex];
    }

    public void clearGradient6Exposure()
    {
        // Goes through setValueAt, so this also marks the photo modified and drops the visual
        // preview.
        setValueAt(gradient6ExposureIndex, null);
    }

    public double getProcessVersion()
    {
        Object version = values[processVersionIndex];
        return version instanceof Double ? ((Double)version).doubleValue() : 0.0;
    }

    public boolean hasSettings()
    {
        // Compared case-insensitively, so "true" also counts; a null value gives false.
        return "True".equalsIgnoreCase((String)values[hasSettingsIndex]);
    }

    public boolean hasUnsavedChanges()
    {
        return modified;
    }

    public void setModified(boolean modified)
    {
        // Sets only the modified flag; pendingWrite keeps its value.
        this.modified = modified;
    }

    /**
     * @return <code>true</code> if writing the changes to the file failed
     */
    public boolean hasPendingWrite()
    {
        return pendingWrite;
    }

    /* ---------------------------------------------------------------------- */
    /* rating                                                                 */
    /* ---------------------------------------------------------------------- */

    public int getRating()
    {
        return rating;
    }

    public void setRating(int rating)
    {
        // Any int is accepted; zero or below means not a keyframe, and writeToXmp then deletes
        // Rating.
        this.rating = rating;
        referenceArea.setKeyframe(hasRating());
        modified = true;
    }

    public boolean hasRating()
    {
        return rating > 0;
    }

    public boolean matchesRating(int stars)
    {
        // Exact comparison, so 0 matches an unrated photo.
        return rating == stars;
    }

    /* ---------------------------------------------------------------------- */
    /* EXIF                                                                   */
    /* ---------------------------------------------------------------------- */

    public ExposureSettings getReferenceArea()
    {
        return referenceArea;
    }

    public String getAperture()
    {
        // The EXIF strings are stored in the reference area object, not in the values array.
        return referenceArea.getAperture();
    }

    public void setAperture(String aperture)
    {
        referenceArea.setAperture(aperture);
    }

    public String getShutterSpeed()
    {
        return referenceArea.getShutterSpeed();
    }

    public void setShutterSpeed(String shutterSpeed)
    {
        referenceArea.setShutterSpeed(shutterSpeed);
    }

    public String getIso()
    {
        return referenceArea.getIso();
    }

    public void setIso(String iso)
    {
        referenceArea.setIso(iso);
    }

    /**
     * @return "auto" or "manual"
     */
    public String getShootingMode()
    {
        return shootingMode;
    }

    public void setShootingMode(String shootingMode)
    {
        this.shootingMode = shootingMode;
    }

    /**
     * @return the capture time as yyyy-MM-dd'T'HH:mm:ss
     */
    public String getCreateDate()
    {
        return (String)values[createDateIndex];
    }

    public void setCreateDate(String createDate)
    {
        values[createDateIndex] = createDate;
    }

    public int getWidth()
    {
        // Returns 0 when the row is unset or not an Integer.
        return values[widthIndex] instanceof Integer ? ((Integer)values[widthIndex]).intValue() : 0;
    }

    public void setWidth(int width)
    {
        values[widthIndex] = Integer.valueOf(width);
    }

    public int getHeight()
    {
        return values[heightIndex] instanceof Integer ? ((Integer)values[heightIndex]).intValue() : 0;
    }

    public void setHeight(int height)
    {
        values[heightIndex] = Integer.valueOf(height);
    }

    /**
     * @return the interval to the previous photo; it starts with ">>" where it is off
     */
    public String getProcessingLabel()
    {
        return processingLabel;
    }

    void setProcessingLabel(String processingLabel)
    {
        this.processingLabel = processingLabel;
    }

    /* ---------------------------------------------------------------------- */
    /* preview                                                                */
    /* ---------------------------------------------------------------------- */

    public boolean hasPreview()
    {
        return preview != null;
    }

    public BufferedImage getPreview()
    {
        return preview;
    }

    /**
     * Reads the preview embedded in the photo (a JPEG without one is its own
     * preview), scaled to fit the given size, and measures its luminance.
     */
    public void loadPreview(int width, int height, boolean reload)
    {
        // A cached preview is reused unless reload is true.
        if (preview != null && !reload)
            return;
        BufferedImage image = ExifToolClient.getInstance().getPreview(file);
        // A JPEG without an embedded preview is read whole with ImageIO.
        if (image == null && isJpeg())
        {
            try
            {
                image = ImageIO.read(file);
            }
            catch (IOException e)
            {
                logger.warn("Could not read " + getFileName());
            }
        }
        // When nothing could be read, any earlier preview stays.
        if (image == null)
            return;
        // One scale for both axes fits the image inside the box and keeps its aspect ratio:
        // 6000x4000 into 1200x900 gives min(0.2, 0.225) = 0.2, so 1200x800. Smaller images are
        // scaled up, and Math.max keeps each side at least one pixel.
        double scale = Math.min((double)width / image.getWidth(), (double)height / image.getHeight());
        preview = resizeImage(image, Math.max(1, (int)(image.getWidth() * scale)), Math.max(1, (int)(image.getHeight() * scale)),
                RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        // Sets histogramMean, and visualMean too if a visual preview exists.
        refreshPreviewHistogram();
    }

    /**
     * Measures the mean luminance (0..1) of the preview, and of the visual preview,
     * inside the reference area.
     */
    public void refreshPreviewHistogram()
    {
        // Both means use the current reference area, so calling this after the area changes
        // updates both.
        if (preview != null)
            histogramMean = Double.valueOf(meanLuminance(preview));
        if (visualPreview != null)
            visualMean = Double.valueOf(meanLuminance(visualPreview));
    }

    public boolean hasVisualPreview()
    {
        return visualPreview != null;
    }

    public BufferedImage getVisualPreview()
    {
        return visualPreview;
    }

    /**
     * @return <code>true</code> while the visual preview is queued or rendered
     */
    public boolean isVisualPending()
    {
        return visualPending;
    }

    public boolean isVisualRetriesExhausted()
    {
        return visualRetries >= 3;
    }

    /**
     * Queues the rendering of the visual preview: first in line when it is asked
     * for by the view, else after the others.
     */
    public void requestVisualPreview(int index, boolean force) throws InterruptedException
    {
        // Returns without queueing when a render is already queued, a visual preview exists or
        // three retries are used up.
        if (visualPending || visualPreview != null || isVisualRetriesExhausted())
            return;
        // Set before queueing so that repeated calls cannot queue the photo twice;
        // generateVisualPreview clears it.
        visualPending = true;
        VisualPreviewTask task = new VisualPreviewTask(this, "VISUAL", force, file);
        // A forced request goes to the front of queue 0; others are spread over queues 1 to 3 by
        // index modulo 3, so index 7 goes to queue 2.
        if (force)
            MainWindow.workerQueues.queues[0].addFirst(task);
        else
            MainWindow.workerQueues.queues[1 + index % 3].addLast(task);
    }

    /**
     * Renders the visual preview: the embedded preview with the exposure of the XMP
     * (Exposure and the exposures of the gradients #5, #6 and #7) applied. It is kept
     * in the folder .lrt/previews of the sequence and its luminance is measured.
     * @return <code>true</code> if it was rendered
     */
    public boolean generateVisualPreview(File photoFile) throws InterruptedException
    {
        try
        {
            // Loads the preview at the application preview size when none exists yet.
            if (preview == null)
                loadPreview(SolvaZoApp.previewWidth, SolvaZoApp.previewHeight, false);
            if (preview == null)
                return false;
            double stops = 0;
            // Adds up whichever exposure rows hold Doubles and skips the rest, so Exposure 0.5
            // with gradient #6 at -1.0 gives -0.5 stops.
            for (int index = exposureIndex; index <= gradient7ExposureIndex; index++)
            {
                if (values[index] instanceof Double)
                    stops += ((Double)values[index]).doubleValue();
            }
            BufferedImage image = exposeImage(preview, stops);
            // Thread.interrupted also clears the flag; an interruption aborts before any file is
            // written, and the finally block still clears visualPending.
            if (Thread.interrupted())
                throw new InterruptedException();
            // The folder is placed next to the photoFile argument, not next to this photo's own
            // file field.
            File folder = new File(photoFile.getParentFile(), ".lrt" + File.separator + "previews");
            folder.mkdirs();
            String name = photoFile.getName();
            // The base name is kept with a .jpg extension, so IMG_1.CR2 is stored as
            // .lrt/previews/IMG_1.jpg.
            File file = new File(folder, name.substring(0, name.lastIndexOf('.')) + ".jpg");
            // written with the JPEG quality of the settings
            ImageWriter writer = ImageIO.getImageWritersByFormatName("jpg").next();
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            // previewQuality is a percentage, so 90 becomes a quality of 0.9.
            param.setCompressionQuality(SolvaZoApp.previewQuality / 100f);
            // The file-backed image output stream does not truncate an existing file, so the old
            // preview is deleted first; otherwise a longer old file would leave trailing bytes.
            file.delete();
            ImageOutputStream out = ImageIO.createImageOutputStream(file);
            try
            {
                writer.setOutput(out);
                writer.write(null, new IIOImage(image, null, null), param);
            }
            finally
            {
                // The stream is closed and the writer disposed even when writing fails.
                out.close();
                writer.dispose();
            }
            // The image and its mean are stored only after a successful write; after an
            // IOException both stay null.
            visualPreview = image;
            visualMean = Double.valueOf(meanLuminance(image));
            return true;
        }
        catch (IOException e)
        {
            logger.warn("Could not store the visual preview of " + getFileName(), e);
            return false;
        }
        finally
        {
            // Cleared on every exit, interruption included, so the preview can be requested again.
            visualPending = false;
        }
    }

    /**
     * @return a copy of the image with its light multiplied by 2^stops (in linear light)
     */
    static BufferedImage exposeImage(BufferedImage image, double stops)
    {
        // The table maps each 8-bit level through gamma 2.2 to linear light, multiplies by
        // 2^stops, clamps at 1 and converts back. At +1 stop level 128 becomes about 175, level 0
        // stays 0, and bright levels saturate at 255.
        double factor = Math.pow(2, stops);
        int[] table = new int[256];
        for (int v = 0; v < 256; v++)
        {
            double linear = Math.pow(v / 255.0, 2.2) * factor;
            table[v] = (int)Math.round(255 * Math.pow(Math.min(1.0, linear), 1 / 2.2));
        }
        BufferedImage exposed = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        for (int y = 0; y < image.getHeight(); y++)
        {
            for (int x = 0; x < image.getWidth(); x++)
            {
                int rgb = image.getRGB(x, y);
                // The same table is applied to red, green and blue, and alpha is dropped.
                exposed.setRGB(x, y, table[(rgb >> 16) & 0xFF] << 16 | table[(rgb >> 8) & 0xFF] << 8 | table[rgb & 0xFF]);
            }
        }
        return exposed;
    }

    private double meanLuminance(BufferedImage image)
    {
        PixelReader reader = new PixelReader(image);
        // Corners are ordered with min and max, so either direction works, and they are taken as
        // fractions of the image size: left 0.25 and right 0.75 on a 101-pixel-wide image give
        // columns 25 to 75.
        float left = Math.min(referenceArea.getLeft(), referenceArea.getRight());
        float right = Math.max(referenceArea.getLeft(), referenceArea.getRight());
        float top = Math.min(referenceArea.getTop(), referenceArea.getBottom());
        float bottom = Math.max(referenceArea.getTop(), referenceArea.getBottom());
        int x0 = (int)(left * (image.getWidth() - 1));
        int x1 = (int)(right * (image.getWidth() - 1));
        int y0 = (int)(top * (image.getHeight() - 1));
        int y1 = (int)(bottom * (image.getHeight() - 1));
        long sum = 0;
        for (int y = y0; y <= y1; y++)
        {
            for (int x = x0; x <= x1; x++)
                sum += reader.getGray(x, y);
        }
        // The bounds are inclusive, so the count is (x1 - x0 + 1) * (y1 - y0 + 1); dividing by 255
        // scales the mean gray level to 0..1.
        return sum / 255.0 / ((x1 - x0 + 1) * (y1 - y0 + 1));
    }

    /* ---------------------------------------------------------------------- */
    /* measured values                                                        */
    /* ---------------------------------------------------------------------- */

    public Double getHistogramMean()
    {
        return histogramMean;
    }

    public void setHistogramMean(Double histogramMean)
    {
        // Overwrites the value measured by refreshPreviewHistogram until the next measurement
        // replaces it.
        this.histogramMean = histogramMean;
    }

    public Double getVisualMean()
    {
        return visualMean;
    }

    /**
     * @return the luminance of the photo: the visual mean where there is one, else the histogram mean
     */
    public Double getLuminanceValue()
    {
        // Because exposure edits and new XMP null visualMean, the result falls back to
        // histogramMean until the visual preview is rendered again.
        return visualMean != null ? visualMean : histogramMean;
    }

    public Double getFilteredLuminanceValue()
    {
        return filteredLuminanceValue;
    }

    public void setFilteredLuminanceValue(Double value)
    {
        this.filteredLuminanceValue = value;
    }

    public Double getSecondaryValue()
    {
        return secondaryValue;
    }

    public void setSecondaryValue(Double secondaryValue)
    {
        this.secondaryValue = secondaryValue;
    }

    public Double getTertiaryValue()
    {
        return tertiaryValue;
    }

    public Double getLocalSecondaryValue()
    {
        return localSecondaryValue;
    }

    public util.Converter getConverter()
    {
        return converter;
    }

    public void setConverter(util.Converter converter)
    {
        this.converter = converter;
    }
}
