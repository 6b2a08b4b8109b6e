package com.velmera.j7goodies;

/**
 * The state that the progress of a taskbar button shows.
 */
public enum ProgressState {
    NONE, INDETERMINATE, NORMAL, ERROR, PAUSED
}
