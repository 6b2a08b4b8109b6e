/*
 * Swaps the chooser's own contents for a scroll pane holding a folder tree, and keeps the tree's
 * selection and the chooser's selected files in step both ways. installUI builds a model under a
 * nameless root whose children are the file system roots. A tree selection listener pushes the
 * picked folders into the chooser, and a chooser property listener selects a given folder in the
 * tree through findNode. findNode walks down from a root and reads a level again when a folder is
 * missing from it. The selecting flag, shared by both listeners and select, stops a change on one
 * side from echoing back from the other.
 */
package solvazo.tools.dirChooser.swing.plaf.windows;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.FileChooserUI;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import solvazo.tools.dirChooser.swing.JDirectoryChooser;
import solvazo.tools.dirChooser.swing.tree.LazyMutableTreeNode;

/**
 * Shows a {@link JDirectoryChooser} as a tree of folders. The hidden root holds the
 * roots of the file system; a folder's children are read when it is opened.
 */
public class WindowsDirectoryChooserUI extends FileChooserUI {

	private JDirectoryChooser chooser;
	private JTree tree;
	private DefaultTreeModel model;
	private FolderNode root;
	/**
	 * True while one side is being updated from the other, so that the listener fired by that
	 * update does nothing.
	 */
	private boolean selecting = false;
	private PropertyChangeListener selectionListener;
	private PropertyChangeListener multiSelectionListener;

	public WindowsDirectoryChooserUI(JDirectoryChooser chooser) {
		this.chooser = chooser;
	}

	/**
	 * A folder of the tree; its name is that of the folder, a root of the file
	 * system is named by its path without the separator.
	 */
	private static final class FolderNode extends LazyMutableTreeNode {
		/**
		 * Skips files, hidden folders and names starting with a dot, so only visible folders
		 * become nodes.
		 */
		private static final java.io.FileFilter FOLDERS = new java.io.FileFilter() {
			public boolean accept(File file) {
				return file.isDirectory() && !file.isHidden() && !file.getName().startsWith(".");
			}
		};

		FolderNode(File folder) {
			super(folder);
			setAllowsChildren(true);
		}

		File getFolder() {
			return (File) getUserObject();
		}

		@Override
		protected void loadChildren() {
			// A null folder marks the hidden root, whose children are the file system roots rather
			// than the contents of a folder.
			if (getFolder() == null) {
				for (File rootFolder : File.listRoots()) {
					add(new FolderNode(rootFolder));
				}
				return;
			}
			File[] folders = getFolder().listFiles(FOLDERS);
			// listFiles gives null when the folder cannot be read, so such a folder simply gets no
			// children.
			if (folders == null) {
				return;
			}
			// Children are sorted by name ignoring case; addDirectory inserts new nodes into this
			// same order.
			Arrays.sort(folders, (a, b) -> a.getName().compareToIgnoreCase(b.getName()));
			for (File folder : folders) {
				add(new FolderNode(folder));
			}
		}

		@Override
		public String toString() {
			File folder = getFolder();
			if (folder == null) {
				return "";
			}
			// A file system root has no parent, and its trailing separator is dropped, so "C:\" is
			// named "C:".
			if (folder.getParentFile() == null) {
				String path = folder.getPath();
				return path.endsWith(File.separator) ? path.substring(0, path.length() - 1) : path;
			}
			return folder.getName();
		}
	}

