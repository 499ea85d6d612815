/*
 * Shows topic search results in a CommonPopupWindow built from pop_topic. It is full width and
 * half the screen tall, keeps the soft keyboard visible, and does not close on an outside tap.
 * getChildView styles the list and creates the adapter, so refreshTopicDatas needs that callback
 * to have run. An item click only passes the topic to OnSelectItemListener and leaves the popup
 * open, so callers close it with dismiss().
 */
package cn.vallevan.fscj.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.ui.information.topic.adapter.TopicAdapter;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.popwindow.comm.CommonPopupWindow;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 * 搜索话题
 */
public class SearchTopicPopwindow
        implements CommonPopupWindow.ViewInterface, OnItemClickListener {
    private CommonPopupWindow mCommonPopupWindow;
    private RecyclerView      mRvMoreTopic;
    private TopicAdapter    mTopicAdapter;

    /**
     * Stays null unless set while the popup exists; clicks then do nothing.
     */
    private OnSelectItemListener onSelectItemListener;

    public SearchTopicPopwindow(Context context) {
        mCommonPopupWindow = new CommonPopupWindow.Builder(context).setView(R.layout.pop_topic)
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE).setWidthAndHeight(
                        ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight() / 2)
                .setAnimationStyle(R.style.QMUI_Animation_PopDownMenu_Center)
                .setViewOnclickListener(this)//设置 getChildView(View,int)回调方法
                .setOutsideTouchable(false)      //点击外部不消失
                .create();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        mRvMoreTopic = view.findViewById(R.id.rv_more_topic);
        CommShadow.shadowWhiteBg(view.getContext(), mRvMoreTopic, 8);
        // Adds a one-dp divider in division_color between rows, with start and end margins of 10.
        mRvMoreTopic.addItemDecoration(
                new RecyclerViewLinearItemDecoration(1, SizeUtils.dp2px(1),
                        view.getContext()
                                .getResources()
                                .getColor(R.color.division_color))
                        .setMarginStart(10)
                        .setMarginEnd(10));
        // Shows the overscroll effect even when the results fit without scrolling.
        mRvMoreTopic.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mTopicAdapter = new TopicAdapter(false);
        mTopicAdapter.setOnItemClickListener(this);
        mRvMoreTopic.setAdapter(mTopicAdapter);

    }

    /**
     * Replaces the whole result list; a null or empty list leaves the popup open and empty.
     */
    public void refreshTopicDatas(List<TopicListItemBean> list) {
        mTopicAdapter.setList(list);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        if (mCommonPopupWindow != null) {
            mCommonPopupWindow.setOnDismissListener(onDismissListener);
        }
    }

    /**
     * A listener passed when no popup exists is discarded.
     */
    public void setOnSelectItemListener(OnSelectItemListener onSelectItemListener) {
        if (mCommonPopupWindow == null) {
            return;
        }
        this.onSelectItemListener = onSelectItemListener;
    }

    public SearchTopicPopwindow showAsDropDown(View v) {
        if (mCommonPopupWindow != null) {
            // Shifts the popup right by the anchor's width and 20 px down.
            mCommonPopupWindow.showAsDropDown(v, v.getWidth(), 20);
        }
        return this;
    }

    public void dismiss() {
        if (mCommonPopupWindow != null) {
            mCommonPopupWindow.dismiss();
        }
    }

    public interface OnSelectItemListener {
        void onSelectItem(TopicListItemBean topicBean);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Looks up the item only when someone listens; the popup stays open after the callback.
        if (onSelectItemListener != null) {
            TopicListItemBean item = mTopicAdapter.getData()
                    .get(position);
            onSelectItemListener.onSelectItem(item);
        }
    }
}
