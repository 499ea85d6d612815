/*
 * Shows a full-width topic list from pop_topic as a dropdown that closes on an outside tap. The
 * builder hands the inflated view to getChildView, which creates the RecyclerView adapter and
 * background. refreshLayout, setDatas and the click handler use that adapter, so they need that
 * callback to have run. setDatas can append a marker item flagged as "more". A child-view tap on
 * any item reports it through OnSelectResultListener and then closes the popup.
 */
package cn.vallevan.fscj.widget.popwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.ui.information.topic.adapter.TopicMorePopAdapter;
import cn.vallevan.fscj.widget.popwindow.comm.CommonPopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

/**
 * 更多话题
 */
public class MoreTopicPopWindow
        implements CommonPopupWindow.ViewInterface, OnItemChildClickListener {
    private final CommonPopupWindow mCommonPopupWindow;
    private RecyclerView mRvMoreTopic;
    private TopicMorePopAdapter mTopicAdapter;

    /**
     * May be null; taps still dismiss the popup.
     */
    private OnSelectResultListener mOnSelectResultListener;

    public MoreTopicPopWindow(Context context) {
        mCommonPopupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pop_topic)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.QMUI_Animation_PopDownMenu_Center)
                .setViewOnclickListener(this)      //设置 getChildView(View,int)回调方法
                .setOutsideTouchable(true)          //设置popwindow点击外部可消失
                .create();
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        mRvMoreTopic = view.findViewById(R.id.rv_more_topic);
        mTopicAdapter = new TopicMorePopAdapter();
        mRvMoreTopic.setAdapter(mTopicAdapter);
        // Starts with the non-anonymous background colour.
        setLayoutBg(false);
        mTopicAdapter.setOnItemChildClickListener(this);

    }

    /**
     * Anonymity picks color_4_white, otherwise color_F8F8F8; both use an 8 shadow setting.
     */
    private void setLayoutBg(boolean isAnonymity) {
        CommShadow.shadowBg(mRvMoreTopic.getContext(), mRvMoreTopic, 8,
                isAnonymity ? R.color.color_4_white : R.color.color_F8F8F8);
    }

    /**
     * Updates the background and the adapter flag together, then redraws every row so existing
     * items pick up the new style.
     */
    public void refreshLayout(boolean isAnonymity) {
        setLayoutBg(isAnonymity);
        mTopicAdapter.setAnonymity(isAnonymity);
        mTopicAdapter.notifyDataSetChanged();
    }

    /**
     * The clear matters when topicList is null: without it, old topics would stay. With
     * isShowMore, the list then holds only the marker.
     */
    public void setDatas(boolean isShowMore, List<TopicListItemBean> topicList) {
        if (!mTopicAdapter.getData()
                .isEmpty()) {
            mTopicAdapter.getData()
                    .clear();
        }
        if (topicList != null) {
            mTopicAdapter.setList(topicList);
        }
        if (isShowMore) {
            // The marker goes last and is recognised on click through isMore.
            TopicListItemBean moreBean = new TopicListItemBean();
            moreBean.setMore(true);
            mTopicAdapter.addData(moreBean);
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        mCommonPopupWindow.setOnDismissListener(onDismissListener);
    }

    public void setOnSelectResultListener(OnSelectResultListener onSelectResultListener) {
        mOnSelectResultListener = onSelectResultListener;
    }

    public MoreTopicPopWindow showAsDropDown(View v) {
        // Shifts the popup right by the anchor's width, with no vertical offset.
        mCommonPopupWindow.showAsDropDown(v, v.getWidth(), 0);
        return this;
    }

    public interface OnSelectResultListener {
        void onSelectResult(boolean isMore, TopicListItemBean topicBean);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes adapter data, which includes the marker, so a marker tap reports
        // isMore true.
        TopicListItemBean item = mTopicAdapter.getData()
                .get(position);
        if (mOnSelectResultListener != null) {
            mOnSelectResultListener.onSelectResult(item.isMore(), item);
        }
        mCommonPopupWindow.dismiss();
    }
}
