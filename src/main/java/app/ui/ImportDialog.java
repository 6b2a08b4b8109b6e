/*
 * Builds a dialog that scans a source folder and its subfolders for files to import, previews the
 * first file found, and copies the files with their .xmp sidecars into a folder picked in a second
 * tree. It can then load that folder into the main window. Scans and imports run as BackgroundTask
 * objects on the shared MainWindow.workQueue. The listener objects made in the constructor call
 * back into the static on... handlers. The handlers share sourceFolder, destination, filesToImport
 * and fileCount, and the import and load buttons start disabled until those fields allow them.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import audio.BackgroundTask;
import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.SolvaZoApp;
import solvazo.UiScale;
import solvazo.photo.PhotoSettings;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;

/**
 * Copies the photos of a card or folder (and their sidecars) into a destination
 * folder, which can then be loaded as a sequence.
 */
public final class ImportDialog extends JDialog {
	private MainWindow window;

	/**
	 * One row of three equal cells with an 8-pixel gap: source tree, destination panel and photo
	 * panel, in the order they are added below.
	 */
	JPanel folderPanel = new JPanel(new GridLayout(1, 3, 8, 0));
	/**
	 * The source tree starts at SolvaZoApp.importerSourcePath, which onImport updates to the last
	 * imported source folder.
	 */
	JDirectoryChooser sourceChooser = new JDirectoryChooser(new File(SolvaZoApp.importerSourcePath));
	JDirectoryChooser destinationChooser = new JDirectoryChooser(new File(System.getProperty("user.home")));
	JTextField sourceField = new JTextField();
	JCheckBox skipJpegBox = new JCheckBox(Messages.getMessage("IMPORT.SKIP.JPEGS"));
	JLabel countLabel = new JLabel(" ");
	JProgressBar progressBar = new JProgressBar();
	JButton importButton = new JButton(Messages.getMessage("TAB.IMPORT"));
	JButton loadButton = new JButton(Messages.getMessage("MENU.SELECT.FOLDER"));

	/** The files of the source folder and its subfolders that are imported. */
	Vector<File> filesToImport = new Vector<File>();
	/**
	 * Set from the scan result by countImportFiles and reset to 0 by onCancel.
	 */
	int fileCount = 0;
	/**
	 * The task most recently passed to queue.
	 */
	BackgroundTask pendingTask;
	/**
	 * The preview of the first file found, or null when the last scan found nothing.
	 */
	BufferedImage previewImage;
	BufferedImage placeholderImage;

	/**
	 * Stays null until a folder is shown; setVisible uses null to detect the first opening.
	 */
	private File sourceFolder;
	/**
	 * Set from the destination tree by onSelectedFileChanged; onImport and onLoad do nothing while
	 * it is null.
	 */
	private File destination;
	private PhotoPanel photoPanel = new PhotoPanel(this);

