/*
 * Extends an editable text field so that it draws a clear button and/or a password-visibility
 * toggle as bitmaps inside its right padding. Measuring widens the right padding to fit whichever
 * icons are enabled, drawing paints them in that space, and an ACTION_UP hit-test on the same
 * geometry clears the text or swaps the transformation method. onTextChanged flips the shared
 * isVisibleClear flag, which both drawing and the clear hit-test read. When animation is on, two
 * value animators call invalidate each frame so onDraw can scale the clear icon in or out.
 */
package cn.vallevan.fscj.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.vallevan.fscj.R;

import java.lang.reflect.Field;

public class WeconexClearEditText extends AppCompatEditText {

    private final String TAG = "WeconexClearEditText";

    /**
     * 删除按钮draw
     */
    private Bitmap clearBitmap;

    /**
     * 删除按钮图片
     */
    private int clearIconRes;

    /**
     * 删除框左边界
     */
    private int clearPaddingLeft;

    /**
     * 删除框右边界
     */
    private int clearPaddingRight;

    /**
     * 右边界
     */
    private int paddintRight;

    /**
     * 删除按钮是否显示
     */
    private boolean isShowClearIcon;

    private boolean isUseAnimation;

    /**
     * 删除按钮显示动画
     */
    private ValueAnimator visibleAnimator;

    /**
     * 删除按钮消失动画
     */
    private ValueAnimator goneAnimator;

    /**
     * x坐标
     */
    private float x;

    /**
     * y坐标
     */
    private float y;

    /**
     * 显示的图标大小
     */
    private int showIconSize;

    /**
     * 删除按钮是否显示
     */
    private boolean isVisibleClear;

    private Context mContext;

    private Paint mPaint;

    /**
     * Duration in milliseconds for both clear-icon animators; it is read when createAnimator
     * builds them, so changing it later needs setAnimatorTime.
     */
    private int animatorTime = 2000;

    private boolean isShowPwdIcon;

    /**
     * 明文显示
     */
    private Bitmap pwdVisibleBitmap;

    /**
     * 暗文显示
     */
    private Bitmap pwdInVisibleBitmap;

    private boolean isPwdVisibleDefault;

    private int pwdVisibleIconRes;

    private int pwdInVisibleIconRes;

    /**
     * Cursor drawable resource id, or -1 when the attribute is absent, in which case initCursor is
     * skipped.
     */
    private int cursor;


    public WeconexClearEditText(Context context) {
        super(context);
        init(context, null);
    }

    public WeconexClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WeconexClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Attributes are read by position in the styleable array, so the indexes here must match the
     * order in the attribute declaration. Sizes default to dp values converted with dp2px. Bitmaps
     * and animators are built only for the icons that are enabled, which leaves the others null.
     */
    private void init(Context mContext, AttributeSet attrs) {
        this.mContext = mContext;
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.WeconexClearEditText);
        clearIconRes = typedArray.getResourceId(0, R.drawable.yjfk_icon_xclose);
        float left = typedArray.getDimensionPixelSize(1, dp2px(5));
        float right = typedArray.getDimensionPixelSize(2, dp2px(5));
        float rightPadding = typedArray.getDimensionPixelSize(7, dp2px(10));
        clearPaddingLeft = (int) left;
        clearPaddingRight = (int) right;
        paddintRight = (int) rightPadding;
        showIconSize = typedArray.getDimensionPixelSize(10, dp2px(14));
        isShowClearIcon = typedArray.getBoolean(4, true);
        isUseAnimation = typedArray.getBoolean(6, false);
        isShowPwdIcon = typedArray.getBoolean(5, false);
        pwdVisibleIconRes = typedArray.getResourceId(9, R.drawable.yjfk_icon_xclose);
        pwdInVisibleIconRes = typedArray.getResourceId(8, R.drawable.img_invisible);
        cursor = typedArray.getResourceId(3, -1);
        typedArray.recycle();
        if (isShowClearIcon) {
            initClear();
        }
        if (isShowPwdIcon) {
            initPwd();
        }

