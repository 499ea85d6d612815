/*
 * Binds topic entries into list rows that show a title, a follower count, a background image and a
 * follow or followed toggle. Tapping a row opens the topic detail screen and posts a click-count
 * update for that entry. Tapping the toggle, for a logged-in user with status 10, posts a follow
 * or unfollow request. On a successful reply, every entry with the same topic id has its count
 * moved by one, the shared ConstantData.myAttentionTopicList is updated, and all rows are redrawn,
 * so each row's toggle is chosen again from that shared list. An event listener, added in the
 * constructor and removed on detach, also adjusts counts for follow events, using the row saved in
 * currPosition on the last row tap.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.upload.AlterBannerUpload;
import cn.vallevan.fscj.ui.home.upload.AttentionUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.view.CircleView;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.image.ImageLoaderFactory;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class InterestingTopicAdapter extends BaseQuickAdapter<HotInfo.ActivityEntryTopicList, BaseViewHolder> {
    private Context mContext;
    /**
     * Each convert call overwrites these view fields, so outside convert they hold the views of
     * the most recently bound row, not of any particular item.
     */
    private View linear;
    private CircleView circleView;
    private TextView tvTitle;
    /**
     * This is the same list handed to the base adapter, so count changes made through it show up
     * when rows are rebound.
     */
    private List<HotInfo.ActivityEntryTopicList> data;
    private TextView tvCount;
    private TextView tv_attention;
    private TextView tv_alreadyattention;
    /**
     * Written only by the row click handler and read by the event listener; it stays 0 until a row
     * is tapped.
     */
    private int currPosition;


    public InterestingTopicAdapter(Context mContext, List<HotInfo.ActivityEntryTopicList> infoList) {
        super(R.layout.item_intereting, infoList);
        this.data = infoList;
        this.mContext = mContext;
        // Registration happens only here, so after onDetachedFromRecyclerView removes the
        // listener, this instance receives no further events even if it is attached again.
        Event.addListener(mOnAttantionListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        Event.removeListener(mOnAttantionListener);
    }


    @Override
    protected void convert(BaseViewHolder helper, HotInfo.ActivityEntryTopicList item) {
        linear = helper.getView(R.id.linear);
        circleView = (CircleView) helper.getView(R.id.circleView);
        tvTitle = (TextView) helper.getView(R.id.tvTitle);
        tvCount = (TextView)helper.getView(R.id.tvCount);
        tv_alreadyattention = (TextView)helper.getView(R.id.tv_alreadyattention);
        tv_attention = (TextView)helper.getView(R.id.tv_attention);
        tvTitle.setText(item.getTopicTitle());
        String count = "个人关注";
        // The count is followed by a fixed suffix, so a topic with 12 followers shows "12个人关注".
        tvCount.setText(item.getTopicFollow()+count);

        ImageLoaderFactory.getInstance().loadImg(circleView, item.getTopicBackground());

        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, so it reflects the row's current
                // place; it can be RecyclerView.NO_POSITION (-1), which the listener's range check
                // rejects.
                currPosition = helper.getAdapterPosition();
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra("subjectId", item.getTopicId());
                mContext.startActivity(intent);
                // The click-count update is sent with the entry's own id, while the detail screen
                // receives the topic id.
                alter(item.getId());
            }
        });
        // A row shows the followed state only when its topic id is non-empty and present in the
        // shared list; a null or empty list, or a blank id, gives the follow button.
        if (ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0
                && !TextUtils.isEmpty(item.getTopicId())
                && ConstantData.myAttentionTopicList.contains(item.getTopicId())) {
            tv_attention.setVisibility(View.GONE);
            tv_alreadyattention.setVisibility(View.VISIBLE);
        } else {
            tv_attention.setVisibility(View.VISIBLE);
            tv_alreadyattention.setVisibility(View.GONE);
        }
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes to JiGuangUtil.requestReadPhone; a logged-in
                // status other than 30 or 10 makes the tap do nothing.
                if(Configure.isLogin()){
                    if(Configure.getStatus() == 30){//未完善信息
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    }else if(Configure.getStatus() == 10){//已完善
                        attention(item.getTopicId(),helper.getAdapterPosition(),item);
                    }
                }else{
                    JiGuangUtil.requestReadPhone(mContext);
                }
            }
        });
        tv_alreadyattention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Configure.isLogin()){
                    if(Configure.getStatus() == 30){//未完善信息
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    }else if(Configure.getStatus() == 10){//已完善
                        cancleAttention(item.getTopicId(), helper.getAdapterPosition(), item);
                    }
                }else{
                    JiGuangUtil.requestReadPhone(mContext);
                }
            }
        });
    }
    /**
     * The request is sent without waiting for a result: success is only logged, and failure shows
     * a toast only when the message is non-empty.
     */
    private void alter(String id) {
        AlterBannerUpload data = new AlterBannerUpload();
        data.setId(id);
        BaseRequest<AlterBannerUpload> request = new BaseRequest<>();
        request
                .setRequestCode(RequestCode.CODE_UPDATE_BANNER_CLICK_COUNT_3)
                .setData(data)
                .userDefaultExclusionField();

        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("修改点击数成功",response);
            }
        });
    }
    private void attention(String topicId, final int position, final HotInfo.ActivityEntryTopicList item) {
        AttentionUpload upload = new AttentionUpload();
        // The numeric request code is sent as a decimal string, and the URL comes from the same
        // RequestCode entry.
        upload.setCode("" + RequestCode.CODE_Attention_HomePage.code);
        upload.data.setTopicId(topicId);
        upload.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("关注成功",response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult bean = new Gson().fromJson(response,type);
                // The reply counts as success only when isSuccess() turns into the text "true";
                // otherwise the server message is shown as a toast.
                if("true".equals(""+bean.isSuccess())) {
                    // These fields refer to the last bound row's views; the notifyDataSetChanged
                    // below rebinds every row and sets each toggle from myAttentionTopicList.
                    tv_attention.setVisibility(View.GONE);
                    tv_alreadyattention.setVisibility(View.VISIBLE);
                    // Every entry sharing the topic id is bumped, so a topic listed twice with 5
                    // followers shows 6 in both rows; an empty item.topicId changes nothing.
                    for(int i = 0;i<data.size();i++){
                        if(!TextUtils.isEmpty(item.topicId)&&!TextUtils.isEmpty(data.get(i).getTopicId())&&
                            item.topicId.equals(data.get(i).getTopicId())){//根据话题id去找list里面的对象
                            int topicFollow = data.get(i).getTopicFollow()+1;
                            data.get(i).setTopicFollow(topicFollow);
                        }
                    }

                    // The shared list is created lazily, because binding treats a null list as
                    // "nothing followed".
                    if(ConstantData.myAttentionTopicList==null){
                        ConstantData.myAttentionTopicList=new ArrayList<>();
                    }
                    // add does not check for an existing entry, so a repeated success can store
                    // the same id twice.
                    ConstantData.myAttentionTopicList.add(topicId);
                    notifyDataSetChanged();
                }else{
                    Toast.makeText(mContext,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Follows the same steps as attention, but uses the delete request code, subtracts one
     * follower and removes the id from the shared list.
     */
    private void cancleAttention(String topicId, final int position, final HotInfo.ActivityEntryTopicList item) {
        AttentionUpload upload = new AttentionUpload();
        upload.setCode(""+RequestCode.CODE_Attention_HomePage_Delete.code);
        upload.data.setTopicId(topicId);
        upload.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("取消关注成功",response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult bean = new Gson().fromJson(response,type);
                if("true".equals(""+bean.isSuccess())) {

                    tv_attention.setVisibility(View.VISIBLE);
                    tv_alreadyattention.setVisibility(View.GONE);
                    for(int i = 0;i<data.size();i++){
                        if(!TextUtils.isEmpty(item.topicId)&&!TextUtils.isEmpty(data.get(i).getTopicId())&&
                                item.topicId.equals(data.get(i).getTopicId())){//根据话题id去找list里面的对象
                            // For example, a count of 6 becomes 5 in every row showing this topic.
                            int topicFollow = data.get(i).getTopicFollow()-1;
                            data.get(i).setTopicFollow(topicFollow);
                        }
                    }
                    if(ConstantData.myAttentionTopicList!=null&&ConstantData.myAttentionTopicList.size()>0){
                        // Because topicId is a String, this calls List.remove(Object), which
                        // deletes only the first matching id and leaves any duplicate in place.
                        ConstantData.myAttentionTopicList.remove(topicId);
                    }
                    notifyDataSetChanged();
                }else{
                    Toast.makeText(mContext,""+bean.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Keeps counts in step with follow changes sent as events, using the row saved in
     * currPosition, and redraws the rows.
     */
    private Event.OnEventListener mOnAttantionListener = new Event.OnEventListener() {

        // The objects argument is ignored; the topic comes from the entry at currPosition, so each
        // event applies to the topic of the last tapped row.
        @Override
        public void onEvent(EventId what, Object[] objects) {
            // This drops events when no row has a valid saved position, for example -1, or when
            // the list has shrunk since the tap.
            if (currPosition < 0 || currPosition >= data.size()) {
                return;
            }
            if(EventId.CLICK_ATTANTION == what) {//关注
                for(int i = 0;i<data.size();i++){
                    if(!TextUtils.isEmpty(data.get(currPosition).topicId)&&!TextUtils.isEmpty(data.get(i).getTopicId())&&data.get(currPosition).getTopicId().equals(data.get(i).getTopicId())){//根据话题id去找list里面的对象
                        // The field is changed directly instead of through setTopicFollow, and
                        // every entry with the same topic id changes, as in attention.
                        data.get(i).topicFollow = data.get(i).topicFollow+(1);
                    }
                }
                notifyDataSetChanged();
            } else if (EventId.CANCEL_ATTANTION == what) {//取消关注
                for(int i = 0;i<data.size();i++){
                    if(!TextUtils.isEmpty(data.get(currPosition).topicId)&&!TextUtils.isEmpty(data.get(i).getTopicId())&&data.get(currPosition).getTopicId().equals(data.get(i).getTopicId())){//根据话题id去找list里面的对象
                        data.get(i).topicFollow = data.get(i).topicFollow-(1);
                    }
                }
                notifyDataSetChanged();
            }
        }
    };
}
