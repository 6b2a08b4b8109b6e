package curve;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Custom Panel for showing the Interpolation Results
 */
@SuppressWarnings("serial")
public final class CurvePanel extends JPanel {

    /**
     * Number of samples to draw
     */
    private int sampleCount = 50;
    private boolean inverted = true;
    /**
     * Reference to curve class
     */
    private AngleSampler curve;

    /**
     * Constructor for {@link CurvePanel}
     *
     * @param curve AngleSampler
     */
    public CurvePanel(AngleSampler curve) {
        super();
        this.curve = curve;
    }

    @Override
    public final void paintComponent(Graphics g) {
        super.paintComponent(g);
        Graphics2D g2d = (Graphics2D) g;

        // Anti Aliasing
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // Dimension
        int width = this.getSize().width - 1;
        int height = this.getSize().height - 1 - 12;  // Offset to avoid cropping

        // Last Values
        int last_x = -1;
        int last_y = -1;

        // Data Points
        Vector dataPoints;

        // Draw the Curve
        if (g2d != null && width > 5) {
            // Calculate the values between 0 and 1
            dataPoints = this.curve.generate(this.sampleCount);

            // Scale the y values for fitting them correctly into the Viewport of the component
            int x, y;
            int offset = 6;
            for (int i = 0; i < dataPoints.size(); i++) {
                g2d.setColor(Color.ORANGE);
                x = i * width / this.sampleCount;
                y = (((int) util.MathUtil.round((((Double) dataPoints.get(i)).doubleValue()) * height, 0)));
                // Calculate the actual starting point
                if (!this.inverted)
                    y = height - y;

                // Paint the Component
                if (last_x >= 0 && last_y >= 0)
                    g2d.drawLine(last_x, last_y + offset, x, y + offset);
                last_x = x;
                last_y = y;
            }
        }
    }

    public final void setInverted(boolean inverted) {
        this.inverted = inverted;
    }
}
