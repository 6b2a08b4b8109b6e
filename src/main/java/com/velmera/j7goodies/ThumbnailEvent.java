package com.velmera.j7goodies;

public class ThumbnailEvent {
    /**
     *  this is taken to mean that some Thumbnail has called back
     */
    ThumbnailEvent(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     *  a reference to the Thumbnail in question.
     *  @return thumbnail The Thumbnail that's a-callin
     */
    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    // fields

    private Thumbnail thumbnail;
    
}
