/*
 * Renders the photo table's cells, mostly numbers. It reads the row's PhotoSettings from the main
 * window's photo list and chooses text, colours, border and tooltip from the column index and the
 * value's type. Numbers are formatted with a US-locale pattern (three decimals by default), and
 * Double tooltips with four decimals. Column 1 also shows row state: pending writes, unsaved
 * changes, an active reference area, and the slider's frame when several rows are selected.
 * Selection brightens colours near the end, so it applies on top of most column-specific choices.
 */
package app.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import solvazo.SolvaZoApp;
import solvazo.Messages;
import solvazo.MainWindow;
import solvazo.PhotoTableModel;
import solvazo.UiScale;
import solvazo.photo.PhotoList;
import solvazo.photo.PhotoSettings;
import util.MathUtil;
import util.ValueSupplier;

public final class NumberCellRenderer extends DefaultTableCellRenderer {

  /**
   * Pattern given to the constructor; used for the cell text of Number and ValueSupplier values.
   */
  private DecimalFormat valueFormat;

  private DecimalFormat detailFormat;

  private static final Color zeroForeground = new Color(80, 80, 80);

  private static final Color dimBackground = new Color(60, 60, 60);

  private static final Color pendingColor = new Color(50, 50, 50);

  private static final Color unsavedColor = new Color(50, 100, 80);

  /**
   * Static, and reassigned by every constructor, so all instances use the fonts derived by the
   * most recently built renderer.
   */
  private static Font baseFont;

  private static Font boldFont;

  /**
   * Fetched again on every render call from the main window's photo list, never cached between
   * calls.
   */
  private PhotoList rowData;

  public NumberCellRenderer() {
    this("#0.000");
  }

  public NumberCellRenderer(String formatString) {

    setHorizontalAlignment(RIGHT);

    // The US locale fixes the dot as decimal separator whatever the default locale is. The cast
    // relies on getInstance returning a DecimalFormat.
    valueFormat = (DecimalFormat) NumberFormat.getInstance(new Locale("EN", "US"));
    valueFormat.applyPattern(formatString);

    detailFormat = (DecimalFormat) NumberFormat.getInstance(new Locale("EN", "US"));
    detailFormat.applyPattern("#0.0000");

    baseFont = getFont().deriveFont(UiScale.getInstance().getIconFontSize());
    boldFont = baseFont.deriveFont(Font.BOLD);
  }

