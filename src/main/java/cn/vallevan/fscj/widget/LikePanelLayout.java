/*
 * Action bar with comment, share and like controls and their counts, themed for day or night.
 * Three boolean XML attributes decide which controls appear, and all are shown by default; the
 * one-argument constructor passes no attributes, so it shows all three. The comment and share
 * icons and the unliked like icon switch between day and night drawables. The theme comes from the
 * current uiMode unless refreshView is given one, and the liked icon uses one drawable in both
 * themes. The count setters show a formatted number for positive values and empty text otherwise.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.FormatStringUtil;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.gray.GrayImageView;

import com.blankj.utilcode.util.ClickUtils;

public class LikePanelLayout extends ConstraintLayout {

    private TextImageView tvComments, tvShare;
    private ConstraintLayout clClickGood;
    private GrayImageView ivClickGoodIcon;
    private TextView tvClickGoodNumber;

    public LikePanelLayout(Context context) {
        super(context);
        init(context, null);
    }

    public LikePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LikePanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LikePanelLayout);
        // Styleable index 0 controls the comment button, index 2 the share button and index 1 the
        // like group; each defaults to true.
        boolean showComment = a.getBoolean(0, true);
        boolean showShare = a.getBoolean(2, true);
        boolean showClickGood = a.getBoolean(1, true);
        a.recycle();
        // Inflated with this view as root and attached, so the layout's children become this
        // view's children and rootView is this view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.comm_like_panel, this);
        tvComments = rootView.findViewById(R.id.tv_comments);
        tvShare = rootView.findViewById(R.id.tv_share);
        clClickGood = rootView.findViewById(R.id.cl_click_good);
        ivClickGoodIcon = rootView.findViewById(R.id.iv_click_good_icon);
        tvClickGoodNumber = rootView.findViewById(R.id.tv_click_good_number);
        tvComments.setVisibility(showComment ? VISIBLE : GONE);
        tvShare.setVisibility(showShare ? VISIBLE : GONE);
        clClickGood.setVisibility(showClickGood ? VISIBLE : GONE);
        // Adds press-to-scale feedback to the comment and share buttons only, not to the like
        // group.
        ClickUtils.applyPressedViewScale(tvComments, tvShare);

        // Sets the day or night icons once at construction; a later theme change needs a
        // refreshView call to update them.
        notifyNightModeChange(isDarkTheme());
    }

    private void notifyNightModeChange(boolean isNightTheme) {
        // Icons go in the start slot, so they follow layout direction; the other slots are cleared
        // with 0.
        tvComments.setCompoundDrawablesRelativeWithIntrinsicBounds(getUnSelectCommentNight(isNightTheme), 0, 0, 0);
        tvShare.setCompoundDrawablesRelativeWithIntrinsicBounds(getUnSelectShareNight(isNightTheme), 0, 0, 0);
    }

    public void refreshView(boolean isClickGood) {
        refreshView(isClickGood, isDarkTheme());
    }

    public void refreshView(boolean isClickGood, boolean isNightTheme) {
        notifyNightModeChange(isNightTheme);
        // A liked state uses home_icon_dzed in both themes; only the unliked icon depends on the
        // theme.
        ivClickGoodIcon.setImageResource(isClickGood ? R.drawable.home_icon_dzed : getUnSelectClickGoodNight(isNightTheme));
    }

    public boolean isDarkTheme() {
        // True only when the night bits of uiMode equal UI_MODE_NIGHT_YES; day or undefined night
        // mode counts as day.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public void setCommentNumber(@IntRange(from = 0) int commentNumber) {
        if (tvComments != null) {
            // A count of 0 shows no text rather than "0"; positive values go through the shared
            // big-number formatter.
            tvComments.setText(commentNumber > 0 ? FormatStringUtil.bigValueFormatTenThousandUnit(commentNumber) : "");
        }
    }

    public void setShareNumber(@IntRange(from = 0) int shareNumber) {
        if (tvShare != null) {
            tvShare.setText(shareNumber > 0 ? FormatStringUtil.bigValueFormatTenThousandUnit(shareNumber) : "");
        }
    }

    public void setClickGoodNumber(@IntRange(from = 0L) int clickGoodNumber) {
        tvClickGoodNumber.setText(clickGoodNumber > 0 ? FormatStringUtil.bigValueFormatTenThousandUnit(clickGoodNumber) : "");
    }

    public void clickGoodBlack(boolean isNight) {
        // Always sets the liked icon, whatever isNight is.
        ivClickGoodIcon.setImageDrawable(getResources().getDrawable(R.drawable.home_icon_dzed));
    }

    @DrawableRes
    private int getUnSelectClickGoodNight(boolean isNight) {
        return isNight ? R.drawable.icon_dz_night : R.drawable.icon_dz;
    }

    @DrawableRes
    private int getUnSelectCommentNight(boolean isNight) {
        return isNight ? R.drawable.home_icon_pl_night : R.drawable.home_icon_pl;
    }

    @DrawableRes
    private int getUnSelectShareNight(boolean isNight) {
        return isNight ? R.drawable.home_icon_share_night : R.drawable.home_icon_share;
    }

}
