/*
 * Shows a horizontal row of overlapping round images from a list of URLs. setData stores a border
 * colour resource and hands the list to an internal CoverAdapter. The adapter's convert applies
 * that colour and a negative right margin to each item before loading its image. The view
 * intercepts every touch but consumes none, so it only displays and gestures go to its parent.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.view.CircleImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CoverView extends RecyclerView {

    private int borderColor;

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));


    }


    /**
     * borderColor is a colour resource id, resolved per item in convert. If a different adapter
     * was already set, the colour is stored but the data is dropped.
     */
    public void setData(List<String> data, int borderColor) {
        this.borderColor = borderColor;
        CoverAdapter adapter = null;
        Adapter currentAdapter = getAdapter();
        if (currentAdapter == null) {
            adapter = new CoverAdapter();
            setAdapter(adapter);
        } else if (currentAdapter instanceof CoverAdapter) {
            adapter = (CoverAdapter) currentAdapter;
        }

        if (adapter != null)
            adapter.setList(data);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Intercepting every event keeps child items from receiving touches, and onTouchEvent
        // returning false then leaves them to the parent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return false;
    }

    private class CoverAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public CoverAdapter() {
            super(R.layout.item_coverview);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ConstraintLayout cl = helper.getView(R.id.cl_item_layout);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) cl.getLayoutParams();
            // A -8 dp right margin pulls each next item over the previous one. The last item keeps
            // 0, e.g. with three items, positions 0 and 1 get -8 dp and position 2 gets 0.
            layoutParams.setMargins(0, 0, helper.getAdapterPosition() == getData().size() - 1 ? 0 : SizeUtils.dp2px(-8), 0);
            CircleImageView cv = helper.getView(R.id.iv_coverview);
            cv.setBorderColor(getResources().getColor(borderColor));
            cv.setBorderWidth(4);

            // Appends an image-processing query asking for height 100, e.g. "a.jpg" becomes
            // "a.jpg?x-oss-process=image/resize,h_100".
            ImageLoadUtils.loadImage(String.format("%s?x-oss-process=image/resize,h_%s", item, 100), cv);
        }
    }
}
