/*
 * Paints the import dialog's preview area: a dark fill, then either the preview image stretched to
 * the panel size or the application logo centred and scaled down to fit, then a one-pixel darker
 * border.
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
		Graphics2D g2 = (Graphics2D)g;
		int screenWidth = getSize().width;
		int screenHeight = getSize().height;
		g2.setColor(new Color(60, 60, 60));
		g2.fillRect(0, 0, screenWidth, screenHeight);
		if (owner.previewImage != null) {
			Image resImage = PhotoSettings.resizeImage(
			    owner.previewImage, getSize().width,
				getSize().height,
				RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.drawImage(resImage, 0, 0, owner.getBackground(), owner);
		} else {
			// The logo is fetched on the first paint that has no preview and is cached on the
			// dialog.
			if (owner.placeholderImage == null) {
				owner.placeholderImage = SolvaZoApp.getLogoImage();
			}
			int imageWidth = owner.placeholderImage.getWidth();
			int imageHeight = owner.placeholderImage.getHeight();
			float ratioHW = (float)owner.placeholderImage.getHeight() / (float)owner.placeholderImage.getWidth();
			// The logo stays within 90% of each panel dimension and keeps its height-to-width
			// ratio; e.g. a 400x200 logo in a 300x300 panel becomes 270x135.
			if (imageWidth > screenWidth - (screenWidth * 0.1F)) {
				imageWidth = screenWidth - (int) (screenWidth * 0.1F);
				imageHeight = (int) (imageWidth * ratioHW);
			}
			if (imageHeight > screenHeight - (screenHeight * 0.1F)) {
				imageHeight = screenHeight - (int) (screenHeight * 0.1F);
				imageWidth = (int) (imageHeight / ratioHW);
			}
			if (owner.placeholderImage != null) {
				// The +1 offsets shift the centred logo one pixel right and down.
				g2.drawImage(
				    owner.placeholderImage, screenWidth / 2
				            - imageWidth / 2 + 1, screenHeight / 2 - imageHeight
				            / 2 + 1, imageWidth, imageHeight, owner);
			}
		}
		g2.setColor(new Color(30, 30, 30));
		g2.drawRect(0, 0, screenWidth - 1, screenHeight - 1);
	}
}
