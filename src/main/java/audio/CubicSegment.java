package audio;

/**
 * One segment of a cubic spline: a + b*u + c*u^2 + d*u^3 for u in 0..1.
 */
final class CubicSegment {
	private float a;
	private float b;
	private float c;
	private float d;

	CubicSegment(float value, float slope, float c, float d) {
		this.a = value;
		this.b = slope;
		this.c = c;
		this.d = d;
	}

	/**
	 * @param u the position within the segment, 0..1
	 * @return the value of the segment at u
	 */
	float evaluate(float u) {
		return ((d * u + c) * u + b) * u + a;
	}
}
