/*
 * Draws a 1 px divider after each item of a RecyclerView. getItemOffsets reserves the pixel below
 * (vertical) or to the right (horizontal) of every child, and onDraw paints that strip light grey.
 * For vertical lists the setters shorten the line by margins given in dp and converted to pixels
 * once, when set.
 */
package cn.vallevan.fscj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间 1 像素的浅灰分隔线；竖向列表的线可留左右边距（dp）
 */
public class RecyclerViewDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFEEEEEE;

    private final Context mContext;
    private final int mOrientation;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMarginLeft;
    private int mMarginRight;

    public RecyclerViewDecoration(Context context, int orientation) {
        mContext = context;
        mOrientation = orientation;
        mPaint.setColor(DIVIDER_COLOR);
    }

    public void setMarginLeft(int marginLeftDp) {
        mMarginLeft = dp2px(marginLeftDp);
    }

    public void setMarginRight(int marginRightDp) {
        mMarginRight = dp2px(marginRightDp);
    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel: 3 dp at density 2.75 is 8.25 + 0.5, truncated to 8.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation other than VERTICAL is treated as horizontal.
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Fills the pixel reserved below the child, between the list's padding plus the
                // margins; horizontal lines ignore the margins.
                c.drawRect(parent.getPaddingLeft() + mMarginLeft, child.getBottom(),
                        parent.getWidth() - parent.getPaddingRight() - mMarginRight, child.getBottom() + 1, mPaint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), mPaint);
            }
        }
    }
}
