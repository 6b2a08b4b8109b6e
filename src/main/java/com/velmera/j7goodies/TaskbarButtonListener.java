package com.velmera.j7goodies;

/**
 * Listener for TaskbarButton events
 */
public interface TaskbarButtonListener {

    void taskbarButtonCreated(TaskbarButtonEvent evt);

}
