package com.velmera.j7goodies;

public interface ThumbnailListener {

    /** Thumbnail стал активным
     * @param evt
     */
    void thumbnailActivated(ThumbnailEvent evt);

    /** Запрошено закрытие thumbnail
     * <li>You can choose whether or not to remove it</li>
     * @param evt
     */
    void closeRequested(ThumbnailEvent evt);

    /**
      <p>This signal notifies you that the taskbar requests an iconic thumbnail bitmap</p>
      @param evt
      @param maxWidth
      @param maxHeight
     */
    void iconicThumbnailRequested(ThumbnailEvent evt, int maxWidth, int maxHeight);

    /**
      <p>This signal notifies you that a live preview of the current content is requested
      </p>
      @param evt
     */
    void livePreviewRequested(ThumbnailEvent evt);
    
}