	public ImportDialog(MainWindow window) {
		super(window, Messages.getMessage("TAB.IMPORT"));
		this.window = window;

		sourceField.addActionListener(new SourceFieldListener(this));
		sourceField.addFocusListener(new ParentFocusRelay(this));
		sourceField.addKeyListener(new ParentKeyRelay(this));
		JButton defaultButton = new JButton(Messages.getMessage("IMPORT.DEFAULT.FOLDER"));
		defaultButton.addActionListener(new DefaultFolderListener(this));
		JButton refreshButton = new JButton(Messages.getMessage("MENU.REFRESH"));
		refreshButton.addActionListener(new RefreshButtonListener(this));
		JPanel sourcePanel = new JPanel(new BorderLayout(8, 0));
		sourcePanel.add(new JLabel(Messages.getMessage("IMPORT.SOURCE")), BorderLayout.WEST);
		sourcePanel.add(sourceField, BorderLayout.CENTER);
		JPanel sourceButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		sourceButtons.add(defaultButton);
		sourceButtons.add(refreshButton);
		sourcePanel.add(sourceButtons, BorderLayout.EAST);

		sourceChooser.addPropertyChangeListener(new SelectedFilesListener(this));
		destinationChooser.addPropertyChangeListener(new SelectedFilesPropertyRelay(this));
		JButton newFolderButton = new JButton(Messages.getMessage("MENU.NEW.FOLDER"));
		newFolderButton.addActionListener(new NewFolderActionListener(this));
		JPanel destinationPanel = new JPanel(new BorderLayout(0, 4));
		destinationPanel.setBorder(BorderFactory.createTitledBorder(Messages.getMessage("IMPORT.DESTINATION")));
		destinationPanel.add(destinationChooser, BorderLayout.CENTER);
		destinationPanel.add(newFolderButton, BorderLayout.SOUTH);
		JPanel sourceTree = new JPanel(new BorderLayout());
		sourceTree.setBorder(BorderFactory.createTitledBorder(Messages.getMessage("IMPORT.SOURCE")));
		sourceTree.add(sourceChooser, BorderLayout.CENTER);
		folderPanel.add(sourceTree);
		folderPanel.add(destinationPanel);
		folderPanel.add(photoPanel);

		skipJpegBox.addItemListener(new ParentItemRelay(this));
		progressBar.setStringPainted(true);
		progressBar.addChangeListener(new ParentChangeRelay(this));
		JButton cancelButton = new JButton(Messages.getMessage("CANCEL"));
		cancelButton.addActionListener(new CancelWorkListener());
		cancelButton.addActionListener(new ScanCancelListener(this));
		importButton.addActionListener(new ImportButtonListener(this));
		// onKeyReleased turns the button on once the typed path matches the loaded source, and the
		// import's done() turns it on again.
		importButton.setEnabled(false);
		loadButton.addActionListener(new LoadButtonListener(this));
		// Turned on by a destination that is a directory, or at the end of an import.
		loadButton.setEnabled(false);
		JButton closeButton = new JButton(Messages.getMessage("CLOSE"));
		closeButton.addActionListener(new CloseButtonListener(this));
		JPanel countPanel = new JPanel(new BorderLayout(8, 0));
		countPanel.add(skipJpegBox, BorderLayout.WEST);
		countPanel.add(countLabel, BorderLayout.CENTER);
		countPanel.add(progressBar, BorderLayout.EAST);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		buttons.add(cancelButton);
		buttons.add(importButton);
		buttons.add(loadButton);
		buttons.add(closeButton);
		JPanel bottom = new JPanel(new BorderLayout(0, 6));
		bottom.add(countPanel, BorderLayout.NORTH);
		bottom.add(buttons, BorderLayout.SOUTH);

		JPanel content = new JPanel(new BorderLayout(0, 8));
		content.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(sourcePanel, BorderLayout.NORTH);
		content.add(folderPanel, BorderLayout.CENTER);
		content.add(bottom, BorderLayout.SOUTH);
		setContentPane(content);
		setSize(UiScale.getInstance().scale(1000), UiScale.getInstance().scale(560));
	}

	/** The first opening shows the default source folder. */
	@Override
	public final void setVisible(boolean visible) {
		// Later openings keep the folder already shown instead of queueing the default loader
		// again.
		if (visible && sourceFolder == null)
			queue(new DefaultFolderLoader(this, "LOAD.FOLDER"));
		super.setVisible(visible);
	}

	private void queue(BackgroundTask task) {
		// Tasks run one after another on the shared work queue, so a scan queued here waits for
		// earlier work.
		pendingTask = task;
		MainWindow.workQueue.queue.add(task);
	}

