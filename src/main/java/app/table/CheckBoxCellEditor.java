/*
 * Edits boolean table cells with a checkbox made to look like the rendered cell. Each time editing
 * starts it loads the value, centers the box, and copies the renderer's font (resized to the tiny
 * UI size), background and border. When the cell renderer returns no component, the box is made
 * transparent instead.
 */
package app.table;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import solvazo.UiScale;

public final class CheckBoxCellEditor extends DefaultCellEditor 
{
	public CheckBoxCellEditor () 
	{
		super (new JCheckBox());
	}

	public final Component getTableCellEditorComponent (JTable table, Object value, boolean isSelected, int row, int column) 
	{
		// DefaultCellEditor's checkbox delegate sets the box's selected state from the cell value.
		delegate.setValue (value);
		editorComponent.setFocusable (false);

		if (editorComponent instanceof JCheckBox) 
		{
			TableCellRenderer r = table.getCellRenderer (row, column);
			// The renderer is asked with hasFocus set to true, so the border copied below is the
			// one drawn for a focused cell.
			Component c = r.getTableCellRendererComponent (table, value, isSelected, true, row, column);

			if (c != null) 
			{				
				((JCheckBox)editorComponent).setHorizontalAlignment (SwingConstants.CENTER);
				((JCheckBox)editorComponent).setVerticalAlignment (SwingConstants.CENTER);
				Font f = c.getFont ();
				// Only the size comes from UiScale; the font face and style stay those of the
				// renderer.
				float size = UiScale.getInstance ().getTinyFontSize ();
				f = f.deriveFont (size);
				((JCheckBox)editorComponent).setFont (f);

				editorComponent.setOpaque (true);
				editorComponent.setBackground (c.getBackground ());
				if (c instanceof JComponent) 
					editorComponent.setBorder (((JComponent)c).getBorder ());
			} 
			else
				editorComponent.setOpaque (false);
		}

		return editorComponent;
	}    
}
