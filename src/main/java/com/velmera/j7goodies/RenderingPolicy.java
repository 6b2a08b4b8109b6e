package com.velmera.j7goodies;

/**
 * Who renders the thumbnail of a window: Windows itself, or the program on request.
 */
public enum RenderingPolicy {
    Automatic, Manual
}
