package ui.dragdrop;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.util.List;

/**
 * Transferable which contains a list of {@link java.io.File}s. It is needed during the drag&drop operation.
 */
final class FileListTransferable implements Transferable {
	/**
	 * List of Files
	 */
	private List files;

	/**
	 * Constructor for {@link FileListTransferable}
	 *
	 * @param files List with the files
	 */
	public FileListTransferable(List files) {
		this.files = files;
	}

	@Override
	public final DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[]{DataFlavor.javaFileListFlavor};
	}

	@Override
	public final boolean isDataFlavorSupported(DataFlavor flavor) {
		return flavor.equals(DataFlavor.javaFileListFlavor);
	}

	@Override
	public final Object getTransferData(DataFlavor flavor)
	throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}

		return this.files;
	}
}
