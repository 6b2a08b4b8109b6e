/*
 * Paints a rectangle inset 2 pixels, filled with a vertical gradient from the given color at the
 * top to a darker shade at the bottom. It then outlines the rectangle in translucent dark gray and
 * adds a fainter line one pixel further out.
 */
package app.table;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Painter;

public final class GradientPainter  implements Painter
{
    private Color baseColor;
    private Color shadeColor;
    /**
     * Rebuilt on every paint because the gradient's end point depends on the height passed in.
     */
    private GradientPaint gradient;

    public GradientPainter (Color aColor)
    {
        baseColor = aColor;
        Color brighterColor = baseColor;
        int r = brighterColor.getRed ();
        int g = brighterColor.getGreen ();
        int b = brighterColor.getBlue ();

        // Each channel is lowered by 20 and clamped at 0, so (30, 10, 200) becomes (10, 0, 180).
        r = (r - 20) > 0 ? (r - 20) : 0;
        g = (g - 20) > 0 ? (g - 20) : 0;
        b = (b - 20) > 0 ? (b - 20) : 0;            

        shadeColor = new Color (r, g, b);
    }

    public final void paint (Graphics2D g, Object object, int width, int height) 
    {
        g.setRenderingHint (RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);      
        gradient = new GradientPaint (width / 2f, 0, baseColor, width / 2f,height,shadeColor, false);
        g.setPaint (gradient);
        // A width of width minus 5 puts the outline from x 2 to width minus 3; the outer line
        // spans 1 to width minus 2.
        g.fillRect (2, 2, width - 5, height - 5);        
        Color borderColor = new Color (40, 40, 40, 170);
        g.setColor (borderColor);
        g.drawRect (2, 2, width - 5, height - 5);        
        // Draw translucent outer edge:
        g.setColor (new Color (borderColor.getRed (), borderColor.getGreen (), borderColor.getBlue (), 50));
        g.drawRect (1, 1, width - 3, height - 3);
    }
}
