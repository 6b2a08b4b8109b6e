package solvazo;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

import com.adobe.xmp.XMPException;

import app.table.CheckHeaderRenderer;
import app.xmp.fields.XmpFieldTable;
import audio.ExifToolClient;
import audio.LicenseManager;
import solvazo.photo.ImageFileFilter;
import solvazo.photo.PhotoList;
import solvazo.photo.PhotoSettings;

/**
 * The application: its settings, kept in the user's preferences, and the start
 * of the main window.
 */
public final class SolvaZoApp {
    /**
     * Declared above license, whose initializer receives it: static fields initialize in text
     * order, so moving this below would hand LicenseManager a null logger.
     */
    public static Logger log = Logger.getLogger(SolvaZoApp.class);

    public static final Color blueColor = new Color(20, 169, 255);
    public static final Color greenColor = new Color(102, 204, 0);
    public static final Color orangeColor = new Color(255, 153, 0);
    public static final Color tealColor = new Color(0, 170, 170);

    /**
     * Assigned on the event thread inside main and null until then; confirmSaveExit and
     * getColumnKeys allow for null.
     */
    public static MainWindow mainWindow;

    /**
     * Built when the class initializes; main verifies it only after loadSettings.
     */
    public static LicenseManager license = new LicenseManager(new AppLicenseParams(), log);

    /**
     * Created lazily by getInstance without locking; main calls getInstance once, before the
     * window exists.
     */
    private static SolvaZoApp instance;

    /** The logo of the program: a blank placeholder. */
    public final BufferedImage defaultLogo = getLoadingImage();

    /** The folder of the loaded sequence. */
    private static String sequenceDirectory;

    /**
     * Assigned in main right after mainWindow, which it is given.
     */
    public static SnapshotManager snapshotManager;

    // general settings
    public static String language = "en_US";
    /**
     * configuredLightroomVersion is what the preferences store; lightroomVersion and
     * currentProcessVersion are the values in effect, derived from it in loadSettings.
     */
    public static double configuredLightroomVersion = 6.6;
    public static double lightroomVersion = 6.6;
    public static double currentProcessVersion = 6.7;
    public static float uiScaleFactor = 1.0F;
    public static boolean setDefaultCrop = false;
    public static int playbackFps = 25;
    /**
     * The defaults span the unit square from (0, 0) to (1, 1).
     */
    public static float defaultReferenceX1 = 0.0F;
    public static float defaultReferenceY1 = 0.0F;
    public static float defaultReferenceX2 = 1.0F;
    public static float defaultReferenceY2 = 1.0F;
    public static boolean doNotCheckAsciiPath = false;
    public static boolean showPreviewReminder = true;
    public static boolean showCaptureTime = true;
    public static boolean showPlaybackDuration = true;
    public static boolean countFromOne = false;
    public static boolean opticalKeyframes = false;
    public static boolean showBuildNumber = false;
    /**
     * Empty means no logo, and getLogoImage then returns the blank placeholder.
     */
    public static String logoPath = "";
    public static String importerSourcePath = System.getProperty("user.home");
    /** Where the newest version is asked for: the update server (see the README). */
    public static String updateUrl = "http://localhost:8400/version";

    // preview settings
    public static int previewWidth = 640;
    public static int previewHeight = 480;
    public static int previewQuality = 80;

    // external applications
    public static String exifToolPath = "";
    /**
     * Private, unlike the other paths, and reached through getDngConverterPath and
     * setDngConverterPath; loaded and saved like the rest.
     */
    private static String dngConverterPath = "";
    /**
     * The default is the bare command name, not a full path.
     */
    public static String mpegConverterPath = "ffmpeg";

