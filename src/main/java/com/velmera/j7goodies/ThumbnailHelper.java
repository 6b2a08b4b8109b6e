package com.velmera.j7goodies;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

import javax.swing.JRootPane;

public class ThumbnailHelper {
    /**
     * Scales the image to the given size.
     * @param image
     * @param width
     * @param height
     * @return scaled image
     */
    public static BufferedImage getScaledImage(BufferedImage image, int width, int height) {
        // resize the new buffer image to the desired width/height
        BufferedImage newImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = newImage.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return newImage;
    }

    

    /**
      <P>{@code component#getLocation()} is not enough with frame, so
      we seek ancestors to the root pane and add coordinations to compute location.</p>
      @param component target
      @return an absolute position in a parent frame
     */
    public static Point getComponentLocation(Component component) {
        int x = 0;
        int y = 0;
        while (component.getParent() != null && !(component instanceof JRootPane)) {
            Point loc = component.getLocation();
            x += loc.x;
            y += loc.y;
            component = component.getParent();
            
        }
        return new Point(x, y);
    }

    /**
     <p>Renders the component into an image.</p>
     */
    public static BufferedImage renderComponent(Component component) {
        Dimension size = component.getSize();
        if (size.width == 0 || size.height == 0) {
            size = component.getPreferredSize();
            component.setSize(size);
        }
        if (!component.isDisplayable()) {
            component.doLayout();
        }
        Rectangle region;
        region = new Rectangle(0, 0, size.width, size.height);
        BufferedImage image = new BufferedImage(region.width, region.height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g2 = image.createGraphics();
        if (!component.isOpaque()) {
            g2.setColor(component.getBackground());
            g2.fillRect(region.x, region.y, region.width, region.height);
        }
        g2.translate(-region.x, -region.y);
        component.paint(g2);
        g2.dispose();
        return image;
    }

    /**
      <p>Render component as iconic thumbnail image</p>
      @param component component to capture
     */
    public static BufferedImage renderComponentThumbnail(Component component, int maxWidth, int maxHeight) {
        BufferedImage image = ThumbnailHelper.renderComponent(component);
        Dimension thumbnailDimension = ThumbnailHelper.computeThumbnailDimension(component, maxWidth, maxHeight);
        BufferedImage thumbnail = ThumbnailHelper.getScaledImage(image, thumbnailDimension.width, thumbnailDimension.height);
        return thumbnail;
    }

    /**
     *  Compute the thumbnail dimension.
     *  @param component
     *  @param width Maximum thumbnail width.
     *  @param height Maximum thumbnail height.
     *  @return Thumbnail dimension.
     */
    public static Dimension computeThumbnailDimension(Component component, int width, int height) {
        int thumbnailWidth = width;
        int thumbnailHeight = height;
        if (component.getWidth() > component.getHeight()) {
            thumbnailHeight = (int) (width * ((double) component.getHeight() / component.getWidth()));
            if (thumbnailHeight > height) {
                thumbnailHeight = height;
                thumbnailWidth = (int) (height * ((double) component.getWidth() / component.getHeight()));
            }
        } else {
            thumbnailWidth = (int) (height * ((double) component.getWidth() / component.getHeight()));
            if (thumbnailWidth > width) {
                thumbnailWidth = width;
                thumbnailHeight = (int) (width * ((double) component.getHeight() / component.getWidth()));
            }
        }
        return new Dimension(thumbnailWidth, thumbnailHeight);
    }
    /**
     *  Compute the thumbnail dimension for an image.
     *  @param image - image
     *  @param width
     *  @param height
     *  @return Thumbnail dimension.
     */

    public static Dimension computeThumbnailDimension(RenderedImage image, int width, int height) {
        int thumbnailWidth = width;
        int thumbnailHeight = height;
        if (image.getWidth() > image.getHeight()) {
            thumbnailHeight = (int) (width * ((double) image.getHeight() / image.getWidth()));
            if (thumbnailHeight > height) {
                thumbnailHeight = height;
                thumbnailWidth = (int) (height * ((double) image.getWidth() / image.getHeight()));
            }
        } else {
            thumbnailWidth = (int) (height * ((double) image.getWidth() / image.getHeight()));
            if (thumbnailWidth > width) {
                thumbnailWidth = width;
                thumbnailHeight = (int) (width * ((double) image.getHeight() / image.getWidth()));
            }
        }
        return new Dimension(thumbnailWidth, thumbnailHeight);
    }
    
}
