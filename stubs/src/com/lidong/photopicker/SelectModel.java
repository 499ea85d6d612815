// Replacement for PhotoPicker (com.lidong.photopicker, not served by any registry here): pick one image or several.
package com.lidong.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
