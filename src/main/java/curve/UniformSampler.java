package curve;

import java.util.Vector;

/**
 * Provides a Uniform Distribution sampler
 */
public final class UniformSampler extends AbstractSampler implements Interpolator {

	/**
	 * Generate sample offsets between 0 and 1 for the curve
	 *
	 * @param num to generate
	 * @return Vector with samples
	 */
	public final Vector generate(int num) {
		Vector<Double> out = new Vector<Double>();

		double increment = num > 1 ? (1.0 / (double) (num - 1)) : 0;
		for (int i = 0; i < num; i++) {
			out.add(new Double(i * increment));
		}

		return out;
	}
}