  @Override
  public final Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
        column);
    rowData = SolvaZoApp.getInstance().mainWindow.photos;

    setOpaque(true);
    setFont(baseFont);
    setHorizontalAlignment(RIGHT);

    // Rows beyond the photo list keep only the superclass text plus this font and alignment.
    if (row >= rowData.size()) {
      return this;
    }

    PhotoSettings rowValues = rowData.getPhoto(row);

    if (rowValues == null) {
      return this;
    }

    if (column <= PhotoTableModel.fixedColumnCount) {
      setForeground(Color.LIGHT_GRAY);
      setBackground(dimBackground);
    } else {
      setForeground(new Color(150, 150, 150));
      setBackground(dimBackground);
    }

    if (row >= rowData.size()) {
      return this;
    }

    // Column 5 with a processing label starting with ">>" drops the first three characters of the
    // value, which must be a String. For example, ">> 12" is shown as "12".
    if (column == 5) {
      if (rowValues.getProcessingLabel() != null && rowValues.getProcessingLabel().startsWith(">>")) {
        value = new String(((String) value).substring(3));
        setForeground(new Color(240, 240, 240));
        setBackground(new Color(70, 50, 50));
        setToolTipText(Messages.getMessage("INTERVAL.OFF"));
      } else {
        setToolTipText(null);
        setBackground(dimBackground);
      }
    }

    if (column == 7) {
      setForeground(MainWindow.column7Color);
    } else if (column == 8) {
      setForeground(MainWindow.column8Color);
    } else if (column == 9) {
      setForeground(MainWindow.column9Color);
    }

    boolean pendingWrite = false;
    // Both flags start from hasUnsavedChanges. pendingWrite is then replaced by hasPendingWrite
    // only when there are unsaved changes, so it ends true only when both hold.
    boolean unsaved = pendingWrite = rowValues.hasUnsavedChanges();

    if (unsaved) {
      pendingWrite = rowValues.hasPendingWrite();
    }

    if (rowData.size() > row && column == 1 && rowValues.getReferenceArea() != null &&
        rowValues.getReferenceArea().isActive()) {
      // Marks an active reference area with a 3-pixel line border and 2 pixels of padding inside
      // it.
      setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(MainWindow.referenceBorderColor,
          3), BorderFactory.createEmptyBorder(2, 2, 2, 2)));
    }

    // mark unsaved and pending changes
    if (SolvaZoApp.getInstance().mainWindow.photos.size() > row &&
        column == 1) {
      // A pending write wins over plain unsaved changes: reddish rather than yellowish.
      if (pendingWrite) {
        setBackground(new Color(70, 50, 50));
      } else if (unsaved) {
        setBackground(new Color(70, 70, 50));
      }
    }

    // in case of missing values (null)
    if (value == null) {
      setBackground(getBackground().darker());
      // The condition means column >= fixed + meta count. Those columns show a centred "?" for a
      // missing value; earlier columns show blank text.
      if (column > PhotoTableModel.fixedColumnCount + PhotoTableModel.metaColumnCount - 1) {
        setForeground(new Color(110, 80, 80));
        setHorizontalAlignment(CENTER);
        setText("?");
      } else {
        setText("");
      }
    }

    // in case the value is not missing
    else {
      if (value instanceof Integer) {
        setText(((Integer) value).toString());
        // In the two columns right after the fixed columns, an Integer zero is shown as blank
        // text.
        if (column == PhotoTableModel.fixedColumnCount + 1 || column == PhotoTableModel.fixedColumnCount + 2) {
          if (((Integer) value).intValue() == 0) {
            setText("");
          }
        }
      } else if (value instanceof Number) {
        Number number = (Number) value;
        setText(valueFormat.format(number.doubleValue()));
      } else if (value instanceof ValueSupplier) {
        // Red tint grows with |value| and is clamped at |value| >= 0.25. For example, 0.1 gives
        // 102, so the colour is (179, 77, 77); 0 gives neutral grey (128, 128, 128); 0.25 or more
        // gives (255, 1, 1).
        double normValue = ((ValueSupplier) value).getValue().doubleValue();
        int colorFraction = (int) (Math.abs(normValue) * 4 * 255);
        if (colorFraction > 255) {
          colorFraction = 255;
        }
        int ol = 128 - colorFraction / 2;
        int oh = 128 + colorFraction / 2;
        setBackground(new Color(oh, ol, ol));
        setText(valueFormat.format(normValue));
      } else if (value instanceof String) {
        setText((String) value);
      }

      if (column == 0) {
        setForeground(zeroForeground);
        setFont(boldFont);
      }

      if (column == 2 || column == 3) {
        if (value != null) {
          if (value instanceof Double) {
            Double darkness = (Double) value;

            double roundedDarkness = MathUtil.round(darkness.doubleValue(), 3);
            // Columns 2 and 3 paint a grey level from the rounded value times 255. Values that
            // give 256 or more skip this. Text is shifted 80 levels away from the background for
            // contrast. For example, 0.4 gives background 102 and text 182.
            int intensity = (int) (roundedDarkness * 255);
            if (intensity < 256) {
              setBackground(new Color(intensity, intensity, intensity));
              if (intensity < 128) {
                setForeground(new Color(intensity + 80, intensity + 80, intensity + 80));
              } else {
                setForeground(new Color(intensity - 80, intensity - 80, intensity - 80));
              }
            }
          }
        }
      }
    }

    if (isSelected) {
      setBackground(getBackground().brighter());
      setForeground(getForeground().brighter());
      // On very light selected backgrounds in column 2, mid-grey text stays readable where
      // brightened light text would not.
      if (column == 2) {
        if (getBackground().getBlue() > 200) {
          setForeground(new Color(128, 128, 128));
        }
      }
    }

    // Runs after selection brightening, so the slider's current frame keeps this green even when
    // selected, but only while more than one row is selected.
    if (column == 1) {
      if (row == SolvaZoApp.mainWindow.frameSlider.getValue() &&
          SolvaZoApp.mainWindow.getTable().getSelectedRowCount() > 1) {
        setBackground(new Color(70, 90, 0));
      }
    }

    // Only Double values get a numeric tooltip, with four decimals. A missing value in a key
    // column gets the "not initialized" message; every other case gets none.
    String tooltip = null;
    if (value != null) {
      if (value instanceof Double) {
        tooltip = detailFormat.format((Number) value);
        if (tooltip == null) {
          tooltip = null;
        }
      }
    } else if (column > PhotoTableModel.fixedColumnCount + PhotoTableModel.metaColumnCount - 1) {
      tooltip = Messages.getMessage("VALUE.NOT.INITIALIZED");
    } else {
      tooltip = null;
    }

    // Column 5 keeps the tooltip set by its own branch above.
    if (column != 5) {
      setToolTipText(tooltip);
    }

    return this;
  }
}
