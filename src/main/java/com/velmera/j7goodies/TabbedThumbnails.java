package com.velmera.j7goodies;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * The thumbnails of the tabs that a taskbar button shows.
 */
public class TabbedThumbnails {

    TabbedThumbnails(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    /**
     * @return the number of tabs
     */
    public int count() {
        return tabs.size();
    }

    public Thumbnail getThumbnail(int index) {
        return tabs.get(index);
    }

    /**
     * Removes the tab of a component.
     */
    public void removeTab(Component component) {
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getComponent() == component) {
                tabs.remove(i).clearHandle();
                return;
            }
        }
    }

    // fields

    private long nativeHandle;
    private List<Thumbnail> tabs = new ArrayList<Thumbnail>();
}
