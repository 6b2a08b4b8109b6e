package curve;

import java.util.Vector;

/**
 * Angle distribution. Like a recurring waveform
 */
public final class AngleSampler extends AbstractSampler implements Interpolator {

	/**
	 * Left half angle.
	 */
	public double rotAngle0 = 0.0;

	/**
	 * Right half angle.
	 */
	public double rotAngle1 = 0.0;

	/**
	 * Offset to 0 (default 0.5)
	 */
	public double underflow = 0.5;

	@Override
	public final Vector generate(int num) {
		Vector<Double> out = new Vector<Double>();

		// Big Table used for sampling
		int bigCount = num * 10;

		// Scale the Underflow
		double underflow = (double) (num * 3) / bigCount * this.underflow;

		// Calculate the displacements
		double p0x = underflow * Math.cos(Math.toRadians(rotAngle0));
		double p0y = underflow * Math.sin(Math.toRadians(rotAngle0));
		double p1x = underflow * Math.cos(Math.toRadians(rotAngle1));
		double p1y = underflow * Math.sin(Math.toRadians(rotAngle1));

		// Precalculate the distances
		long n = (long) bigCount * bigCount;
		long n2 = bigCount * n;

		// Create the big ones
		double bigX[] = new double[bigCount];
		double bigY[] = new double[bigCount];

		// Sample
		for (int i = 0; i < bigCount; i++) {
			//x(t) = bx*t^3 + cx*t^2 + dx*t + xf ,
			//y(t) = by*t^3 + cy*t^2 + dy*t + yf ,
			long lTemp, lTemp2;
			lTemp = (long) i * i;
			lTemp2 = i * lTemp;
			bigX[i] = 0.0 + p0x * i
					+ (((3.0 * (double) (num - 1)) / n) - (2.0 * p0x) / bigCount - p1x / bigCount) * lTemp
					+ (((0.0 - (double) (num - 1)) * 2 / n2) + p0x / n + p1x / n) * lTemp2;
			bigY[i] = 0.0 + p0y * i
					+ (((3.0 * (double) (num - 1)) / n) - (2.0 * p0y) / bigCount - p1y / bigCount) * lTemp
					+ (((0.0 - (double) (num - 1)) * 2 / n2) + p0y / n + p1y / n) * lTemp2;
		}


		// Revert to full index size
		// Create the resampled values
		double[] s = new double[num];
		s[0] = bigY[0];
		s[num - 1] = bigY[bigCount - 1];

		// Scaling
		double scaleRatio = num - 1;

		// Start filling
		int index = 1;
		for (int i = 2; i < bigCount; i++) {
			double distCurrent = Math.abs(index - bigX[i - 1]) - Math.abs(index - bigX[i - 2]);
			double distNext = Math.abs(index - bigX[i]) - Math.abs(index - bigX[i - 1]);

			// Threshold
			double threshold = 0.00;

			if ((distNext >= threshold) && (distCurrent < threshold) && (index < num)) {
				s[index] = bigY[i - 1];
				index++;
			}

		}

		//Create output Array and Add the First Element
		out.add(new Double(0.0));
		for (int i = 1; i < num - 1; i++) {
			out.add(new Double(s[i] / scaleRatio));
		}
		// Add the last Element
		out.add(new Double(1.0));

		return out;
	}
}
