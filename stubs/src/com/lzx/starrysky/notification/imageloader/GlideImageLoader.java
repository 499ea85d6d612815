// Stand-in for StarrySky (not served by any registry here): the image loader choice. The stand-in's
// notification shows no cover, so nothing is loaded.
package com.lzx.starrysky.notification.imageloader;

public class GlideImageLoader {
}
