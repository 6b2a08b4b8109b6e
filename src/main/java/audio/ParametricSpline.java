package audio;

/**
 * Create a parametric cubic spline.
 */
public final class ParametricSpline {

    /**
     * Number of points to be processed.
     */
    private int pointCount;
    
    /**
     * Splines for the x-axis.
     */
    private final CubicSegment[] xSplines;

    /**
     * Splines for the y-axis.
     */
    private final CubicSegment[] ySplines;

    /**
     * Create a new parametric spline.
     * @param points points to be processed
     */
    public ParametricSpline(final float[][] points) {
        this.pointCount = points.length;
        
        final float[] x = new float[this.pointCount];
        final float[] y = new float[this.pointCount];
        
        for (int i = 0; i < this.pointCount; i++) {
            x[i] = points[i][0];
            y[i] = points[i][1];
        }

        xSplines = ImageSource.computeSplines(this.pointCount - 1, x);
        ySplines = ImageSource.computeSplines(this.pointCount - 1, y);
    }

    /**
     * Evaluate the spline at the given parameter, clamped to the valid range.
     * @param t parameter along the spline
     * @param result receives the x and y values
     */
    public void evaluate(float t, float[] result) {
        if (t < 0.0f) {
            t = 0.0f;
        }
        
        if (t >= this.pointCount - 1) {
            t = (this.pointCount - 1) - Math.ulp(this.pointCount - 1);
        }

        int i = (int) t;
                
        float u = t - i;
        result[0] = xSplines[i].evaluate(u);
        result[1] = ySplines[i].evaluate(u);
    }
}
