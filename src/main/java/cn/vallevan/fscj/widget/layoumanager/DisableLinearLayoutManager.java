package cn.vallevan.fscj.widget.layoumanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * LinearLayoutManager that can switch off scrolling in each direction, for lists nested in another
 * scrolling list: new(Context) scrolls neither way, new(Context, canScrollHorizontally,
 * canScrollVertically) as given.
 */
public class DisableLinearLayoutManager extends LinearLayoutManager {
    private final boolean mCanScrollHorizontally;
    private final boolean mCanScrollVertically;

    public DisableLinearLayoutManager(Context context) {
        this(context, false, false);
    }

    public DisableLinearLayoutManager(Context context, boolean canScrollHorizontally, boolean canScrollVertically) {
        super(context);
        mCanScrollHorizontally = canScrollHorizontally;
        mCanScrollVertically = canScrollVertically;
    }

    @Override
    public boolean canScrollHorizontally() {
        return mCanScrollHorizontally && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return mCanScrollVertically && super.canScrollVertically();
    }
}
