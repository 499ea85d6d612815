/*
 * An image view that asks the image server for an already resized copy. It appends a resize query
 * with height and width to the URL, then passes that URL to ImageLoadUtils for rounded-corner or
 * bordered-circle display. The size comes either from the view's measured size or from a size in
 * dp that the caller gives.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

import com.blankj.utilcode.util.SizeUtils;

public class AssignImageSizeView extends CjCommImageView {
    public AssignImageSizeView(Context context) {
        super(context);
    }

    public AssignImageSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssignImageSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadRoundedCornersAndCenterCrop(String oriUrl, int roundedCorner) {
        // The measured size is 0 before layout, so each zero dimension falls back to 500 px.
        int measuredWidth = SizeUtils.getMeasuredWidth(this);
        int measuredHeight = SizeUtils.getMeasuredHeight(this);
        if (measuredWidth == 0) {
            measuredWidth = 500;
        }

        if (measuredHeight == 0) {
            measuredHeight = 500;
        }


        // For example, a view measured at 300x0 with URL u requests
        // "u?x-oss-process=image/resize,h_500,w_300". The query is joined with "?", and height
        // comes before width.
        String thumbnailUrl = String.format("%s?x-oss-process=image/resize,h_%s,w_%s", oriUrl, measuredHeight, measuredWidth);

        CjLog.i("measuredWidth:" + measuredWidth, "measuredHeight:" + measuredHeight, "oriUrl:" + oriUrl, "thumbnailUrl:" + thumbnailUrl);

        ImageLoadUtils.loadRoundedCornersAndCenterCrop(this, thumbnailUrl, roundedCorner);
    }

    /**
     * Uses the same measured-size fallback and query as the centre-crop variant above, but loads
     * with centre-inside scaling.
     */
    public void loadRoundedCornersAndCenterInside(String oriUrl, int roundedCorner) {
        int measuredWidth = SizeUtils.getMeasuredWidth(this);
        int measuredHeight = SizeUtils.getMeasuredHeight(this);
        if (measuredWidth == 0) {
            measuredWidth = 500;
        }

        if (measuredHeight == 0) {
            measuredHeight = 500;
        }


        String thumbnailUrl = String.format("%s?x-oss-process=image/resize,h_%s,w_%s", oriUrl, measuredHeight, measuredWidth);

        CjLog.i("measuredWidth:" + measuredWidth, "measuredHeight:" + measuredHeight, "oriUrl:" + oriUrl, "thumbnailUrl:" + thumbnailUrl);

        ImageLoadUtils.loadRoundedCornersAndCenterInside(this, thumbnailUrl, roundedCorner);
    }

    public void loadRoundedCornersAndCenterCrop(int sizeDp, String oriUrl, int roundedCorner) {
        // Converts the dp size to px and uses it for both height and width, so the image is
        // requested as a square whether or not the view has been laid out.
        int size = SizeUtils.dp2px(sizeDp);

        String thumbnailUrl = String.format("%s?x-oss-process=image/resize,h_%s,w_%s", oriUrl, size, size);

        CjLog.i("measuredWidth:" + size, "measuredHeight:" + size, "oriUrl:" + oriUrl, "thumbnailUrl:" + thumbnailUrl);

        ImageLoadUtils.loadRoundedCornersAndCenterCrop(this, thumbnailUrl, roundedCorner);
    }

    /**
     * oriUrl is an Object and is formatted with %s, so its toString value becomes the base of the
     * URL.
     */
    public void loadCircleWithBorderImage(int sizeDp, Object oriUrl, int strokeWidth, int color) {
        int size = SizeUtils.dp2px(sizeDp);

        String thumbnailUrl = String.format("%s?x-oss-process=image/resize,h_%s,w_%s", oriUrl, size, size);

        CjLog.i("measuredWidth:" + size, "measuredHeight:" + size, "oriUrl:" + oriUrl, "thumbnailUrl:" + thumbnailUrl);

        ImageLoadUtils.loadCircleWithBorderImage(getContext(), thumbnailUrl, this, strokeWidth, color);
    }
}
