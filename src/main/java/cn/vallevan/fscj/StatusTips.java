/*
 * Shows one of several status states inside a vertical layout: a loading spinner with text, a
 * plain message, an empty-content message with icon, or a failure message with a retry button. All
 * children are built once in initialize, and each show method toggles their visibility and then
 * makes the whole view visible. Each visibility change is reported to an optional listener. A
 * click anywhere on the view calls the retry listener only while the failure state has armed
 * mRetryAgain.
 */
package cn.vallevan.fscj;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.library.LoadingIndicatorView;
import cn.vallevan.library.utils.Utils;

public class StatusTips extends LinearLayout {
    private ImageView mIcon;
    private TextView mText1;
    private TextView mText2;

    private LinearLayout mLoadingLayout;
    private LoadingIndicatorView mLoading;
    private TextView mLoadingTx;

    private OnRetryListener mOnRetryListener;

    /**
     * Set only by showAccessFail and cleared by showLoading and showText; showNoContent leaves it
     * as it was.
     */
    private boolean mRetryAgain = false;
    private OnVisibleChangeListener mOnVisibleChangeListener;

    public StatusTips(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public StatusTips(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * Children are added in a fixed top-to-bottom order: icon, message, retry button, then the
     * loading group.
     */
    private void initialize(Context context) {
        setOrientation(LinearLayout.VERTICAL);

        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_HORIZONTAL;
        mIcon = new ImageView(context);
        addView(mIcon, p);
        mIcon.setImageResource(R.drawable.framework_tips);

        p = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_HORIZONTAL;
        mText1 = new TextView(context);
        mText1.setTextColor(0xffaaaaaa);
        mText1.setTextSize(15f);
        addView(mText1, p);


        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(0xff0d5257);
        // The corner radius is given as 40, half the 80 given for the button height, through the
        // same scaling call.
        gradientDrawable.setCornerRadius(Utils.getRealPixel2(40));
        // The button is the screen width less 250 scaled units wide, centred horizontally.
        p = new LayoutParams(Utils.getScreenW() - Utils.getRealPixel2(250),
                Utils.getRealPixel2(80));
        p.gravity = Gravity.CENTER_HORIZONTAL;
        p.topMargin = Utils.getRealPixel2(50);
        mText2 = new TextView(context);
        mText2.setTextColor(Color.WHITE);
        mText2.setTextSize(13f);
        mText2.setText("刷新重试");
        mText2.setGravity(Gravity.CENTER);
        mText2.setBackground(gradientDrawable);
        addView(mText2, p);


        p = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        mLoadingLayout = new LinearLayout(context);
        mLoadingLayout.setVisibility(View.GONE);
        mLoadingLayout.setOrientation(LinearLayout.VERTICAL);
        mLoadingLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mLoadingLayout, p);

        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_HORIZONTAL;
        mLoading = new LoadingIndicatorView(context, R.style.LoadingIndicatorView_BallSpin);
        mLoadingLayout.addView(mLoading, p);

        p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        p.gravity = Gravity.CENTER_VERTICAL;
        p.topMargin = Utils.getRealPixel2(15);
        mLoadingTx = new TextView(context);
        mLoadingTx.setTextColor(0xff999999);
        mLoadingTx.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_16_dp));
        mLoadingTx.setText("正在加载...");
        mLoadingLayout.addView(mLoadingTx, p);

        // The view starts hidden; the visibility listener is still null here, so this call reports
        // nothing.
        setVisibility(View.GONE);
        // mOnClickListener is already assigned when this runs, because field initializers execute
        // before the constructor body that calls initialize.
        setOnClickListener(mOnClickListener);
    }

    @Override
    public void setVisibility(int visibility) {
        // Each visibility change, including those from hide and the show methods, is forwarded as
        // a single flag. INVISIBLE and GONE both report false.
        super.setVisibility(visibility);
        if (mOnVisibleChangeListener != null)
            mOnVisibleChangeListener.onVisibleChanged(visibility == View.VISIBLE);
    }

    public void setOnVisibleChangeListener(
            OnVisibleChangeListener onVisibleChangeLintener) {
        this.mOnVisibleChangeListener = onVisibleChangeLintener;
    }

    private OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Retry fires only in the failure state and only when a listener exists; otherwise a
            // click does nothing.
            if (mRetryAgain && mOnRetryListener != null)
                mOnRetryListener.onRetry();
        }
    };

    public interface OnRetryListener {
        public void onRetry();
    }

    public interface OnVisibleChangeListener {
        public void onVisibleChanged(boolean visible);
    }

    public void setOnRetryListener(OnRetryListener l) {
        mOnRetryListener = l;
    }

    public void showLoading() {
        mRetryAgain = false;
        mText2.setVisibility(GONE);
        mIcon.setVisibility(View.GONE);
        mText1.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(VISIBLE);
        // The loading text is not reset here, so text from an earlier showLoading(CharSequence)
        // remains.
        setVisibility(View.VISIBLE);
    }

    public void showText(String txt) {
        mRetryAgain = false;
        mText1.setText(txt);
        mText1.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.GONE);
        mText2.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(GONE);
    }

    public void showLoading(CharSequence loadingText) {
        showLoading();
        // The text is set after showLoading, which does not touch it.
        mLoadingTx.setText(loadingText);
    }

    public void showNoContent(String txt) {
        mText1.setText(txt);
        mIcon.setVisibility(View.VISIBLE);
        mText1.setVisibility(View.VISIBLE);
        mText2.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(GONE);
    }

    public void showNoContent(String txt, int iconres) {
        showNoContent(txt);
        // The icon set here stays until showAccessFail resets it; plain showNoContent(String)
        // keeps whatever icon was last used.
        mIcon.setImageResource(iconres);
    }

    public void showAccessFail() {
        mRetryAgain = true;
        // Both branches show the same views; only the message depends on whether a network is
        // available.
        if (Utils.hasNetwork(getContext())) {
            mText1.setText("读取数据失败");
            mIcon.setVisibility(View.VISIBLE);
            mText1.setVisibility(View.VISIBLE);
            mText2.setVisibility(View.VISIBLE);
        } else {
            mText1.setText("哎呀！网络出错了~");
            mIcon.setVisibility(View.VISIBLE);
            mText1.setVisibility(View.VISIBLE);
            mText2.setVisibility(View.VISIBLE);
        }
        // Without a retry listener the button is hidden, though mRetryAgain stays true.
        if (mOnRetryListener == null)
            mText2.setVisibility(GONE);
        // Restores the default icon in case showNoContent(String, int) replaced it.
        mIcon.setImageResource(R.drawable.framework_tips);
        setVisibility(View.VISIBLE);
        mLoadingLayout.setVisibility(GONE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
