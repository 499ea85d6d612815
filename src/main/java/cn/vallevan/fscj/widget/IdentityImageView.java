/*
 * Builds four GrayImageView children in code. The avatar, tag and frame layers fill the view and
 * stack in that order, so the frame draws over the tag and the tag over the avatar, while a small
 * badge sits in the bottom-right corner. The badge size and corner inset come from XML attributes
 * that initViews reads once. The avatar setters load images into the bottom layer. setHeadFrame
 * and setTagIcon shrink the avatar by margin or padding so the frame or tag shows around it, and
 * setSmallIcon shows or hides the badge.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.gray.GrayImageView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

public class IdentityImageView extends CjCommConstraintLayout {

    GrayImageView avatar;
    GrayImageView icon;

    private ImageView frame, tag;

    public IdentityImageView(@NonNull Context context) {
        this(context, null);
    }

    public IdentityImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentityImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        avatar = new GrayImageView(context);
        // IDs are generated because the children are created in code and ConstraintLayout resolves
        // constraints through view IDs.
        avatar.setId(generateViewId());
        // The three full-size layers cover the whole view.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.leftToLeft = LayoutParams.PARENT_ID;
        params.rightToRight = LayoutParams.PARENT_ID;
        addView(avatar, params);

        tag = new GrayImageView(context);
        tag.setId(generateViewId());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.leftToLeft = LayoutParams.PARENT_ID;
        params.rightToRight = LayoutParams.PARENT_ID;
        addView(tag, params);

        frame = new GrayImageView(context);
        frame.setId(generateViewId());
        params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.topToTop = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        params.leftToLeft = LayoutParams.PARENT_ID;
        params.rightToRight = LayoutParams.PARENT_ID;
        addView(frame, params);

        // Added last so it draws above the three full-size layers.
        icon = new GrayImageView(context);
        icon.setId(generateViewId());
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.rightToRight = LayoutParams.PARENT_ID;
        params.bottomToBottom = LayoutParams.PARENT_ID;
        addView(icon, params);
        //初始化view的宽高属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IdentityImageView);
        // Styleable index 2 gives the badge width and index 0 its height, both 14dp when unset;
        // index 1 becomes the badge's bottom and right margin, 0 when unset.
        int widthDimension = (int) a.getDimension(2, SizeUtils.dp2px(14));
        int heightDimension = (int) a.getDimension(0, SizeUtils.dp2px(14));
        int radius = (int) a.getDimension(1, 0);
        a.recycle();
        // This is the same params object that addView stored, so editing it here sets the badge
        // size and inset before the first layout.
        params = (LayoutParams) icon.getLayoutParams();
        params.bottomMargin = radius;
        params.rightMargin = radius;
        params.width = widthDimension;
        params.height = heightDimension;
    }

    public void setUserIcon(int defaultId, String avatarUrl) {
        ImageLoadUtils.loadCircleImage(avatarUrl, avatar);
    }

    public void setUserIconCircleBorder(String avatarUrl, int borderWidth, int borderColor) {
        ImageLoadUtils.loadCircleWithBorderImage(getContext(), avatarUrl, avatar, borderWidth, borderColor, R.drawable.kby_img_wjztp);
    }

    public void setUserIconForRoundedCorners(int placeHolder, String avatarUrl) {
        int dp2px = SizeUtils.dp2px(placeHolder);
        // Asks the image server for a resized copy by appending a resize query with the height in
        // pixels; e.g. placeHolder 40 at density 2 gives 80 and
        // "url?x-oss-process=image/resize,h_80".
        avatarUrl = String.format("%s?x-oss-process=image/resize,h_%s", avatarUrl, dp2px);

        // The loaded image is center-cropped and drawn with rounded corners, passing 5 as the
        // corner value.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(avatar, avatarUrl, 5);
    }

    public void setHeadFrame(String frameUrl) {
        // Defaults to a 3dp inset of the avatar inside the frame.
        setHeadFrame(3, frameUrl);
    }

    public void setHeadFrame(int placeHolder, String frameUrl) {
        // An empty or null URL clears any frame image and removes the avatar inset, so the avatar
        // fills the view again.
        if (ObjectUtils.isEmpty(frameUrl)) {
            if (frame.getDrawable() != null) {
                frame.setImageDrawable(null);
            }
            setAvatarMargin(false, placeHolder);
            return;
        }
        // The avatar is inset by placeHolder dp on every side before loading, so the frame ring
        // surrounds it; e.g. 3dp leaves a 3dp band on each edge.
        setAvatarMargin(true, placeHolder);
        ImageLoadUtils.loadImage(frameUrl, frame);
    }

    private void setAvatarMargin(boolean hasMargin, int placeHolder) {
        // Converted from dp only when a margin is wanted; otherwise all four margins become 0.
        placeHolder = hasMargin ? SizeUtils.dp2px(placeHolder) : 0;
        LayoutParams params = (LayoutParams) avatar.getLayoutParams();
        params.setMargins(placeHolder, placeHolder, placeHolder, placeHolder);
    }

    public void setTagIcon(int resID) {
        // Adding a tag also pads the avatar by 5dp so the tag background shows around it; 0 clears
        // the tag and the padding.
        int placeHolder = resID == 0 ? 0 : SizeUtils.dp2px(5);
        avatar.setPadding(placeHolder, placeHolder, placeHolder, placeHolder);
        tag.setBackgroundResource(resID);
    }

    public void setSmallIcon(String smallIcon) {
        if (StringUtils.isEmpty(smallIcon)) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            // Keeps the badge above the other layers, and updateViewLayout reapplies its params
            // with a new layout request.
            icon.bringToFront();
            updateViewLayout(icon, icon.getLayoutParams());
            ImageLoadUtils.loadImageNoPlaceholder(smallIcon, icon);
        }
    }
}
