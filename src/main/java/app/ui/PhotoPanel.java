/*
 * Panel that paints the import dialog's preview area. It fills the panel with dark grey and then
 * draws one of two images. If the dialog has a preview image, that image is resized by
 * PhotoSettings.resizeImage to the panel's size and drawn at the top-left. Otherwise the
 * application logo is scaled down to fit within 90% of each side and centered. A darker one-pixel
 * border is drawn last.
 */
package app.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

import javax.swing.JPanel;

import solvazo.SolvaZoApp;
import solvazo.photo.PhotoSettings;

final class PhotoPanel extends JPanel {
	private ImportDialog owner;

	PhotoPanel(ImportDialog owner) {
		this.owner = owner;
	}

	@Override
    public final void paint(Graphics g){
		ImportDialog owner = this.owner;
		Graphics2D g2 = (Graphics2D)g;
		JPanel picturePanel = this;
		Graphics2D g2D = g2;
		ImportDialog thisObject = owner;
		int screenWidth = picturePanel.getSize().width;
		int screenHeight = picturePanel.getSize().height;
		g2D.setColor(new Color(60, 60, 60));
		g2D.fillRect(0, 0, screenWidth, screenHeight);
		if (thisObject.previewImage != null) {
			Image resImage = PhotoSettings.resizeImage(
			    thisObject.previewImage, picturePanel.getSize().width,
				picturePanel.getSize().height,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2D.drawImage(resImage, 0, 0, thisObject.getBackground(), thisObject);
		} else {
			// The logo is fetched once and cached on the dialog, so later paints reuse it.
			if (thisObject.placeholderImage == null) {
				thisObject.placeholderImage = SolvaZoApp.getLogoImage();
			}
			int imageWidth = thisObject.placeholderImage.getWidth();
			int imageHeight = thisObject.placeholderImage.getHeight();
			// The height-to-width ratio keeps the logo's proportions when either side is shrunk.
			float ratioHW = (float)thisObject.placeholderImage.getHeight() / (float)thisObject.placeholderImage.getWidth();
			// For example, a 400x200 logo in a 300x300 panel gives a ratio of 0.5. Since 400 is
			// above 270, the width becomes 300 minus 30, which is 270, and the height becomes 135.
			if (imageWidth > screenWidth - (screenWidth * 0.1F)) {
				imageWidth = screenWidth - (int) (screenWidth * 0.1F);
				imageHeight = (int) (imageWidth * ratioHW);
			}
			// The height limit is checked after the width limit, so an image that still overflows
			// vertically is shrunk again with the same ratio. Shrinking the height also shrinks
			// the width, so the result fits both limits.
			if (imageHeight > screenHeight - (screenHeight * 0.1F)) {
				imageHeight = screenHeight - (int) (screenHeight * 0.1F);
				imageWidth = (int) (imageHeight / ratioHW);
			}
			if (thisObject.placeholderImage != null) {
				// The logo is centered using integer halves. In the 300x300 example with a 270x135
				// logo, x is 150 minus 135 plus 1, which is 16, and y is 150 minus 67 plus 1,
				// which is 84.
				g2D.drawImage(
				    thisObject.placeholderImage, screenWidth / 2
				            - imageWidth / 2 + 1, screenHeight / 2 - imageHeight
				            / 2 + 1, imageWidth, imageHeight, thisObject);
			}
		}
		// The border is drawn last so it sits on top of the image. The width and height are
		// reduced by one because drawRect covers one pixel more than its size.
		g2D.setColor(new Color(30, 30, 30));
		g2D.drawRect(0, 0, screenWidth - 1, screenHeight - 1);
	}
}