	/**
	 * Shows the folder as the source: its path, its files to import and a preview of the first.
	 */
	void setSourceFolder(final File folder) {
		// The field is set at once on the calling thread, while the text field and tree are
		// updated later on the event thread.
		sourceFolder = folder;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				sourceField.setText(folder.getPath());
				// The tree's selection is set only when it differs from the folder.
				if (!folder.equals(sourceChooser.getSelectedFile()))
					sourceChooser.setSelectedFile(folder);
			}
		});
		// The scan runs on the calling thread and may finish before the deferred field update has
		// run.
		countImportFiles(folder);
	}

	/**
	 * Collects the files to import from the folder and its subfolders and shows their number.
	 */
	void countImportFiles(File folder) {
		Vector<File> found = new Vector<File>();
		// The new list replaces filesToImport before the scan starts, so it is the list the rest
		// of the dialog sees while the scan is still filling it.
		filesToImport = found;
		// A work list of folders to read; remove(0) takes them in the order added. A null folder
		// leaves it empty, so the count becomes 0 with no preview.
		Vector<File> directories = new Vector<File>();
		if (folder != null)
			directories.add(folder);
		// An interrupt ends the scan early, and the files found so far are still counted.
		while (!directories.isEmpty() && !Thread.currentThread().isInterrupted()) {
			File[] files = directories.remove(0).listFiles();
			// listFiles returns null for an unreadable path or one that is not a folder, and such
			// an entry is skipped.
			if (files == null)
				continue;
			// A new filter is made for each folder, with that folder's entry count, the pending
			// folder list and the skip-JPEG choice as it is at that moment.
			FolderScanFilter filter = new FolderScanFilter(this, Integer.valueOf(files.length), directories, skipJpegBox.isSelected());
			// The bar covers the current folder only and restarts for each one: a folder of 40
			// entries runs it from 0 to 39.
			progressBar.setMaximum(files.length);
			for (int i = 0; i < files.length; i++) {
				progressBar.setValue(i);
				filter.accept(files[i]);
			}
		}
		// A maximum of 0 ends the CHECKING report in the status bar.
		MainWindow.reportProgress("CHECKING", "", 0, 0);
		fileCount = found.size();
		BufferedImage preview = null;
		if (!found.isEmpty()) {
			PhotoSettings first = new PhotoSettings(found.get(0));
			first.loadPreview(SolvaZoApp.previewWidth, SolvaZoApp.previewHeight, false);
			preview = first.getPreview();
		}
		previewImage = preview;
		// The text is built here so the event thread only has to set it.
		final String count = fileCount + " " + Messages.getMessage("FILES");
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				countLabel.setText(count);
				progressBar.setValue(0);
				photoPanel.repaint();
			}
		});
	}

	JProgressBar getProgressBar() {
		return progressBar;
	}

	// Enter in the source field
	static void onSourceEntered(ImportDialog dialog) {
		dialog.queue(new FileLoadTask(dialog, "LOAD.FOLDER"));
	}

	// Import: copies the files and their sidecars into the destination
	static void onImport(final ImportDialog dialog) {
		final File target = dialog.destination;
		// A copy taken at the click, so a later rescan that replaces filesToImport cannot change
		// the running import.
		final Vector<File> files = new Vector<File>(dialog.filesToImport);
		if (target == null || files.isEmpty())
			return;
		if (dialog.sourceFolder != null)
			SolvaZoApp.importerSourcePath = dialog.sourceFolder.getPath();
		// Disabled so a second import cannot be started while this one runs; done() enables it
		// again.
		dialog.importButton.setEnabled(false);
		dialog.queue(new BackgroundTask("IMPORT", true) {
			private int copied = 0;
			private StringBuilder errors = new StringBuilder();

			@Override
			protected Object doInBackground() {
				SwingUtilities.invokeLater(() -> dialog.progressBar.setMaximum(files.size()));
				// Cancellation is checked between files, so the file being copied is finished
				// first.
				for (int i = 0; i < files.size() && !isCancelled(); i++) {
					File file = files.get(i);
					// The status bar gets the 0-based index, while the dialog's bar below gets the
					// count of started files.
					MainWindow.reportProgress("IMPORT", Messages.getMessage("IMPORTING"), i, files.size());
					final int done = i + 1;
					SwingUtilities.invokeLater(() -> dialog.progressBar.setValue(done));
					try {
						// An existing target makes Files.copy throw FileAlreadyExistsException, an
						// IOException. The file is then listed as an error, its sidecar is skipped
						// and it is not counted.
						copy(file, target);
						String name = file.getName();
						// The extension after the last dot is dropped: "IMG_1.CR2" gives "IMG_1".
						// A name without a dot is kept whole, and ".hidden" gives an empty base.
						String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
						for (String extension : new String[] {".xmp", ".XMP"}) {
							File sidecar = new File(file.getParentFile(), base + extension);
							if (sidecar.isFile()) {
								copy(sidecar, target);
								// on a disk that ignores case both names are the same file
								break;
							}
						}
						// Counts main files only; sidecars are not counted.
						copied++;
					} catch (IOException e) {
						MainWindow.logger.error("Could not import " + file, e);
						errors.append("\n").append(file.getPath());
					}
				}
				MainWindow.reportProgress("IMPORT", "", 0, 0);
				return "done.";
			}

			@Override
			protected void done() {
				dialog.importButton.setEnabled(true);
				dialog.loadButton.setEnabled(true);
				// Reloads the target in the destination tree so the copied files show.
				dialog.destinationChooser.refresh(target);
				String message = copied + " " + Messages.getMessage("FILES") + " " + Messages.getMessage("IMPORT.DONE");
				// Any failure switches to an error dialog that lists each failed path on its own
				// line below the count.
				if (errors.length() > 0)
					JOptionPane.showMessageDialog(dialog, message + "\n" + Messages.getMessage("IMPORT.ERRORS") + errors,
					        Messages.getMessage("ERROR"), JOptionPane.ERROR_MESSAGE);
				else
					JOptionPane.showMessageDialog(dialog, message, Messages.getMessage("INFO"), JOptionPane.INFORMATION_MESSAGE);
			}
		});
	}

	// copies a file into the folder under its own name; an existing file is not overwritten
	private static void copy(File file, File folder) throws IOException {
		// COPY_ATTRIBUTES keeps the file times. Without REPLACE_EXISTING the copy fails rather
		// than replace a file.
		Files.copy(file.toPath(), new File(folder, file.getName()).toPath(), StandardCopyOption.COPY_ATTRIBUTES);
	}

	// Close
	static void onClose(ImportDialog dialog) {
		dialog.setVisible(false);
	}

	// Load: the destination becomes the sequence of the main window
	static void onLoad(ImportDialog dialog) {
		if (dialog.destination == null)
			return;
		// Selects the folder in the tree, keeps ExifTool running, cancels the queued work and does
		// not keep the old sort.
		dialog.window.loadFolder(dialog.destination, true, false, true, false);
		dialog.setVisible(false);
	}

	// Refresh: counts the files of the source again
	static void onRefresh(ImportDialog dialog) {
		dialog.queue(new FolderLoadTask(dialog, "LOAD.FOLDER"));
	}

	// Default folder: back to the source folder of the last import
	static void onDefaultFolder(ImportDialog dialog) {
		dialog.queue(new DefaultFolderLoader(dialog, "LOAD.FOLDER"));
	}

	// Cancel: the scan was stopped, so its count is not valid
	static void onCancel(ImportDialog dialog) {
		// A fresh empty list replaces the collected one, so the import button has nothing left to
		// copy.
		dialog.filesToImport = new Vector<File>();
		dialog.fileCount = 0;
		dialog.countLabel.setText(" ");
		dialog.progressBar.setValue(0);
		SwingUtilities.invokeLater(new CursorResetRunnable(dialog));
	}

	// the progress bar shows its count
	static void onStateChanged(ImportDialog dialog) {
		// Shows the bar as value over maximum, for example "17 / 40".
		dialog.progressBar.setString(dialog.progressBar.getValue() + " / " + dialog.progressBar.getMaximum());
	}

	// leaving the source field loads the folder typed there
	static void onFocusLost(ImportDialog dialog) {
		File typed = new File(dialog.sourceField.getText());
		// A reload is queued only when the typed path differs from the shown folder, and also
		// whenever no folder has been shown yet.
		if (!typed.equals(dialog.sourceFolder))
			dialog.queue(new FileLoadTask(dialog, "LOAD.FOLDER"));
	}

	// a folder typed in the source field is imported once it is loaded
	static void onKeyReleased(ImportDialog dialog) {
		// Editing the path disables import until Enter or focus loss loads the typed folder.
		dialog.importButton.setEnabled(new File(dialog.sourceField.getText()).equals(dialog.sourceFolder));
	}

	// Skip JPEGs: counts again
	static void onItemStateChanged(ImportDialog dialog) {
		// The skip-JPEG choice changes which files count, so the source is scanned again.
		dialog.queue(new FolderLoadTask(dialog, "LOAD.FOLDER"));
	}

	// a folder chosen in the destination tree
	static void onSelectedFileChanged(ImportDialog dialog, File folder) {
		dialog.destination = folder;
		// The destination is kept even when it is not a directory, but load stays off in that
		// case.
		dialog.loadButton.setEnabled(folder.isDirectory());
	}
}
