package com.velmera.j7goodies;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import net.ifok.image.image4j.codec.ico.ICOEncoder;
import de.schlichtherle.util.ObfuscatedString;

public class TaskbarButton {

    /**
     * Windows 7 taskbar button
     */
    public TaskbarButton(Container parent) {
        NativeLoader.ensureLoaded();
        
        if(parent == null){
            throw new IllegalArgumentException("parent is null");
        }
        // Преобразует parent в родительское окно
        while(parent.getParent() != null){
            parent = parent.getParent();
        }  
        // получить hwnd родительского окна
        long hwnd = Bridge.getWindowHandle(parent);
        if(hwnd == 0){
            throw new RuntimeException("Cannot get window HWND");
        }
        this.parent = parent;
        this.nativeHandle = Bridge.new_TaskbarButton2(hwnd, this);
        this.ownsHandle = true;
    }
    
    
    /**
     * Удаляет все закладки и освобождает native-ресурсы кнопки.
     */
    public void dispose() {
        if (nativeHandle == 0) {
            return; // Already disposed
        }
        // Удалить все закладки из tabbed thumbnails
        TabbedThumbnails tabbedThumbnails = getTabbedThumbnails();
        if(tabbedThumbnails.count() > 0){
            ArrayList<Component> components = new ArrayList<Component>(); 
            for(int i = 0; i < tabbedThumbnails.count(); i++){
                components.add(tabbedThumbnails.getThumbnail(i).getComponent());
            }
            for(Component component : components){
                tabbedThumbnails.removeTab(component);
            }
        }
        
        // Освободить native-ресурсы
        releaseNative();
    }
    
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Release the native memory
        releaseNative();
    }
    
    
    /**
     * Возвращает основное окно, которое связанно с текущей JTBB
     * @return parent
     */
    public Container getParent(){
        return parent;
    }
    
    /**
     * Проверяет, поддерживается ли taskbar button в текущей системе.
     */
    public static boolean isSupported() {
        try {
            return Bridge.TaskbarButton_isSupported();
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
    
    /**
     * Это можно включить на полноэкранном Windows
     * If your app is full-screen, you should set fullscreen true
     * @param fullscreen
     */
    public void setFullscreenWindow(boolean fullscreen){
        Bridge.TaskbarButton_setFullscreenWindow(this.nativeHandle, this, fullscreen);
    }
    
    /**
     * Задать overlay-иконку для taskbar button
     * @param icon
     */
    public void setOverlayIcon(ImageIcon icon) {
        this.setOverlayIcon(icon.getImage());
    }

    /**
     * Преобразует Image в BufferedImage и задаёт overlay
     * @param original image(Image)
     */
    public void setOverlayIcon(Image original) {
        BufferedImage image = new BufferedImage(original.getWidth(null), original.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics g = image.getGraphics();
        g.drawImage(original, 0, 0, null);
        this.setOverlayIcon(image);
    }

    /**
     * наложение для изображения(BufferedImage)
     * @param image
     */
    public void setOverlayIcon(BufferedImage image) {
        if (nativeHandle == 0) {
            return; // Already disposed
        }
        File file = null;
        try {
            // Save the overlay to a temporary file
            file = File.createTempFile(new ObfuscatedString(new long[]{8337424639110594136L, 1948964950145326772L}).toString(),
                    new ObfuscatedString(new long[]{6872605240516674488L, -3028505223643784872L}).toString());
            ICOEncoder.write(image, file);
            // Pass the overlay file to the native side
            Bridge.TaskbarButton_setOverlayIconFile(nativeHandle, this, file.getAbsolutePath());
        } catch (IOException ex) {
            Logger.getLogger(TaskbarButton.class.getName()).log(Level.SEVERE, null, ex);
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    /**
     * таким образом мы очищаем наложения на taskbar button
     */
    public void clearOverlayIcon() {
        if (nativeHandle == 0) {
            return; // Already disposed
        }
        Bridge.TaskbarButton_clearOverlayIcon(nativeHandle, this);
    }

    /**
     * возвращает taskbar progress bar
     * @return progress bar
     */
    public TaskbarProgressBar getProgressBar() {
        if (progressBar == null) {
            long nativeTBBHandle = Bridge.TaskbarButton_progressBar(nativeHandle, this);
            progressBar = nativeTBBHandle == 0 ? null : new TaskbarProgressBar(nativeTBBHandle, false);
        }
        return progressBar;
    }
    
    /**
     * Вернет(получаем) закладку
     * @return
     */
    public TabbedThumbnails getTabbedThumbnails(){
        if (tabbedThumbnails == null) {
            if (nativeHandle != 0) {
                tabbedThumbnails = new TabbedThumbnails(Bridge.TaskbarButton_tabbedThumbnails(nativeHandle));
            }
        }
        return tabbedThumbnails;
    }
    
    /** 
     * Если вы не хотите   обрабатывать thumbnails по умолчанию,
     * getThumbnail().setRenderingPolicy() 
     * @return
    */
    public Thumbnail getThumbnail(){
        if(thumbnail == null && nativeHandle != 0){
            thumbnail = new Thumbnail(getParent());
            this.thumbnail.setHandle(Bridge.TaskbarButton_thumbnail(nativeHandle));
        }
        return thumbnail;
    }
    
    /** 
     * Вернет(получаем) taskbar thumbnail toolbar
     * @return 
     */
    public ThumbnailToolBar getThumbnailToolBar() {
        if (thumbnailToolBar == null && nativeHandle != 0) {
            thumbnailToolBar = new ThumbnailToolBar(Bridge.TaskbarButton_thumbnailToolBar(nativeHandle));
        }
        return thumbnailToolBar;
    }
    
    /** 
     * Очищает native-код
     */
    private synchronized void releaseNative() {
        if (nativeHandle != 0) {
            if (ownsHandle) {
                ownsHandle = false;
                Bridge.delete_TaskbarButton(nativeHandle);
            }
            // Always clean up the nativeHandle, even though the native component
            // no longer owns it
            nativeHandle = 0;
        }
    }
    
    /**
     * Add a TaskbarButton listener to handle events.
     * 
     * @see TaskbarButtonListener
     * @param listener The TaskbarButton listener to add.
     */
    public void addTaskbarButtonListener(TaskbarButtonListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
    /**
     * Remove a TaskbarButton listener to stop handling events.
     * 
     * @param listener The TaskbarButton listener to remove.
     */
    public void removeTaskbarButtonListener(TaskbarButtonListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("null listener");
        }
        listeners.remove(listener);
    }

    /* indirect callbacks */
    /**
     * Вызывается из native-кода при создании taskbar button;
     * оповещает слушателей через EventQueue.invokeLater().
     */
    private void taskbarButtonCreated() {
        EventQueue.invokeLater(new Runnable() {

            public final void run() {
                TaskbarButtonEvent ev = new TaskbarButtonEvent(TaskbarButton.this);
                for (TaskbarButtonListener l : listeners) {
                    l.taskbarButtonCreated(ev);
                }
            }
        });
    }

    // fields
    
    private long nativeHandle;
    private boolean ownsHandle;
    private Container parent = null;
    private TaskbarProgressBar progressBar = null;
    private ThumbnailToolBar thumbnailToolBar = null;
    private Thumbnail thumbnail = null;
    private TabbedThumbnails tabbedThumbnails = null;
    private List<TaskbarButtonListener> listeners = new ArrayList<TaskbarButtonListener>();

}
