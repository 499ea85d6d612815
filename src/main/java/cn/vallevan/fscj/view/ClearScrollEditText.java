/*
 * Text field, built on EditTextWithScrollView, that draws up to two bitmaps at its right edge: a
 * clear icon that empties the text when tapped while text exists, and a password icon that toggles
 * between masked and plain text. init reads styled attributes, turns icon drawables into bitmaps
 * and can create scale animators. onMeasure reserves right padding for the icons, onTextChanged
 * flips isVisibleClear and starts animations, onDraw paints the icons shifted by the scroll, and
 * onTouchEvent hit-tests the x of ACTION_UP. Extras set a cursor drawable through reflection and
 * shake the view.
 */
package cn.vallevan.fscj.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import cn.vallevan.fscj.R;

import java.lang.reflect.Field;

public class ClearScrollEditText extends EditTextWithScrollView {
    private final String TAG;
    private int animatorTime;
    private Bitmap clearBitmap;
    private int clearIconRes;
    private int clearPaddingLeft;
    private int clearPaddingRight;
    /**
     * Cursor drawable resource id, or -1 when none was given.
     */
    private int cursor;
    private ValueAnimator goneAnimator;
    /**
     * True while the password shows as plain text; it starts false, matching the masked mode
     * initPwd sets.
     */
    private boolean isPwdVisibleDefault;
    private boolean isShowClearIcon;
    private boolean isShowPwdIcon;
    private boolean isUseAnimation;
    /**
     * Whether the text was non-empty at the last onTextChanged; tapping the clear icon works only
     * while this is true.
     */
    private boolean isVisibleClear;
    private Context mContext;
    private Paint mPaint;
    /**
     * Gap in pixels between the rightmost icon and the view's right edge.
     */
    private int paddintRight;
    private Bitmap pwdInVisibleBitmap;
    private int pwdInVisibleIconRes;
    private Bitmap pwdVisibleBitmap;
    private int pwdVisibleIconRes;
    /**
     * Side in pixels of the square each icon is drawn into; the default is 14dp.
     */
    private int showIconSize;
    private ValueAnimator visibleAnimator;
    /**
     * Position of the last ACTION_UP, read by both touch handlers.
     */
    private float x;
    private float y;

    public ClearScrollEditText(Context context) {
        super(context);
        this.TAG = "WeconexClearEditText";
        this.animatorTime = 2000;
        init(context, null);
    }

