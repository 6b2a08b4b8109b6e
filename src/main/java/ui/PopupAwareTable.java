package ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableModel;

/**
 * A table that hands the popup trigger of a mouse click (pressed on some systems,
 * released on others) to {@link #onPopupMouse(MouseEvent)}.
 */
public class PopupAwareTable extends JTable {

    public PopupAwareTable(TableModel model) {
        super(model);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                if (e.isPopupTrigger())
                    onPopupMouse(e);
            }

            public void mouseReleased(MouseEvent e) {
                if (e.isPopupTrigger())
                    onPopupMouse(e);
            }
        });
    }

    /**
     * Called with the mouse event that asks for a popup menu.
     */
    protected void onPopupMouse(MouseEvent e) {
    }
}