        if (cursor != -1)
            initCursor();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(10);
        mPaint.setStyle(Paint.Style.STROKE);
    }


    /**
     * Writes the cursor resource into a private TextView field by reflection. If the field is
     * missing or inaccessible, the stack trace is printed and the default cursor is kept.
     */
    private void initCursor() {
        try {
            Field mCursorDrawableRes = TextView.class
                    .getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(this, cursor);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void initClear() {
        clearBitmap = icon2bitmap(clearIconRes);
        // Animators exist only when isUseAnimation was set at inflation; the null checks in
        // onTextChanged rely on this.
        if (isUseAnimation) {
            createAnimator();
        }
    }

    private void initPwd() {
        // Password mode forces a single line and starts masked, which matches isPwdVisibleDefault
        // starting false.
        setSingleLine(true);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        pwdVisibleBitmap = icon2bitmap(pwdVisibleIconRes);
        pwdInVisibleBitmap = icon2bitmap(pwdInVisibleIconRes);
    }

    /**
     * 创建动画
     */
    private void createAnimator() {
        if (visibleAnimator != null) {
            visibleAnimator = null;
        }
        if (goneAnimator != null) {
            goneAnimator = null;
        }
        // Two one-way ranges share one listener that only invalidates; onDraw pulls the current
        // value from whichever animator is running.
        visibleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animatorTime);
        goneAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(animatorTime);
        ValueAnimator.AnimatorUpdateListener redraw = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        };
        visibleAnimator.addUpdateListener(redraw);
        goneAnimator.addUpdateListener(redraw);
    }

    /**
     * icon转bitmap
     */
    private Bitmap icon2bitmap(int iconRes) {
        Drawable drawable = ContextCompat.getDrawable(mContext, iconRes);
        return drawable2Bitmap(drawable);
    }


    private Bitmap drawable2Bitmap(Drawable drawable) {
        // The bitmap takes the drawable's intrinsic size, and the draw code later scales it into a
        // showIconSize square. For example, a fully opaque drawable is rasterised as RGB_565 with
        // no alpha channel; anything else uses ARGB_8888.
        int width = drawable.getIntrinsicWidth();
        int hight = drawable.getIntrinsicHeight();
        Bitmap.Config config = drawable.getOpacity() == PixelFormat.OPAQUE ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        Bitmap bitmap = Bitmap.createBitmap(width, hight, config);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, hight);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The computed right padding replaces any padding set in layout whenever an icon is
        // enabled. With density 2 and default sizes, clear only gives 10+28+10+20=68 px; both
        // icons add another showIconSize, giving 96 px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int rightPadding = (isShowClearIcon || isShowPwdIcon) ?
                (isShowClearIcon && !isShowPwdIcon) ? (clearPaddingLeft + showIconSize + clearPaddingRight + paddintRight) :
                        (isShowPwdIcon && !isShowClearIcon) ? (clearPaddingLeft + showIconSize + paddintRight) :
                                (clearPaddingLeft + showIconSize + clearPaddingRight + showIconSize + paddintRight)
                : getPaddingRight();

        setPadding(getPaddingLeft(), getPaddingTop(), rightPadding, getPaddingBottom());

    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Only transitions between empty and non-empty change the flag or start an animator, so
        // typing further characters does not restart the animation.
        if (isShowClearIcon) {
            if (TextUtils.isEmpty(text) || text.toString().length() <= 0) {
                /**
                 * 由显示到隐藏
                 */
                if (isVisibleClear) {
                    isVisibleClear = false;
                    if (goneAnimator != null) {
                        startGoneAnimator();
                    }
                }
            } else {
                /**
                 * 由隐藏到显示,普通动画不管了
                 */
                if (!isVisibleClear) {
                    isVisibleClear = true;
                    if (visibleAnimator != null) {
                        startVisibleAnimator();
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isShowClearIcon) {
            // The short-circuit on isUseAnimation keeps the animator from being touched when
            // animation was disabled at inflation and the animators were never created.
            if (isUseAnimation && visibleAnimator.isRunning()) {
                //绘制删除按钮显示动画
                drawClearVisible(canvas, (Float) visibleAnimator.getAnimatedValue());
            } else if (isVisibleClear) {
                //显示完成
                drawClearVisible(canvas, 1.0f);
            }
            // This branch always draws a gone frame, even at rest, using scale 0.
            if (isUseAnimation && goneAnimator.isRunning()) {
                //绘制删除按钮消失动画
                drawClearGone(canvas, (Float) goneAnimator.getAnimatedValue());
            } else {
                drawClearGone(canvas, 0.0f);
            }
        }

        if (isShowPwdIcon) {
            drawPwdIcon(canvas);
        }
    }

    /**
     * 绘制密码明文暗文icon
     */
    private void drawPwdIcon(Canvas canvas) {
        // The icon sits paddintRight in from the right edge and is centred vertically. Scroll
        // offsets are added because the canvas is in scrolled content coordinates.
        int right = getWidth() + getScrollX();
        int centerY = getHeight() / 2 + getScrollY();
        int left = right - paddintRight - (showIconSize);
        right = right - paddintRight;
        int top = centerY - (showIconSize / 2);
        int bottom = centerY + (showIconSize / 2);
        Rect rect = new Rect(left, top, right, bottom);
        if (isPwdVisibleDefault) {
            canvas.drawBitmap(pwdVisibleBitmap, null, rect, null);
        } else {
            canvas.drawBitmap(pwdInVisibleBitmap, null, rect, null);
        }

    }

    /**
     * 绘制删除按钮显示动画
     */
    private void drawClearVisible(Canvas canvas, float scale) {
        // Here right is the centre x of the clear icon, placed getClearRightInterval from the
        // edge. The icon grows around that centre: with showIconSize 28 and scale 0.5, it spans 7
        // px on each side, giving a 14 px square.
        int right = getWidth() + getScrollX() - getClearRightInterval() - showIconSize / 2;
        int centerY = getHeight() / 2 + getScrollY();
        int left = (int) (right - (showIconSize / 2) * scale);
        int right1 = (int) (right + (showIconSize / 2) * scale);
        int top = (int) (centerY - (showIconSize / 2) * scale);
        int bottom = (int) (centerY + (showIconSize / 2) * scale);
        Rect rect = new Rect(left, top, right1, bottom);
        canvas.drawBitmap(clearBitmap, null, rect, null);
    }

    /**
     * 绘制删除按钮隐藏动画
     */
    private void drawClearGone(Canvas canvas, float scale) {
        int right = getWidth() + getScrollX() - getClearRightInterval();
        int centerY = getHeight() / 2 + getScrollY();
        // The gone frame keeps the same centre as the visible frame. At scale 1 it spans
        // right-size to right, the full icon; at scale 0, left and right1 both equal right-size/2
        // and the height is zero, so nothing is drawn.
        int left = (int) (right - (showIconSize * (1 - scale) / 2) - (showIconSize * scale));
        int right1 = (int) (right - (showIconSize * (1 - scale) / 2));
        int top = (int) (centerY - (showIconSize * scale) / 2);
        int bottom = (int) (top + showIconSize * scale);
        Rect rect = new Rect(left, top, right1, bottom);
        canvas.drawBitmap(clearBitmap, null, rect, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Icon hits are checked only on release, and the event is always passed to super
        // afterwards, so the tap also goes through normal EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            x = event.getX();
            y = event.getY();
            Log.i("TAG", "x:" + x + "  y:" + y);
            if (isShowClearIcon) {
                handlerClearTouchEvent();
            }
            if (isShowPwdIcon) {
                handlerPwdTouchEvent();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 处理密码输入框点击事件
     */
    private void handlerPwdTouchEvent() {
        // The hit bounds use getWidth without scroll because the event x is in view coordinates.
        // The test is strict, so a tap exactly on an edge misses.
        int left = getWidth() - paddintRight - (showIconSize);
        int right = getWidth() - paddintRight;
        boolean isTouch = false;
        if (left < x && right > x) isTouch = true;
        if (isTouch) {
            // Toggling swaps between hide-returns (plain text) and password masking, and onDraw
            // picks the matching bitmap from the same flag.
            isPwdVisibleDefault = !isPwdVisibleDefault;
            if (isPwdVisibleDefault) {
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * 处理删除按钮点击事件
     */
    private void handlerClearTouchEvent() {
        // The range matches the drawn clear icon at full size: showIconSize wide, ending
        // getClearRightInterval from the right edge.
        int left = getWidth() - getClearRightInterval() - showIconSize;
        int right = getWidth() - getClearRightInterval();
        Log.i(TAG, "left:" + left + "  right:" + right);
        boolean isTouch = false;
        if (left < x && right > x) isTouch = true;
        Log.i(TAG, "是否点中图标:" + isTouch);
        // Text is cleared only while the icon is considered visible; setText("") then triggers
        // onTextChanged, which hides the icon.
        if (isTouch && isVisibleClear && isClickable()) {
            Log.i(TAG, "清空输入框");
            setText("");
        }
    }

    /**
     * 获取删除按钮右侧的边距
     */
    private int getClearRightInterval() {
        // With the password icon present, the clear icon moves left by one icon width, leaving
        // clearPaddingRight between the two.
        return isShowPwdIcon ? (clearPaddingRight + showIconSize + paddintRight) : (clearPaddingRight + paddintRight);
    }

    /**
     * 开始显示动画
     */
    private void startVisibleAnimator() {
        // Ending the other animator first jumps it to its final value, so both never run at once
        // and onDraw sees at most one running animation.
        endAnimator();
        visibleAnimator.start();
        invalidate();
    }

    /**
     * 开始消失动画
     */
    private void startGoneAnimator() {
        endAnimator();
        goneAnimator.start();
        invalidate();
    }

    /**
     * 结束所有动画
     */
    private void endAnimator() {
        if (visibleAnimator != null && visibleAnimator.isRunning()) {
            visibleAnimator.end();
        }
        if (goneAnimator != null && goneAnimator.isRunning()) {
            goneAnimator.end();
        }
    }

    /**
     * Rounds to the nearest pixel. For example, at density 2.0, 5 dp gives 5*2+0.5=10.5, which
     * truncates to 10 px.
     */
    private int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private float dp2px(float dpValue, boolean floas) {
        float scale = getResources().getDisplayMetrics().density;
        return (dpValue * scale + 0.5f);
    }

    private Animation shakeAnimation(int counts) {
        // Moves the view up to 10 px horizontally; CycleInterpolator repeats that swing counts
        // times within the 500 ms duration.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500);
        return translateAnimation;
    }

    /**
     * Applies the new cursor resource immediately through the same reflection path used at
     * inflation.
     */
    public void setCursor(int cursor) {
        this.cursor = cursor;
        initCursor();
    }

    /**
     * 设置动画时长
     */
    public void setAnimatorTime(int animatorTime) {
        // Negative durations are ignored. Any other value rebuilds both animators, which also
        // creates them when animation was not enabled at inflation.
        if (animatorTime < 0) {
            return;
        }
        this.animatorTime = animatorTime;
        createAnimator();
    }


    /**
     * 摇一摇
     */
    public void startShakeAnimation() {
        // The shake animation is built once and then reused on later calls, so later calls cannot
        // change the cycle count.
        if (getAnimation() == null) {
            setAnimation(shakeAnimation(4));
        }
        startAnimation(getAnimation());
    }
}
