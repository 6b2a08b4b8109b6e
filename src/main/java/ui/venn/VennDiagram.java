package ui.venn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.geom.Area;

import javax.swing.JComponent;

/**
 * A Graph which represents statistic data in a Venn Diagram. The interface is made for 3 displayed values in one Diagram
 */
@SuppressWarnings({"serial"})
public final class VennDiagram extends JComponent {

    /**
     * The alpha value for the colors
     */
    private static int alpha = 50;
    /**
     * Data array
     */
    private int[][] data;
    /**
     * Maximum value for scaling
     */
    private int maxValue;
    /**
     * Mean value of each row relative to the maximum
     */
    private double ratios[];

    /**
     * Change the input data
     *
     * @param data to set
     */
    public final void setData(int[][] data) {
        this.data = data;
        maxValue = 0;
        ratios = new double[data.length];

        for (int i = 0; i < data.length; i++) {
            int sum = 0;
            ratios[i] = 0.0D;

            for (int j = 0; j < data[i].length; j++) {
                maxValue = (maxValue > data[i][j]) ? maxValue : data[i][j];
                sum += data[i][j];
            }

            ratios[i] = (((double) sum / (double) data[i].length) / (double) maxValue);
        }
        // Refresh the component
        repaint();
    }

    @Override
    public synchronized final void paintComponent(Graphics g) {

        Graphics2D g2d = (Graphics2D) g;
        if (this.data == null || this.data.length == 0) {
            return;
        }

        // Draw the polygons, rising from the bottom left corner
        g2d.translate(0, getHeight());
        Polygon[] poly = new Polygon[this.data.length];
        if (this.data == null) {
            return;
        }

        for (int i = 0; i < 3; i++) {
            poly[i] = new Polygon();

            if (i == 0) {
                g2d.setColor(new Color(255, 0, 0, alpha));
            } else if (i == 1) {
                g2d.setColor(new Color(0, 255, 0, alpha));
            } else {
                g2d.setColor(new Color(0, 0, 255, alpha));
            }

            float xScale = (float) getWidth() / this.data[i].length;
            float yScale = (float) getHeight() / this.maxValue;

            poly[i].addPoint(0, 0);
            for (int j = 0; j < this.data[i].length; j++) {
                int x = (int) (j * xScale);
                int y = (int) (this.data[i][j] * yScale);
                poly[i].addPoint(x, 0 - y);
            }
            poly[i].addPoint(0, 0);

            g2d.fill(poly[i]);
        }

        // Draw the intersections
        // Between red and green, green and blue, blue and red
        Area redGreen = new Area(poly[0]);
        Area greenBlue = new Area(poly[1]);
        Area blueRed = new Area(poly[2]);

        redGreen.intersect(greenBlue);
        greenBlue.intersect(blueRed);
        blueRed.intersect(new Area(poly[0]));

        // Draw them
        g2d.setColor(new Color(255, 255, 0, alpha));
        g2d.fill(redGreen);

        g2d.setColor(new Color(0, 255, 255, alpha));
        g2d.fill(greenBlue);

        g2d.setColor(new Color(255, 0, 255, alpha));
        g2d.fill(blueRed);

        g2d.setColor(new Color(255, 255, 255, alpha));
        blueRed.intersect(new Area(poly[1]));
        g2d.fill(blueRed);
        g2d.translate(0, -getHeight());
    }
}