    // render settings
    public static String renderLastPath = System.getProperty("user.home");
    public static String renderEncoder = "h264";
    public static String renderFrameRate = "30";
    public static int renderOutputResolution = 1920;
    public static int renderOutputQuality = 1;
    public static String renderColorSpace = "420";
    public static float renderSpeed = 1.0F;
    public static boolean renderDeleteTemp = false;
    public static boolean renderMotionBlur = false;
    public static boolean renderStabilization = false;
    public static boolean renderConstrain169 = false;
    public static boolean copyrightEnabled = false;
    public static String copyrightText = "";
    /**
     * Stored under the preference key "reservedFlag" in both loadSettings and saveSettings; both
     * keys must stay the same or the user's saved value is lost.
     */
    public static boolean renderTripod = true;
    public static int renderBlurLevel = 5;
    public static boolean renderSharpen = false;
    public static boolean renderReveal = false;
    public static boolean renderSound = false;

    /**
     * Private, so getInstance is the only way to create the object.
     */
    private SolvaZoApp() {
    }

    public static SolvaZoApp getInstance() {
        if (instance == null) {
            instance = new SolvaZoApp();
        }
        return instance;
    }

    /**
     * Logging is set up first so that every later step can log, and the settings are loaded before
     * anything else, so the window built below sees stored values instead of the defaults.
     */
    public static void main(String[] args) {
        BasicConfigurator.configure();
        loadSettings();
        license.verify();
        ExifToolClient.getInstance().start();
        final SolvaZoApp app = getInstance();
        // Swing components are built on the event dispatch thread, so mainWindow and
        // snapshotManager stay null until this runnable has run.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                mainWindow = new MainWindow(app);
                snapshotManager = new SnapshotManager(app, mainWindow);
                mainWindow.setVisible(true);
                new VersionCheckWorker(mainWindow, "VERSION").execute();
            }
        });
    }

    /**
     * The import dialog was built in the background: it takes the look and feel of the windows.
     */
    void configureLookAndFeel() {
        // The dialog may not exist yet; the null check skips the update then.
        if (MainWindow.importDialog != null)
            SwingUtilities.updateComponentTreeUI(MainWindow.importDialog);
    }

    /**
     * Asks the update server for the newest version: the first line of its answer is the
     * version with its "(build)" part, the others describe it.
     * @return the version and its description; an empty version if the server can't be reached
     */
    public static TextPair fetchRemoteVersion() {
        TextPair version = new TextPair();
        try {
            java.net.URLConnection connection = new java.net.URL(updateUrl).openConnection();
            // Each limit is 5000 ms, one for connecting and one for each read, so a silent server
            // costs only a few seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (java.io.BufferedReader in = new java.io.BufferedReader(
                    new java.io.InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line = in.readLine();
                StringBuilder description = new StringBuilder();
                // The lines after the first are joined with "<br>" between them; for the answer
                // "1.2 (345)", "Fixes", "Faster" the pair becomes "1.2 (345)" and
                // "Fixes<br>Faster".
                for (String more = in.readLine(); more != null; more = in.readLine())
                    description.append(description.length() > 0 ? "<br>" : "").append(more);
                // An empty answer gives a null first line, which becomes "".
                version.setFirst(line == null ? "" : line.trim());
                version.setSecond(description.toString());
            }
        } catch (IOException e) {
            // Failures to connect or read, timeouts and a malformed URL are all IOExceptions; they
            // are logged at info level, and the pair is returned as it was.
            log.info("No version information from " + updateUrl + ": " + e.getMessage());
        }
        return version;
    }

    /**
     * Clears the program's settings from the XMP of every photo of the sequence.
     */
    static void fixMetadata() {
        // Needs the main window; every photo of its list is reset, changed or not.
        for (int i = 0; i < mainWindow.photos.size(); i++)
            mainWindow.photos.getPhoto(i).resetXmp();
    }

    public static boolean isWindows() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    /**
     * @return the suffix of the Camera Raw field names of the Lightroom version: "2012" for LR4 and later
     */
    public static String getLrYear() {
        // Uses the same 6.6 threshold as loadSettings: 6.6 gives "2012", 6.5 gives "".
        return lightroomVersion >= 6.6 ? "2012" : "";
    }

    public static String getDngConverterPath() {
        return dngConverterPath;
    }

    public static void setDngConverterPath(String path) {
        dngConverterPath = path;
    }

    /**
     * Saves the settings and ends the program, unless the user cancels saving the photos.
     */
    public static void shutdown() {
        // On cancel the settings are not saved and the program keeps running.
        if (!confirmSaveExit())
            return;
        saveSettings();
        // ExifTool is stopped explicitly because System.exit below ends the process at once.
        ExifToolClient.getInstance().stop();
        System.exit(0);
    }

    public static String getSequenceDirectory() {
        return sequenceDirectory;
    }

    static void setSequenceDirectory(String folder) {
        sequenceDirectory = folder;
    }

    /**
     * Reads the photos of the sequence folder into the main window: one
     * {@link PhotoSettings} a photo, with its XMP, and the sequence's properties.
     */
    public void loadDirectory() {
        // The photos are collected in a new list off the event thread and only swapped into the
        // window at the end.
        PhotoList photos = new PhotoList();
        // sequenceDirectory must be set: new File(null) throws NullPointerException.
        File folder = new File(sequenceDirectory);
        // listFiles returns null if the folder is not a directory or cannot be read; then no
        // photos load, but the properties below are still reset and read.
        File[] files = folder.listFiles(ImageFileFilter.getInstance());
        if (files != null) {
            // Files sort by their pathnames, so within one folder the sequence follows the file
            // names.
            Arrays.sort(files);
            for (int i = 0; i < files.length; i++) {
                MainWindow.reportProgress("LOADING", Messages.getMessage("LOADING.PHOTOS"), i, files.length);
                photos.add(new PhotoSettings(files[i]));
            }
            MainWindow.reportProgress("LOADING", "", 0, 0);
        }
        // Runs whether or not a properties file exists.
        PhotoList.resetProperties();
        File properties = getPropertiesFile();
        if (properties.isFile()) {
            try {
                PhotoList.loadProperties(new FileInputStream(properties));
            } catch (IOException e) {
                log.error("Could not read " + properties, e);
            }
        }
        try {
            // invokeAndWait blocks until the event thread has replaced the list; it throws an
            // Error if called on the event thread itself, so this method must run on another
            // thread.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    // Clearing before addAll replaces the old sequence rather than appending to
                    // it, and the table is then told to redraw its rows.
                    mainWindow.photos.clear();
                    mainWindow.photos.addAll(photos);
                    mainWindow.getPhotoTableModel().fireTableDataChanged();
                }
            });
        } catch (Exception e) {
            log.error("Could not show the photos.", e);
        }
    }

    /**
     * @return the logo chosen in the settings (for a licensed user), else the blank placeholder
     */
    public static BufferedImage getLogoImage() {
        // A custom logo needs both a path and a valid license.
        if (!logoPath.isEmpty() && license.isValid()) {
            try {
                BufferedImage logo = ImageIO.read(new File(logoPath));
                // ImageIO.read returns null when no reader can decode the file; this case, like a
                // read error, falls through to the placeholder.
                if (logo != null)
                    return logo;
            } catch (IOException e) {
                log.warn("Could not read the logo " + logoPath);
            }
        }
        return getLoadingImage();
    }

    /**
     * @return the image shown while a preview is rendered: a blank placeholder
     */
    public static BufferedImage getLoadingImage() {
        // A new 300×200 ARGB image on each call; its pixels start at zero, so it is fully
        // transparent.
        return new BufferedImage(300, 200, BufferedImage.TYPE_INT_ARGB);
    }

    private static File getPropertiesFile() {
        // For the folder "/photos/seq1" this gives "/photos/seq1/.lrt/sequence.properties".
        return new File(sequenceDirectory + File.separator + ".lrt" + File.separator + "sequence.properties");
    }

    /**
     * Asks to save unsaved changes of the photos.
     * @return <code>false</code> if the user cancelled, or a photo could not be saved
     */
    public static boolean confirmSaveExit() {
        // Without a window, or with nothing unsaved, nothing is asked.
        if (mainWindow == null || !mainWindow.photos.anyUnsavedChanges())
            return true;
        // The buttons map to YES_OPTION, NO_OPTION and CANCEL_OPTION in order; closing the dialog
        // gives CLOSED_OPTION.
        int answer = JOptionPane.showOptionDialog(mainWindow, Messages.getMessage("DO.YOU.WANT.TO.SAVE.NOW"),
                Messages.getMessage("UNSAVED.DATA"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                new String[] {Messages.getMessage("YES"), Messages.getMessage("NO"), Messages.getMessage("CANCEL")},
                Messages.getMessage("YES"));
        // A YES answer saves first; if any photo still has unsaved changes, the error is shown and
        // false is returned.
        if (answer == JOptionPane.YES_OPTION) {
            savePhotos(mainWindow.photos);
            // a photo that could not be written keeps its changes
            if (mainWindow.photos.anyUnsavedChanges()) {
                mainWindow.showError(Messages.getMessage("ERROR"), Messages.getMessage("COULD.NOT.SAVE.THE.METADATA"));
                return false;
            }
        }
        // Only YES after a successful save, or NO, lets the caller continue; CANCEL and a closed
        // dialog both return false.
        return answer == JOptionPane.YES_OPTION || answer == JOptionPane.NO_OPTION;
    }

    /**
     * @return the names of the XMP fields whose column is checked in the table header
     */
    public static List<String> getColumnKeys() {
        List<String> keys = new ArrayList<String>();
        Object[][] table = XmpFieldTable.getTable();
        for (int i = 0; i < table.length; i++) {
            // The header cache is keyed by the field's row index in XmpFieldTable; a field with no
            // cached header, or no window at all, counts as checked, so then every field name is
            // returned.
            CheckHeaderRenderer header = mainWindow == null ? null : mainWindow.tableCache.get(Integer.valueOf(i));
            if (header == null || header.isChecked())
                keys.add((String) table[i][XmpFieldTable.COL_NAME]);
        }
        return keys;
    }

    /**
     * Writes the XMP of every changed photo and the properties of the sequence.
     */
    public static void savePhotos(PhotoList photos) {
        // The checked columns are read once and used for every photo.
        List<String> keys = getColumnKeys();
        for (int i = 0; i < photos.size(); i++) {
            MainWindow.reportProgress("SAVE", Messages.getMessage("SAVING"), i, photos.size());
            PhotoSettings photo = photos.getPhoto(i);
            // Unchanged photos are skipped, though progress is still reported for them.
            if (!photo.hasUnsavedChanges())
                continue;
            try {
                photo.writeToXmp(keys, true);
            } catch (XMPException e) {
                log.error("Could not save the XMP of " + photo.getFileName(), e);
            }
        }
        MainWindow.reportProgress("SAVE", "", 0, 0);
        // Without a sequence folder only the XMP is written, no properties file.
        if (sequenceDirectory == null)
            return;
        Properties properties = new Properties();
        // The version text must have the form "X (Y)": "2.1.0 (1234)" stores lrt.version "2.1.0"
        // and lrt.build "1234", and text without " (" makes substring throw.
        String version = mainWindow.resourceMap.getString("Application.version");
        properties.setProperty("lrt.version", version.substring(0, version.indexOf(" (")));
        properties.setProperty("lrt.build", version.substring(version.indexOf('(') + 1, version.indexOf(')')));
        File file = getPropertiesFile();
        // Creates the ".lrt" folder when it does not yet exist.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // With a null comment, store writes only its date comment line ahead of the
            // properties.
            properties.store(out, null);
        } catch (IOException e) {
            log.error("Could not write " + file, e);
        }
    }

    static void logMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        // 1048576 is 1024 × 1024 and the integer division truncates: 157286400 bytes used shows as
        // 150 MB.
        log.debug("Memory used: " + (runtime.totalMemory() - runtime.freeMemory()) / 1048576 + " MB of " + runtime.maxMemory() / 1048576 + " MB");
    }

    private static Preferences preferences() {
        // The node is the one for the package solvazo, shared by loadSettings and saveSettings.
        return Preferences.userNodeForPackage(SolvaZoApp.class);
    }

    /**
     * Reads every setting from the user's preferences; a setting that was never
     * saved keeps its default.
     */
    static void loadSettings() {
        // Each field's current value is the default, so a key never saved, or a number that cannot
        // be parsed, leaves the field unchanged.
        Preferences p = preferences();
        language = p.get("language", language);
        configuredLightroomVersion = p.getDouble("lightroomVersion", configuredLightroomVersion);
        // the Lightroom version and the UI scale take effect at the start only
        lightroomVersion = configuredLightroomVersion;
        // A stored version of 5.0 gives lightroomVersion 5.0 and process version 5.7; 6.6 or more
        // gives 6.7.
        currentProcessVersion = lightroomVersion >= 6.6 ? 6.7 : 5.7;
        uiScaleFactor = p.getFloat("uiScaleFactor", uiScaleFactor);
        setDefaultCrop = p.getBoolean("setDefaultCrop", setDefaultCrop);
        playbackFps = p.getInt("playbackFps", playbackFps);
        defaultReferenceX1 = p.getFloat("defaultReferenceX1", defaultReferenceX1);
        defaultReferenceY1 = p.getFloat("defaultReferenceY1", defaultReferenceY1);
        defaultReferenceX2 = p.getFloat("defaultReferenceX2", defaultReferenceX2);
        defaultReferenceY2 = p.getFloat("defaultReferenceY2", defaultReferenceY2);
        doNotCheckAsciiPath = p.getBoolean("doNotCheckAsciiPath", doNotCheckAsciiPath);
        showPreviewReminder = p.getBoolean("showPreviewReminder", showPreviewReminder);
        showCaptureTime = p.getBoolean("showCaptureTime", showCaptureTime);
        showPlaybackDuration = p.getBoolean("showPlaybackDuration", showPlaybackDuration);
        countFromOne = p.getBoolean("countFromOne", countFromOne);
        opticalKeyframes = p.getBoolean("opticalKeyframes", opticalKeyframes);
        showBuildNumber = p.getBoolean("showBuildNumber", showBuildNumber);
        logoPath = p.get("logoPath", logoPath);
        importerSourcePath = p.get("importerSourcePath", importerSourcePath);
        // The update address can also come from the preferences.
        updateUrl = p.get("updateUrl", updateUrl);
        previewWidth = p.getInt("previewWidth", previewWidth);
        previewHeight = p.getInt("previewHeight", previewHeight);
        previewQuality = p.getInt("previewQuality", previewQuality);
        exifToolPath = p.get("exifToolPath", exifToolPath);
        dngConverterPath = p.get("dngConverterPath", dngConverterPath);
        mpegConverterPath = p.get("mpegConverterPath", mpegConverterPath);
        renderLastPath = p.get("renderLastPath", renderLastPath);
        renderEncoder = p.get("renderEncoder", renderEncoder);
        renderFrameRate = p.get("renderFrameRate", renderFrameRate);
        renderOutputResolution = p.getInt("renderOutputResolution", renderOutputResolution);
        renderOutputQuality = p.getInt("renderOutputQuality", renderOutputQuality);
        renderColorSpace = p.get("renderColorSpace", renderColorSpace);
        renderSpeed = p.getFloat("renderSpeed", renderSpeed);
        renderDeleteTemp = p.getBoolean("renderDeleteTemp", renderDeleteTemp);
        renderMotionBlur = p.getBoolean("renderMotionBlur", renderMotionBlur);
        renderStabilization = p.getBoolean("renderStabilization", renderStabilization);
        renderConstrain169 = p.getBoolean("renderConstrain169", renderConstrain169);
        copyrightEnabled = p.getBoolean("copyrightEnabled", copyrightEnabled);
        copyrightText = p.get("copyrightText", copyrightText);
        // Read from "reservedFlag", the key saveSettings writes.
        renderTripod = p.getBoolean("reservedFlag", renderTripod);
        renderBlurLevel = p.getInt("renderBlurLevel", renderBlurLevel);
        renderSharpen = p.getBoolean("renderSharpen", renderSharpen);
        renderReveal = p.getBoolean("renderReveal", renderReveal);
        renderSound = p.getBoolean("renderSound", renderSound);
    }

    /**
     * Writes every setting to the user's preferences.
     */
    static void saveSettings() {
        // Preferences.put throws NullPointerException for a null value, so no string setting may
        // be null when this runs.
        Preferences p = preferences();
        p.put("language", language);
        // The configured version is saved, not the one in effect, so a change made in this session
        // applies from the next start.
        p.putDouble("lightroomVersion", configuredLightroomVersion);
        p.putFloat("uiScaleFactor", uiScaleFactor);
        p.putBoolean("setDefaultCrop", setDefaultCrop);
        p.putInt("playbackFps", playbackFps);
        p.putFloat("defaultReferenceX1", defaultReferenceX1);
        p.putFloat("defaultReferenceY1", defaultReferenceY1);
        p.putFloat("defaultReferenceX2", defaultReferenceX2);
        p.putFloat("defaultReferenceY2", defaultReferenceY2);
        p.putBoolean("doNotCheckAsciiPath", doNotCheckAsciiPath);
        p.putBoolean("showPreviewReminder", showPreviewReminder);
        p.putBoolean("showCaptureTime", showCaptureTime);
        p.putBoolean("showPlaybackDuration", showPlaybackDuration);
        p.putBoolean("countFromOne", countFromOne);
        p.putBoolean("opticalKeyframes", opticalKeyframes);
        p.putBoolean("showBuildNumber", showBuildNumber);
        p.put("logoPath", logoPath);
        p.put("importerSourcePath", importerSourcePath);
        p.put("updateUrl", updateUrl);
        p.putInt("previewWidth", previewWidth);
        p.putInt("previewHeight", previewHeight);
        p.putInt("previewQuality", previewQuality);
        p.put("exifToolPath", exifToolPath);
        p.put("dngConverterPath", dngConverterPath);
        p.put("mpegConverterPath", mpegConverterPath);
        p.put("renderLastPath", renderLastPath);
        p.put("renderEncoder", renderEncoder);
        p.put("renderFrameRate", renderFrameRate);
        p.putInt("renderOutputResolution", renderOutputResolution);
        p.putInt("renderOutputQuality", renderOutputQuality);
        p.put("renderColorSpace", renderColorSpace);
        p.putFloat("renderSpeed", renderSpeed);
        p.putBoolean("renderDeleteTemp", renderDeleteTemp);
        p.putBoolean("renderMotionBlur", renderMotionBlur);
        p.putBoolean("renderStabilization", renderStabilization);
        p.putBoolean("renderConstrain169", renderConstrain169);
        p.putBoolean("copyrightEnabled", copyrightEnabled);
        p.put("copyrightText", copyrightText);
        p.putBoolean("reservedFlag", renderTripod);
        p.putInt("renderBlurLevel", renderBlurLevel);
        p.putBoolean("renderSharpen", renderSharpen);
        p.putBoolean("renderReveal", renderReveal);
        p.putBoolean("renderSound", renderSound);
        try {
            // flush writes to the backing store now; a failure is only logged, so shutdown still
            // exits.
            p.flush();
        } catch (BackingStoreException e) {
            log.error("Could not save the settings.", e);
        }
    }
}
