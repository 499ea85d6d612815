/*
 * Offers two rank types in a wrap-sized dropdown that closes on an outside tap: tvPunchRank as
 * type 0 and tvRewardRank as type 1. updateSelectState marks the matching TextView selected and
 * the other unselected. showAsDropDown marks the caller's current type first, then shows the popup
 * if it is not already showing. A tap on either option marks it, reports its displayed text and
 * type to the listener given at construction, and closes the popup.
 */
package cn.vallevan.fscj.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.popwindow.comm.CommonPopupWindow;

/**
 * 选择排行榜类型
 */
public class SelectRankTypePopWindow implements CommonPopupWindow.ViewInterface, View.OnClickListener {
    private final CommonPopupWindow mCommonPopupWindow;
    private OnSelectRankListener mSelectRankListener;
    private TextView mTvPunchRank;
    private TextView mTvRewardRank;
    /**
     * The listener may be null; taps then only update selection and dismiss.
     */
    public SelectRankTypePopWindow(Context context,OnSelectRankListener selectRankListener) {
        this.mSelectRankListener=selectRankListener;
        mCommonPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_select_rank)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.QMUI_Animation_PopDownMenu_Center)
                .setViewOnclickListener(this)      //设置 getChildView(View,int)回调方法
                .setOutsideTouchable(true)          //设置popwindow点击外部可消失
                .create();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // These views are null until this callback runs, hence the null checks in
        // updateSelectState.
        mTvPunchRank = view.findViewById(R.id.tvPunchRank);
        mTvRewardRank = view.findViewById(R.id.tvRewardRank);
        mTvPunchRank.setOnClickListener(this);
        mTvRewardRank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two option views have this listener. Either branch still reaches the dismiss
        // below.
        switch (v.getId()) {
            case R.id.tvPunchRank:
                updateSelectState(0);
                if (mSelectRankListener != null) {
                    // Reports the label the layout currently shows, not a fixed string.
                    mSelectRankListener.onSelectRank(mTvPunchRank.getText().toString(),0);
                }
                break;
            case R.id.tvRewardRank:
                updateSelectState(1);
                if (mSelectRankListener != null) {
                    mSelectRankListener.onSelectRank(mTvRewardRank.getText().toString(),1);
                }
                break;
                }
        if (mCommonPopupWindow!=null) {
            mCommonPopupWindow.dismiss();
        }

    }

    /**
     * Values other than 0 and 1 leave both views unchanged.
     */
    private void updateSelectState(int selectRankType) {
        switch (selectRankType) {
            case 0:
                if (mTvPunchRank!=null) {
                    mTvPunchRank.setSelected(true);
                }
                if (mTvRewardRank!=null) {
                    mTvRewardRank.setSelected(false);
                }
                break;
            case 1:
                if (mTvPunchRank!=null) {
                    mTvPunchRank.setSelected(false);
                }
                if (mTvRewardRank!=null) {
                    mTvRewardRank.setSelected(true);
                }
                break;
        }
    }

    public void showAsDropDown(View anchorView,int selectRankType) {
        // Selection is refreshed even when the popup is already open; the show is skipped then, so
        // repeated calls do not reopen it.
        updateSelectState(selectRankType);
        if (mCommonPopupWindow != null) {
            if (!mCommonPopupWindow.isShowing()) {
                mCommonPopupWindow.showAsDropDown(anchorView);
            }

        }
    }

    /**
     * rankType is 0 for the punch option and 1 for the reward option; rankTypeText is that
     * option's label.
     */
    public interface OnSelectRankListener {
        void onSelectRank(String rankTypeText,int rankType);
    }
}
