/*
 * Rebuilds a horizontal row of badge images each time a list is set. Drawables looked up by name
 * come first, then images loaded by Glide from each tag's address. The row hides itself when no
 * badge was added and shows itself otherwise.
 */
package cn.vallevan.fscj.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.vallevan.fscj.data_model.information.posts.result.TagBean;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * A row of small badge pictures after a user's name: first any app badges given by drawable name
 * (e.g. the hot and top-sticky marks), then the user's tags by picture address.
 */
public class UserTagView extends LinearLayout {
    public UserTagView(Context context) {
        this(context, null);
    }

    public UserTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUserTagList(List<TagBean> tags) {
        setUserTagList(null, tags);
    }

    public void setUserTagList(List<String> drawableNames, List<TagBean> tags) {
        removeAllViews();
        if (drawableNames != null) {
            for (String name : drawableNames) {
                // A name with no matching drawable in the app package resolves to 0 and adds no
                // badge.
                int res = getResources().getIdentifier(name, "drawable", getContext().getPackageName());
                if (res != 0) {
                    newBadge().setImageResource(res);
                }
            }
        }
        if (tags != null) {
            for (TagBean tag : tags) {
                // Tags that are null or have a null or empty address are skipped.
                if (tag != null && tag.getTagUrl() != null && !tag.getTagUrl().isEmpty()) {
                    Glide.with(this).load(tag.getTagUrl()).into(newBadge());
                }
            }
        }
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    private ImageView newBadge() {
        ImageView badge = new ImageView(getContext());
        badge.setAdjustViewBounds(true);
        // Height is fixed at 16 dp and the width wraps; with adjustViewBounds, the width follows
        // the image's aspect ratio. The end margin is a quarter of the height, 4 dp.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        params.setMarginEnd(height / 4);
        addView(badge, params);
        return badge;
    }
}
