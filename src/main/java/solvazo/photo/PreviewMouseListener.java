package solvazo.photo;

import solvazo.SolvaZoApp;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/* -------------------------------------------------------------------------- */
/**
 * Preview mouse listener: a click selects the photo at its place on the curves
 * of the sequence; a drag, drawn by {@link PreviewMouseMotionListener}, sets the
 * reference area of the selected photos.
 */
/* -------------------------------------------------------------------------- */

final class PreviewMouseListener extends MouseAdapter
{
    private PhotoPreviewPanel panel;

    PreviewMouseListener(PhotoPreviewPanel previewPanel)
    {
        panel = previewPanel;
    }

    public final void mousePressed(MouseEvent e)
    {
        // a drag starts its selection area where the mouse is pressed
        if (panel.previewWidth == 0 || panel.previewHeight == 0)
        {
            // no photo shown: the release sets no area
            panel.dragEndX = panel.dragStartX;
            panel.dragEndY = panel.dragStartY;
            return;
        }
        panel.dragStartX = (float)(e.getX() - panel.previewLeft) / (float)panel.previewWidth;
        panel.dragStartY = (float)(e.getY() - panel.previewTop) / (float)panel.previewHeight;
        panel.dragEndX = panel.dragStartX;
        panel.dragEndY = panel.dragStartY;
    }

    public final void mouseClicked(MouseEvent e)
    {
        if (panel.photos == null || panel.photos.size() == 0 || panel.previewWidth == 0)
            return;

        // the x axis of the curves runs over the whole sequence
        float position = (float)(e.getX() - panel.previewLeft) / panel.previewWidth;
        int row = Math.round(Math.max(0, Math.min(1, position)) * (panel.photos.size() - 1));
        SolvaZoApp.mainWindow.getTable().getSelectionModel().setSelectionInterval(row, row);
        SolvaZoApp.mainWindow.getTable().scrollRectToVisible(
            SolvaZoApp.mainWindow.getTable().getCellRect(row, 0, true));
    }

    public final void mouseReleased(MouseEvent e)
    {
        boolean dragged = panel.dragEndX != panel.dragStartX && panel.dragEndY != panel.dragStartY;

        if (dragged && panel.photos != null && !SolvaZoApp.mainWindow.isLocked())
        {
            int[] rows = SolvaZoApp.mainWindow.getTable().getSelectedRows();
            if (rows.length <= 1)
                rows = new int[] {panel.currentIndex};

            for (int i = 0; i < rows.length; i++)
            {
                if (rows[i] >= panel.photos.size())
                    continue;
                PhotoSettings photo = panel.photos.getPhoto(rows[i]);
                photo.getReferenceArea().setLeft((float)panel.dragStartX);
                photo.getReferenceArea().setTop((float)panel.dragStartY);
                photo.getReferenceArea().setRight((float)panel.dragEndX);
                photo.getReferenceArea().setBottom((float)panel.dragEndY);
                photo.refreshPreviewHistogram();
                SolvaZoApp.mainWindow.getPhotoTableModel().fireTableRowsUpdated(rows[i], rows[i]);
            }
        }

        // back to no selection area
        panel.dragStartX = 0;
        panel.dragStartY = 0;
        panel.dragEndX = 1;
        panel.dragEndY = 1;
        panel.repaint();
    }
}
