package com.velmera.j7goodies;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.Icon;

/**
 * The buttons under the thumbnail of a taskbar button.
 */
public class ThumbnailToolBar {

    ThumbnailToolBar(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * Paints an icon into an image.
     */
    static BufferedImage iconToImage(Icon icon) {
        BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        icon.paintIcon(null, g, 0, 0);
        g.dispose();
        return image;
    }

    // fields

    private long nativeHandle;
}
