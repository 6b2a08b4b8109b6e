/*
 * Runnable that refreshes one value column in the photo table, adding the fixed column count to
 * get its table index, refreshes table column 1, then repaints the main pane.
 */
package solvazo;

final class ColumnRowUpdater implements Runnable
{
    private ColumnInitTask initTask;
    private int column;
    
    ColumnRowUpdater(ColumnInitTask columnTask, int column)
    {
        this.initTask = columnTask;
        this.column = column;
    }
    
    @Override
    public void run()
    {
        ((PhotoTableModel) initTask.owner.photoTable.getModel()).refreshColumn(column + PhotoTableModel.fixedColumnCount);
        ((PhotoTableModel) initTask.owner.photoTable.getModel()).refreshColumn(1);
        initTask.owner.getMainPane().repaint();
    }
}
