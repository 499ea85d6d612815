// Replacement for Daguerre (com.jay.daguerre, not served by any registry here): how the picker shows images; the app
// supplies it. The grid uses loadImage; this replacement has no album list or preview page to use the other two.
package com.jay.daguerre.provider;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {

    void loadImage(Context context, ImageView imageView, String imageUri, boolean fit, boolean palette);

    void loadPreviewImage(Context context, ImageView imageView, String imageUri, boolean fit, boolean palette);

    void loadAlbumImage(Context context, ImageView imageView, String imageUri);
}
