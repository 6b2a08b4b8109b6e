/*
 * Scores how evenly an image's brightness is spread. It builds a normalised cumulative gray
 * histogram, fits a straight line to its 256 points by least squares, and returns 1 minus the
 * root-mean-square distance from that line. A cumulative histogram that is exactly linear scores
 * 1; a step-shaped one, as when every pixel has one gray level, scores lower.
 */
package audio;

import java.awt.image.BufferedImage;

public final class FitScoreCalculator {

	private PixelReader reader;
	private double intercept;
	private double slope;
	private double[] histogram;

	public final double computeFitScore(BufferedImage image) {
		this.histogram = new double[256];
		this.intercept = 0.0D;
		this.slope = 0.0D;
		this.reader = new PixelReader(image);

		// Each pixel adds 1/(width*height), so the bins sum to 1, and after the running sum below
		// the last bin equals 1.
		double incrementValue = 1.0D / ((double) image.getWidth() * image.getHeight());

		for (int k = 0; k < 256; k++) {
			this.histogram[k] = 0.0D;
		}

		for (int pixelX = 0; pixelX < image.getWidth(); pixelX++) {
			for (int pixelY = 0; pixelY < image.getHeight(); pixelY++) {
				this.histogram[this.reader.getGray(pixelX, pixelY)] += incrementValue;
			}
		}

		for (int k = 0; k < 255; k++) {
			this.histogram[(k + 1)] += this.histogram[k];
		}

		double[][] X = new double[256][2];
		for (int i = 0; i < 256; i++) {
			X[i][0] = 1.0D;
			X[i][1] = i;
		}
		double[][] XT = X;
		X = new double[2][256];
		for (int i = 0; i < 2; i++) {
			for (int j = 0; j < 256; j++) {
				X[i][j] = XT[j][i];
			}
		}

		// With rows (1, i), a = 256, b = c = 32640 and d = 5559680. e and f are the histogram sum
		// and its i-weighted sum, and slope and intercept solve the 2x2 normal equations by
		// Cramer's rule.
		double a = multiplyElement(X, XT, 0, 0);
		double b = multiplyElement(X, XT, 0, 1);
		double c = multiplyElement(X, XT, 1, 0);
		double d = multiplyElement(X, XT, 1, 1);

		double e = dotRow(X, this.histogram, 0);
		double f = dotRow(X, this.histogram, 1);

		this.slope = (a * f - c * e) / (a * d - b * c);
		this.intercept = (e - b * this.slope) / a;

		double sumOfSquaredResiduals = 0.0D;
		for (int i = 0; i < 256; i++) {
			double r = Math.pow(this.histogram[i] - (this.intercept + this.slope * i), 2.0D);

			sumOfSquaredResiduals += r;
		}

		double r = sumOfSquaredResiduals / 256.0D;

		return 1.0D - Math.sqrt(r);
	}

	private static double multiplyElement(double[][] a, double[][] b, int i, int j) {
		double result = 0.0D;

		for (int k = 0; k < 256; k++) {
			result += a[i][k] * b[k][j];
		}

		return result;
	}

	private static double dotRow(double[][] a, double[] b, int row) {
		double result = 0.0D;

		for (int i = 0; i < 256; i++) {
			result += a[row][i] * b[i];
		}

		return result;
	}
}
