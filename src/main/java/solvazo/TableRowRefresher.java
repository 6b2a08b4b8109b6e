/*
 * Runnable that refreshes table column 2 of the photo table model and then refreshes the owner's
 * view.
 */
package solvazo;

final class TableRowRefresher implements Runnable
{
    private MainWindow owner;

    TableRowRefresher(MainWindow owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void run()
    {
        ((PhotoTableModel) owner.photoTable.getModel()).refreshColumn(2);
        owner.refreshView();
    }
}
