package ui.dragdrop;

import java.awt.Color;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;

import solvazo.UiScale;

/**
 * A list showing a single path entry whose file can be dragged out of the list
 */
@SuppressWarnings({"serial", "rawtypes", "unchecked"})
public final class DropList extends JList implements DropTargetListener {

	/**
	 * File offered when dragging from the list
	 */
	protected File file = null;
	/**
	 * Model holding the displayed text
	 */
	protected DefaultListModel model = new DefaultListModel();

	/**
	 * Constructor for {@link DropList}
	 */
	public DropList() {
		super();
		this.setModel(this.model);
		this.setDragEnabled(true);
		this.setTransferHandler(new DragTransferHandler(this));

		// Set the Font
		this.setFont(this.getFont().deriveFont(UiScale.getInstance().getSmallFontSize()));

		// Select the Color scheme
		this.setBackground(new Color(80, 80, 80));
		this.setOpaque(true);
		this.setForeground(new Color(150, 150, 150));
		this.setBorder(BorderFactory.createLineBorder(new Color(60, 60, 60), 1));

		// Create a custom Cell renderer
		this.setCellRenderer(new PathCellRenderer(this));

		// Add a Selection Clearer
		this.addListSelectionListener(new SelectionClearer(this));
		this.addMouseListener(new BatchClickListener());
	}

	/**
	 * Show a message in the list
	 *
	 * @param message to display
	 */
	public final void showMessage(String message) {
		this.model.removeAllElements();
		this.model.addElement(message);
	}

	/**
	 * Set the current file
	 *
	 * @param file to set
	 */
	public final void setFile(File file) {
		this.file = file;
	}

	@Override
	public final void dragEnter(DropTargetDragEvent dtde) {}

	@Override
	public final void dragOver(DropTargetDragEvent dtde) {}

	@Override
	public final void dropActionChanged(DropTargetDragEvent dtde) {}

	@Override
	public final void dragExit(DropTargetEvent dte) {}

	@Override
	public final void drop(DropTargetDropEvent dtde) {}
}
