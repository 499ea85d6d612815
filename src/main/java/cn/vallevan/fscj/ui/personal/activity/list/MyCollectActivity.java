/*
 * Shows the collected items for the user id from Configure.getLoginUid() in a list that can be
 * refreshed and paged, lets the user remove an item after confirming, and tracks which row shows
 * an audio play state. initData wires up the list, adapter and empty view and loads the first
 * page. Refresh and load-more both go through getDatas, which posts the request and appends each
 * page's rows to resultLists, the list the adapter displays. curPlayAudioPosition is an index into
 * resultLists or -1, and it is shared by the loader, the play-icon click handler and the
 * cancel-collect callback, each of which reads or adjusts it.
 */
package cn.vallevan.fscj.ui.personal.activity.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MyCollectAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.CommonDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.listener.OnCollectCancelListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.personal.bean.MyCollectListResult;
import cn.vallevan.fscj.utils.CheckClickUtils;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.bean.BaseResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//我的收藏页
public class MyCollectActivity extends BaseLoadingDialogActivity implements OnRefreshLoadMoreListener, OnCollectCancelListener, com.chad.library.adapter.base.listener.OnItemChildClickListener {

    private RecyclerView rvMyCollect;
    private SmartRefreshLayout srlLayout;
    /**
     * The code only changes this list in place and then notifies the adapter it was given to.
     */
    private List<MyCollectListResult.DataBean> resultLists = new ArrayList<>();
    private MyCollectAdapter myCollectAdapter;
    private CommonDialog showCancelDialog;
    /**
     * Shared by the list load and the cancel request: getDatas and cancelAttentionRequest each
     * overwrite its code and data before posting, and it also carries the paging state set by
     * onRefresh and onLoadMore.
     */
    protected BaseRequest baseRequest;
    protected Gson mGson;

    private BroadcastReceiver broadcastReceiver;
    private String curMusicUrl;
    /**
     * Latches after the first broadcast that carries extras, so later broadcasts leave curMusicUrl
     * unchanged.
     */
    private boolean isGetMusicUrl;
    /**
     * Index in resultLists of the row last toggled or matched as playing, or -1 for none;
     * onRefresh resets it before reloading.
     */
    private int curPlayAudioPosition = -1;
    private boolean isFirst = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {

        rvMyCollect = findViewById(R.id.rvMyCollect);
        srlLayout = findViewById(R.id.srlLayout);
        rvMyCollect.setLayoutManager(new LinearLayoutManager(this));

        mGson = new Gson();
        baseRequest = new BaseRequest<>();

        // The first run fetches directly; any later run asks the refresh layout to start a refresh
        // instead.
        if(isFirst){
            isFirst = false;
            getDatas();
        }else{
            srlLayout.autoRefresh();
        }
        srlLayout.setOnRefreshLoadMoreListener(this);
        myCollectAdapter = new MyCollectAdapter(resultLists);
        rvMyCollect.setAdapter(myCollectAdapter);
        myCollectAdapter.setOnItemChildClickListener(this);
        myCollectAdapter.setOnCancelListener(this);

        //---设置-空数据--------------------------------------------------------------------------------------------------------------
        BlankViewEnum blankViewEnum = BlankViewEnum.Blank_MyCollect;
        // BaseQuickAdapter shows this view while resultLists has no rows; its button runs
        // mRetryBtnClickListener.
        View blankView = blankViewEnum.getView(this, blankViewEnum,mRetryBtnClickListener);
        myCollectAdapter.setEmptyView(blankView);
    }

