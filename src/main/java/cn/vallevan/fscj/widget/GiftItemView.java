/*
 * Shows one gift message row (sender avatar and name, compere name, gift icon and an "xN" count)
 * and hides itself a few seconds after the last update. setGift fills the row from a Gift via
 * refreshView, and the three-argument form also shows a separate large gift image with a
 * scale-and-rotate animation, or hides that image when no drawable is given. addNum updates the
 * count, shows the row if it is hidden and restarts the delayed hide; the shared runnable posted
 * on mHandler then makes the row invisible and hides the large image. Every count change pops the
 * count text through scaleView, which reports start and end to an optional OnAnimatorListener.
 */
package cn.vallevan.fscj.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.live.Gift;

public class GiftItemView extends ConstraintLayout {
    private ImageView ivUserIcon;
    private ImageView ivGift;
    private TextView tvUserName;
    private TextView tvCompereName;
    private TextView tvGiftNum;
    /**
     * Last count shown; set from the gift or from addNum, and reset to 0 when the row hides.
     */
    private int giftNum = 1;
    private Gift gift;
    /**
     * True between show() and the hide runnable; addNum uses it to call show() only when the row
     * is not already visible.
     */
    private boolean isShow = false;
    /**
     * Delay before the row auto-hides after addNum, and also the duration applied to the big-gift
     * animation set.
     */
    private long mAnimDelayMillis = 5000;

    private ImageView mBigGiftView;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the view, normally the UI thread.
     */
    private final Handler mHandler = new Handler();
    private AnimatorSet mAnimatorSet;

    public GiftItemView(@NonNull Context context) {
        this(context, null);
    }

    public GiftItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Starts hidden; show() or addNum makes it visible.
        setVisibility(INVISIBLE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // Inflated without a parent, so the row's own layout_ attributes are dropped and addView
        // below gives it default params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_message, null, false);
        View clGiftUserInfo = rootView.findViewById(R.id.clGiftUserInfo);
        clGiftUserInfo.setBackground(CommShape.shapeBgRadius(getContext(), R.color.black_70, 999));
        ivUserIcon = rootView.findViewById(R.id.ivUserIcon);
        ivGift = rootView.findViewById(R.id.ivGift);
        tvUserName = rootView.findViewById(R.id.tvUserName);
        tvCompereName = rootView.findViewById(R.id.tvCompereName);
        tvGiftNum = rootView.findViewById(R.id.tvGiftNum);
        addView(rootView);
    }

    private void initBigGiftAnim(View bigGiftView) {
        // Built only on the first call, so its animators keep targeting the view passed then;
        // later calls reuse the same set and only restart it.
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            ObjectAnimator
                    animatorY = ObjectAnimator.ofFloat(bigGiftView, ImageView.SCALE_Y, 0f, 1.5f, 1f);
            animatorY.setDuration(500);
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(bigGiftView, ImageView.SCALE_X, 0f, 1.5f, 1f);
            animatorX.setDuration(500);
            ObjectAnimator rotation = ObjectAnimator.ofFloat(bigGiftView, "rotation", 0f, 10f, 0f, -10f, 0f);
            rotation.setDuration(500);
            mAnimatorSet.playTogether(animatorY, animatorX, rotation);
            // Setting the set's duration overrides each child's 500 ms, so the scale and rotation
            // each run over mAnimDelayMillis (5000 ms).
            mAnimatorSet.setDuration(mAnimDelayMillis);
        }
        // Cancel before restarting so a second big gift replays from scale 0 instead of continuing
        // mid-animation.
        if (mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
        }
        mAnimatorSet.start();
    }

    public void setGift(Gift gift) {
        this.gift = gift;
        refreshView();
    }

    public void setGift(ImageView bigGiftView, Drawable drawable, Gift gift) {
        this.mBigGiftView = bigGiftView;
        setGift(gift);
        if (drawable != null) {
            bigGiftView.setVisibility(VISIBLE);
            bigGiftView.setImageDrawable(drawable);
            initBigGiftAnim(bigGiftView);
        } else {
            bigGiftView.setVisibility(GONE);
        }
    }

    private OnAnimatorListener onAnimatorListener;

    /**
     * @param duration 持续时间
     */
    public void scaleView(View v, long duration) {
        // A fresh local set per call, separate from the mAnimatorSet field used for the big gift.
        AnimatorSet mAnimatorSet = new AnimatorSet();//组合动画
        // Text starts at double size and shrinks linearly to normal size, over 200 ms when called
        // from refreshView or addNum.
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 2.0f, 1f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 2.0f, 1f);
        mAnimatorSet.setDuration(duration);
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        mAnimatorSet.play(scaleYAnimator).with(scaleXAnimator);//两个动画同时开始
        mAnimatorSet.start();
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onAnimatorListener != null) {
                    // Passes the current gift rather than the animator, so the listener learns
                    // which gift's pop finished.
                    onAnimatorListener.onAnimationEnd(gift);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (onAnimatorListener != null) {
                    onAnimatorListener.onAnimationStart(animation);
                }
            }
        });
    }

    public void refreshView() {
        if (gift == null) {
            return;
        }
        // Copies the count from the gift; the early return above leaves the row unchanged when no
        // gift has been set.
        giftNum = gift.num;
        tvGiftNum.setText("x" + gift.num);
        tvCompereName.setText(gift.compereName);
        tvUserName.setText(gift.userName);
        ImageLoadUtils.loadCircleImage(gift.img, ivUserIcon);
        ImageLoadUtils.loadCircleImage(gift.giftIcon, ivGift);
        scaleView(tvGiftNum, 200);
    }

    public void addNum(int num) {
        // Replaces the count rather than adding to it, so callers pass the new total.
        giftNum = num;
        tvGiftNum.setText("x " + num);
        scaleView(tvGiftNum, 200);
        if (mHandler != null) {
            // Dropping the pending hide before posting it again restarts the countdown, so a burst
            // of additions keeps the row visible until mAnimDelayMillis after the last one.
            mHandler.removeCallbacks(runnable);
        }
        if (!isShow()) {
            show();
        }
        if (mHandler != null) {
            mHandler.postDelayed(runnable, mAnimDelayMillis);
        }
    }


    /**
     * Hide step shared by show() and addNum; removeCallbacks in addNum only works because both
     * post this same instance.
     */
    Runnable runnable = () -> {
        isShow = false;
        giftNum = 0;
        setVisibility(INVISIBLE);
        if (mBigGiftView != null) {
            mBigGiftView.setVisibility(GONE);
        }
    };


    public void show() {
        isShow = true;
        setVisibility(VISIBLE);
        if (mHandler != null) {
            mHandler.postDelayed(runnable, 5000);
        }
    }

    public boolean isShow() {
        return isShow;
    }

    public void setOnAnimatorListener(OnAnimatorListener onAnimatorListener) {
        this.onAnimatorListener = onAnimatorListener;
    }

    /**
     * Callback for the count pop animation; set with setOnAnimatorListener and may be left null.
     */
    public interface OnAnimatorListener {
        //获取动画开始
        void onAnimationStart(Animator animation);

        //获取动画结束
        void onAnimationEnd(Gift gift);
    }
}
