/*
 * Reads pixels directly from a byte-backed raster with 3 or 4 bytes per pixel. The cast throws
 * ClassCastException for an image whose raster is not stored as bytes.
 */
package audio;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferByte;

final public class PixelReader {
	private int width;
	private boolean hasAlpha;
	private int bytesPerPixel;
	private byte[] data;

	public PixelReader(BufferedImage image) {
		this.data = ((DataBufferByte) image.getRaster().getDataBuffer()).getData();

		this.width = image.getWidth();
		image.getHeight();

		this.hasAlpha = image.getAlphaRaster() != null;

		this.bytesPerPixel = 3;
		if (this.hasAlpha) {
			this.bytesPerPixel = 4;
		}
	}

	final public int getGray(int x, int y) {
		int pos = y * this.bytesPerPixel * this.width + x * this.bytesPerPixel;
		// the alpha byte comes before blue, green and red
		if (this.hasAlpha)
			pos++;
		int b = this.data[(pos++)] & 0xFF;
		int g = this.data[(pos++)] & 0xFF;
		int r = this.data[(pos++)] & 0xFF;

		// Weights red 2, green 3 and blue 1 out of 6, so the result stays in 0..255; pure red 255
		// gives 510/6 = 85.
		return (r + r + b + g + g + g) / 6;
	}

	final public int[] getRgb(int x, int y) {
		int pos = y * this.bytesPerPixel * this.width + x * this.bytesPerPixel;
		// the alpha byte comes before blue, green and red
		if (this.hasAlpha)
			pos++;
		// Filled as red, green, blue, the reverse of the stored order.
		int[] rgb = new int[3];
		rgb[2] = (this.data[(pos++)] & 0xFF);
		rgb[1] = (this.data[(pos++)] & 0xFF);
		rgb[0] = (this.data[(pos++)] & 0xFF);

		return rgb;
	}
}