    public ClearScrollEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.TAG = "WeconexClearEditText";
        this.animatorTime = 2000;
        init(context, attrs);
    }

    public ClearScrollEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.TAG = "WeconexClearEditText";
        this.animatorTime = 2000;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        // Attributes are read by index into the WeconexClearEditText styleable array, so each
        // index must match that array's declared order.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.WeconexClearEditText);
        this.clearIconRes = array.getResourceId(0, R.mipmap.yjfk_icon_xclose);
        float clearLeft = array.getDimension(1, dp2px(5.0f));
        float clearRight = array.getDimension(2, dp2px(5.0f));
        float paddintRight = array.getDimension(7, dp2px(10.0f));
        this.clearPaddingLeft = Math.round(clearLeft);
        this.clearPaddingRight = Math.round(clearRight);
        this.paddintRight = Math.round(paddintRight);
        this.showIconSize = Math.round(array.getDimension(10, dp2px(14.0f)));
        this.isShowClearIcon = array.getBoolean(4, true);
        this.isUseAnimation = array.getBoolean(6, false);
        this.isShowPwdIcon = array.getBoolean(5, false);
        this.pwdVisibleIconRes = array.getResourceId(9, R.mipmap.yjfk_icon_xclose);
        this.pwdInVisibleIconRes = array.getResourceId(8, R.mipmap.img_invisible);
        // -1 means no cursor was set and skips the reflection below.
        this.cursor = array.getResourceId(3, -1);
        array.recycle();
        if (this.isShowClearIcon) {
            initClear();
        }
        if (this.isShowPwdIcon) {
            initPwd();
        }
        if (this.cursor != -1) {
            initCursor();
        }
    }

    private void initPaint() {
        this.mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.mPaint.setColor(Color.RED);
        this.mPaint.setStrokeWidth(10.0f);
        this.mPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Writes TextView's private mCursorDrawableRes field by reflection; if the field is missing or
     * inaccessible, the stack trace is printed and the cursor stays as it was.
     */
    private void initCursor() {
        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(this, Integer.valueOf(this.cursor));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
        }
    }

    private void initClear() {
        this.clearBitmap = icon2bitmap(this.clearIconRes);
        if (this.isUseAnimation) {
            createAnimator();
        }
    }

    /**
     * Forces single-line input and starts masked; both icon bitmaps are prepared up front so
     * drawPwdIcon only has to pick one.
     */
    private void initPwd() {
        setSingleLine(true);
        setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.pwdVisibleBitmap = icon2bitmap(this.pwdVisibleIconRes);
        this.pwdInVisibleBitmap = icon2bitmap(this.pwdInVisibleIconRes);
    }

    private void createAnimator() {
        if (this.visibleAnimator != null) {
            this.visibleAnimator = null;
        }
        if (this.goneAnimator != null) {
            this.goneAnimator = null;
        }
        // Both animators use animatorTime, which is why setAnimatorTime rebuilds them; each frame
        // calls invalidate so onDraw reads the new animated value.
        this.visibleAnimator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(this.animatorTime);
        this.goneAnimator = ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(this.animatorTime);
        ValueAnimator.AnimatorUpdateListener redraw = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        };
        this.visibleAnimator.addUpdateListener(redraw);
        this.goneAnimator.addUpdateListener(redraw);
    }

    private Bitmap icon2bitmap(int res) {
        Drawable icon = ContextCompat.getDrawable(this.mContext, res);
        return drawable2Bitmap(icon);
    }

    /**
     * Renders the drawable at its intrinsic size, so it must report a positive width and height.
     * Opacity -1 is PixelFormat.OPAQUE, which gets RGB_565; any other opacity keeps alpha with
     * ARGB_8888.
     */
    private Bitmap drawable2Bitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Right padding is recomputed on every measure so text stays clear of the icons. For
        // example, with only the clear icon and defaults at density 2: 10 + 28 + 10 + 20 = 68 px.
        int paddingRight = 0;
        if (this.isShowClearIcon || this.isShowPwdIcon) {
            if (this.isShowClearIcon && !this.isShowPwdIcon) {
                paddingRight = this.clearPaddingLeft + this.showIconSize + this.clearPaddingRight + this.paddintRight;
            } else if (this.isShowPwdIcon && !this.isShowClearIcon) {
                // With only the password icon, clearPaddingRight is left out.
                paddingRight = this.clearPaddingLeft + this.showIconSize + this.paddintRight;
            } else {
                // With both icons, room for two icons plus every gap is reserved.
                paddingRight = this.clearPaddingLeft + this.showIconSize + this.clearPaddingRight + this.showIconSize + this.paddintRight;
            }
        } else {
            // With no icons, the existing right padding is kept.
            paddingRight = getPaddingRight();
        }
        setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Only empty↔non-empty transitions act, so typing into text that already has characters
        // does nothing. An animator starts only if one was created.
        if (this.isShowClearIcon) {
            if (text.toString().length() > 0) {
                if (!this.isVisibleClear) {
                    this.isVisibleClear = true;
                    if (this.visibleAnimator != null) {
                        startVisibleAnimator();
                    }
                }
            } else if (this.isVisibleClear) {
                this.isVisibleClear = false;
                if (this.goneAnimator != null) {
                    startGoneAnimator();
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the grow animation runs, its value from 0 to 1 scales the icon; otherwise a
        // non-empty field shows the icon at full size.
        if (this.isUseAnimation && this.visibleAnimator != null && this.visibleAnimator.isRunning()) {
            drawClearVisible(canvas, ((Float) this.visibleAnimator.getAnimatedValue()).floatValue());
        } else if (this.isVisibleClear) {
            drawClearVisible(canvas, 1.0f);
        }
        // Outside the shrink animation, drawClearGone with progress 0 produces a rectangle of zero
        // width and height, so nothing visible is drawn.
        if (this.isUseAnimation && this.goneAnimator != null && this.goneAnimator.isRunning()) {
            drawClearGone(canvas, ((Float) this.goneAnimator.getAnimatedValue()).floatValue());
        } else if (this.isShowClearIcon) {
            drawClearGone(canvas, 0.0f);
        }
        if (this.isShowPwdIcon) {
            drawPwdIcon(canvas);
        }
    }

    private void drawPwdIcon(Canvas canvas) {
        // Adding the scroll offsets keeps the icon fixed on screen while the text scrolls, because
        // the canvas is drawn in scrolled coordinates.
        int right = getWidth() + getScrollX();
        int top = (getHeight() / 2) + getScrollY();
        int right2 = right - this.paddintRight;
        int left = right2 - this.showIconSize;
        int top2 = top - (this.showIconSize / 2);
        int right3 = right - this.paddintRight;
        // A showIconSize square ending paddintRight from the right edge, centred vertically.
        Rect bounds = new Rect(left, top2, right3, top + (this.showIconSize / 2));
        if (this.isPwdVisibleDefault) {
            canvas.drawBitmap(this.pwdVisibleBitmap, (Rect) null, bounds, (Paint) null);
        } else {
            canvas.drawBitmap(this.pwdInVisibleBitmap, (Rect) null, bounds, (Paint) null);
        }
    }

    private void drawClearVisible(Canvas canvas, float value) {
        int right = getWidth() + getScrollX();
        int top = (getHeight() / 2) + getScrollY();
        // right2 is the icon's centre x. The square grows about that centre: with showIconSize 28
        // and value 0.5 the half-extent is 14 × 0.5 = 7, giving a 14-pixel square.
        int right2 = (right - getClearRightInterval()) - (this.showIconSize / 2);
        Rect bounds = new Rect((int) (right2 - ((this.showIconSize / 2) * value)), (int) (top - ((this.showIconSize / 2) * value)), (int) (right2 + ((this.showIconSize / 2) * value)), (int) (top + ((this.showIconSize / 2) * value)));
        canvas.drawBitmap(this.clearBitmap, (Rect) null, bounds, (Paint) null);
    }

    private void drawClearGone(Canvas canvas, float progress) {
        int right = getWidth() + getScrollX();
        int top = (getHeight() / 2) + getScrollY();
        int right2 = right - getClearRightInterval();
        int top2 = (int) (top - ((progress * this.showIconSize) / 2.0f));
        // The square shrinks toward its centre as progress falls. At 1 it spans right2 − 28 to
        // right2; at 0.5 with size 28 it spans right2 − 21 to right2 − 7 and is 14 high.
        Rect bounds = new Rect((int) (right2 - (this.showIconSize * (((1.0f - progress) / 2.0f) + progress))), top2, (int) (right2 - ((this.showIconSize * (1.0f - progress)) / 2.0f)), (int) (top2 + (progress * this.showIconSize)));
        canvas.drawBitmap(this.clearBitmap, (Rect) null, bounds, (Paint) null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The icons react once, when the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.x = event.getX();
            this.y = event.getY();
            Log.i("TAG", "x:" + this.x + "  y:" + this.y);
            if (this.isShowClearIcon) {
                handlerClearTouchEvent();
            }
            if (this.isShowPwdIcon) {
                handlerPwdTouchEvent();
            }
        }
        // The event is always passed on, so a tap on an icon also gets normal TextView handling.
        return super.onTouchEvent(event);
    }

    private void handlerClearTouchEvent() {
        boolean isTouchX;
        // The hit test checks only x, in view coordinates without scroll, with strict bounds. It
        // covers the same band where drawClearVisible draws the icon at full size.
        int left = (getWidth() - getClearRightInterval()) - this.showIconSize;
        int right = getWidth() - getClearRightInterval();
        Log.i("WeconexClearEditText", "left:" + left + "  right:" + right);
        if (left < this.x && right > this.x) {
            isTouchX = true;
        } else {
            isTouchX = false;
        }
        Log.i("WeconexClearEditText", "是否点中图标:" + isTouchX);
        // isVisibleClear keeps a tap on the empty, hidden icon from doing anything; the view must
        // also be clickable.
        if (isTouchX && this.isVisibleClear && isClickable()) {
            Log.i("WeconexClearEditText", "清空输入框");
            setText("");
        }
    }

    private void handlerPwdTouchEvent() {
        // Same column that drawPwdIcon fills; a hit flips between HideReturnsTransformationMethod,
        // which shows the text, and the masked method.
        int left = (getWidth() - this.paddintRight) - this.showIconSize;
        int right = getWidth() - this.paddintRight;
        boolean isTouchX = left < this.x && right > this.x;
        if (isTouchX) {
            this.isPwdVisibleDefault = !this.isPwdVisibleDefault;
            if (this.isPwdVisibleDefault) {
                setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }

    /**
     * Distance from the right edge to the clear icon's right side. The password icon sits to its
     * right, so its width is added when shown: defaults at density 2 give 10 + 20 = 30, or 58 with
     * the password icon.
     */
    private int getClearRightInterval() {
        if (this.isShowPwdIcon) {
            return this.clearPaddingRight + this.showIconSize + this.paddintRight;
        }
        return this.clearPaddingRight + this.paddintRight;
    }

    private void startVisibleAnimator() {
        endAnimator();
        this.visibleAnimator.start();
        invalidate();
    }

    private void startGoneAnimator() {
        endAnimator();
        this.goneAnimator.start();
        invalidate();
    }

    /**
     * end() jumps a running animator to its final value, so a half-finished grow completes before
     * the shrink starts, and the other way round.
     */
    private void endAnimator() {
        if (this.visibleAnimator != null && this.visibleAnimator.isRunning()) {
            this.visibleAnimator.end();
        }
        if (this.goneAnimator != null && this.goneAnimator.isRunning()) {
            this.goneAnimator.end();
        }
    }

    /**
     * Adding 0.5 before truncating rounds the value: 5dp at density 1.5 is 7.5 + 0.5, which gives
     * 8 px.
     */
    private int dp2px(float dpVal) {
        return (int) ((getResources().getDisplayMetrics().density * dpVal) + 0.5f);
    }

    private float dp2px(float dpVal, boolean isReturnFloat) {
        return (getResources().getDisplayMetrics().density * dpVal) + 0.5f;
    }

    private Animation shakeAnimation(int counts) {
        // CycleInterpolator swings the 10 px horizontal shift back and forth counts times within
        // 500 ms.
        Animation translateAnimation = new TranslateAnimation(0.0f, 10.0f, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(500L);
        return translateAnimation;
    }

    /**
     * Applies right away through reflection; the id is not checked for -1.
     */
    public void setCursor(@DrawableRes int drawable) {
        this.cursor = drawable;
        initCursor();
    }

    /**
     * Negative times are ignored. A valid time rebuilds the animators, creating them even when
     * isUseAnimation is false, though onDraw uses their values only when it is true.
     */
    public void setAnimatorTime(int time) {
        if (time < 0) {
            return;
        }
        this.animatorTime = time;
        createAnimator();
    }

    /**
     * The four-cycle shake is built once and reused; if another animation was set earlier, that
     * animation is started instead.
     */
    public void startShakeAnimation() {
        if (getAnimation() == null) {
            setAnimation(shakeAnimation(4));
        }
        startAnimation(getAnimation());
    }
}
