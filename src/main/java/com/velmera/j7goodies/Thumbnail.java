package com.velmera.j7goodies;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.SwingUtilities;

import net.ifok.image.image4j.codec.ico.ICOEncoder;
import de.schlichtherle.util.ObfuscatedString;

public class Thumbnail {
    /**
     *  Thumbnail для указанного компонента
     */
    Thumbnail(Component component) {
        this.component = component;
        this.listeners = new ArrayList<ThumbnailListener>();
    }

    /**
     * 
     * @param nativeThumbnailHandle
     */
    final void setHandle(long nativeThumbnailHandle) {
        this.nativeHandle = nativeThumbnailHandle;
    }

    /**
     * Очистить native-код
     */ 
    final synchronized void clearHandle() {
        if (nativeHandle != 0) {
            nativeHandle = 0;
        }
    }

    /**
     * Помечает thumbnail как активный
     */
    public void markAsActive() {
        if (nativeHandle != 0) {
            Bridge.Thumbnail_markAsActive(nativeHandle);
        }
    }

    /**
     * Требует перерисовку thumbnail
     */
    public void invalidate() {
        if (nativeHandle != 0) {
            Bridge.Thumbnail_invalidate(nativeHandle);
        }
    }
    /**
     * Set up the rectangular region of the parent window to use 
     * as a live (or iconic) thumbnail.
     * @param c the Component to use to set up a clipping Rectangle.
     */
    public void setClip(Component c) {
        if (nativeHandle != 0) {
            Point p = ThumbnailHelper.getComponentLocation(c);
            Dimension d = c.getSize();
            setClip(new Rectangle(p, d));
        }
    }

    /**
     * задать область обрезки; null задаёт пустую область.
     * @param r the Rectangle marking the area of the image to display
     */
    public void setClip(Rectangle r) {
        if (nativeHandle != 0) {
            if (r == null) {
                r = new Rectangle(0, 0, 0, 0);
            }
            Bridge.Thumbnail_setClip(nativeHandle, r.x, r.y, r.width, r.height);
        }
    }

    /**
     * This icon will show over the thumbnail
     * @return icon
     */
    public Icon getIcon() {
        return icon;
    }

