package ui.dragdrop;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * TransferHandler that is used for dragging the file out of the list.
 */
final class DragTransferHandler extends TransferHandler {
	/**
	 * List the file is taken from
	 */
	private DropList list;

	/**
	 * Constructor for {@link DragTransferHandler}
	 *
	 * @param list for using with the {@link DragTransferHandler}
	 */
	DragTransferHandler(DropList list) {
		super();
		this.list = list;
	}

	@Override
	protected final Transferable createTransferable(JComponent c) {
		List files = new ArrayList();
		files.add(this.list.file);
		return new FileListTransferable(files);
	}

	@Override
	public final int getSourceActions(JComponent c) {
		return MOVE;
	}
}
