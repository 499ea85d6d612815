package cn.vallevan.fscj.utils;

import java.util.ArrayList;
import java.util.List;

import cn.vallevan.fscj.R;

/**
 * Sample pictures for the nine-grid lists: nine URLs of the app's own default picture.
 */
public class ImageUrlConfig {

    public static List<String> getUrls() {
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            urls.add("android.resource://cn.vallevan.fscj/" + R.drawable.ic_default_image);
        }
        return urls;
    }
}
