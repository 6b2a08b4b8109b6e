/*
 * Renders text cells through BaseCellRenderer, then overrides the colour with a cyan tint and the
 * font with a plain one at the scaled icon size. Every capital 'T' in the displayed text becomes a
 * space. The tooltip shows that text, and is cleared when the text is blank.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import solvazo.UiScale;

public final class PlainTextCellRenderer extends BaseCellRenderer {

  private Font cellFont;

  public PlainTextCellRenderer() {
    cellFont = getFont().deriveFont(Font.PLAIN, UiScale.getInstance().getIconFontSize());
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    setForeground(new Color(150, 200, 200));
    setText(getText().replace('T', ' '));
    setFont(cellFont);

    if (getText() != null && getText().trim().length() == 0) {
      setToolTipText(null);
    } else {
      setToolTipText(getText());
    }
    return this;
  }
}
