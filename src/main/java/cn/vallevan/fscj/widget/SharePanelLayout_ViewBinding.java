/*
 * Binds the four share buttons of a SharePanelLayout to its fields and sends each button's clicks
 * to the panel's onViewClicked, then undoes all of it in unbind. The constructor looks up each
 * view by id under source, casts it to CjCommTextView, keeps the raw view in a field of its own,
 * and attaches a click listener. unbind clears the fields and listeners and works only once.
 */
package cn.vallevan.fscj.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class SharePanelLayout_ViewBinding implements Unbinder {
    private SharePanelLayout target;

    private View viewTvWx;
    private View viewTvWxFriends;
    private View viewTvWb;
    private View viewTvQq;

    /**
     * Uses the panel itself as the search root, so every id must be found among the panel's own
     * descendants.
     */
    public SharePanelLayout_ViewBinding(SharePanelLayout target) {
        this(target, target);
    }

    public SharePanelLayout_ViewBinding(final SharePanelLayout target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_wx, "field 'tvWx' and method 'onViewClicked'");
        target.tvWx = Utils.castView(view, R.id.tv_wx, "field 'tvWx'", CjCommTextView.class);
        viewTvWx = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before they reach
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four buttons share this handler, which receives the clicked view so it can
                // tell them apart by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wx_friends, "field 'tvWxFriends' and method 'onViewClicked'");
        target.tvWxFriends = Utils.castView(view, R.id.tv_wx_friends, "field 'tvWxFriends'", CjCommTextView.class);
        viewTvWxFriends = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wb, "field 'tvWb' and method 'onViewClicked'");
        target.tvWb = Utils.castView(view, R.id.tv_wb, "field 'tvWb'", CjCommTextView.class);
        viewTvWb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qq, "field 'tvQQ' and method 'onViewClicked'");
        target.tvQQ = Utils.castView(view, R.id.tv_qq, "field 'tvQQ'", CjCommTextView.class);
        viewTvQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SharePanelLayout target = this.target;
        // Nulling target right after this check makes any second unbind call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvWx = null;
        target.tvWxFriends = null;
        target.tvWb = null;
        target.tvQQ = null;

        // Listeners are removed through the saved view references, because the target's fields
        // were already nulled above.
        viewTvWx.setOnClickListener(null);
        viewTvWx = null;
        viewTvWxFriends.setOnClickListener(null);
        viewTvWxFriends = null;
        viewTvWb.setOnClickListener(null);
        viewTvWb = null;
        viewTvQq.setOnClickListener(null);
        viewTvQq = null;
    }
}
