/*
 * Shows a list of topics, each with a title, a follower count, a background image and either a
 * follow or an already-following button. Follow state comes from the shared static list of
 * followed topic ids in ConstantData: binding reads it to pick the visible button. A successful
 * follow or unfollow request adds or removes the id there, changes the follower count of every row
 * with the same topic id, and rebinds all rows. Tapping a row records its position in
 * currPosition, opens the topic screen and posts a click-count update. Follow and cancel events
 * from Event are received from construction until the adapter is detached, and they change counts
 * for rows that match the topic at currPosition.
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
import cn.vallevan.fscj.ui.home.bean.DistanceInfo;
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

public class InterestingTopicDistanceAdapter extends BaseQuickAdapter<DistanceInfo.ActivityEntryTopicList, BaseViewHolder> {
    private Context mContext;
    /**
     * These view fields hold whichever row convert bound last, because every convert call
     * reassigns all of them.
     */
    private CircleView circleView;
    private TextView tvTitle,tvCount;
    private View linear;
    /**
     * Kept so the follow callbacks and the event listener can change follower counts of the
     * entries in place before redrawing.
     */
    private List<DistanceInfo.ActivityEntryTopicList> data;//数据
    private TextView tv_alreadyattention,tv_attention;
    /**
     * Adapter position of the last tapped row, read by the event listener. It starts at 0 and is
     * -1 (RecyclerView.NO_POSITION) if the holder had no position when tapped, which the
     * listener's range check rejects.
     */
    private int currPosition = 0;  //当前点击的位置

    /**
     * Registers mOnAttantionListener with Event while the adapter is built, which pairs with the
     * removal in onDetachedFromRecyclerView.
     */
    public InterestingTopicDistanceAdapter(Context mContext, List<DistanceInfo.ActivityEntryTopicList> data) {
        super(R.layout.item_intereting, data);
        this.data = data;
        this.mContext = mContext;
        //添加关注的粉丝事件
        Event.addListener(mOnAttantionListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // After this, follow and cancel events no longer change this adapter's counts.
        Event.removeListener(mOnAttantionListener);
    }

    /**
     * Binds one row in three steps: it fills the text and image, sets click handlers that capture
     * this holder and item, and then picks the follow button state from ConstantData.
     */
    @Override
    protected void convert(BaseViewHolder helper, DistanceInfo.ActivityEntryTopicList item) {
        linear=helper.getView(R.id.linear);
        circleView = (CircleView) helper.getView(R.id.circleView);
        tvTitle = (TextView) helper.getView(R.id.tvTitle);
        tvCount = (TextView) helper.getView(R.id.tvCount);
        tv_alreadyattention = (TextView) helper.getView(R.id.tv_alreadyattention);//已关注
        tv_attention = (TextView) helper.getView(R.id.tv_attention);

        tvTitle.setText(item.getTopicTitle());
        tvCount.setText(item.getTopicFollow()+"个人关注");
        ImageLoaderFactory.getInstance().loadImg(circleView, item.getTopicBackground());

        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored so that a later CLICK_ATTANTION or CANCEL_ATTANTION event knows which
                // row's topic to adjust.
                currPosition = helper.getAdapterPosition();//获取当前点击的位置
                Intent intent=new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra("subjectId", item.getTopicId());
                mContext.startActivity(intent);
                // The click-count update sends the entry's own id, not its topic id, which went
                // into the intent above.
                alter(item.getId());
            }
        });

        //关注状态
        if (ConstantData.myAttentionTopicList!=null&&ConstantData.myAttentionTopicList.size()>0&&!TextUtils.isEmpty(item.getTopicId())) {
            //自己关注的话题列表里包含这个id  则是关注状态
            if (ConstantData.myAttentionTopicList.contains(item.getTopicId())) {
                tv_attention.setVisibility(View.GONE);
                tv_alreadyattention.setVisibility(View.VISIBLE);
            } else {
                tv_attention.setVisibility(View.VISIBLE);
                tv_alreadyattention.setVisibility(View.GONE);
            }
        } else {
            // With no followed list, an empty list, or a row without a topic id, the row falls
            // back to the follow button.
            tv_attention.setVisibility(View.VISIBLE);
            tv_alreadyattention.setVisibility(View.GONE);
        }

        // Logged-out users are sent through JiGuangUtil.requestReadPhone. For logged-in users,
        // status 30 opens profile completion and status 10 sends the follow request; any other
        // status does nothing. The position is read at tap time, not at bind time.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //点击关注
                if(Configure.isLogin()){
                    if(Configure.getStatus()==30) {  //30补完状态
                        //进个人信息界面
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    }else if(Configure.getStatus()==10) { //10正常状态
                        //进行关注
                        attention(item.getTopicId(), helper.getAdapterPosition(),item);

                    }
                }else{
                    //跳到登录界面
                    JiGuangUtil.requestReadPhone(mContext);
                }
            }
        });
        // Passes the same login and status checks as the follow button, then sends the cancel
        // request.
        tv_alreadyattention.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //点击取消关注
                if(Configure.isLogin()){
                    if(Configure.getStatus()==30) {  //30补完状态
                        //进个人信息界面
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    }else if(Configure.getStatus()==10){ //10正常状态
                        //进行取消关注
                        cancleAttention(item.getTopicId(), helper.getAdapterPosition(),item);
                    }

                }else{
                    //跳到登录界面
                    JiGuangUtil.requestReadPhone(mContext);
                }
            }
        });
    }
    /**
     * Posts a click-count update for one id using BaseRequest with its default exclusion fields.
     * On success the response is only logged. On failure the message is logged and shown as a
     * toast unless it is empty.
     */
    private void alter(String id) {
        AlterBannerUpload upload=new AlterBannerUpload();
        upload.setId(id);
        BaseRequest baseRequest=new BaseRequest();
        baseRequest.setRequestCode(RequestCode.CODE_UPDATE_BANNER_CLICK_COUNT_3).setData(upload).userDefaultExclusionField();

        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errMsg) {
                PLog.out(errMsg);
                if(!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("修改点击数成功",response);

            }
        });


    }
    /*
       用户关注话题接口
 String code–                  请求的编号标志
 String userinfoId–          当前登录的userid
 String topicId–               关注的话题

         */
    private void attention(final String topicId, final int position, DistanceInfo.ActivityEntryTopicList item) {
        // Builds the follow payload from the topic id and the logged-in user id. The code is sent
        // as text.
        AttentionUpload attentionUpload = new AttentionUpload();
        attentionUpload.setCode(RequestCode.CODE_Attention_HomePage.code+"");

        attentionUpload.data.setTopicId(topicId);
        attentionUpload.data.setUserinfoId(Configure.getUserId());

        // Sends the JSON to the url paired with the same request code as the payload.
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url, attentionUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errMsg) {
                PLog.out(errMsg);
                if(!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onPostResponse(String response) {
                PLog.out("关注成功",response);
                Type type = new TypeToken<BasicResult>(){}.getType();
                Gson gson = new Gson();
                BasicResult result = gson.fromJson(response,type);
                // Compares the text form of isSuccess() with "true", so only a true result counts.
                // Any other result shows the server message instead.
                if(("true").equals(result.isSuccess()+"")){

                    // After these direct changes, notifyDataSetChanged below rebinds each row from
                    // ConstantData.
                    tv_attention.setVisibility(View.GONE);
                    tv_alreadyattention.setVisibility(View.VISIBLE);

                    //相同话题id的关注数都+1
                    for (int i = 0; i < data.size(); i++) {
                        // Every row with the same topic id gets one more follower, so a topic
                        // listed twice with 5 followers shows 6 in both rows. Rows without a topic
                        // id are skipped, and so is the whole loop when the tapped item has none.
                        if (!TextUtils.isEmpty(item.topicId) && !TextUtils.isEmpty(data.get(i).getTopicId())) {

                            if (item.topicId.equals(data.get(i).getTopicId())) {
                                int followCount = data.get(i).getTopicFollow()+1;
                                data.get(i).setTopicFollow(followCount);
                            }
                        }
                    }

                    // Created on first use, so a follow works even if no followed list was loaded
                    // before.
                    if(ConstantData.myAttentionTopicList==null) {
                        ConstantData.myAttentionTopicList=new ArrayList<>();
                    }
                    // Adding the id here is what makes convert show the already-following button
                    // after the refresh.
                    ConstantData.myAttentionTopicList.add(topicId);  //关注成功后 添加id到集合中,判断是否已关注
                    notifyDataSetChanged();//刷新界面

                }else{
                    // The empty-string prefix turns a null message into the text "null", so
                    // makeText always gets a string.
                    Toast.makeText(mContext,""+result.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void cancleAttention(final String topicId, final int position, DistanceInfo.ActivityEntryTopicList item) {
        AttentionUpload attentionUpload = new AttentionUpload();
        // Same as attention but uses the delete request code and its url.
        attentionUpload.setCode(RequestCode.CODE_Attention_HomePage_Delete.code+"");

        attentionUpload.data.setTopicId(topicId);
        attentionUpload.data.setUserinfoId(Configure.getUserId());

        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url, attentionUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errMsg) {
                PLog.out(errMsg);
                if(!TextUtils.isEmpty(errMsg)) {
                    Toast.makeText(mContext,errMsg,Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onPostResponse(String response) {
                PLog.out("取消关注成功",response);
                Type type = new TypeToken<BasicResult>(){}.getType();
                Gson gson = new Gson();
                BasicResult result = gson.fromJson(response,type);
                // Only a true success changes the button, the counts and the shared list.
                // Otherwise the server message is shown.
                if(("true").equals(result.isSuccess()+"")){
                    tv_attention.setVisibility(View.VISIBLE);
                    tv_alreadyattention.setVisibility(View.GONE);

                    //相同话题id的关注数都-1
                    for (int i = 0; i < data.size(); i++) {
                        if (!TextUtils.isEmpty(item.topicId) && !TextUtils.isEmpty(data.get(i).getTopicId())) {

                            if (item.topicId.equals(data.get(i).getTopicId())) {
                                // Matching rows lose one follower each, so 6 becomes 5 in every
                                // row with that topic id.
                                int followCount = data.get(i).getTopicFollow()-1;
                                data.get(i).setTopicFollow(followCount);
                            }
                        }
                    }

                    // Skipped when the list is null or empty. List.remove(Object) drops only the
                    // first matching id.
                    if(ConstantData.myAttentionTopicList!=null&&ConstantData.myAttentionTopicList.size()>0) {
                        ConstantData.myAttentionTopicList.remove(topicId);  //取消关注成功后 删除集合中的话题id
                    }
                    notifyDataSetChanged();//刷新界面

                }else{
                    Toast.makeText(mContext,""+result.getMsg(),Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
    //接受添加关注状态
    private Event.OnEventListener mOnAttantionListener = new Event.OnEventListener() {
        // Handles follow events raised elsewhere. It changes the count of every row that shares
        // the topic of the row at currPosition and then rebinds all rows. Event ids other than the
        // two handled here are ignored.
        @Override
        public void onEvent(EventId event, Object[] data) {
            // Guards the index reads below, because currPosition can be -1 or out of range after
            // the list shrinks.
            if (currPosition < 0 || currPosition >= InterestingTopicDistanceAdapter.this.data.size()) {
                return;
            }
            if (EventId.CLICK_ATTANTION == event) {
                for (int i = 0; i < InterestingTopicDistanceAdapter.this.data.size(); i++) {
                    // Both the tapped row and the compared row need a topic id, so a tapped row
                    // without one changes nothing.
                    if (!TextUtils.isEmpty(InterestingTopicDistanceAdapter.this.data.get(currPosition).topicId) &&
                            !TextUtils.isEmpty(InterestingTopicDistanceAdapter.this.data.get(i).getTopicId())) {
                        if (InterestingTopicDistanceAdapter.this.data.get(currPosition).getTopicId().
                                equals(InterestingTopicDistanceAdapter.this.data.get(i).getTopicId())) {
                            InterestingTopicDistanceAdapter.this.data.get(i).topicFollow++;
                        }
                    }
                }
                // Rebinding shows the changed counts, e.g. a topic at 5 that appears twice shows 6
                // in both rows.
                InterestingTopicDistanceAdapter.this.notifyDataSetChanged();
            } else if (EventId.CANCEL_ATTANTION == event) {
                for (int i = 0; i < InterestingTopicDistanceAdapter.this.data.size(); i++) {
                    if (!TextUtils.isEmpty(InterestingTopicDistanceAdapter.this.data.get(currPosition).topicId) &&
                            !TextUtils.isEmpty(InterestingTopicDistanceAdapter.this.data.get(i).getTopicId())) {
                        if (InterestingTopicDistanceAdapter.this.data.get(currPosition).getTopicId().
                                equals(InterestingTopicDistanceAdapter.this.data.get(i).getTopicId())) {
                            // Mirrors the CLICK_ATTANTION branch, subtracting one from each
                            // matching row.
                            InterestingTopicDistanceAdapter.this.data.get(i).topicFollow--;
                        }
                    }
                }
                InterestingTopicDistanceAdapter.this.notifyDataSetChanged();
            }
        }
    };
}
