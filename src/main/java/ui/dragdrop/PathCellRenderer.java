/*
 * Draws every DropList entry with one shared opaque JLabel that shows the entry's text beside a
 * loading image, with a fixed tooltip and grey colours that turn darker when the list is disabled.
 */
package ui.dragdrop;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.SwingConstants;

import solvazo.SolvaZoApp;
import solvazo.Messages;

/**
 * Rendering class for the DropList
 */
final class PathCellRenderer extends DefaultListCellRenderer {
	/**
	 * The one label is handed back for every cell, so each call resets its icon, text, tooltip,
	 * colours and border to keep settings from the previous cell out of the next.
	 */
	private JLabel label = new JLabel();
	private DropList list;

	/**
	 * Constructor for {@link PathCellRenderer}
	 *
	 * @param list to render
	 */
	PathCellRenderer(DropList list) {
		super();
		this.list = list;
		// Without opacity the label would not paint the background colours set below.
		this.label.setOpaque(true);
	}

	@Override
	public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
	                                                    boolean cellHasFocus) {

		// Text goes to the left of the icon.
		this.label.setHorizontalTextPosition(SwingConstants.LEFT);
		this.label.setIcon(new ImageIcon(SolvaZoApp.getLoadingImage()));

		String text = (value.toString());
		this.label.setText(text);

		// Set ToolTip
		this.label.setToolTipText(Messages.getMessage("DRAG.DROP.PATH"));

		this.label.setEnabled(list.isEnabled());
		// Both branches keep the same 2 by 9 padding inside a semi-transparent line border and
		// differ only in shade.
		if (!list.isEnabled()) {
			this.label.setForeground(new Color(95, 95, 95));
			this.label.setBackground(new Color(75, 75, 75));
			this.label.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(new Color(40, 40, 40, 170)),
					BorderFactory.createEmptyBorder(2, 9, 2, 9)));
		} else {
			this.label.setForeground(Color.LIGHT_GRAY);
			this.label.setBackground(new Color(85, 85, 85));
			this.label.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createLineBorder(new Color(30, 30, 30, 170)),
					BorderFactory.createEmptyBorder(2, 9, 2, 9)));
		}
		return this.label;
	}
}
