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
        if (panel.offsetX == 0 && panel.scaleX == 0 &&
            panel.offsetY == 1 && panel.scaleY == 1)
        {
            panel.offsetX = (float)(e.getX() - panel.previewLeft) / 
                (float)panel.previewWidth;

            panel.offsetY = (float)(e.getY() - panel.previewTop) / 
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

        double scaleX = panel.scaleX - panel.offsetX;
        double scaleY = panel.scaleY - panel.offsetY;

        int x = (int)((double)panel.previewWidth * panel.offsetX);
        int y = (int)((double)panel.previewHeight * panel.offsetY);
        int w = (int)((double)panel.previewWidth * scaleX);
        int h = (int)((double)panel.previewHeight * scaleY);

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
        panel.scaleX = (float)(e.getX() - panel.previewLeft) / 
            (float)(panel.previewWidth);

        panel.scaleY = (float)(e.getY() - panel.previewTop) / 
            (float)panel.previewHeight;

        // keep these within bounds, never negative
        if (panel.scaleX > 1.00f)
            panel.scaleX = 1.00f;

        if (panel.scaleY > 1.00f)
            panel.scaleY = 1.00f;

        if (panel.scaleX < 0f)
            panel.scaleX = 0f;

        if (panel.scaleY < 0f)
            panel.scaleY = 0f;

        // draw xor-ed rectangle to show what we are selecting
        scaleX = panel.scaleX - panel.offsetX;
        scaleY = panel.scaleY - panel.offsetY;

        x = (int)((float)panel.previewWidth * panel.offsetX);
        y = (int)((float)panel.previewHeight * panel.offsetY);
        w = (int)((double)panel.previewWidth * scaleX);
        h = (int)((double)panel.previewHeight * scaleY);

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
