package solvazo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

import app.render.LicensePanel;
import audio.WorkQueue;
import solvazo.photo.PhotoList;
import solvazo.photo.PhotoSettings;

/**
 * The main window: folder tree, photo table, preview, workflow tabs and status bar.
 */
public final class MainWindow extends JFrame {
    public static Logger logger = Logger.getLogger(MainWindow.class);

    // colours of the table headers and cells
    public static final Color column2HeaderColor = new Color(160, 160, 160);
    public static final Color column3HeaderColor = new Color(200, 200, 120);
    public static final Color infoHeaderColor = new Color(130, 130, 130);
    public static final Color column7HeaderColor = new Color(120, 170, 220);
    public static final Color column8HeaderColor = new Color(120, 200, 150);
    public static final Color column9HeaderColor = new Color(220, 150, 110);
    public static final Color column7Color = new Color(60, 110, 170);
    public static final Color column8Color = new Color(40, 130, 70);
    public static final Color column9Color = new Color(170, 90, 40);
    public static final Color referenceBorderColor = new Color(255, 60, 60);

    // colours of the XMP field groups
    public static final Color basicGroupColor = new Color(110, 110, 110);
    public static final Color exposureGroupColor = new Color(190, 160, 0);
    public static final Color holyGrailGroupColor = new Color(0, 150, 220);
    public static final Color redGroupColor = new Color(200, 40, 40);
    public static final Color purpleGroupColor = new Color(140, 60, 180);
    public static final Color greenGroupColor = new Color(40, 150, 60);
    public static final Color blueGroupColor = new Color(40, 90, 200);
    public static final Color aquaGroupColor = new Color(0, 160, 160);
    public static final Color orangeGroupColor = new Color(220, 120, 0);
    public static final Color magentaGroupColor = new Color(200, 0, 150);
    public static final Color detailGroupColor = new Color(120, 90, 60);
    public static final Color yellowGroupColor = new Color(210, 190, 0);

    // colours of the preview
    public static final Color goodColor = new Color(60, 180, 60);
    public static final Color warningColor = new Color(230, 160, 0);
    public static final Color pendingColor = new Color(120, 120, 120);
    public static final Color localCorrectionColor = new Color(255, 120, 40);
    public static final Color globalCorrectionColor = new Color(40, 160, 255);
    public static final Color inactiveColor = new Color(90, 90, 90);
    public static final Color referenceColor = new Color(255, 70, 70);
    public static final Color labelBackground = new Color(65, 65, 65);

    /** The serial queue of the background tasks. */
    public static WorkQueue workQueue = new WorkQueue();

    static {
        workQueue.startThread();
    }

    /** The messages of the running progress reports, by key. */
    private static final Map<String, String> progressMessages = new LinkedHashMap<String, String>();

    /** Value and maximum of the running progress reports, by key. */
    private static final Map<String, int[]> progressValues = new LinkedHashMap<String, int[]>();

    /** The application. */
    public static SolvaZoApp app;

    /** The photos of the loaded sequence. */
    public PhotoList photos = new PhotoList();

    /** The table of the photos, one row a photo. */
    JTable photoTable;

    /** The photo shown in the preview. */
    public JSlider frameSlider = new JSlider(0, 0, 0);

    /** The value index of the XMP field whose column is active. */
    private int activeColumn = PhotoSettings.exposureIndex;

    /** Name and version of the program. */
    final ResourceBundle resourceMap = ResourceBundle.getBundle("solvazo/resources/MainWindow");

    JPanel folderTreePanel = new JPanel(new BorderLayout());
    JPanel centerPanel = new JPanel(new BorderLayout());
    JSplitPane contentPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
    JSplitPane mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JPanel tablePanel = new JPanel(new BorderLayout());
    JPanel previewPanel = new JPanel(new BorderLayout());
    JPanel workflowPanel = new JPanel(new BorderLayout());

    private JLabel statusField = new JLabel(" ");
    private JLabel licenseField = new JLabel();
    private JPanel progressPanel = new JPanel(new BorderLayout());
    private JProgressBar progressBar = new JProgressBar();

    Action aboutAction = new AbstractAction(Messages.getMessage("MENU.ABOUT")) {
        public void actionPerformed(ActionEvent e) {
            JOptionPane.showMessageDialog(MainWindow.this, getTitle(), Messages.getMessage("MENU.ABOUT"), JOptionPane.INFORMATION_MESSAGE);
        }
    };

    Action licenseAction = new AbstractAction(Messages.getMessage("MENU.LICENSE")) {
        public void actionPerformed(ActionEvent e) {
            showPanel(Messages.getMessage("REG.INFO"), new LicensePanel());
        }
    };

    Action quitAction = new AbstractAction(Messages.getMessage("MENU.QUIT")) {
        public void actionPerformed(ActionEvent e) {
            SolvaZoApp.shutdown();
        }
    };