    private OnCheckClickListener mRetryBtnClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View view) {
            // Closes this page, then posts the SWITCHTABLE event with argument 2 for whatever
            // handles it.
            finish();
            Event.sendEvent(EventId.SWITCHTABLE, 2);
        }
    };
    //---启动监听-----------------------------------------------------------------------------------------------------------------------------------
    private void registerReceivers() {
        IntentFilter intentFilter=new IntentFilter();
        intentFilter.addAction("com.spt.activity.CountService");
        broadcastReceiver=new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();
                if (extras != null && !isGetMusicUrl) {
                    curMusicUrl = extras.getString("curMusicUrl");
                    Log.d("AAA","当前正在播放:"+curMusicUrl);
                    isGetMusicUrl=true;
                }
            }
        };
        // Registered at runtime, so onDestroy must unregister it.
        registerReceiver(broadcastReceiver,intentFilter);

    }

    private void getDatas(){
        // The code and data set here replace whatever cancelAttentionRequest left in the shared
        // baseRequest.
        baseRequest.setCode(RequestCode.CODE_GET_MY_COLLECT_LIST.code);

        HashMap<String,String> map = new HashMap<>();
        map.put("userInfoId", Configure.getLoginUid());

        baseRequest.setData(map);
        HttpUtils.getInstance().postString(RequestCode.CODE_GET_MY_COLLECT_LIST.url,
                baseRequest.toJson(),
                new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                showShortToast(e);
                // The refresh layout is finished first, so its indicator also stops on failure.
                finishRequest(srlLayout);
                baseRequest.finishRefreshOrLoadMore(true);
            }

            @Override
            public void onPostResponse(String response) {
                // finishRequest runs before parsing, so the indicator stops even if the JSON
                // cannot be parsed.
                finishRequest(srlLayout);
                MyCollectListResult result = mGson.fromJson(response, MyCollectListResult.class);
                if(result.isSuccess()){
                    if(result.getData()!=null){
                        List<MyCollectListResult.DataBean> data = result.getData();

                        // The first row whose image URL equals the playing music's logo URL gets
                        // state 0, and its index in resultLists is remembered once it is added.
                        // Here i counts within this response, not within resultLists.
                        MyCollectListResult.DataBean playingInfo = null;
                        for(int i=0;i<data.size();i++){
                            MyCollectListResult.DataBean hotInfo = data.get(i);
                            if (curPlayAudioPosition == -1) {
                                if (playingInfo == null && ConstantData.musicIsPlaying && !TextUtils.isEmpty(ConstantData.musicLogoUrl) && !TextUtils.isEmpty(hotInfo.getImageUrl())) {
                                    if (ConstantData.musicLogoUrl.equals(hotInfo.getImageUrl())) {
                                        hotInfo.setAudioPlayState(0);
                                        playingInfo = hotInfo;
                                    }
                                }
                            } else {
                                // resultLists.size() + i is the index this row will take after
                                // addAll. Example: with 10 rows loaded and curPlayAudioPosition
                                // 12, the row at i = 2 gets state 0.
                                if (curPlayAudioPosition == resultLists.size() + i) {
                                    hotInfo.setAudioPlayState(0);
                                }
                            }
                        }

                        // When this returns true, the page is not appended and the matched row's
                        // index is not stored.
                        if(baseRequest.finishRefreshOrLoadMore(data,resultLists,srlLayout)){
                            return;
                        }
                        resultLists.addAll(data);
                        if (playingInfo != null) {
                            // Taken after addAll, so the index counts the rows of every earlier
                            // page.
                            curPlayAudioPosition = resultLists.indexOf(playingInfo);
                        }
                        myCollectAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A response that is not a success still ends the refresh or load-more state.
                    baseRequest.finishRefreshOrLoadMore(true);
                }
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // curPlayAudioPosition is kept, so a row on the next page can be matched by its future
        // position.
        baseRequest.setLoadMorePage();
        getDatas();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        baseRequest.setRefreshPage();
        // Cleared so rows on the reloaded page are matched by the music logo URL again, not by an
        // old index.
        curPlayAudioPosition = -1;
        getDatas();
    }

    private void showCancelDialog(final int position, final String articleId,
                                  final String topicId){//topicId=(10文章收藏、20音频收藏)
        showCancelDialog = CommonDialog.create(this)
                .setMessage("您确定取消收藏?")
                .initCancelButton(true, "取消", new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).initConfirmButton(true, "确定", new View
                        .OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDialog.dismiss();
                        // The request starts only from the confirm button, after the dialog is
                        // dismissed.
                        cancelAttentionRequest(position,articleId,topicId);
                    }
                }).showDialog();

    }
    //取消收藏
    private void cancelAttentionRequest(final int position, String articleId, String topicId) {
        // Captured before posting, so the response looks for this object rather than trusting the
        // position.
        final MyCollectListResult.DataBean item = resultLists.get(position);
        int code=0;
        String url="";
        HashMap<String, String> map = new HashMap<>();
        if ("10".equals(topicId)) {//取消收藏文章
            code=RequestCode.CODE_CANCEL_ARTICLE_COLLECT.code;
            url=RequestCode.CODE_CANCEL_ARTICLE_COLLECT.url;
            map.put("userInfoId", Configure.getLoginUid());
            map.put("articleId",articleId);
        } else if ("20".equals(topicId)) {//取消收藏音频
            code=RequestCode.CODE_CANCEL_AUDIO_COLLECT.code;
            url=RequestCode.CODE_CANCEL_AUDIO_COLLECT.url;
            map.put("userId", Configure.getLoginUid());
            map.put("resourceid",articleId);
        }else {
            // Any other topicId sends nothing and leaves baseRequest unchanged.
            return;
        }

        baseRequest.setCode(code);
        baseRequest.setData(map);
        HttpUtils.getInstance().postString(url, mGson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                showShortToast(e);
            }

            @Override
            public void onPostResponse(String response) {
                BaseResult entity = mGson.fromJson(response, BaseResult.class);
                if (entity.isSuccess()) {
                    // The row is looked up again, as rows may have moved or gone while the request
                    // ran.
                    int index = resultLists.indexOf(item);
                    if (index >= 0) {
                        resultLists.remove(index);
                        // Keeps the tracked index on the same row after a removal. Example: with
                        // tracked index 4, removing row 2 gives 3, removing row 4 clears it to -1,
                        // and removing row 6 leaves it at 4.
                        if (curPlayAudioPosition == index) {
                            curPlayAudioPosition = -1;
                        } else if (curPlayAudioPosition > index) {
                            curPlayAudioPosition--;
                        }
                    }
                    myCollectAdapter.notifyDataSetChanged();

                }
                // The server message is shown for success and failure alike.
                showShortToast(entity.getMsg());
            }
        });
    }


    @Override
    public void onCancel(int position, String articleId, String topicId) {
        // Adapter callback; the row is removed only after the user confirms in the dialog.
        showCancelDialog(position,articleId,topicId);
    }

    @Override
    public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
        // Taps are ignored whenever CheckClickUtils.isFastClick() returns false.
        if (!CheckClickUtils.isFastClick()) {
            return;
        }
        if (view.getId() == R.id.ivStartIcon) {
            //界面变换
            final MyCollectListResult.DataBean hotInfo = resultLists.get(position);
            // The states used here are -1, 0 and 1. With no tracked row, a -1 row becomes 0 and
            // other states are kept. With a tracked row at another position, that row is reset to
            // -1 and redrawn with payload 2, and the tapped row then flips from 0 to -1, or from 1
            // or -1 to 0. Example: tracked 3, tap row 5 in state -1, row 3 becomes -1, row 5
            // becomes 0 and tracked becomes 5.
            if (curPlayAudioPosition == -1) {
                if (hotInfo.getAudioPlayState() == -1) {
                    hotInfo.setAudioPlayState(0);
                }
            } else {
                if (curPlayAudioPosition != position) {
                    resultLists.get(curPlayAudioPosition).setAudioPlayState(-1);
                    myCollectAdapter.notifyItemChanged(curPlayAudioPosition, 2);
                }
                if (hotInfo.getAudioPlayState() == 0) {
                    hotInfo.setAudioPlayState(-1);
                } else if (hotInfo.getAudioPlayState() == 1 || hotInfo.getAudioPlayState() == -1) {
                    hotInfo.setAudioPlayState(0);
                }
            }
            // The payload allows a partial redraw of the row; the tapped position becomes tracked
            // even when it was just switched to -1.
            myCollectAdapter.notifyItemChanged(position, 1);
            curPlayAudioPosition = position;
        } else if (view.getId() == R.id.content) {//跳转详细
            // Only the id is passed on, with introduce and coverUrl sent empty; a null id shows a
            // toast instead.
            if(resultLists.get(position).getId()!=null){
                Intent intent = new Intent();
                intent.putExtra("id", resultLists.get(position).getId());
                intent.putExtra("introduce", "");
                intent.putExtra("coverUrl", "");//封面
                intent.setClass(this, InformationInfoActivity.class);
                startActivity(intent);
            }else {
                showShortToast("服务器异常");
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until registerReceivers runs; unregistering a receiver that was never registered
        // throws.
        if(broadcastReceiver!=null){
            unregisterReceiver(broadcastReceiver);
        }

    }
}
