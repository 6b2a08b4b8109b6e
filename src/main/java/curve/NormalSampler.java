package curve;

import java.util.Vector;

/**
 * Provides a Normal Distribution Sampler
 */
public final class NormalSampler extends AbstractSampler implements Interpolator {

    /**
     * Generate sample offsets between 0 and 1 for the curve
     *
     * @param num to generate
     * @return Vector with samples
     */
    @Override
    public final Vector generate(int num) {
        Vector<Double> out = new Vector<Double>();
        num = num - 2;  // to take the middle part of the distribution

        // Add first Value
        out.add(new Double(0.0));
        for (int i = 0; i < num; i++) {
            // Approximate the error function at x in [-2..2]; a single middle sample sits at 0
            double x = num > 1 ? (double) i / (double) (num - 1) * 4 - 2 : 0;

            double erf;
            double t = 1 / (1.0 + 0.47047 * Math.abs(x));
            erf = 1 - t * (0.3480242 + t * (-0.0958798 + t * 0.7478556)) * Math.exp(-x * x);
            if (x >= 0)
                ;
            else erf = -erf;

            erf = (erf + 1) / 2;

            out.add(new Double(erf));
        }
        // Add last Value
        out.add(new Double(1.0));
        return out;
    }
}
