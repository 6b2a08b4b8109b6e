package audio;

import java.awt.image.BufferedImage;

/**
 * Holds either an image or a text result.
 */
final class ImageSource {
	BufferedImage image = null;
	String path = null;

	public ImageSource(BufferedImage image) {
		this.image = image;
	}

	public ImageSource(String path) {
		this.path = path;
	}

	/**
	 * Computes the cubic segments of a spline curve through the given points.
	 * 
	 * @param dim
	 *          number of segments to compute
	 * @param y
	 *          vector of points to be interpolated
	 * @return segments the cubic segments of the spline curve
	 */
	static CubicSegment[] computeSplines(int dim, float[] y) {

		float cPrime[] = new float[dim + 1];
		float dPrime[] = new float[dim + 1];
		float c[] = new float[dim + 1];
		CubicSegment[] segments = new CubicSegment[dim];

		// setup cPrime vector
		cPrime[0] = 1 / 2.0F;
		for (int i = 1; i < dim; i++) {
			cPrime[i] = 1 / (4 - cPrime[i - 1]);
		}
		cPrime[dim] = 1 / (2 - cPrime[dim - 1]);

		// setup dPrime vector
		dPrime[0] = 3 * (y[1] - y[0]) * cPrime[0];
		for (int i = 1; i < dim; i++) {
			dPrime[i] = (3 * (y[i + 1] - y[i - 1]) - dPrime[i - 1]) * cPrime[i];
		}
		dPrime[dim] = (3 * (y[dim] - y[dim - 1]) - dPrime[dim - 1]) * cPrime[dim];

		// set first c value in vector
		c[dim] = dPrime[dim];

		// backward substitution
		for (int i = dim - 1; i >= 0; i--) {
			c[i] = dPrime[i] - cPrime[i] * c[i + 1];
		}

		// create CubicSegments array
		for (int i = 0; i < dim; i++) {
			float y_i0 = y[i];
			float y_i1 = y[i + 1];
			float c_i0 = c[i];
			float c_i1 = c[i + 1];
			segments[i] = new CubicSegment(y_i0, // value
					c_i0, // slope
					3 * (y_i1 - y_i0) - 2 * c_i0 - c_i1, 2 * (y_i0 - y_i1) + c_i0 + c_i1);
		}

		return segments;
	}
}
