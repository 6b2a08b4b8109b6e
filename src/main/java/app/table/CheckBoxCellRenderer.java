/*
 * Renders a rating column as a checkbox that shows one of six shape icons instead of a tick. The
 * icon is chosen by the rating of the photo at the rendered row in the main window's photo list,
 * and it is used for every button state. Selected rows get the table's selection colors and a
 * tooltip, while other rows get a dark gray background. The focused cell gets the look-and-feel
 * focus border; other cells get an empty border with the same insets, so the content keeps its
 * position. Each call resets icons, colors and border because a renderer component is reused
 * across cells.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

import solvazo.SolvaZoApp;
import solvazo.UiScale;

/**
 * Render a shape icon into a table cell
 *
 */
public final class CheckBoxCellRenderer extends JCheckBox implements TableCellRenderer
{
	/**
	 * Built lazily from the focus border's insets; it stays null when the look and feel supplies
	 * no focus border.
	 */
	private Border emptyBorder;
	private Border focusBorder;

	/**
	 * Shared by all instances and indexed by rating, 0 through 5.
	 */
	private static Icon[] icons = new ShapeIcon [6];
	private Icon currentIcon = icons [0];

	static
	{
		for (int i = 0; i < 6; i++)
			icons [i] = new ShapeIcon (i);
	}

	public CheckBoxCellRenderer ()
	{
		super ();
		setOpaque (true);
		setHorizontalAlignment (SwingConstants.CENTER);
		setVerticalAlignment (SwingConstants.CENTER);
		// Only the size changes, to the UI scale's icon font size.
		Font f = getFont ();
		float size = UiScale.getInstance ().getIconFontSize ();
		f = f.deriveFont (size);
		setFont (f);
	}

	public final Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) 
	{
		if (table == null) 
			return this;
		
		// The table may not have any keyframes at start-up
		if ((SolvaZoApp.mainWindow.photos.size () == 0) || (row >= SolvaZoApp.mainWindow.photos.size ()))
			return this;

		// The rating indexes icons directly, so any value outside 0 to 5 makes the array lookup
		// throw.
		int markerNum = Integer.valueOf (SolvaZoApp.mainWindow.photos.getPhoto (row).getRating ()).intValue ();            
		currentIcon = icons [markerNum];

		setIcon (currentIcon);
		setSelectedIcon (currentIcon);
		setDisabledIcon (currentIcon);
		
		setRolloverIcon (currentIcon);
		setRolloverSelectedIcon (currentIcon);
		setPressedIcon (currentIcon);
		setDisabledSelectedIcon (currentIcon);

		if (isSelected) 
		{
			this.setToolTipText ("Keyframe");
			setForeground (table.getSelectionForeground ());
			setBackground (table.getSelectionBackground ());
		} 
		else 
		{
			setToolTipText (null);
			setForeground (table.getForeground ());
			setBackground (Color.DARK_GRAY);
		}

		setEnabled (table.isEnabled ());

		setComponentOrientation (table.getComponentOrientation ());          

		if (hasFocus) 
		{
			if (focusBorder == null) 
				focusBorder = UIManager.getBorder ("Table.focusCellHighlightBorder");
			setBorder (focusBorder);
		} 
		else 
		{
			if (emptyBorder == null) 
			{
				if (focusBorder == null)
					focusBorder = UIManager.getBorder ("Table.focusCellHighlightBorder");

				if (focusBorder != null) 
				{
					Insets insets = focusBorder.getBorderInsets (this);
					emptyBorder = new EmptyBorder (insets);
				}
			}
			setBorder (emptyBorder);
		}

		// The value still drives the selected state, even though every state shows the same icon.
		setSelected (Boolean.TRUE.equals (value));
		return this;
	}
}
