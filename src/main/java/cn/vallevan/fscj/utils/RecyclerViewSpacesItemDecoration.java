/*
 * Gives every item of a RecyclerView the same gap of mSpace pixels on one side, chosen by the
 * direction string.
 */
package cn.vallevan.fscj.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 给列表项一侧留出间距：direction 为 "left_decoration"/"top_decoration"/"right_decoration"/"bottom_decoration"，space 为像素
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final String mDirection;
    private final int mSpace;

    public RecyclerViewSpacesItemDecoration(String direction, int space) {
        mDirection = direction;
        mSpace = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // mDirection must not be null, since a switch on a null String throws
        // NullPointerException; an unrecognised value adds no space.
        switch (mDirection) {
            case "left_decoration":
                outRect.left = mSpace;
                break;
            case "top_decoration":
                outRect.top = mSpace;
                break;
            case "right_decoration":
                outRect.right = mSpace;
                break;
            case "bottom_decoration":
                outRect.bottom = mSpace;
                break;
            default:
                break;
        }
    }
}
