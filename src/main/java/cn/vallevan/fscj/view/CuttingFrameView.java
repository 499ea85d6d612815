/*
 * onSizeChanged centres a square whose side is four fifths of the shorter view side; onDraw
 * darkens four translucent strips around it and outlines it in white. takeScreenShot renders the
 * whole window into a bitmap and cuts out the square's inside, offset by the view's position in
 * the window.
 */
package cn.vallevan.fscj.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/** 裁剪框：盖在图片上，中间留一个正方形框，其余蒙暗；takeScreenShot 截下框里的画面 */
public class CuttingFrameView extends View {
    private final Paint mMaskPaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mFrame = new Rect();
    private final int mStroke;

    public CuttingFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // About 1 dp in pixels, never below 1.
        mStroke = Math.max(1, (int) getResources().getDisplayMetrics().density);
        mMaskPaint.setColor(0x99000000);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(mStroke);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // E.g. a 1080×1920 view gets side 864, left 108, top 528.
        int side = Math.min(w, h) * 4 / 5;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        mFrame.set(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Top and bottom strips span the full width and the side strips only the frame's rows, so
        // no area is darkened twice.
        canvas.drawRect(0, 0, w, mFrame.top, mMaskPaint);
        canvas.drawRect(0, mFrame.bottom, w, h, mMaskPaint);
        canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mMaskPaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    /** 把窗口画下来，截出框内（不含边线）的部分 */
    public Bitmap takeScreenShot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(screen));
        int[] location = new int[2];
        getLocationInWindow(location);
        // Trims the stroke from both edges, e.g. 864 - 2·3 = 858; the Math.min terms below keep
        // the crop inside the window bitmap.
        int size = Math.max(1, mFrame.width() - 2 * mStroke);
        return Bitmap.createBitmap(screen, location[0] + mFrame.left + mStroke, location[1] + mFrame.top + mStroke,
                Math.min(size, screen.getWidth() - location[0] - mFrame.left - mStroke),
                Math.min(size, screen.getHeight() - location[1] - mFrame.top - mStroke));
    }
}
