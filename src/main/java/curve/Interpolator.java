package curve;

import java.util.Vector;

/**
 * Interface for a class that can interpolate values
 */
public interface Interpolator {
	/**
	 * Interpolate values
	 * @param values to interpolate
	 * @param classType fully qualified class name of the values
	 * @return interpolated values
	 */
	public Vector interpolate(Vector values, String classType);
}
