/*
 * Stand-in for the native side of j7goodies, the Windows 7 taskbar integration
 * (progress bar, overlay icon and thumbnails of the taskbar button). Instead of
 * calling Windows it keeps the state of every taskbar button in memory, so the
 * program's taskbar code runs on every system and its state can be read back.
 */
package com.velmera.j7goodies;

import java.awt.Container;
import java.util.HashMap;
import java.util.Map;

final class Bridge {

    /** The state of one native object: a window, button, progress bar or thumbnail. */
    static final class State {
        boolean fullscreen;
        String overlayIcon;
        long progressBar;
        long tabbedThumbnails;
        long thumbnail;
        long thumbnailToolBar;
        long maximum = 100;
        long minimum;
        long value;
        int state;
        boolean active;
        int[] clip;
        String iconFile;
        String title;
        String tooltip;
        byte[] iconicThumbnail;
        byte[] livePreview;
    }

    private static final Map<Long, State> states = new HashMap<Long, State>();
    private static long lastHandle = 0;

    private Bridge() {
    }

    private static synchronized long create() {
        states.put(++lastHandle, new State());
        return lastHandle;
    }

    static synchronized State get(long handle) {
        return states.get(handle);
    }

    /**
     * The window argument is ignored and each call creates a fresh handle, so asking twice for the
     * same window gives two different handles, whereas Windows keeps one handle for a window while
     * it exists.
     */
    static long getWindowHandle(Container window) {
        return create();
    }

    static long new_TaskbarButton2(long hwnd, TaskbarButton button) {
        long handle = create();
        State state = get(handle);
        state.progressBar = create();
        state.tabbedThumbnails = create();
        state.thumbnail = create();
        state.thumbnailToolBar = create();
        return handle;
    }

    /**
     * Always true in this stub, on any system, while the native check reports whether the Windows
     * taskbar features are available.
     */
    static boolean TaskbarButton_isSupported() {
        return true;
    }

    static void TaskbarButton_setFullscreenWindow(long handle, TaskbarButton button, boolean fullscreen) {
        get(handle).fullscreen = fullscreen;
    }

    static void TaskbarButton_setOverlayIconFile(long handle, TaskbarButton button, String path) {
        get(handle).overlayIcon = path;
    }

    static void TaskbarButton_clearOverlayIcon(long handle, TaskbarButton button) {
        get(handle).overlayIcon = null;
    }

    static long TaskbarButton_progressBar(long handle, TaskbarButton button) {
        return get(handle).progressBar;
    }

    static long TaskbarButton_tabbedThumbnails(long handle) {
        return get(handle).tabbedThumbnails;
    }

    static long TaskbarButton_thumbnail(long handle) {
        return get(handle).thumbnail;
    }

    static long TaskbarButton_thumbnailToolBar(long handle) {
        return get(handle).thumbnailToolBar;
    }

    static synchronized void delete_TaskbarButton(long handle) {
        states.remove(handle);
    }

    static synchronized void delete_TaskbarProgressBar(long handle) {
        states.remove(handle);
    }

    static long TaskbarProgressBar_maximum(long handle, TaskbarProgressBar bar) {
        return get(handle).maximum;
    }

    static long TaskbarProgressBar_minimum(long handle, TaskbarProgressBar bar) {
        return get(handle).minimum;
    }

    static long TaskbarProgressBar_value(long handle, TaskbarProgressBar bar) {
        return get(handle).value;
    }

    static int TaskbarProgressBar_state(long handle, TaskbarProgressBar bar) {
        return get(handle).state;
    }

    static void TaskbarProgressBar_setState(long handle, TaskbarProgressBar bar, int state) {
        get(handle).state = state;
    }

    static void TaskbarProgressBar_setMaximum(long handle, TaskbarProgressBar bar, long maximum) {
        get(handle).maximum = maximum;
    }

    static void TaskbarProgressBar_setMinimum(long handle, TaskbarProgressBar bar, long minimum) {
        get(handle).minimum = minimum;
    }

    static void TaskbarProgressBar_setValue(long handle, TaskbarProgressBar bar, long value) {
        get(handle).value = value;
    }

    static void Thumbnail_markAsActive(long handle) {
        get(handle).active = true;
    }

    static void Thumbnail_invalidate(long handle) {
        get(handle).iconicThumbnail = null;
        get(handle).livePreview = null;
    }

    static void Thumbnail_setClip(long handle, int x, int y, int width, int height) {
        get(handle).clip = new int[] {x, y, width, height};
    }

    static void Thumbnail_setIconFile(long handle, String path) {
        get(handle).iconFile = path;
    }

    static void Thumbnail_setTitle(long handle, String title) {
        get(handle).title = title;
    }

    static void Thumbnail_setTooltip(long handle, String tooltip) {
        get(handle).tooltip = tooltip;
    }

    static void Thumbnail_sendIconicThumbnailArray(long handle, byte[] png) {
        get(handle).iconicThumbnail = png;
    }

    static void Thumbnail_sendLivePreviewArray(long handle, byte[] png, int x, int y) {
        get(handle).livePreview = png;
    }
}
