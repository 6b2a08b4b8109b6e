/*
 * Runnable that moves the table's lead selection index to row 0 and then clears every selected
 * row.
 */
package solvazo;

final class SelectionClearer implements Runnable
{
    private MainWindow owner;

    SelectionClearer(MainWindow owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        owner.photoTable.getSelectionModel().setLeadSelectionIndex(0);
        owner.photoTable.getSelectionModel().clearSelection();
    }
}
