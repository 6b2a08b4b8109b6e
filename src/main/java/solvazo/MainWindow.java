package solvazo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

import app.render.DateShiftDialog;
import app.render.LicensePanel;
import app.render.MoveDialog;
import app.render.RenderDialog;
import app.render.SettingsPanel;
import app.table.CheckBoxCellEditor;
import app.table.CheckBoxCellRenderer;
import app.table.CheckHeaderRenderer;
import app.table.NumberCellRenderer;
import app.table.NumericCellEditor;
import app.table.PlainTextCellRenderer;
import app.table.StrippedComboBoxModel;
import app.xmp.fields.XmpFieldTable;
import app.xmp.fields.XmpFiles;
import audio.BackgroundTask;
import audio.ExifToolClient;
import audio.PriorityWorkerQueues;
import audio.WorkQueue;
import com.velmera.j7goodies.ProgressState;
import com.velmera.j7goodies.TaskbarButton;
import solvazo.photo.ImageFileFilter;
import solvazo.photo.PhotoList;
import solvazo.photo.PhotoPreviewPanel;
import solvazo.photo.PhotoSettings;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.plaf.windows.WindowsDirectoryChooserUI;
import ui2.DeflickerPanel;
import ui2.ImportMenuTab;
import ui2.HolyGrailPanel;
import ui2.KeyframeSection;
import ui2.SizedTabbedPane;
import ui2.TransitionsPanel;
import ui2.WorkflowPanel;
import curve.AngleSampler;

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

    /** The queues that render the visual previews. */
    public static PriorityWorkerQueues workerQueues = new PriorityWorkerQueues();

    static {
        workQueue.startThread();
        workerQueues.startThreads();
    }

    /** Widths of the fixed columns of the table. */
    static int[] defaultColumnWidths = {30, 40, 60, 60, 60, 60, 60, 50, 60, 50};

    /** Width of a shown value column. */
    static int defaultColumnWidth = 70;

    /** The table column of the last click on the table header. */
    static int clickedColumn = -1;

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

    /** The header renderers of the value columns, by value index; a new folder starts with fresh ones. */
    final Map<Integer, CheckHeaderRenderer> tableCache = new HashMap<Integer, CheckHeaderRenderer>();

    /** The editors of the value columns, by value index. */
    private final Map<Integer, NumericCellEditor> cellEditors = new HashMap<Integer, NumericCellEditor>();

    TableCellRenderer doubleRenderer = new NumberCellRenderer();
    TableCellRenderer integerRenderer = new NumberCellRenderer();
    TableCellRenderer defaultRenderer = new PlainTextCellRenderer();

    /** Columns whose value is the same in every photo are hidden. */
    boolean hideUnchangedColumns = false;

    JPopupMenu columnPopupMenu = new JPopupMenu();
    JPopupMenu tablePopupMenu = new JPopupMenu();

    /** The folder tree. */
    JDirectoryChooser directoryChooser = new JDirectoryChooser(new File(System.getProperty("user.home")));

    /** The menu of a folder in the tree. */
    JPopupMenu folderPopupMenu = new JPopupMenu();

    /** The path of the loaded folder. */
    String currentPath = "";

    /** The folders that show as locked in the tree: the loaded folder. */
    private final Map<String, String> lockMap = new HashMap<String, String>();

    /** Selected: sort by file name; not selected: sort by capture time. */
    JCheckBox sortByDateCheckBox = new JCheckBox(Messages.getMessage("SORT.BY.NAME"));
    JCheckBox showPreviewCheckBox = new JCheckBox(Messages.getMessage("VISUAL.PREVIEWS"));
    JButton metadataButton = new JButton();
    JButton processButton = new JButton();
    JButton previewButton = new JButton();
    JButton interpolateButton = new JButton();
    JButton deflickerButton = new JButton();
    JButton resetButton = new JButton();

    /** The reminder over the preview to render the visual previews. */
    JLabel previewOverlay = new JLabel(Messages.getMessage("PREVIEW.REMINDER"), SwingConstants.CENTER);


    /** The import dialog, made in the background at the start. */
    static JDialog importDialog;

    /** The running task of the snapshots. */
    BackgroundTask task;

    /** The last render that was started; its end plays the sound unless it was cancelled. */
    BackgroundTask currentTask;

    /** The running task of the workflow (a deflicker); the preview draws no overlays meanwhile. */
    public BackgroundTask activeTask;

    /** The taskbar button of the window, which shows the progress too. */
    TaskbarButton taskbarButton;

    /** The preview of the selected photo with the curves of the sequence. */
    PhotoPreviewPanel preview;

    /** The preview of the frame filter. */
    public PhotoPreviewPanel filterPreview;

    /** Shows the curves of the reference values instead of the exposure. */
    public JToggleButton curveToggle = new JToggleButton(Messages.getMessage("CURVES"));

    /** Zooms the curves to the selected photos to edit them. */
    JToggleButton zoomToggle = new JToggleButton(Messages.getMessage("ZOOM.SELECTION"));

    /** The XMP fields whose markers the preview draws. */
    private final StrippedComboBoxModel xmpFieldModel = new StrippedComboBoxModel(XmpFieldTable.getTable());

    boolean loadingPreviews = false;
    private boolean loaded = false;
    private boolean newSequence = false;
    private boolean previewRendering = true;

    /** 1: the sequence has JPEGs, 2: raw files only. */
    private int viewMode = 1;

    /** The photo shown in the preview. */
    public JSlider frameSlider = new JSlider(0, 0, 0);

    /** The slider follows the table's selection, rather than selecting a row itself. */
    private boolean followingTable = false;

    /** The value index of the XMP field whose column is active. */
    private int activeColumn = PhotoSettings.exposureIndex;

    // images of the workflow tabs: missing art is blank
    public final Image blankIconSource = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    public final Image keyframeIconSource = blankIconSource;
    public final Image editIconSource = blankIconSource;
    public final Image renderIconSource = blankIconSource;
    public final Image helpIconSource = blankIconSource;
    public final Icon minusIcon = glyphIcon("\u2212");
    public final Icon plusIcon = glyphIcon("+");
    public final Icon decreaseIcon = minusIcon;
    public final Icon increaseIcon = plusIcon;
    public final Icon upIcon = glyphIcon("\u25b2");
    public final Icon downIcon = glyphIcon("\u25bc");
    public final Font labelFont = new JLabel().getFont().deriveFont(UiScale.getInstance().getSmallFontSize());

    /** The workflow tabs. */
    SizedTabbedPane workflowTabs = new SizedTabbedPane();
    public KeyframeSection keyframeSection;
    public KeyframeSection secondKeyframeSection;
    public DeflickerPanel deflickerPanel;

    /** The options of the keyframe workflow. */
    public KeyframeOptions keyframeOptions = new KeyframeOptions();
    public CurveOptions curveOptions = new CurveOptions();
    public SmoothingOptions smoothingOptions = new SmoothingOptions();

    /** The shape of the transitions between keyframes. */
    public AngleSampler transitionCurve = new AngleSampler();
    public JLabel transitionLabel = new JLabel(Messages.getMessage("TRANSITION"));
    public Component transitionControl;

    /** The progress of a video import; no class of the program imports videos. */
    public JProgressBar importProgress = new JProgressBar();

    /** The deflicker of the sequence and its strength (the LOESS bandwidth). */
    public DeflickerEngine deflickerEngine = new DeflickerEngine(this);
    public double deflickerStrength = 0.125;

    /** The workflow mode: 2 is the holy grail. */
    private int mode = 0;

    /** The rows whose metadata is cleared when the table selects no more than one row. */
    JList rowSelector = new JList();

    /** Name and version of the program. */
    final ResourceBundle resourceMap = ResourceBundle.getBundle("solvazo/resources/MainWindow");

    JPanel folderTreePanel = new JPanel(new BorderLayout());
    JPanel centerPanel = new JPanel(new BorderLayout());
    JPanel contentPanel = new JPanel(new BorderLayout());
    JSplitPane mainPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
    JPanel tablePanel = new JPanel(new BorderLayout());
    public JPanel previewPanel = new JPanel(new BorderLayout());
    JPanel workflowPanel = new JPanel(new BorderLayout());

    /** What is repainted after a table edit: the curves of the preview. */
    Component curvePanel = previewPanel;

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

    /** Opens the snapshots of the sequence to load or delete one. */
    Action snapshotAction = new AbstractAction(Messages.getMessage("SNAPSHOT.MANAGE")) {
        public void actionPerformed(ActionEvent e) {
            SolvaZoApp.snapshotManager.manageSnapshots();
        }
    };

    /** Writes the XMP of every changed photo. */
    public Action saveAction = new AbstractAction(Messages.getMessage("SAVE")) {
        public void actionPerformed(ActionEvent e) {
            workQueue.queue.add(new BackgroundTask("SAVE", true) {
                protected Object doInBackground() {
                    SolvaZoApp.savePhotos(photos);
                    return "done.";
                }

                protected void done() {
                    newSequence = false;
                    refreshView();
                    updateStatus();
                }
            });
        }
    };

    /** Reads the XMP of the photos again from the files. */
    public Action reloadAction = new AbstractAction(Messages.getMessage("RELOAD")) {
        public void actionPerformed(ActionEvent e) {
            if (SolvaZoApp.getSequenceDirectory() != null)
                workQueue.queue.add(new LoadFilesTask(MainWindow.this, "RELOAD", new File(SolvaZoApp.getSequenceDirectory()), true, true, true));
        }
    };

    /** Fills the frames between the keyframes along the transition curve. */
    public Action autoAction = new AbstractAction(Messages.getMessage("AUTO")) {
        public void actionPerformed(ActionEvent e) {
            interpolateTransitions();
        }
    };

    /** Gives the photos the settings of the XMP template. */
    public Action initMetadataAction = new AbstractAction(Messages.getMessage("MENU.INITIALIZE.METADATA")) {
        public void actionPerformed(ActionEvent e) {
            workQueue.queue.add(new MetadataInitTask(MainWindow.this, "INITIALIZE"));
        }
    };

    /** Renders the visual previews of all photos, or stops it. */
    public Action visualPreviewsAction = new AbstractAction(Messages.getMessage("VISUAL.PREVIEWS")) {
        public void actionPerformed(ActionEvent e) {
            setPreviewRendering(!previewRendering || !showPreviewCheckBox.isSelected());
        }
    };

    /** Opens the import dialog. */
    public Action importAction = new ImportAction(this, Messages.getMessage("MENU.IMPORT"));

    /** The import tab's button and the one that stops the running task: on once the import dialog is built. */
    public JButton startButton = new ui2.TimelapseButton(importAction, Messages.getMessage("MENU.IMPORT.TT"));
    JButton stopButton = new JButton(Messages.getMessage("CANCEL"));

    // the mode toggles of the workflow tabs: their item listeners open the sections
    public Action autoKeyframesAction = modeAction("CREATE.AUTO.KEYFRAMES");
    public Action holyGrailAction = modeAction("HOLYGRAIL");
    public Action deflickerAction = modeAction("DEFLICKER.IF.NECESSARY");
    public Action deflickerVisualAction = modeAction("DEFLICKER.VISUAL");
    public Action showTransitionsAction = modeAction("TRANSITION");
    public Action filterAction = modeAction("WORKFLOW.FILTER");

    /** The import of a rendered video: no class of the program does it, so it stays off. */
    public Action importVideoAction = modeAction("BUTTON.IMPORT.VIDEO.TT");

    /** Clears the metadata of the chosen rows. */
    JCheckBoxMenuItem clearMetadataItem = new JCheckBoxMenuItem(Messages.getMessage("CLEAR.METADATA"));

    /** Keeps the XMP of every photo as a named snapshot. */
    Action takeSnapshotAction = new AbstractAction(Messages.getMessage("SNAPSHOT.TAKE")) {
        public void actionPerformed(ActionEvent e) {
            SolvaZoApp.snapshotManager.takeSnapshot();
        }
    };

    /** Opens the render dialog for a folder of exported frames. */
    Action renderAction = new AbstractAction(Messages.getMessage("DIALOG.TITLE.RENDER.VIDEO") + "...") {
        public void actionPerformed(ActionEvent e) {
            RenderDialog dialog = new RenderDialog(MainWindow.this, true);
            dialog.setLocationRelativeTo(MainWindow.this);
            dialog.setVisible(true);
        }
    };

    /** Corrects the capture time of the photos of the sequence. */
    Action shiftDateAction = new AbstractAction(Messages.getMessage("MENU.DATE.SHIFT")) {
        public void actionPerformed(ActionEvent e) {
            shiftCaptureTimestamps();
        }
    };

    /** Opens the settings; they are kept in the user's preferences when the dialog closes. */
    Action preferencesAction = new AbstractAction(Messages.getMessage("SETTINGS") + "...") {
        public void actionPerformed(ActionEvent e) {
            showPanel(Messages.getMessage("SETTINGS"), new SettingsPanel());
            SolvaZoApp.saveSettings();
        }
    };

    Action quitAction = new AbstractAction(Messages.getMessage("MENU.QUIT")) {
        public void actionPerformed(ActionEvent e) {
            SolvaZoApp.shutdown();
        }
    };

    MainWindow(SolvaZoApp application) {
        app = application;
        SolvaZoApp.mainWindow = this;
        importVideoAction.setEnabled(false);
        transitionControl = new JButton(autoAction);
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
        fileMenu.add(importAction);
        fileMenu.add(saveAction);
        fileMenu.add(reloadAction);
        fileMenu.add(renderAction);
        fileMenu.addSeparator();
        fileMenu.add(preferencesAction);
        fileMenu.addSeparator();
        fileMenu.add(quitAction);
        menuBar.add(fileMenu);
        JMenu metadataMenu = new JMenu(Messages.getMessage("MENU.METADATA"));
        metadataMenu.add(initMetadataAction);
        metadataMenu.add(clearMetadataItem);
        metadataMenu.add(autoAction);
        metadataMenu.addSeparator();
        metadataMenu.add(takeSnapshotAction);
        metadataMenu.add(snapshotAction);
        metadataMenu.addSeparator();
        metadataMenu.add(shiftDateAction);
        snapshotAction.setEnabled(false);
        menuBar.add(metadataMenu);
        clearMetadataItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (clearMetadataItem.isSelected())
                    clearMetadata();
            }
        });
        tablePopupMenu.add(initMetadataAction);
        tablePopupMenu.add(clearMetadataItem.getText()).addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clearMetadataItem.setSelected(true);
                clearMetadata();
            }
        });
        JMenu viewMenu = new JMenu(Messages.getMessage("MENU.VIEW"));
        final JCheckBoxMenuItem hideItem = new JCheckBoxMenuItem(Messages.getMessage("HIDE.UNCHANGED.COLUMNS"));
        hideItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                hideUnchangedColumns = hideItem.isSelected();
                new ColumnLayoutUpdater(MainWindow.this).run();
            }
        });
        viewMenu.add(hideItem);
        menuBar.add(viewMenu);
        JMenu helpMenu = new JMenu(Messages.getMessage("MENU.HELP"));
        helpMenu.add(licenseAction);
        JMenuItem homepageItem = new JMenuItem(Messages.getMessage("MENU.HOMEPAGE"));
        homepageItem.addActionListener(new HomepageLinkListener(this));
        helpMenu.add(homepageItem);
        JMenuItem forumItem = new JMenuItem(Messages.getMessage("MENU.FORUM"));
        forumItem.addActionListener(new ForumLinkListener(this));
        helpMenu.add(forumItem);
        helpMenu.add(aboutAction);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // the folder tree
        folderTreePanel.add(directoryChooser, BorderLayout.CENTER);
        directoryChooser.addPropertyChangeListener("SelectedFilesChangedProperty", new FileSelectionListener(this));
        addMenuItem(folderPopupMenu, "MENU.SELECT.FOLDER", new SelectDirectoryListener(this));
        addMenuItem(folderPopupMenu, "MENU.OPEN.FOLDER", new OpenDirectoryListener(this));
        addMenuItem(folderPopupMenu, "RENAME.FOLDER", new RenameDirectoryListener(this));
        addMenuItem(folderPopupMenu, "MENU.MOVE.FOLDER", new MoveDirectoryListener(this));
        addMenuItem(folderPopupMenu, "MENU.DELETE.FOLDER", new DeleteDirectoryListener(this));
        addMenuItem(folderPopupMenu, "MENU.NEW.FOLDER", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                createFolder();
            }
        });
        addMenuItem(folderPopupMenu, "MENU.REFRESH", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                SwingUtilities.invokeLater(new SelectFolderTask(MainWindow.this, null));
            }
        });
        final JTree folderTree = ((WindowsDirectoryChooserUI) directoryChooser.getUI()).getTree();
        folderTree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showFolderMenu(e);
            }

            public void mouseReleased(MouseEvent e) {
                showFolderMenu(e);
            }

            private void showFolderMenu(MouseEvent e) {
                TreePath path = folderTree.getPathForLocation(e.getX(), e.getY());
                if (!e.isPopupTrigger() || path == null)
                    return;
                // the folder under the mouse is chosen without loading it
                directoryChooser.setSelectedFile((File) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
                folderPopupMenu.show(folderTree, e.getX(), e.getY());
            }
        });

        // the photo table
        photoTable = new PhotoTable(this, new PhotoTableModel(photos, getColumnNames()));
        photoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        photoTable.getTableHeader().setReorderingAllowed(false);
        photoTable.getTableHeader().addMouseListener(new HeaderMouseListener(this));
        photoTable.getColumnModel().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int column = photoTable.getColumnModel().getSelectionModel().getLeadSelectionIndex();
                if (column >= PhotoTableModel.fixedColumnCount + PhotoTableModel.metaColumnCount) {
                    activeColumn = column - PhotoTableModel.fixedColumnCount;
                    photoTable.getTableHeader().repaint();
                }
            }
        });
        setUpColumns();
        JMenuItem resetColumnItem = new JMenuItem(Messages.getMessage("RESET.COLUMN"));
        resetColumnItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                workQueue.queue.add(new ColumnInitTask(MainWindow.this, "RESETCOL", clickedColumn, false));
            }
        });
        columnPopupMenu.add(resetColumnItem);
        JMenuItem resetColumnOthersItem = new JMenuItem(Messages.getMessage("RESET.COLUMN.EXCEPT.KEYFRAMES"));
        resetColumnOthersItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                workQueue.queue.add(new ColumnInitTask(MainWindow.this, "RESETCOL", clickedColumn, true));
            }
        });
        columnPopupMenu.add(resetColumnOthersItem);
        sortByDateCheckBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                sortTable(sortByDateCheckBox.isSelected());
            }
        });
        JPanel tableControls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        tableControls.setMinimumSize(new Dimension(0, 0));
        metadataButton.setAction(initMetadataAction);
        processButton.setAction(saveAction);
        previewButton.setAction(visualPreviewsAction);
        interpolateButton.setAction(autoAction);
        deflickerButton.setAction(deflickerAction);
        resetButton.setAction(reloadAction);
        for (JButton button : new JButton[] {metadataButton, processButton, previewButton, interpolateButton, deflickerButton, resetButton}) {
            button.setEnabled(false);
            tableControls.add(button);
        }
        initMetadataAction.setEnabled(false);
        JPanel viewControls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        viewControls.add(sortByDateCheckBox);
        viewControls.add(showPreviewCheckBox);
        JPanel controls = new JPanel(new BorderLayout());
        controls.add(tableControls, BorderLayout.NORTH);
        controls.add(viewControls, BorderLayout.SOUTH);
        tablePanel.add(controls, BorderLayout.NORTH);
        tablePanel.add(new JScrollPane(photoTable), BorderLayout.CENTER);
        previewOverlay.setVisible(false);
        preview = new PhotoPreviewPanel(photos, app);
        filterPreview = new PhotoPreviewPanel(photos, app);
        curvePanel = preview;
        JPanel previewControls = new JPanel(new FlowLayout(FlowLayout.LEFT));
        final JComboBox markerCombo = new JComboBox(xmpFieldModel);
        markerCombo.setSelectedIndex(activeColumn);
        markerCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (markerCombo.getSelectedIndex() >= 0)
                    activeColumn = markerCombo.getSelectedIndex();
                photoTable.getTableHeader().repaint();
                preview.repaint();
            }
        });
        previewControls.add(markerCombo);
        previewControls.add(zoomToggle);
        previewControls.add(curveToggle);
        ActionListener repaintPreview = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                preview.repaint();
            }
        };
        zoomToggle.addActionListener(repaintPreview);
        showPreviewCheckBox.addActionListener(repaintPreview);
        curveToggle.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (curveToggle.isSelected() && photos.size() > 0)
                    workQueue.queue.add(new ContrastCalculationTask(MainWindow.this, "CALCULATING.CONTRASTS"));
                preview.repaint();
            }
        });
        JPanel previewTop = new JPanel(new BorderLayout());
        previewTop.add(previewControls, BorderLayout.NORTH);
        previewTop.add(previewOverlay, BorderLayout.SOUTH);
        previewPanel.add(previewTop, BorderLayout.NORTH);
        previewPanel.add(preview, BorderLayout.CENTER);
        // the preview, the slider and the table show the same photo
        photoTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int row = photoTable.getSelectionModel().getLeadSelectionIndex();
                if (row >= 0 && row < photos.size()) {
                    preview.setSelection(photos, row);
                    followingTable = true;
                    frameSlider.setValue(row);
                    followingTable = false;
                }
            }
        });
        frameSlider.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                int row = frameSlider.getValue();
                if (followingTable)
                    return;
                if (!frameSlider.getValueIsAdjusting() && row < photos.size()
                        && !photoTable.getSelectionModel().isSelectedIndex(row)) {
                    photoTable.getSelectionModel().setSelectionInterval(row, row);
                    photoTable.scrollRectToVisible(photoTable.getCellRect(row, 0, true));
                } else if (row < photos.size()) {
                    preview.setSelection(photos, row);
                }
            }
        });
        if (TaskbarButton.isSupported())
            taskbarButton = new TaskbarButton(this);
        if (solvazo.tools.dirChooser.util.OS.isMacOs())
            installMacHandler();

        // the photo table beside the preview, the workflow tabs below them
        mainPane.setLeftComponent(tablePanel);
        mainPane.setRightComponent(previewPanel);
        mainPane.setResizeWeight(0.6);
        contentPanel.add(mainPane, BorderLayout.CENTER);
        contentPanel.add(workflowPanel, BorderLayout.SOUTH);
        keyframeSection = new KeyframeSection(this);
        secondKeyframeSection = new KeyframeSection(this);
        deflickerPanel = new DeflickerPanel(this);
        workflowTabs.addTab(Messages.getMessage("TAB.IMPORT"), new ImportMenuTab(this));
        workflowTabs.addTab(Messages.getMessage("TAB.WORKFLOW"), new WorkflowPanel(this));
        workflowTabs.addTab(Messages.getMessage("TAB.HOLYGRAIL"), new HolyGrailPanel(this));
        workflowTabs.addTab(Messages.getMessage("TAB.KEYFRAMES"), keyframeSection);
        workflowTabs.addTab(Messages.getMessage("TAB.KEYFRAMES2"), secondKeyframeSection);
        workflowTabs.addTab(Messages.getMessage("TAB.DEFLICKER"), deflickerPanel);
        workflowTabs.addTab(Messages.getMessage("TAB.TRANSITIONS"), new TransitionsPanel(this));
        workflowPanel.add(workflowTabs, BorderLayout.CENTER);
        centerPanel.add(contentPanel, BorderLayout.CENTER);
        previewPanel.add(frameSlider, BorderLayout.SOUTH);
        folderTreePanel.setPreferredSize(new Dimension(UiScale.getInstance().scale(250), 0));
        tablePanel.setPreferredSize(new Dimension(UiScale.getInstance().scale(600), 0));
        previewPanel.setPreferredSize(new Dimension(UiScale.getInstance().scale(420), 0));
        tablePanel.setMinimumSize(new Dimension(0, 0));
        previewPanel.setMinimumSize(new Dimension(0, 0));

        JPanel statusBar = new JPanel(new BorderLayout());
        statusBar.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
        statusBar.add(statusField, BorderLayout.CENTER);
        progressBar.setStringPainted(true);
        progressPanel.add(progressBar, BorderLayout.CENTER);
        progressPanel.add(stopButton, BorderLayout.EAST);
        startButton.setEnabled(false);
        stopButton.setEnabled(false);
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                workQueue.cancelCurrent();
            }
        });
        workQueue.queue.add(new InitTask(this, "INIT"));
        progressPanel.setVisible(false);
        JPanel statusRight = new JPanel(new BorderLayout(10, 0));
        statusRight.add(progressPanel, BorderLayout.CENTER);
        statusRight.add(licenseField, BorderLayout.EAST);
        statusBar.add(statusRight, BorderLayout.EAST);
        updateLicenseInfo();

        JSplitPane treeSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, folderTreePanel, centerPanel);
        treeSplit.setDividerLocation(UiScale.getInstance().scale(250));
        getContentPane().add(treeSplit, BorderLayout.CENTER);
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
        if (window == null)
            return;
        SwingUtilities.invokeLater(new ProgressBarUpdater(window.progressPanel, count, window.progressBar, text, "", value, null));
        if (window.taskbarButton != null) {
            window.taskbarButton.getProgressBar().setMaximum(count);
            window.taskbarButton.getProgressBar().setValue(value);
            window.taskbarButton.getProgressBar().setProgressState(count > 0 ? ProgressState.NORMAL : ProgressState.NONE);
        }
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

    public PhotoTableModel getPhotoTableModel() {
        return (PhotoTableModel) this.photoTable.getModel();
    }

    public Component getMainPane() {
        return this.mainPane;
    }

    /**
     * @return the headers of the value columns, one a row of the XMP field table
     */
    private static Vector<String> getColumnNames() {
        Vector<String> names = new Vector<String>();
        for (Object[] row : XmpFieldTable.getTable())
            names.add((String) row[2]);
        return names;
    }

    /**
     * Gives every column of the table its header, renderer and editor: the keyframe
     * column a check box, the number columns an editor with the range of their field.
     */
    private void setUpColumns() {
        CropHeaderToggleListener cropToggle = new CropHeaderToggleListener(this);
        int cropTop = PhotoSettings.findIndex("CropTop");
        int cropAngle = PhotoSettings.findIndex("CropAngle");
        for (int i = 0; i < photoTable.getColumnCount(); i++) {
            TableColumn column = photoTable.getColumnModel().getColumn(i);
            int index = i - PhotoTableModel.fixedColumnCount;
            if (index < 0) {
                column.setHeaderRenderer(new CheckHeaderRenderer(false));
                column.setCellRenderer(i == 0 ? new CheckBoxCellRenderer() : doubleRenderer);
                column.setPreferredWidth(defaultColumnWidths[i]);
                if (i == 0)
                    column.setCellEditor(new CheckBoxCellEditor());
                continue;
            }
            CheckHeaderRenderer header = tableCache.get(Integer.valueOf(index));
            if (header == null) {
                header = new CheckHeaderRenderer(index >= PhotoTableModel.metaColumnCount);
                if (index >= cropTop && index <= cropAngle)
                    header.addCheckListener(cropToggle);
                tableCache.put(Integer.valueOf(index), header);
            }
            column.setHeaderRenderer(header);
            String type = XmpFieldTable.getType(index);
            if (type.contains("Double") || type.contains("Integer")) {
                NumericCellEditor editor = cellEditors.get(Integer.valueOf(index));
                if (editor == null) {
                    editor = new NumericCellEditor(XmpFieldTable.getMinimum(index), XmpFieldTable.getMaximum(index), type);
                    editor.addCellEditorListener(new RatingEditorListener(this));
                    editor.addCellEditorListener(new TableEditorListener(this));
                    cellEditors.put(Integer.valueOf(index), editor);
                }
                column.setCellEditor(editor);
            }
        }
        new ColumnLayoutUpdater(this).run();
    }

    /**
     * Sets the widths of the fixed columns.
     */
    void updateFixedColumns() {
        for (int i : new int[] {0, 1, 2, 3, 7, 8, 9}) {
            TableColumn column = photoTable.getColumnModel().getColumn(i);
            column.setMinWidth(10);
            column.setPreferredWidth(defaultColumnWidths[i]);
        }
    }

    /**
     * A value was edited in the table.
     */
    void onTableEdited() {
        updateStatus();
    }

    private static void addMenuItem(JPopupMenu menu, String key, ActionListener listener) {
        JMenuItem item = new JMenuItem(Messages.getMessage(key));
        item.addActionListener(listener);
        menu.add(item);
    }

    /**
     * Loads a folder chosen in the tree's menu.
     */
    void selectFolder(File folder) {
        loadFolder(folder, false, false, true, false);
    }

    /**
     * Creates a folder, named by the user, in the folder selected in the tree.
     */
    private void createFolder() {
        File parent = ((WindowsDirectoryChooserUI) directoryChooser.getUI()).getSelectedFolder();
        String name = JOptionPane.showInputDialog(this, Messages.getMessage("PLEASE.ENTER.NAME.FOR.NEW.DIR"), "");
        if (parent == null || name == null || name.isEmpty())
            return;
        File folder = new File(parent, name);
        if (folder.mkdir())
            ((WindowsDirectoryChooserUI) directoryChooser.getUI()).addDirectory(directoryChooser, folder);
        else
            showError(Messages.getMessage("ERROR"), Messages.getMessage("COULD.NOT.CREATE.FOLDER") + "\n" + folder.getPath());
    }

    /**
     * @return the prefix "yyyymmdd_hh_" from the capture time of the first photo of the folder, or ""
     */
    String getDatePrefix(File folder) {
        File[] files = folder.listFiles(ImageFileFilter.getInstance());
        if (files == null || files.length == 0)
            return "";
        java.util.Arrays.sort(files);
        String date = readExifTags(files[0], "DateTimeOriginal").get("DateTimeOriginal");
        return date == null ? "" : de.schlichtherle.license.TimelapseUtils.prefixWithDate(ExifToolClient.normalizeExifDate(date), "");
    }

    /**
     * Opens the dialog that moves a folder into another one.
     */
    void moveFolder(String title, File folder, boolean noSubfolder) {
        MoveDialog dialog = new MoveDialog(title, this, folder, folder.getParentFile(), noSubfolder);
        dialog.setLocationRelativeTo(this);
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    /**
     * Moves a folder with everything in it: into the target folder under its own
     * name, or its content straight into the target; then shows the change in the tree.
     */
    public void moveFiles(File source, File target, boolean noSubfolder, MoveDialog dialog) {
        if (target == null)
            return;
        File destination = noSubfolder ? new File(target, source.getName()) : target;
        destination.mkdirs();
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        int errors = de.schlichtherle.license.TimelapseUtils.moveFolder(source, destination);
        setCursor(Cursor.getDefaultCursor());
        if (dialog != null)
            dialog.dispose();
        if (errors > 0)
            showError(Messages.getMessage("ERROR"), errors + " " + Messages.getMessage("FILES") + ": " + Messages.getMessage("COULD.NOT.MOVE.FOLDER"));
        directoryChooser.refresh(source);
        directoryChooser.refresh(destination);
        SwingUtilities.invokeLater(new RefreshChooserTask(this));
    }

    /**
     * Asks ExifTool for some tags of a file.
     * @return the printed value of each tag found, by tag name
     */
    static Map<String, String> readExifTags(File file, String... tags) {
        StringBuilder command = new StringBuilder("-s\n-s\n");
        for (String tag : tags)
            command.append('-').append(tag).append('\n');
        command.append(file.getAbsolutePath()).append("\n-execute\n");
        String reply = ExifToolClient.getInstance().submitCommand(command.toString());
        Map<String, String> values = new HashMap<String, String>();
        if (reply != null) {
            for (String line : reply.split("\n")) {
                int colon = line.indexOf(": ");
                if (colon > 0)
                    values.put(line.substring(0, colon).trim(), line.substring(colon + 2).trim());
            }
        }
        return values;
    }

    /**
     * @return the folders shown as locked in the folder tree, by their path in the tree
     */
    public Map<String, String> getLockMap() {
        return this.lockMap;
    }

    /**
     * Loads a folder: the tree shows it locked and the sequence is read in the background.
     * @param selectInTree select the folder in the tree too
     * @param restartExifTool start ExifTool again before reading
     * @param cancelWork cancel the queued work of the folder left
     * @param preserveSort keep the sort of the table
     */
    public void loadFolder(File folder, boolean selectInTree, boolean restartExifTool, boolean cancelWork, boolean preserveSort) {
        if (folder == null)
            return;
        if (cancelWork) {
            workQueue.cancelAll();
            workerQueues.cancelAll();
        }
        if (restartExifTool)
            ExifToolClient.getInstance().restart();
        if (selectInTree)
            directoryChooser.setSelectedFile(folder);
        currentPath = folder.getPath();
        SolvaZoApp.setSequenceDirectory(folder.getPath());
        setTitle(getTitle().split(" - ")[0] + " - " + folder.getName());
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        workQueue.queue.add(new DirectoryLoadTask(this, "LOAD", preserveSort));
    }

    /**
     * Loads the folder selected in the tree.
     */
    void refreshFolderView(boolean preserveSort) {
        loadFolder(directoryChooser.getSelectedFile(), false, false, true, preserveSort);
    }

    /**
     * @return <code>true</code> if the folder may be left: no background work runs, or the user lets it go
     */
    boolean canLeaveFolder() {
        if (workQueue.hasWork() && JOptionPane.showOptionDialog(this, Messages.getMessage("ARE.YOU.SURE"), Messages.getMessage("WARNING"),
                JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null,
                new String[] {Messages.getMessage("YES"), Messages.getMessage("NO")}, Messages.getMessage("NO")) != JOptionPane.YES_OPTION)
            return false;
        return true;
    }

    /**
     * A sequence was loaded (or is being loaded); the tree shows the loaded folder locked.
     */
    void setLoaded(boolean loaded) {
        this.loaded = loaded;
        lockMap.clear();
        if (loaded)
            lockMap.put(File.separator + File.separator + new File(currentPath).getAbsolutePath(), "locked");
        directoryChooser.repaint();
        if (!loaded)
            newSequence = false;
    }

    /**
     * The loaded sequence was never saved by this program.
     */
    void markAsNew() {
        newSequence = true;
    }

    /**
     * @param mode 1 if the sequence has JPEGs, 2 for raw files only
     */
    void setViewMode(int mode) {
        this.viewMode = mode;
    }

    /**
     * Clears the preview and the active column before a folder is loaded.
     */
    void resetView() {
        activeColumn = PhotoSettings.exposureIndex;
        frameSlider.setMaximum(0);
        previewPanel.repaint();
    }

    /**
     * Reads the previews of the photos in the background.
     */
    void initPreviews() {
        workQueue.queue.add(new PreviewLoadTask(this, "PREVIEWS", false));
    }

    /**
     * Reads the preview and its luminance of every photo that has none, or of all.
     */
    void loadPreviews(boolean reloadAll) {
        int[] rows = new int[photos.size()];
        for (int i = 0; i < photos.size(); i++) {
            rows[i] = i;
            reportProgress("PREVIEWS", Messages.getMessage("LOADING.PREVIEWS"), i, photos.size());
            PhotoSettings photo = photos.getPhoto(i);
            if (reloadAll || !photo.hasPreview())
                photo.loadPreview(SolvaZoApp.previewWidth, SolvaZoApp.previewHeight, reloadAll);
            SwingUtilities.invokeLater(new CellUpdater(this, rows, i));
        }
        reportProgress("PREVIEWS", "", 0, 0);
    }

    /**
     * Reads aperture, shutter speed, ISO, capture time, shooting mode and size of the photos with ExifTool.
     */
    void loadExif(PhotoList list) {
        for (int i = 0; i < list.size(); i++) {
            reportProgress("LOADINGEXIF", Messages.getMessage("LOADING.EXIF"), i, list.size());
            PhotoSettings photo = list.getPhoto(i);
            Map<String, String> tags = readExifTags(new File(SolvaZoApp.getSequenceDirectory(), photo.getFileName()),
                    "FNumber", "ExposureTime", "ISO", "DateTimeOriginal", "CreateDate", "ExposureProgram", "ImageSize");
            photo.setAperture(tags.get("FNumber"));
            photo.setShutterSpeed(tags.get("ExposureTime"));
            photo.setIso(tags.get("ISO"));
            String date = tags.containsKey("DateTimeOriginal") ? tags.get("DateTimeOriginal") : tags.get("CreateDate");
            if (date != null && date.length() >= 19)
                photo.setCreateDate(ExifToolClient.normalizeExifDate(date).substring(0, 19));
            String program = tags.get("ExposureProgram");
            if (program != null)
                photo.setShootingMode(program.toLowerCase().contains("manual") ? "manual" : "auto");
            String size = tags.get("ImageSize");
            if (size != null && size.contains("x")) {
                photo.setWidth(Integer.parseInt(size.substring(0, size.indexOf('x'))));
                photo.setHeight(Integer.parseInt(size.substring(size.indexOf('x') + 1)));
            }
        }
        list.refreshColumnState();
        reportProgress("LOADINGEXIF", "", 0, 0);
    }

    /**
     * Sorts the photos by file name or by capture time and shows them.
     */
    void sortTable(boolean byName) {
        if (byName)
            photos.sortByName();
        else
            photos.sortByDate();
        photos.refreshColumnState();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getPhotoTableModel().fireTableDataChanged();
                refreshPreviews();
            }
        });
    }

    /**
     * Shows the loaded photos in the table.
     * @param preserveSort keep the selected row
     */
    void reloadSequence(final boolean preserveSort) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                int row = photoTable.getSelectedRow();
                photoTable.setModel(new PhotoTableModel(photos, getColumnNames()));
                setUpColumns();
                frameSlider.setMaximum(Math.max(0, photos.size() - 1));
                if (photos.size() > 0) {
                    row = preserveSort && row >= 0 && row < photos.size() ? row : 0;
                    photoTable.getSelectionModel().setSelectionInterval(row, row);
                }
                refreshPreviews();
            }
        });
    }

    /**
     * Shows the selected photo in the preview.
     */
    public void refreshPreviews() {
        int row = Math.max(0, photoTable.getSelectedRow());
        if (row < photos.size())
            preview.setSelection(photos, row);
        preview.repaint();
    }

    /**
     * @return <code>true</code> if the preview shows the visual previews
     */
    public boolean isSplitView() {
        return showPreviewCheckBox.isSelected();
    }

    /**
     * @return <code>true</code> if the curves are zoomed to the selected photos to edit them
     */
    public boolean isEditMode() {
        return zoomToggle.isSelected();
    }

    /**
     * @return <code>true</code> if the preview draws only the markers of the chosen field
     */
    public boolean isSingleMarkerMode() {
        return isEditMode();
    }

    /**
     * @return <code>true</code> while no sequence is loaded or a task works on it
     */
    public boolean isLocked() {
        return !loaded || workQueue.hasWork();
    }

    public StrippedComboBoxModel getXmpFieldModel() {
        return xmpFieldModel;
    }

    /**
     * @return the XMP field table row of the active column
     */
    public Object[] getMarkerRows() {
        return xmpFieldModel.getRow(activeColumn);
    }

    /**
     * The leveling of a holy-grail sequence: per photo the exposure (stops) that
     * cancels the steps of the camera's exposure (shutter, aperture, ISO) from the
     * first photo, times (1 - stretch), plus the offset and a ramp of rotate over the sequence.
     * @return one value per photo, <code>null</code> without photos
     */
    public double[] getCurveValues(double offset, double stretch, double rotate) {
        int count = photos.size();
        if (count == 0)
            return null;
        double[] curve = new double[count];
        Double first = null;
        for (int i = 0; i < count; i++) {
            Double exposure = cameraExposure(photos.getPhoto(i));
            if (first == null)
                first = exposure;
            double leveling = exposure == null || first == null ? 0 : first.doubleValue() - exposure.doubleValue();
            double position = count > 1 ? (double) i / (count - 1) : 0;
            curve[i] = offset + leveling * (1 - stretch) + rotate * (position - 0.5);
        }
        return curve;
    }

    /**
     * @return the brightness (stops) that shutter, aperture and ISO give a photo, <code>null</code> if one is missing
     */
    static Double cameraExposure(PhotoSettings photo) {
        if (photo.getShutterSpeed() == null || photo.getAperture() == null || photo.getIso() == null)
            return null;
        double seconds = de.schlichtherle.license.TimelapseUtils.parseShutterSpeed(photo.getShutterSpeed());
        double fNumber = de.schlichtherle.license.TimelapseUtils.parseAperture(photo.getAperture());
        double iso = Double.parseDouble(photo.getIso());
        if (seconds <= 0 || fNumber <= 0 || iso <= 0)
            return null;
        return Double.valueOf(log2(seconds) - 2 * log2(fNumber) + log2(iso / 100));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    /**
     * @return the contrast of an image: the standard deviation of its luminance, 0..1
     */
    static double computeContrast(BufferedImage image) {
        audio.PixelReader reader = new audio.PixelReader(image);
        double sum = 0;
        double squares = 0;
        int count = image.getWidth() * image.getHeight();
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                double gray = reader.getGray(x, y) / 255.0;
                sum += gray;
                squares += gray * gray;
            }
        }
        double mean = sum / count;
        return Math.sqrt(Math.max(0, squares / count - mean * mean));
    }

    /**
     * Enables the actions that need a loaded sequence.
     */
    void refreshMenus() {
        boolean hasPhotos = photos.size() > 0;
        initMetadataAction.setEnabled(hasPhotos);
        resetButton.setEnabled(hasPhotos);
    }

    /**
     * Shows the number of photos and keyframes in the status bar.
     */
    static void updateStatus() {
        final MainWindow window = SolvaZoApp.mainWindow;
        if (window == null)
            return;
        PhotoList list = window.photos;
        int keyframes = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.getPhoto(i).hasRating())
                keyframes++;
        }
        String text = list.size() == 0 ? " " : list.size() + " " + Messages.getMessage("FILES") + " ("
                + (window.viewMode == 2 ? "RAW" : "JPEG") + "), " + keyframes + " " + Messages.getMessage("KEYFRAMES")
                + (list.anyUnsavedChanges() ? ", " + Messages.getMessage("UNSAVED.DATA") : "")
                + (window.newSequence ? " - " + Messages.getMessage("NEW.SEQUENCE") : "");
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                window.statusField.setText(text);
            }
        });
    }

    /**
     * A task of the sequence has ended.
     */
    static void finishTask() {
        MainWindow window = SolvaZoApp.mainWindow;
        if (window != null)
            window.setCursor(Cursor.getDefaultCursor());
        updateStatus();
    }

    /**
     * Turns the rendering of the visual previews on or off.
     */
    void setPreviewRendering(boolean on) {
        previewRendering = on;
        if (!on) {
            workerQueues.cancelAll();
            return;
        }
        showPreviewCheckBox.setSelected(true);
        for (int i = 0; i < photos.size(); i++) {
            try {
                photos.getPhoto(i).requestVisualPreview(i, false);
            } catch (InterruptedException e) {
                return;
            }
        }
        preview.repaint();
    }

    /**
     * @return <code>true</code> while the visual previews are rendered
     */
    public boolean isPreviewActive() {
        return previewRendering;
    }

    /**
     * Opens the dialog that shifts the capture time of the sequence, starting from the first photo.
     */
    void shiftCaptureTimestamps() {
        if (photos.size() == 0)
            return;
        DateShiftDialog dialog = new DateShiftDialog(this, photos.getPhoto(0).getCreateDate());
        dialog.setLocationRelativeTo(this);
        dialog.setModal(true);
        dialog.setVisible(true);
    }

    /**
     * Shifts the capture time of every photo of the sequence by "H:M:S" (negative
     * parts for an earlier time) in the EXIF of the files and in their XMP, then reads the dates again.
     */
    public void shiftDateTime(String elapsed, boolean overwrite) {
        String[] parts = elapsed.split(":");
        long seconds = Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
        long shift = Math.abs(seconds);
        String operator = seconds < 0 ? "-=" : "+=";
        String amount = (shift / 3600) + ":" + (shift / 60 % 60) + ":" + (shift % 60);
        for (int i = 0; i < photos.size(); i++) {
            reportProgress("SHIFT", Messages.getMessage("SHIFT.DATE.TIME.TT"), i, photos.size());
            String path = new File(SolvaZoApp.getSequenceDirectory(), photos.getPhoto(i).getFileName()).getAbsolutePath();
            File sidecar = new File(path.substring(0, path.lastIndexOf('.')) + ".xmp");
            String options = overwrite ? "-overwrite_original\n" : "";
            ExifToolClient.getInstance().submitCommand(options + "-AllDates" + operator + amount + "\n-XMP-xmp:CreateDate"
                    + operator + amount + "\n" + path + "\n-execute\n");
            if (sidecar.isFile())
                ExifToolClient.getInstance().submitCommand(options + "-XMP-xmp:CreateDate" + operator + amount + "\n"
                        + sidecar.getAbsolutePath() + "\n-execute\n");
        }
        reportProgress("SHIFT", "", 0, 0);
        loadExif(photos);
        getPhotoTableModel().fireTableDataChanged();
        updateStatus();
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

    /**
     * The sequence has a number of snapshots: they can be managed when there is one.
     */
    void setSnapshotCount(int count) {
        snapshotAction.setEnabled(count > 0);
    }

    /**
     * A snapshot was loaded into the photos: their files get its XMP too, and the view shows it.
     */
    void refreshAfterLoad() {
        java.util.List<String> keys = SolvaZoApp.getColumnKeys();
        for (int i = 0; i < photos.size(); i++) {
            try {
                photos.getPhoto(i).writeToXmp(keys, true);
            } catch (com.adobe.xmp.XMPException e) {
                logger.error("Could not write the snapshot into " + photos.getPhoto(i).getFileName(), e);
            }
        }
        refreshView();
        refreshPreviews();
        updateStatus();
    }

    /**
     * @return an action that only shows its name: the toggle that holds it does the work
     */
    private static Action modeAction(String key) {
        return new AbstractAction(Messages.getMessage(key)) {
            public void actionPerformed(ActionEvent e) {
            }
        };
    }

    /**
     * @return an icon that draws a character
     */
    private static Icon glyphIcon(String glyph) {
        int size = UiScale.getInstance().scale(14);
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setColor(Color.LIGHT_GRAY);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size - 2));
        g.drawString(glyph, (size - g.getFontMetrics().stringWidth(glyph)) / 2, size - 3);
        g.dispose();
        return new ImageIcon(image);
    }

    /**
     * Clears the metadata of the selected rows, or of the rows the user picks.
     */
    private void clearMetadata() {
        if (photoTable.getSelectedRowCount() <= 1) {
            Vector<String> names = new Vector<String>();
            for (int i = 0; i < photos.size(); i++)
                names.add(photos.getPhoto(i).getFileName());
            rowSelector.setListData(names);
            if (JOptionPane.showConfirmDialog(this, new JScrollPane(rowSelector), Messages.getMessage("CLEAR.METADATA"),
                    JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                clearMetadataItem.setSelected(false);
                return;
            }
        }
        workQueue.queue.add(new MetadataClearTask(this, "CLEARMETA"));
    }

    /**
     * Rates n evenly spaced photos, the first and the last among them, as keyframes.
     * @param helperRating the rating of the keyframes
     * @param replace take the rating of the other photos away
     */
    public void createEquidistantKeyframes(int count, int helperRating, boolean replace) {
        int size = photos.size();
        if (size == 0)
            return;
        boolean[] keyframe = new boolean[size];
        for (int k = 0; k < count; k++)
            keyframe[count == 1 ? 0 : (int) Math.round((double) k * (size - 1) / (count - 1))] = true;
        for (int i = 0; i < size; i++) {
            PhotoSettings photo = photos.getPhoto(i);
            if (keyframe[i])
                photo.setRating(helperRating);
            else if (replace && photo.hasRating())
                photo.setRating(0);
        }
        getPhotoTableModel().fireTableRowsUpdated(0, size - 1);
        preview.repaint();
        updateStatus();
    }

    /**
     * Fills the frames between keyframes: every checked value column whose value
     * differs between the keyframes along the transition curve, the reference area
     * along a spline. The first and the last photo count as keyframes.
     */
    void interpolateTransitions() {
        int size = photos.size();
        if (size < 3)
            return;
        java.util.List<Integer> keyframes = new java.util.ArrayList<Integer>();
        for (int i = 0; i < size; i++) {
            if (i == 0 || i == size - 1 || photos.getPhoto(i).hasRating())
                keyframes.add(Integer.valueOf(i));
        }
        java.util.List<String> checked = SolvaZoApp.getColumnKeys();
        Object[][] table = XmpFieldTable.getTable();
        for (int column = PhotoTableModel.metaColumnCount; column < table.length; column++) {
            String type = XmpFieldTable.getType(column);
            if (!(type.contains("Double") || type.contains("Integer")) || !checked.contains(table[column][XmpFieldTable.COL_NAME]))
                continue;
            Object first = photos.getPhoto(0).getValueAt(column);
            boolean changed = false;
            for (Integer key : keyframes) {
                Object value = photos.getPhoto(key.intValue()).getValueAt(column);
                changed |= value == null ? first != null : !value.equals(first);
            }
            if (!changed)
                continue;
            for (int k = 0; k + 1 < keyframes.size(); k++) {
                int from = keyframes.get(k).intValue();
                int to = keyframes.get(k + 1).intValue();
                Vector<Object> values = new Vector<Object>();
                for (int i = from; i <= to; i++)
                    values.add(photos.getPhoto(i).getValueAt(column));
                Vector interpolated = transitionCurve.interpolate(values, type);
                for (int i = from + 1; i < to; i++)
                    photos.getPhoto(i).setValueAt(column, interpolated.get(i - from));
            }
        }
        for (int row = 0; row < 4; row++)
            photos.interpolateValues(row);
        getPhotoTableModel().fireTableRowsUpdated(0, size - 1);
        refreshView();
        updateStatus();
    }

    /**
     * Enters the holy-grail leveling with the offset, stretch and rotate of its panel.
     */
    public void setHolyGrailOptions(float offset, float stretch, float rotate) {
        mode = 2;
        setTransform(offset, stretch, rotate);
    }

    /**
     * Writes the holy-grail leveling, shaped by offset, stretch and rotate, into the
     * gradient #5 exposure of every photo.
     */
    public void setTransform(float offset, float stretch, float rotate) {
        double[] curve = getCurveValues(offset, stretch, rotate);
        if (curve == null)
            return;
        for (int i = 0; i < curve.length; i++)
            photos.getPhoto(i).setValueAt(PhotoSettings.gradient5ExposureIndex, Double.valueOf(util.MathUtil.round(curve[i], 4)));
        getPhotoTableModel().fireTableRowsUpdated(0, curve.length - 1);
        refreshView();
        updateStatus();
    }

    public int getMode() {
        return mode;
    }

    /**
     * Switches the workflow mode; the holy grail (2) shows its tab.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 2)
            workflowTabs.setSelectedIndex(2);
    }

    /**
     * The equidistant keyframes are made from the keyframe slider.
     */
    public void equidistantMode() {
        mode = 1;
    }

    /**
     * @return <code>true</code> when the whole sequence shows as visual previews
     */
    public boolean isSequenceMode() {
        return isSplitView();
    }

    /**
     * Shows the sequence as visual previews (which the visual deflicker measures), or not.
     */
    public void setSequenceMode(boolean on) {
        if (on)
            setPreviewRendering(true);
        else
            showPreviewCheckBox.setSelected(false);
        preview.repaint();
    }

    /**
     * @return <code>true</code> when the photos have deflicker values
     */
    public boolean isDeflickerActive() {
        return photos.anyGradient6Exposure();
    }

    public void setDeflickerActive(boolean active) {
        if (active) {
            deflickerEngine.apply();
        } else {
            photos.resetDeflicker();
            getPhotoTableModel().fireTableDataChanged();
            refreshView();
        }
    }

    /**
     * Deflickers the sequence from its visual previews.
     */
    public void applyDeflicker() {
        renderVisualPreviews();
        deflickerEngine.runDeflicker();
        deflickerEngine.apply();
    }

    /**
     * Deflickers the deflickered sequence once more, from its new visual previews.
     */
    public void refineDeflicker() {
        deflickerEngine.setRefine(true);
        renderVisualPreviews();
        deflickerEngine.runDeflicker();
        deflickerEngine.apply();
        deflickerEngine.setRefine(false);
    }

    /**
     * Renders the visual previews that are missing, now.
     */
    private void renderVisualPreviews() {
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        for (int i = 0; i < photos.size(); i++) {
            PhotoSettings photo = photos.getPhoto(i);
            try {
                if (!photo.hasVisualPreview())
                    photo.generateVisualPreview(new File(SolvaZoApp.getSequenceDirectory(), photo.getFileName()));
            } catch (InterruptedException e) {
                break;
            }
        }
        setCursor(Cursor.getDefaultCursor());
    }

    /**
     * Reads the XMP of the photos of a folder again.
     * @param reset forget the unsaved changes
     * @param keepOrder keep the order of the table, else sort again
     * @param showProgress report the progress
     */
    static void loadFiles(MainWindow window, File folder, boolean reset, boolean keepOrder, boolean showProgress) {
        PhotoList list = window.photos;
        for (int i = 0; i < list.size(); i++) {
            if (showProgress)
                reportProgress("RELOAD", Messages.getMessage("RELOAD"), i, list.size());
            PhotoSettings photo = list.getPhoto(i);
            if (reset || !photo.hasUnsavedChanges()) {
                photo.setXmpMeta(XmpFiles.readXmp(new File(folder, photo.getFileName())));
                photo.setModified(false);
            }
        }
        reportProgress("RELOAD", "", 0, 0);
        if (!keepOrder)
            window.sortTable(window.sortByDateCheckBox.isSelected());
    }

    /**
     * Shows the photos of the loaded folder again.
     * @param readTree read the folder's subfolders in the tree again
     */
    void refreshFolder(File folder, boolean readTree) {
        if (readTree)
            directoryChooser.refresh(folder);
        getPhotoTableModel().fireTableDataChanged();
        new ColumnLayoutUpdater(this).run();
        refreshPreviews();
        updateStatus();
    }

    /**
     * @return the index within the photos of the window
     */
    static int clampIndex(MainWindow window, int index) {
        return Math.max(0, Math.min(index, window.photos.size() - 1));
    }

    /**
     * Prepares the view of the frame filter: its passes need the contrast of every photo.
     */
    public void prepareFilterView() {
        if (photos.size() > 0)
            workQueue.queue.add(new ContrastCalculationTask(this, "CALCULATING.CONTRASTS"));
    }

    /**
     * In filter mode the preview shows the curves that the filter fits.
     */
    public void setFilterMode(boolean on) {
        curveToggle.setSelected(on);
        preview.repaint();
    }

    /**
     * Takes the photos that the filter left unselected out of the sequence; their files stay.
     */
    public void filterImages() {
        int[] rows = photoTable.getSelectedRows();
        if (rows.length == 0)
            return;
        PhotoList kept = photos.select(rows);
        photos.clear();
        photos.addAll(kept);
        getPhotoTableModel().fireTableDataChanged();
        frameSlider.setMaximum(Math.max(0, photos.size() - 1));
        photos.refreshColumnState();
        refreshPreviews();
        updateStatus();
    }

    /**
     * Renders the exported frames of a folder (<code>LRT_00001.jpg</code> or <code>.tif</code> ...) into a video
     * with ffmpeg, after the work queued before. A width of -1 keeps the size of the frames.
     */
    public void startRender(File sequenceDir, String outputFile, String encoder, int width, int quality,
            String frameRate, String colorSpace, boolean deleteTemp, int height, boolean constrain169, float speed,
            boolean motionBlur, boolean stabilize, boolean drawCopyright, String copyrightText, boolean tripod,
            boolean sharpen, int blurLevel, boolean reserved) {
        String extension = new File(sequenceDir, "LRT_00001.jpg").exists() ? "jpg" : "tif";
        if (width == -1) {
            Dimension size = de.schlichtherle.license.TimelapseUtils.getImageDimension(new File(sequenceDir, "LRT_00001." + extension));
            width = size.width;
            height = size.height;
        }
        currentTask = new VideoRenderTask(this, "RENDER", SolvaZoApp.mpegConverterPath, width, height, outputFile,
                constrain169, speed, sharpen, copyrightText, drawCopyright, encoder, colorSpace, quality, stabilize,
                tripod, motionBlur, blurLevel, frameRate, sequenceDir, extension, deleteTemp);
        workQueue.queue.add(currentTask);
    }

    /** Reads what the encoder writes to one of its streams, and shows its frame count as progress. */
    static void startOutputReader(java.io.InputStream stream, String name, int totalFrames, float speed, String prefix) {
        new Thread(new ProcessOutputReader(stream, speed, prefix, name, totalFrames)).start();
    }

    /** Shows the folder of a rendered video in the file manager. */
    void openVideo(String path) {
        try {
            java.awt.Desktop.getDesktop().open(new File(path).getParentFile());
        } catch (Exception e) {
            logger.error("Could not open the folder of " + path, e);
        }
    }

    /**
     * Opens the address in the browser; without one the address is shown.
     */
    void openUrl(String url) {
        try {
            if (java.awt.Desktop.isDesktopSupported() && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE)) {
                java.awt.Desktop.getDesktop().browse(new java.net.URI(url));
                return;
            }
        } catch (Exception e) {
            logger.error("Could not open " + url, e);
        }
        showInfo(Messages.getMessage("INFO"), url);
    }

    /**
     * On macOS the application menu's About, Preferences and Quit reach the window.
     */
    private void installMacHandler() {
        try {
            Class<?> listener = Class.forName("com.apple.eawt.ApplicationListener");
            Class<?> application = Class.forName("com.apple.eawt.Application");
            java.lang.reflect.Method setHandled = Class.forName("com.apple.eawt.ApplicationEvent").getMethod("setHandled", boolean.class);
            Object handler = java.lang.reflect.Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[] {listener},
                    new MacAppHandler(this, setHandled));
            Object macApp = application.getMethod("getApplication").invoke(null);
            application.getMethod("addApplicationListener", listener).invoke(macApp, handler);
            application.getMethod("setEnabledPreferencesMenu", boolean.class).invoke(macApp, Boolean.TRUE);
        } catch (Exception e) {
            logger.warn("The macOS application menu is not available: " + e);
        }
    }

    /** Shows the import dialog. */
    void openImportDialog() {
        if (importDialog == null)
            return;
        importDialog.setLocationRelativeTo(this);
        importDialog.setVisible(true);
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
