package curve;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.Vector;

/**
 * Provides an interface that every sampler has to implemnt
 */
public abstract class AbstractSampler {

	private static NumberFormat format = NumberFormat.getInstance(new Locale("EN", "US"));

	/**
	 * Generate sample offsets between 0 and 1 for the curve
	 *
	 * @param num to generate
	 * @return Vector with samples
	 */
	public abstract Vector generate(int num);

	/**
	 * Interpolates the given values
	 *
	 * @param values to interpolate
	 * @param type   Descriptor of the type. Supported Types: Double, Integer, String
	 * @return interpolated values
	 */
	public final Vector interpolate(Vector values, String type) {
		format.setMaximumFractionDigits(6);
		Vector out = null;

		// Decide what interpolation to use
		if (type.equals("java.lang.String")) {
			// Fill up the Array with
			Vector<String> outStrings = new Vector<String>();
			String found = new String("");

			// Find the Value that is present in the Array
			for (int i = 0; i < values.size() && found.equals(""); i++) {
				if (values.elementAt(i) != null && !((String) values.elementAt(i)).equals(i)) {
					found = (String) values.elementAt(i);
				}
			}

			for (int i = 0; i < values.size(); i++) {
				outStrings.add(found);
			}
			out = outStrings;

		} else if (type.equals("java.lang.Double")) {
			out = this.toDoubles(values);
		} else if (type.equals("java.lang.Integer")) {
			out = this.toIntegers(values);
		}
		return out;
	}

	/**
	 * Interpolate the Vector and return a new one then
	 *
	 * @param values Doubles whose first and last element are interpolated
	 * @return interpolated Values
	 */
	private Vector toDoubles(Vector values) {
		// Create new Vector for interpolated Values
		Vector<Double> out = new Vector<Double>();

		int numValues = values.size();  // Number of current Values
		Vector offsets = this.generate(numValues);  // Vector with the offsets

		Double left = (Double) values.firstElement();
		Double right = (Double) values.lastElement();

		// If they are null return the Vector
		if (left == null || right == null) {
			return values;
		}

		// Calculate the difference between starting and end point
		double n = right - left;

		// interpolate the values
		for (int i = 0; i < numValues; i++) {
			out.add(i, left + n * ((Double) (offsets.elementAt(i))).doubleValue());
		}

		return out;
	}

	/**
	 * Interpolate the Vector and return a new one then
	 *
	 * @param values Integers whose first and last element are interpolated
	 * @return interpolated Values
	 */
	private Vector toIntegers(Vector values) {
		// Create new Vector for interpolated Values
		Vector<Integer> out = new Vector<Integer>();

		int numValues = values.size();  // Number of current Values
		Vector offsets = this.generate(numValues);  // Vector with the offsets

		Integer left = (Integer) values.firstElement();
		Integer right = (Integer) values.lastElement();

		// If they are null return the Vector
		if (left == null || right == null) {
			return values;
		}

		// Calculate the difference between starting and end point
		double n = right - left;

		// interpolate the values
		for (int i = 0; i < numValues; i++) {
			out.add(
					i,
					(int) util.MathUtil.round((left)
							+ (n * ((Double) (offsets.elementAt(i))).doubleValue()),
							0
					)
			);
		}

		return out;
	}
}
