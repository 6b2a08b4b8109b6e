/*
 * A table whose popup mouse handling first makes the clicked row of the main window's photo table
 * selected, keeping the selection if that row is already in it, and then shows the window's table
 * popup menu when the event is a popup trigger.
 */
package solvazo;

import java.awt.event.MouseEvent;

import javax.swing.table.TableModel;

import ui.PopupAwareTable;

final class PhotoTable extends PopupAwareTable
{
    private MainWindow owner;

    PhotoTable(MainWindow owner, TableModel model)
    {
        super(model);
        this.owner = owner;
    }
    
    @Override
    protected void onPopupMouse(MouseEvent e)
    {
        int row = owner.photoTable.rowAtPoint(e.getPoint());
        // A click on a row that is already selected leaves a multiple selection whole, so the menu
        // opens on all the selected rows.
        if (!owner.photoTable.getSelectionModel().isSelectedIndex(row))
        {
            owner.photoTable.changeSelection(row, owner.photoTable.columnAtPoint(e.getPoint()), false, false);
        }
        if (e.isPopupTrigger())
        {
            owner.tablePopupMenu.show(e.getComponent(), e.getX(), e.getY());
        }
        e.consume();
    }
}
