/*
 * Dialog that holds one SnapshotListPanel, built from the given snapshot folders and manager, in
 * the centre of its content pane. It is at least 650 by 430 pixels, and it passes selection
 * queries and refresh requests through to that panel.
 */
package app.render;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;

import solvazo.SnapshotManager;

public final class SnapshotDialog extends JDialog {
	private SnapshotListPanel panel;

	public SnapshotDialog(JFrame parent, String title, File[] snapshotDirs, SnapshotManager snapshotManager) {
		super(parent, title);
		
		this.panel = new SnapshotListPanel(snapshotDirs, snapshotManager);
		this.setMinimumSize(new Dimension(650, 430));
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();
	}

	public final File getSelectedFile() {
		return panel.getSelectedFile();
	}
	
	public final void refresh(){
		panel.deleteSelected();
	}
}
