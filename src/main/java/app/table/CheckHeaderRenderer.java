/*
 * Draws a column header as a panel with a title label on top and a checkbox below. The title is
 * coloured by column index, and the header of the main window's active column is highlighted.
 * Callers attach item listeners to the checkbox and change its state through toggle, select and
 * deselect; isChecked reads the state back. Each call to getTableCellRendererComponent sets the
 * title text, colour, tooltip and background from the given column, then returns this same panel.
 */
package app.table;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import solvazo.MainWindow;
import solvazo.PhotoTableModel;
import solvazo.SolvaZoApp;
import solvazo.UiScale;
import solvazo.photo.PhotoSettings;

public final class CheckHeaderRenderer extends JPanel implements TableCellRenderer {

  private JLabel titleLabel;

  /**
   * Copied from the constructor flag; toggle acts only when this is true, while select and
   * deselect ignore it.
   */
  private boolean selectable;

  private JCheckBox selectBox;

  public CheckHeaderRenderer(boolean sortable) {
    new JPopupMenu("Header");
    new JMenuItem("Copy");
    titleLabel = new JLabel();
    selectBox = new JCheckBox();

    selectable = sortable;

    selectBox.setVisible(sortable);
    if (!sortable) {
      selectBox.setEnabled(false);
      selectBox.setSelected(false);
    }

    Font emptyIconFont = getFont();

    selectBox.setFont(emptyIconFont.deriveFont(UiScale.getInstance().getTinyFontSize()));
    selectBox.setHorizontalAlignment(JCheckBox.CENTER);
    selectBox.setVerticalAlignment(JCheckBox.TOP);
    selectBox.setHorizontalTextPosition(JCheckBox.CENTER);
    selectBox.setVerticalTextPosition(JCheckBox.TOP);
    // This runs after the non-sortable branch, so every header starts checked, including headers
    // whose checkbox is hidden and disabled.
    selectBox.setSelected(true);

    titleLabel.setFont(emptyIconFont.deriveFont(UiScale.getInstance().getTinyFontSize()));
    titleLabel.setHorizontalAlignment(JLabel.CENTER);
    titleLabel.setVerticalAlignment(JLabel.TOP);
    titleLabel.setHorizontalTextPosition(JLabel.CENTER);
    titleLabel.setVerticalTextPosition(JLabel.TOP);
    titleLabel.setOpaque(false);

    setOpaque(true);
    setBackground(new Color(55, 55, 55));
    // The 2-pixel empty top border keeps the title off the header's top edge.
    titleLabel.setBorder(BorderFactory.createEmptyBorder(2, 0, 0, 0));

    setLayout(new BorderLayout());

    // BorderLayout stacks the title above the checkbox: NORTH and SOUTH each take their preferred
    // height.
    add(titleLabel, BorderLayout.NORTH);
    add(selectBox, BorderLayout.SOUTH);
  }

  public final void addCheckListener(ItemListener l) {
    selectBox.addItemListener(l);
  }

  /**
   * Does nothing for non-sortable headers, so listeners see no item change from them.
   */
  public final void toggle() {
    if (selectable) {
      boolean selected = !selectBox.isSelected();
      selectBox.setSelected(selected);
    }
  }

  public final String getTitle() {
    return titleLabel.getText();
  }

  public final void select() {
    selectBox.setSelected(true);
  }

  public final void deselect() {
    selectBox.setSelected(false);
  }

  public final boolean isChecked() {
    return selectBox.isSelected();
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {

    // Columns from fixedColumnCount upward map to PhotoSettings keys by offset. For example,
    // column fixedColumnCount takes the description of key 0.
    if (column >= PhotoTableModel.fixedColumnCount) {
      selectBox.setToolTipText(PhotoSettings.getKeyDescription(column - PhotoTableModel.fixedColumnCount));
    }
    // behaviour for different columns
    switch (column) {
      // Columns 0, 1 and 4 leave the label's foreground as it is.
      case 0:
      case 1:
      case 4:
        break;
      case 2:
        titleLabel.setForeground(MainWindow.column2HeaderColor);
        break;
      case 3:
        titleLabel.setForeground(MainWindow.column3HeaderColor);
        break;
      case 5:
        titleLabel.setForeground(MainWindow.infoHeaderColor);
        break;
      case 6:
        titleLabel.setForeground(MainWindow.infoHeaderColor);
        break;
      case 7:
        titleLabel.setForeground(MainWindow.column7HeaderColor);
        break;
      case 8:
        titleLabel.setForeground(MainWindow.column8HeaderColor);
        break;
      case 9:
        titleLabel.setForeground(MainWindow.column9HeaderColor);
        break;
      case 10:
        titleLabel.setForeground(Color.WHITE);
        break;
      case 11:
        titleLabel.setForeground(MainWindow.infoHeaderColor);
        break;
      case 12:
        titleLabel.setForeground(MainWindow.infoHeaderColor);
        break;
      case 13:
        titleLabel.setForeground(Color.WHITE);
        break;
      // Columns above 13 take the colour of the PhotoSettings key at the same offset used for the
      // tooltip.
      default:
        titleLabel.setForeground(PhotoSettings.getKeyColor(column - PhotoTableModel.fixedColumnCount));
        break;
    }

    // The header value must be non-null, or toString throws a NullPointerException.
    titleLabel.setText(value.toString());

    // highlight the header of the selected column
    if (SolvaZoApp.mainWindow != null
        && column == SolvaZoApp.mainWindow.getActiveColumn() + PhotoTableModel.fixedColumnCount) {
      setOpaque(true);
      setBackground(new Color(65, 65, 65));
    } else {
      // A non-opaque panel does not paint its own background, so the grey set here is not drawn
      // for headers that are not highlighted.
      setOpaque(false);
      setBackground(new Color(55, 55, 55));
    }

    return this;
  }
}
