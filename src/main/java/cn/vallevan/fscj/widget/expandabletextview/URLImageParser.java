/*
 * Returns an empty URLDrawable at once and starts a new ImageGetterAsyncTask on each call. That
 * task later fills the placeholder at the stored image size and refreshes the stored text view.
 */
package cn.vallevan.fscj.widget.expandabletextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class URLImageParser {
    private TextView mTextView;
    private Context mContext;
    private int mImageSize;

    public URLImageParser(TextView t, Context c, int imageSize) {
        this.mTextView = t;
        this.mContext = c;
        this.mImageSize = imageSize;
    }

    public Drawable getDrawable(String source) {
        URLDrawable urlDrawable = new URLDrawable();
        new ImageGetterAsyncTask(mImageSize,mContext, source, urlDrawable).execute(mTextView);
        return urlDrawable;
    }
}
