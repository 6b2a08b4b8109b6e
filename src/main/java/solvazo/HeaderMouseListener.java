/*
 * Handles presses on the photo table header: it records the pressed column in
 * MainWindow.clickedColumn, then either shows the column popup menu on a popup trigger or toggles
 * that column's check header renderer and repaints the header.
 */
package solvazo;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;

import app.table.CheckHeaderRenderer;
import de.schlichtherle.license.TimelapseUtils;

final class HeaderMouseListener extends MouseAdapter {
   private MainWindow owner;

   HeaderMouseListener(MainWindow owner) {
      super();
      this.owner = owner;
   }

   public final void mousePressed(MouseEvent event) {
      // Stored in a static field before any check, so it is updated even when nothing else
      // happens.
      MainWindow.clickedColumn = this.owner.photoTable.columnAtPoint(event.getPoint());
      CheckHeaderRenderer headerRenderer;
      if(TimelapseUtils.isPopupTrigger(event)) {
         // The popup is offered only for metadata columns, e.g. from table index 14 on with 10
         // fixed and 4 meta columns.
         if(MainWindow.clickedColumn < PhotoTableModel.fixedColumnCount + PhotoTableModel.metaColumnCount) {
            return;
         }

         this.owner.columnPopupMenu.show(event.getComponent(), event.getX(), event.getY());
      } else if(MainWindow.clickedColumn >= 0 && (headerRenderer = (CheckHeaderRenderer)((JTableHeader)event.getSource()).getColumnModel().getColumn(MainWindow.clickedColumn).getHeaderRenderer()) != null) {
         headerRenderer.toggle();
         ((JTableHeader)event.getSource()).repaint();
      }

   }
}
