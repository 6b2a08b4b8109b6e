/*
 * Stand-in for the loader of the native library of j7goodies, the Windows 7
 * taskbar integration. The stand-in of Bridge needs no native library, so there
 * is nothing to load.
 */
package com.velmera.j7goodies;

final class NativeLoader {

    private NativeLoader() {
    }

    static void ensureLoaded() {
    }
}
