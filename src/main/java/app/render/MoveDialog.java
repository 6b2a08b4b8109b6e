/*
 * Builds a dialog where the user picks a target folder in a directory chooser, can name a
 * subfolder to create under it, and then starts a move of a source file through the main window.
 * The constructor lays out a placeholder panel, the subfolder checkbox and name field, a hidden
 * progress bar, and the move and cancel buttons. It also wires package-private listeners that read
 * and change the dialog's fields directly. When move is pressed, its listener combines the
 * chooser's selection with the subfolder name into selectedFolder and passes source, target,
 * noSubfolder and the dialog itself to MainWindow.moveFiles.
 */
package app.render;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

import solvazo.MainWindow;
import solvazo.Messages;
import solvazo.tools.dirChooser.swing.JDirectoryChooser;

public final class MoveDialog extends JDialog 
{
	private JPanel chooserPanel;
	private JButton moveButton;
	private JButton cancelButton;
	private JProgressBar progressBar;
	/**
	 * Package-private so the toggle, focus and move listeners can read and change it directly.
	 */
	JCheckBox subfolderCheck;
	JTextField subfolderName;

	/**
	 * Created in the constructor, rooted at startDir; the move listener reads its current
	 * selection.
	 */
	JDirectoryChooser chooser = null;

	MainWindow callback = null;
	/**
	 * When true the subfolder controls are hidden, and the flag is passed to moveFiles unchanged.
	 */
	boolean noSubfolder = false;
	/**
	 * Null until move is pressed; then it holds the chosen folder, extended by the subfolder name
	 * when one is given.
	 */
	File selectedFolder = null;
	File sourceFile = null;

	/**
	 * Returns null before any move has been requested.
	 */
	public File getSelectedFolder ()
	{
		return selectedFolder;
	}

	public MoveDialog (String title, MainWindow w, File source, File startDir, boolean noSubfolder)
	{
		chooserPanel = new JPanel ();
		cancelButton = new JButton ();
		moveButton = new JButton ();
		subfolderCheck = new JCheckBox ();
		subfolderName = new JTextField ();
		progressBar = new JProgressBar ();

		// Closing through the window frame disposes the dialog, the same end state the cancel
		// button reaches.
		setDefaultCloseOperation (JDialog.DISPOSE_ON_CLOSE);

		// The panel gets a placeholder gap of 602 by 303 so that pack can size the dialog before
		// the real chooser goes in; this layout is replaced by a BorderLayout further down.
		GroupLayout chooserPanelLayout = new GroupLayout (chooserPanel);
		chooserPanel.setLayout (chooserPanelLayout);
		chooserPanelLayout.setHorizontalGroup (
			chooserPanelLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
			.addGap (0, 602, Short.MAX_VALUE));
		chooserPanelLayout.setVerticalGroup (
			chooserPanelLayout.createParallelGroup (GroupLayout.Alignment.LEADING)
			.addGap (0, 303, Short.MAX_VALUE));

		cancelButton.setText (Messages.getMessage ("CANCEL"));
		cancelButton.addActionListener (new CancelListener (this));

		moveButton.setText (Messages.getMessage ("MOVE"));
		moveButton.addActionListener (new MoveListener (this));

		subfolderCheck.setText (Messages.getMessage ("IMPORT.CREATE.SUBFOLDER"));
		subfolderCheck.addActionListener (new SubfolderToggleListener (this));

		// The name field starts read-only; it becomes editable when it gains focus or when the
		// checkbox is ticked.
		subfolderName.setEditable (false);
		subfolderName.addFocusListener (new FolderFocusListener (this));

		GroupLayout layout = new GroupLayout (getContentPane ());
		getContentPane ().setLayout (layout);
		layout.setHorizontalGroup (
			layout.createParallelGroup (GroupLayout.Alignment.LEADING)
			.addGroup (layout.createSequentialGroup ()
			   .addGroup (layout.createParallelGroup (GroupLayout.Alignment.LEADING)
				   .addGroup (GroupLayout.Alignment.TRAILING, layout.createSequentialGroup ()
					   .addContainerGap ()
					   .addComponent (chooserPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addGroup (GroupLayout.Alignment.TRAILING, layout.createSequentialGroup ()
					   .addComponent (moveButton)
					   .addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED)
					   .addComponent (cancelButton))
					.addGroup (GroupLayout.Alignment.TRAILING, layout.createSequentialGroup ()
						.addGap (10, 10, 10)
						.addComponent (subfolderCheck)
						.addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent (subfolderName, GroupLayout.DEFAULT_SIZE, 489, Short.MAX_VALUE))
					.addGroup (layout.createSequentialGroup ()
						.addContainerGap ()
						.addComponent (progressBar, GroupLayout.DEFAULT_SIZE, 602, Short.MAX_VALUE)))
			   .addContainerGap ()));
		layout.setVerticalGroup (
			layout.createParallelGroup (GroupLayout.Alignment.LEADING)
			.addGroup (GroupLayout.Alignment.TRAILING, layout.createSequentialGroup ()
			   .addComponent (chooserPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			   .addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED)
			   .addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
				   .addComponent (subfolderName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addComponent (subfolderCheck))
				.addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent (progressBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			   .addPreferredGap (LayoutStyle.ComponentPlacement.UNRELATED)
			   .addGroup (layout.createParallelGroup (GroupLayout.Alignment.BASELINE)
				   .addComponent (cancelButton)
					.addComponent (moveButton))
			   .addContainerGap ()));

		// pack runs before the chooser is added, so the starting size comes from the placeholder
		// gaps and not from the chooser's preferred size.
		pack ();

		setTitle (title);
		callback = w;
		this.noSubfolder = noSubfolder;

		sourceFile = source;
		// Callers that pass noSubfolder get only the chooser and the buttons.
		if (this.noSubfolder)
		{
			subfolderCheck.setVisible (false);
			subfolderName.setVisible (false);
		}

		// The chooser panel switches to a BorderLayout so the chooser fills the whole area
		// reserved for it.
		chooser = new JDirectoryChooser (startDir);
		chooserPanel.setLayout (new BorderLayout ());
		chooserPanel.add (chooser, BorderLayout.CENTER);

		progressBar.setVisible (false);
	}
}