    MainWindow(SolvaZoApp application) {
        app = application;
        String title = resourceMap.getString("Application.title") + " " + resourceMap.getString("Application.version");
        if (!SolvaZoApp.showBuildNumber)
            title = title.substring(0, title.indexOf(" ("));
        setTitle(title);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                SolvaZoApp.shutdown();
            }
        });

        JMenuBar menuBar = new JMenuBar();
        JMenu fileMenu = new JMenu(Messages.getMessage("MENU.FILE"));
        fileMenu.add(quitAction);
        menuBar.add(fileMenu);
        JMenu helpMenu = new JMenu(Messages.getMessage("MENU.HELP"));
        helpMenu.add(licenseAction);
        helpMenu.add(aboutAction);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // the photo table beside the preview, the workflow tabs below them
        mainPane.setLeftComponent(tablePanel);
        mainPane.setRightComponent(previewPanel);
        mainPane.setResizeWeight(0.6);
        contentPanel.setTopComponent(mainPane);
        contentPanel.setBottomComponent(workflowPanel);
        contentPanel.setResizeWeight(0.8);
        centerPanel.add(contentPanel, BorderLayout.CENTER);
        previewPanel.add(frameSlider, BorderLayout.SOUTH);
        folderTreePanel.setPreferredSize(new Dimension(UiScale.getInstance().scale(250), 0));

        JPanel statusBar = new JPanel(new BorderLayout());
        statusBar.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        statusBar.add(statusField, BorderLayout.CENTER);
        progressBar.setStringPainted(true);
        progressPanel.add(progressBar, BorderLayout.CENTER);
        progressPanel.setVisible(false);
        JPanel statusRight = new JPanel(new BorderLayout(10, 0));
        statusRight.add(progressPanel, BorderLayout.CENTER);
        statusRight.add(licenseField, BorderLayout.EAST);
        statusBar.add(statusRight, BorderLayout.EAST);
        updateLicenseInfo();

        getContentPane().add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, folderTreePanel, centerPanel), BorderLayout.CENTER);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        setSize(UiScale.getInstance().scale(1280), UiScale.getInstance().scale(800));
        setLocationRelativeTo(null);
    }

    /**
     * Shows the progress of a task in the status bar. A task reports under its own
     * key and ends its report with an empty message and a maximum of 0.
     */
    public static void reportProgress(String key, String message, int value, int max) {
        String text;
        int count;
        synchronized (progressMessages) {
            if (max == 0) {
                progressMessages.remove(key);
                progressValues.remove(key);
            } else {
                progressMessages.put(key, message);
                progressValues.put(key, new int[] {value, max});
            }
            // another task still reports: keep its bar
            if (max == 0 && !progressMessages.isEmpty())
                return;
            text = progressMessages.values().toString();
            count = progressMessages.isEmpty() ? 0 : max;
        }
        MainWindow window = SolvaZoApp.mainWindow;
        if (window != null)
            SwingUtilities.invokeLater(new ProgressBarUpdater(window.progressPanel, count, window.progressBar, text, "", value, null));
    }

    /**
     * Shows a panel in a modal dialog; the panel's own buttons close it.
     */
    private void showPanel(String title, JComponent panel) {
        JDialog dialog = new JDialog(this, title, true);
        dialog.getContentPane().add(panel);
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        dialog.setVisible(true);
    }

    /**
     * Shows the state of the license in the status bar.
     */
    public void updateLicenseInfo() {
        if (SolvaZoApp.license.isValid())
            licenseField.setText(Messages.getMessage("LRT.IS.LICENSED") + ": " + SolvaZoApp.license.getOwnerName());
        else
            licenseField.setText(Messages.getMessage("UNLICENSED"));
    }

    /**
     * Advances the progress of a running report by one.
     */
    public static void incrementProgress(String key, String message) {
        int[] progress;
        synchronized (progressMessages) {
            progress = progressValues.get(key);
        }
        if (progress != null)
            reportProgress(key, message, progress[0] + 1, progress[1]);
    }

    public JTable getTable() {
        return this.photoTable;
    }

    /**
     * @return the value index of the active column
     */
    public int getActiveColumn() {
        return this.activeColumn;
    }

    /**
     * Repaints the table and the preview with the current values.
     */
    public void refreshView() {
        contentPanel.repaint();
    }

    JLabel getStatusField() {
        return this.statusField;
    }

    public void showMessage(String title, String message, int type) {
        if (message != null && message.contains("<") && !message.startsWith("<html>"))
            message = "<html>" + message + "</html>";
        JOptionPane.showMessageDialog(this, message, title, type);
    }

    public void showInfo(String title, String message) {
        showMessage(title, message, JOptionPane.INFORMATION_MESSAGE);
    }

    public void showError(String title, String message) {
        showMessage(title, message, JOptionPane.ERROR_MESSAGE);
    }
}
