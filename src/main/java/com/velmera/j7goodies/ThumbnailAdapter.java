/*
 * Supplies empty bodies for the activation, close, iconic thumbnail and live preview callbacks, so
 * subclasses override only those they need.
 */
package com.velmera.j7goodies;

public abstract class ThumbnailAdapter implements ThumbnailListener {

    public void thumbnailActivated(ThumbnailEvent evt) {
    }

    public void closeRequested(ThumbnailEvent evt) {
    }

    public void iconicThumbnailRequested(ThumbnailEvent evt, int maxWidth, int maxHeight) {
    }

    public void livePreviewRequested(ThumbnailEvent evt) {
    }

}
