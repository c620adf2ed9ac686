package com.drabevik.photoframe.model.pojo;

import android.net.Uri;

/**
 * The photo placed in one zone of the frame.
 */
public final class Image {
    public final int zoneId;
    private Uri uri;

    public Image(int zoneId) {
        this.zoneId = zoneId;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
