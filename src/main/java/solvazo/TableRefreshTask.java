/*
 * Fires cell updates for the metadata column at the stored index plus fixedColumnCount and for
 * row-number column 1, then repaints the preview panel.
 */
package solvazo;

final class TableRefreshTask implements Runnable {
   private int row;
   private MainWindow owner;

   TableRefreshTask(MainWindow owner, int row) {
      this.owner = owner;
      this.row = row;
   }

   public final void run() {
      ((PhotoTableModel)this.owner.photoTable.getModel()).refreshColumn(this.row + PhotoTableModel.fixedColumnCount);
      ((PhotoTableModel)this.owner.photoTable.getModel()).refreshColumn(1);
      this.owner.previewPanel.repaint();
   }
}
