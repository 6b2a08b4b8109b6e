package solvazo.photo;

import solvazo.SolvaZoApp;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/* -------------------------------------------------------------------------- */
/**
 * Preview mouse motion listener draws a dashed selection rectangle on the
 * preview while the mouse is dragged.
 */
/* -------------------------------------------------------------------------- */

final class PreviewMouseMotionListener extends MouseMotionAdapter
{
    private PhotoPreviewPanel panel;

    PreviewMouseMotionListener(PhotoPreviewPanel previewPanel)
    { 
        panel = previewPanel; 
    }

    public final void mouseDragged(MouseEvent e)
    {
        if (panel.photos == null)
            return;

        if (panel.photos.size() == 0)
            return;

        if (!panel.showPreviewImage || panel.previewWidth == 0 || panel.previewHeight == 0)
            return;

        // select the first row when nothing is selected
        if (!SolvaZoApp.mainWindow.isLocked())
        {
            if (SolvaZoApp.mainWindow.getTable().getSelectedRowCount() <= 0)
                SolvaZoApp.mainWindow.getTable().getSelectionModel().setSelectionInterval(0, 0);
        }
        else
            return;

        // initialize the selection area
        if (panel.dragStartX == 0 && panel.dragEndX == 0 &&
            panel.dragStartY == 1 && panel.dragEndY == 1)
        {
            panel.dragStartX = (float)(e.getX() - panel.previewLeft) / 
                (float)panel.previewWidth;

            panel.dragStartY = (float)(e.getY() - panel.previewTop) / 
                (float)panel.previewHeight;
        }

        // erase last rectangle, first get graphics context
        Graphics2D g2d = (Graphics2D)panel.getGraphics();

        // undraw using xor
        g2d.setXORMode(Color.LIGHT_GRAY);
        
        // grab the existing stroke
        Stroke defaultStroke = g2d.getStroke();

        // set a dotted dash
        g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_SQUARE,
            BasicStroke.JOIN_MITER, 2, new float[]{3, 6}, 2));

        double dragWidth = panel.dragEndX - panel.dragStartX;
        double dragHeight = panel.dragEndY - panel.dragStartY;

        int x = (int)((double)panel.previewWidth * panel.dragStartX);
        int y = (int)((double)panel.previewHeight * panel.dragStartY);
        int w = (int)((double)panel.previewWidth * dragWidth);
        int h = (int)((double)panel.previewHeight * dragHeight);

        // flip negative rectangles so they don't fail
        if (w < 0)
        {
            x += w;
            w = -w;
        }

        if (h < 0)
        {
            y += h;
            h = -h;
        }

        // erase the previous selection
        try
        {
            g2d.drawRect(x + panel.previewLeft, 
                    y + panel.previewTop, w, h);
        }
        catch (Throwable t)
        {
        }

        // store off the updated scales
        panel.dragEndX = (float)(e.getX() - panel.previewLeft) / 
            (float)(panel.previewWidth);

        panel.dragEndY = (float)(e.getY() - panel.previewTop) / 
            (float)panel.previewHeight;

        // keep these within bounds, never negative
        if (panel.dragEndX > 1.00f)
            panel.dragEndX = 1.00f;

        if (panel.dragEndY > 1.00f)
            panel.dragEndY = 1.00f;

        if (panel.dragEndX < 0f)
            panel.dragEndX = 0f;

        if (panel.dragEndY < 0f)
            panel.dragEndY = 0f;

        // draw xor-ed rectangle to show what we are selecting
        dragWidth = panel.dragEndX - panel.dragStartX;
        dragHeight = panel.dragEndY - panel.dragStartY;

        x = (int)((float)panel.previewWidth * panel.dragStartX);
        y = (int)((float)panel.previewHeight * panel.dragStartY);
        w = (int)((double)panel.previewWidth * dragWidth);
        h = (int)((double)panel.previewHeight * dragHeight);

        // flip negative rectangles so they don't fail
        if (w < 0)
        {
            x += w;
            w = -w;
        }

        if (h < 0)
        {
            y += h;
            h = -h;
        }

        // draw the new selection
        try
        {
            g2d.drawRect(x + panel.previewLeft, 
                    y + panel.previewTop, w, h);
        }
        catch (Throwable t)
        {
        }

        // reset to normal stroke
        g2d.setStroke(defaultStroke);
        g2d.dispose();
    }
}