    /**
     * Изображение субиконки для thumbnail.
     * @param icon
     */
    public void setIcon(Icon icon) {
        if (nativeHandle == 0) {
            return;
        }
        this.icon = icon;
        if (icon != null) {
            try {
                // Save the icon to a temporary file
                File file = File.createTempFile(new ObfuscatedString(new long[]{8699237115045652572L, -6739126318251648099L}).toString(),
                        new ObfuscatedString(new long[]{-8957736635356033182L, 7722462906566922456L}).toString());
                BufferedImage image = ThumbnailToolBar.iconToImage(icon);
                ICOEncoder.write(image, file);
                // Pass the icon file to the native side
                Bridge.Thumbnail_setIconFile(nativeHandle, file.getAbsolutePath());
                file.delete();
            } catch (IOException ex) {
                Logger.getLogger(Thumbnail.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * 
     * @return string tab label
     */
    public String getTitle() {
        return title;
    }

    /**
     * Set tab label
     * @param title
     */
    public void setTitle(String title) {
        if (nativeHandle != 0) {
            this.title = title;
            Bridge.Thumbnail_setTitle(nativeHandle, title);
        }
    }

    /**
     * tooltip
     * @return string tooltip text
     */
    public String getToolTip() {
        return toolTip;
    }

    /**
     * Set tooltip text
     * @param toolTip
     */
    public void setToolTip(String toolTip) {
        if (nativeHandle != 0) {
            this.toolTip = toolTip;
            Bridge.Thumbnail_setTooltip(nativeHandle, toolTip);
        }
    }

    /**
     * Возвращает компонент который может быть например Frame или etc...
     * @return componet
     */
    public Component getComponent() {
        return component;
    }

    /**
     * 
     * @return RenderingPolicy value
     */
    public RenderingPolicy getRenderingPolicy() {
        return renderingPolicy;
    }

    /**
     * 
     * @param renderingPolicy
     */
    public void setRenderingPolicy(RenderingPolicy renderingPolicy) {
        this.renderingPolicy = renderingPolicy;
    }

    /**
     * Add a Thumbnail listener to handle events.
     * @param listener The Thumbnail listener to add.
     */
    public void addThumbnailListener(ThumbnailListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Remove a Thumbnail listener to stop handling events.
     * @param listener The Thumbnail listener to remove.
     */
    public void removeThumbnailListener(ThumbnailListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }
        listeners.remove(listener);
    }

    /**
     * Показать иконку в качестве thumbnail для TBB
     * @param image
     */
    public void sendIconicThumbnail(RenderedImage image) {
        if (nativeHandle == 0) {
            return;
        }
        try {
            new ObfuscatedString(new long[]{4593200065213117493L, -3780459975973313703L}).toString();
            new ObfuscatedString(new long[]{2162415592769282273L, -4829165597153442073L}).toString();
            String formatName = new ObfuscatedString(new long[]{-8104645321082243395L, 767332705037454897L}).toString();
            ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, formatName, tmpStream);
            byte data[] = tmpStream.toByteArray();
            Bridge.Thumbnail_sendIconicThumbnailArray(nativeHandle, data);
            tmpStream.close();
        } catch (IOException ex) {
            Logger.getLogger(Thumbnail.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Масштабирует изображение и отправляет его как iconic thumbnail
     * @param image
     * @param width
     * @param height
     */
    public void sendIconicThumbnailScale(RenderedImage image, int width, int height) {
        if (nativeHandle == 0) {
            return;
        }
        RenderedImage bi = image;
        if (!(image instanceof BufferedImage)) {
            ColorModel cm = bi.getColorModel();
            WritableRaster wr = cm.createCompatibleWritableRaster(bi.getWidth(), bi.getHeight());
            boolean isAlphaPremultiplied = cm.isAlphaPremultiplied();
            Hashtable properties = new Hashtable();
            String[] keys = bi.getPropertyNames();
            if (keys != null) {
                for (int i = 0; i < keys.length; i++) {
                    properties.put(keys[i], bi.getProperty(keys[i]));
                }
            }
            BufferedImage result = new BufferedImage(cm, wr, isAlphaPremultiplied, properties);
            bi.copyData(wr);
            bi = result;
        }
        Dimension thumbnailDimension = ThumbnailHelper.computeThumbnailDimension(image, width, height);
        BufferedImage thumbnail = ThumbnailHelper.getScaledImage((BufferedImage) bi, thumbnailDimension.width, thumbnailDimension.height);
        sendIconicThumbnail(thumbnail);
    }

    /**
     * Sends a live preview placed at the component's location in the parent window.
     * @param image
     */
    public void sendLivePreview(RenderedImage image) {
        if (nativeHandle != 0) {
            Point location = ThumbnailHelper.getComponentLocation(component);
            sendLivePreview(image, location.x, location.y);
        }
    }

    /**
     * You can set the specified point in the parent window client area.
     * @param image
     * @param x
     * @param y
     */
    public void sendLivePreview(RenderedImage image, int x, int y) {
        if (nativeHandle == 0) {
            return;
        }
        try {
            new ObfuscatedString(new long[]{1031892389609335225L, -7526607898714949841L}).toString();
            new ObfuscatedString(new long[]{2162415592769282273L, -4829165597153442073L}).toString();
            String formatName = new ObfuscatedString(new long[]{-8104645321082243395L, 767332705037454897L}).toString();
            ByteArrayOutputStream tmpStream = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, formatName, tmpStream);
            byte data[] = tmpStream.toByteArray();
            Bridge.Thumbnail_sendLivePreviewArray(nativeHandle, data, x, y);
            tmpStream.close();
        } catch (IOException ex) {
            Logger.getLogger(Thumbnail.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /* indirect callbacks */
    /**
     * Callback: запрошен iconic thumbnail указанного максимального размера.
     * @param width
     * @param height
     */
    private void iconicThumbnailRequested(final int width, final int height) {
        if (nativeHandle == 0) {
            return;
        }
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                if (renderingPolicy == RenderingPolicy.Manual) {
                    ThumbnailEvent ev = new ThumbnailEvent(Thumbnail.this);
                    for (ThumbnailListener l : listeners) {
                        l.iconicThumbnailRequested(ev, width, height);
                    }
                } else {
                    BufferedImage image = ThumbnailHelper.renderComponentThumbnail(component, width, height);
                    sendIconicThumbnail(image);
                }
            }
        });
    }
    /**
     * Callback: запрошен live preview.
     */
    private void livePreviewRequested() {
        if (nativeHandle == 0) {
            return;
        }
        EventQueue.invokeLater(new Runnable() {
            public final void run() {
                if (renderingPolicy == RenderingPolicy.Manual) {
                    ThumbnailEvent ev = new ThumbnailEvent(Thumbnail.this);
                    for (ThumbnailListener l : listeners) {
                        l.livePreviewRequested(ev);
                    }
                } else {
                    BufferedImage image = ThumbnailHelper.renderComponent(component);
                    sendLivePreview(image);
                }
            }
        });
    }
    /**
     * Callback: thumbnail активирован.
     */
    private void activated() {
        if (nativeHandle == 0) {
            return;
        }
        EventQueue.invokeLater(new Runnable() {
            public final void run() {
                ThumbnailEvent ev = new ThumbnailEvent(Thumbnail.this);
                for (ThumbnailListener l : listeners.toArray(new ThumbnailListener[0])) {
                    l.thumbnailActivated(ev);
                }
            }
        });
    }
    /**
     * Callback: запрошено закрытие thumbnail.
     */
    private void closeRequested() {
        if (nativeHandle == 0) {
            return;
        }
        EventQueue.invokeLater(new Runnable() {
            public final void run() {
                ThumbnailEvent ev = new ThumbnailEvent(Thumbnail.this);
                ThumbnailListener[] t = listeners.toArray(new ThumbnailListener[0]);
                for (ThumbnailListener l : t) {
                    l.closeRequested(ev);
                }
            }
        });
    }

    // fields

    private long nativeHandle = 0;
    private Component component;
    private Icon icon;
    private String title;
    private String toolTip;
    private List<ThumbnailListener> listeners;
    private RenderingPolicy renderingPolicy = RenderingPolicy.Automatic;
    private boolean enabledFlag = false;

}
