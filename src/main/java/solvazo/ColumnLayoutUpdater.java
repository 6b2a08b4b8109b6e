/*
 * Recomputes the photo table's column widths and cell renderers after the photo list refreshes its
 * column state. The built-in columns 4 and 6 collapse to zero width and column 5 gets its default
 * width, then the owner adjusts the fixed columns. Each metadata column is then collapsed or
 * widened depending on whether its values are empty or unchanged, and is given a double, integer
 * or default renderer based on its XmpFieldTable type. The header is repainted last so it matches
 * the new widths.
 */
package solvazo;

import javax.swing.table.TableColumn;

import app.xmp.fields.XmpFieldTable;
import solvazo.photo.PhotoSettings;

final class ColumnLayoutUpdater implements Runnable {
   private MainWindow owner;

   ColumnLayoutUpdater(MainWindow owner) {
      this.owner = owner;
   }

   public final void run() {
      // Column state is refreshed first because the all-empty and all-equal checks below read it.
      this.owner.photos.refreshColumnState();

      TableColumn column;
      int index;
      for(index = 4; index <= 6; ++index) {
         column = this.owner.photoTable.getColumnModel().getColumn(index);
         if(index == 5) {
            column.setPreferredWidth(MainWindow.defaultColumnWidths[5]);
         } else {
            // The minimum width is cleared before the preferred width, since a preferred width of
            // zero alone cannot go below the minimum.
            column.setMinWidth(0);
            column.setPreferredWidth(0);
         }
      }

      this.owner.updateFixedColumns();

      String type;
      // Starts past the fixed and meta columns; a table column maps to field row index minus
      // fixedColumnCount, e.g. table column 14 reads XmpFieldTable row 4 with the current counts.
      for(index = PhotoTableModel.fixedColumnCount + PhotoTableModel.metaColumnCount; index < this.owner.photoTable.getColumnCount(); ++index) {
         column = this.owner.photoTable.getColumnModel().getColumn(index);
         type = (String)XmpFieldTable.getTable()[index - PhotoTableModel.fixedColumnCount][XmpFieldTable.COL_TYPE];
         // && binds tighter than ||, so an all-empty column collapses even when hiding unchanged
         // columns is off, while an all-equal one collapses only when it is on.
         if(this.owner.photos.allValuesEqual(index - PhotoTableModel.fixedColumnCount) && this.owner.hideUnchangedColumns || this.owner.photos.allEmptyForKey(index - PhotoTableModel.fixedColumnCount)) {
            // the active column keeps its width
            if(index != PhotoTableModel.fixedColumnCount + this.owner.getActiveColumn()) {
               column.setMinWidth(0);
               column.setPreferredWidth(0);
            }
         } else {
            column.setMinWidth(10);
            column.setPreferredWidth(MainWindow.defaultColumnWidth);
         }

         if(type.equals("java.lang.Double")) {
            column.setCellRenderer(this.owner.doubleRenderer);
         } else if(type.equals("java.lang.Integer")) {
            column.setCellRenderer(this.owner.integerRenderer);
         } else {
            column.setCellRenderer(this.owner.defaultRenderer);
         }
      }

      // The external exposure column is set again after the loop, so its width depends only on
      // whether it is all empty, overriding what the loop chose.
      column = this.owner.photoTable.getColumnModel().getColumn(PhotoSettings.externalExposureIndex + PhotoTableModel.fixedColumnCount);
      if(this.owner.photos.allEmptyForKey(PhotoSettings.externalExposureIndex)) {
         column.setMinWidth(0);
         column.setPreferredWidth(0);
      } else {
         column.setMinWidth(10);
         column.setPreferredWidth(MainWindow.defaultColumnWidth);
      }

      this.owner.photoTable.getTableHeader().repaint();
   }
}
