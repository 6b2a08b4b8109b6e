/*
 * Runnable that tells the photo table that column 2 of row rows[index] has changed, then asks the
 * owner window to refresh its view.
 */
package solvazo;

final class CellUpdater implements Runnable
{
    private int[] rows;
    private int index;
    private MainWindow owner;
    
    CellUpdater(MainWindow owner, int[] rows, int i)
    {
        this.owner = owner;
        this.rows = rows;
        this.index = i;
    }
    
    @Override
    public void run()
    {
        ((PhotoTableModel) owner.photoTable.getModel()).fireTableCellUpdated(rows[index], 2);
        owner.refreshView();
    }
}
