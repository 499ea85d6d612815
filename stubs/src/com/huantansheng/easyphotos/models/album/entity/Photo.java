// Replacement for EasyPhotos (not served by any registry here): one picked file.
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {

    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
