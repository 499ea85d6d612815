/*
 * Loads a bitmap for a source string with Glide off the main thread. On completion it scales the
 * bitmap to the requested height and places it inside a URLDrawable placeholder. It then re-sets
 * the text view's text, so that its spans are measured again. The context and the text view are
 * held only weakly, and every failure is swallowed, leaving the placeholder as it was.
 */
package cn.vallevan.fscj.widget.expandabletextview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.lang.ref.WeakReference;

public class ImageGetterAsyncTask extends AsyncTask<TextView, Void, Bitmap> {

    private final WeakReference<Context> mContextWeakReference;
    private WeakReference<TextView> mTextViewWeakReference;

    private URLDrawable mURLDrawable;
    private int mImageSize;

    private String mSource;

    public ImageGetterAsyncTask(int imageSize, Context context, String source, URLDrawable urlDrawable) {
        this.mContextWeakReference = new WeakReference<>(context);
        this.mSource = source;
        this.mURLDrawable = urlDrawable;
        this.mImageSize = imageSize;
    }

    @Override
    protected Bitmap doInBackground(TextView... params) {
        if (params != null && params.length > 0) {
            // The text view comes from the execute argument; if none is passed, the refresh in
            // onPostExecute is skipped.
            this.mTextViewWeakReference = new WeakReference<>(params[0]);
        }
        Bitmap bitmap = null;
        try {
            // submit().get() blocks this background thread until the load ends; any exception
            // leaves the result null.
            bitmap = Glide.with(mContextWeakReference.get())
                    .asBitmap()
                    .load(mSource)
                    .submit()
                    .get();

        } catch (Exception ignored) {
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        try {
            // A null bitmap makes this line throw, and the outer catch absorbs it, so the
            // placeholder stays unchanged.
            float ratio = bitmap.getWidth() * 1.0f / bitmap.getHeight();
            if (null != mContextWeakReference && null != mContextWeakReference.get()) {
                Drawable drawable = new BitmapDrawable(mContextWeakReference.get().getResources(),
                        bitmap);
                // A 200x100 bitmap with mImageSize 30 gives bounds of 60x30; the placeholder gets
                // the same bounds so the span measures the new size.
                drawable.setBounds(0, 0, (int) (ratio * mImageSize), mImageSize);
                if (mURLDrawable != null) {
                    mURLDrawable.setBounds(0, 0, (int) (ratio * mImageSize), mImageSize);
                    mURLDrawable.drawable = drawable;
                    mURLDrawable.invalidateSelf();
                }

                if (null != mTextViewWeakReference && null != mTextViewWeakReference.get()) {
                    TextView mTextView = mTextViewWeakReference.get();
                    // Setting the same text again forces a new layout, so the spans pick up the
                    // placeholder's new bounds.
                    mTextView.setText(mTextView.getText());
                }
            }
        } catch (Exception ignored) {
        }
    }
}
