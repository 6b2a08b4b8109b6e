/*
 * Maps a double onto JSlider's int range by dividing by scale and truncating. With the default
 * scale 0.01 the range 0..100 means 0.0..1.0, and setScaledValue(0.257) stores 25.
 */
package audio;

import javax.swing.JSlider;

final public class ScaledSlider extends JSlider {
	private double scale;

	public ScaledSlider() {
		this.scale = 0.01d;
		setMinimum((int) (0f / scale));
		setMaximum((int) (1f / scale));
		setScaledValue(0f);
	}

	/**
	 * The byte argument only selects this variant: scale 0.001 and an empty 0..0 range until
	 * setMinimumValue and setMaximumValue widen it.
	 */
	public ScaledSlider(byte dummy) {
		this.scale = 0.001d;
		setMinimum((int) (0f / scale));
		setMaximum((int) (0f / scale));
		setScaledValue(0f);
	}

	final public double getScale() {
		return this.scale;
	}

	public final double getScaledValue() {
		return this.getValue() * this.scale;
	}

	/**
	 * Affects later conversions only; the current bounds and value stay as stored.
	 */
	final public void setScale(double scale) {
		this.scale = scale;
	}

	public final void setMaximumValue(double maximumValue) {
		this.setMaximum((int) (maximumValue / this.scale));
	}

	public final void setMinimumValue(double minimumValue) {
		this.setMinimum((int) (minimumValue / this.scale));
	}

	final public void setScaledValue(double scaledValue) {
		this.setValue((int) (scaledValue / this.scale));
		this.setToolTipText(Double.toString(scaledValue));
	}
}
