/*
 * Renders table cells as left-aligned text with the icon font size from UiScale, a fixed dark grey
 * background and a muted green foreground. The superclass fills in the text first. This method
 * then replaces its colours, sets the value's text as the tooltip, and brightens both colours on
 * selected rows.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import solvazo.UiScale;

public class BaseCellRenderer extends DefaultTableCellRenderer {

  public BaseCellRenderer() {
    setHorizontalAlignment(LEFT);
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
      boolean hasFocus, int row, int column) {

    // The superclass call must come first: it sets the text and its own colours, which the lines
    // below then overwrite.
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

    setBackground(new Color(60, 60, 60));
    setForeground(new Color(150, 180, 150));

    Font cellFont = getFont();
    setFont(cellFont.deriveFont(cellFont.getStyle(),
        UiScale.getInstance().getIconFontSize()));

    setOpaque(true);

    if (value != null) {
      setToolTipText(value.toString());
    } else {
      setToolTipText(null);
    }

    setOpaque(true);

    if (isSelected) {
      setBackground(getBackground().brighter());
      setForeground(getForeground().brighter());
    }
    return this;
  }
}