	@Override
	public void installUI(JComponent c) {
		root = new FolderNode(null);
		// With asksAllowsChildren set, a node counts as a leaf only if it disallows children;
		// every FolderNode allows them, so each folder shows an expand handle before its
		// subfolders are read.
		model = new DefaultTreeModel(root, true);
		tree = new JTree(model);
		tree.setRootVisible(false);
		// Root handles are needed because the root is hidden and its children, the drive roots,
		// would otherwise have no expander.
		tree.setShowsRootHandles(true);
		updateSelectionMode();
		tree.setCellRenderer(new DefaultTreeCellRenderer() {
			@Override
			public Component getTreeCellRendererComponent(JTree t, Object value, boolean selected, boolean expanded,
					boolean leaf, int row, boolean focus) {
				super.getTreeCellRendererComponent(t, value, selected, expanded, leaf, row, focus);
				FolderNode node = (FolderNode) value;
				// In the tree, roots show their full path, such as "C:\", instead of the shorter
				// toString name.
				if (node.getFolder() != null && node.getFolder().getParentFile() == null) {
					setText(node.getFolder().getPath());
				}
				// the loaded sequence is locked
				setFont(getFont().deriveFont(node.isLocked() ? Font.BOLD : Font.PLAIN));
				// The icon depends only on whether the node is expanded, so empty folders still
				// get a folder icon rather than a leaf icon.
				setIcon(expanded ? getOpenIcon() : getClosedIcon());
				return this;
			}
		});
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				File[] folders = getSelectedFolders();
				// An empty tree selection is not passed on, so the chooser keeps its last folders.
				// JFileChooser.setSelectedFiles also sets the selected file, which fires the
				// property that selectionListener hears, and the flag keeps that from calling
				// select again.
				if (folders.length > 0 && !selecting) {
					selecting = true;
					chooser.setSelectedFiles(folders);
					selecting = false;
				}
			}
		});
		selectionListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Events fired while selecting is set, and null files, are ignored, so the tree
				// keeps its current selection.
				if (!selecting && e.getNewValue() != null) {
					select((File) e.getNewValue());
				}
			}
		};
		chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, selectionListener);
		multiSelectionListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				updateSelectionMode();
			}
		};
		chooser.addPropertyChangeListener(JFileChooser.MULTI_SELECTION_ENABLED_CHANGED_PROPERTY, multiSelectionListener);
		chooser.setLayout(new BorderLayout());
		chooser.removeAll();
		chooser.add(new JScrollPane(tree), BorderLayout.CENTER);
		// a new look and feel keeps the selection
		if (chooser.getSelectedFile() != null) {
			select(chooser.getSelectedFile());
		}
	}

	@Override
	public void uninstallUI(JComponent c) {
		chooser.removePropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, selectionListener);
		chooser.removePropertyChangeListener(JFileChooser.MULTI_SELECTION_ENABLED_CHANGED_PROPERTY, multiSelectionListener);
		// The tree's parent is the scroll pane's viewport, and the viewport's parent is the scroll
		// pane added in installUI.
		chooser.remove(tree.getParent().getParent());
	}

	/**
	 * Lets the tree select several folders when the chooser's multi-selection is on.
	 */
	private void updateSelectionMode() {
		tree.getSelectionModel().setSelectionMode(chooser.isMultiSelectionEnabled()
				? TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
	}

	/**
	 * @return the tree that shows the folders
	 */
	public JTree getTree() {
		return tree;
	}

	private File[] getSelectedFolders() {
		TreePath[] paths = tree.getSelectionPaths();
		List<File> folders = new ArrayList<File>();
		if (paths != null) {
			for (TreePath path : paths) {
				folders.add(((FolderNode) path.getLastPathComponent()).getFolder());
			}
		}
		return folders.toArray(new File[0]);
	}

	/**
	 * @return the selected folder, <code>null</code> if there is none
	 */
	public File getSelectedFolder() {
		TreePath path = tree.getSelectionPath();
		return path == null ? null : ((FolderNode) path.getLastPathComponent()).getFolder();
	}

	/**
	 * @return the path of the selected folder
	 */
	public String getCurrentDirectoryPath() {
		File folder = getSelectedFolder();
		// With no folder selected in the tree, the chooser's current directory is returned
		// instead.
		return folder == null ? chooser.getCurrentDirectory().getPath() : folder.getPath();
	}

	/**
	 * Shows a new folder in the tree and selects it.
	 */
	public void addDirectory(JDirectoryChooser directoryChooser, File folder) {
		FolderNode parent = findNode(folder.getParentFile());
		// A node is inserted only when its parent is already in the tree and loaded; the final
		// setSelectedFile then selects the folder through selectionListener and findNode.
		if (parent != null && parent.isLoaded()) {
			FolderNode node = new FolderNode(folder);
			int index = 0;
			// Finds the first child whose name sorts after the new one ignoring case. With
			// children "a" and "c", a new folder "B" gets index 1.
			while (index < parent.getChildCount()
					&& ((FolderNode) parent.getChildAt(index)).getFolder().getName().compareToIgnoreCase(folder.getName()) < 0) {
				index++;
			}
			model.insertNodeInto(node, parent, index);
		}
		directoryChooser.setSelectedFile(folder);
	}

	/**
	 * Reads the children of a folder again; <code>null</code> reads the whole tree again.
	 */
	public void refresh(File folder) {
		// The folder's parent is read again, so the folder itself and its siblings are refreshed.
		// A parent not found in the tree falls back to the root.
		FolderNode node = folder == null ? root : findNode(folder.getParentFile());
		if (node == null) {
			node = root;
		}
		node.clearChildren();
		// Tells the tree that everything below the node changed, so it shows the cleared children
		// afresh.
		model.nodeStructureChanged(node);
	}

	/**
	 * Finds the node of a folder, reading the folders on the way.
	 * @return the node, or <code>null</code> if the folder is not in the tree
	 */
	private FolderNode findNode(File folder) {
		if (folder == null) {
			return null;
		}
		List<File> chain = new ArrayList<File>();
		// Builds the chain from the root down, so "C:\photos\shoot" gives C:\, C:\photos,
		// C:\photos\shoot. The absolute file lets a relative path reach its root.
		for (File f = folder.getAbsoluteFile(); f != null; f = f.getParentFile()) {
			chain.add(0, f);
		}
		FolderNode node = root;
		for (File f : chain) {
			FolderNode next = findChild(node, f);
			// A level is read again only once, and only when the folder exists on disk. If it is
			// still missing, null is returned.
			if (next == null && f.isDirectory()) {
				// the folder was made after its parent was read
				node.clearChildren();
				model.nodeStructureChanged(node);
				next = findChild(node, f);
			}
			if (next == null) {
				return null;
			}
			node = next;
		}
		return node;
	}

	private static FolderNode findChild(FolderNode node, File folder) {
		for (int i = 0; i < node.getChildCount(); i++) {
			FolderNode child = (FolderNode) node.getChildAt(i);
			// File.equals compares the abstract paths, using the platform's rules for case.
			if (child.getFolder().equals(folder)) {
				return child;
			}
		}
		return null;
	}

	private void select(File folder) {
		FolderNode node = findNode(folder);
		if (node != null) {
			TreePath path = new TreePath(node.getPath());
			// Guards the tree selection listener, so selecting here does not set the chooser's
			// files again.
			selecting = true;
			tree.setSelectionPath(path);
			selecting = false;
			tree.scrollPathToVisible(path);
		}
	}

	@Override
	public void ensureFileIsVisible(JFileChooser fc, File file) {
		FolderNode node = findNode(file);
		if (node != null) {
			tree.scrollPathToVisible(new TreePath(node.getPath()));
		}
	}

	@Override
	public void rescanCurrentDirectory(JFileChooser fc) {
		File folder = getSelectedFolder();
		if (folder != null) {
			FolderNode node = findNode(folder);
			node.clearChildren();
			model.nodeStructureChanged(node);
		}
	}

	@Override
	public FileFilter getAcceptAllFileFilter(JFileChooser fc) {
		return null;
	}

	@Override
	public FileView getFileView(JFileChooser fc) {
		return null;
	}

	@Override
	public String getApproveButtonText(JFileChooser fc) {
		return null;
	}

	@Override
	public String getDialogTitle(JFileChooser fc) {
		return fc.getDialogTitle();
	}
}
