/*
 * When a table edit is committed, calls the owner's onTableEdited and then repaints the photo
 * table and the curve panel; cancelled edits do nothing.
 */
package solvazo;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

final class TableEditorListener implements CellEditorListener {
   private MainWindow owner;

   TableEditorListener(MainWindow owner) {
      this.owner = owner;
   }

   public final void editingStopped(ChangeEvent event) {
      this.owner.onTableEdited();
      this.owner.photoTable.repaint();
      this.owner.curvePanel.repaint();
   }

   public final void editingCanceled(ChangeEvent event) {
   }
}
