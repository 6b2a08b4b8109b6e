package solvazo.photo;

/**
 * A rectangle given by its four corners and its centre; the corners run
 * 1 (top left), 2 (top right), 3 (bottom right), 4 (bottom left).
 */
final class RotatedRect
{
    double x1, y1, x2, y2, x3, y3, x4, y4;
    double centerX, centerY;
    double width, height;

    /**
     * An upright rectangle from two opposite corners.
     */
    RotatedRect(double x1, double y1, double x3, double y3, double centerX, double centerY)
    {
        this(x1, y1, x3, y3, centerX, centerY, x3, y1, x1, y3);
    }

    RotatedRect(double x1, double y1, double x3, double y3, double centerX, double centerY,
                double x2, double y2, double x4, double y4)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        this.x3 = x3;
        this.y3 = y3;
        this.x4 = x4;
        this.y4 = y4;
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = Math.hypot(x2 - x1, y2 - y1);
        this.height = Math.hypot(x3 - x2, y3 - y2);
    }
}
