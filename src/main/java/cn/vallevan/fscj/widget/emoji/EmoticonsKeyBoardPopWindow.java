/*
 * Hosts an EmoticonsFuncView in a popup pinned to the bottom of the activity's window and keeps an
 * IndicatorView in step with it. The view reports page moves through the listener callbacks here:
 * playTo rebuilds the dot row for a page set, and playBy only moves the highlighted dot.
 */
package cn.vallevan.fscj.widget.emoji;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.emoji.adpater.PageSetAdapter;
import cn.vallevan.fscj.widget.emoji.data.PageSetEntity;
import cn.vallevan.fscj.widget.emoji.utils.EmoticonsKeyboardUtils;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsFuncView;

/**
 * The emoticon pages in a popup at the bottom of the activity, as tall as the soft keyboard, with
 * page dots under them.
 */
public class EmoticonsKeyBoardPopWindow extends PopupWindow implements EmoticonsFuncView.OnEmoticonsPageViewListener {
    private final Activity mActivity;
    private final EmoticonsFuncView mEmoticonsFuncView;
    private final IndicatorView mIndicatorView;

    public EmoticonsKeyBoardPopWindow(Activity activity) {
        // The layout is inflated with no parent, and the height is read once here, so a keyboard
        // height that AutoHeightLayout learns later does not resize a popup that already exists.
        super(LayoutInflater.from(activity).inflate(R.layout.view_func_emoticon, null),
                ViewGroup.LayoutParams.MATCH_PARENT, EmoticonsKeyboardUtils.getDefKeyboardHeight(activity));
        mActivity = activity;
        View content = getContentView();
        content.setBackgroundColor(Color.WHITE);
        mEmoticonsFuncView = content.findViewById(R.id.view_epv);
        mIndicatorView = content.findViewById(R.id.view_eiv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        // A background drawable and outside-touchable let a tap outside the popup dismiss it; not
        // being focusable leaves input focus, and the soft keyboard, with the activity's window.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(false);
    }

    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    public void showPopupWindow() {
        // Does nothing while the popup is already up.
        if (!isShowing()) {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // A new page set can have a different page count, so the dots are recounted before the
        // position is selected.
        mIndicatorView.initIndicatorCount(pageSetEntity.getPageCount());
        mIndicatorView.onPageSelected(position);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mIndicatorView.onPageSelected(newPosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
