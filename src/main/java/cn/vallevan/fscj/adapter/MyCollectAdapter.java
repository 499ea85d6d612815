/*
 * Binds a list of collected items, where type "10" rows are articles and type "20" rows are audio
 * tracks with a play/pause button and a playing animation. The full convert draws each row from
 * its DataBean and shows the playing look only when audioPlayState is 0. The payload convert
 * handles partial refreshes carrying Integer codes. Besides restyling the row, it starts or pauses
 * MediaMP3Service, writes the static ConstantData music fields and sends PLAYING events. Playback
 * is driven by each item's audioPlayState, which the payload path reads but never changes. Delete
 * taps go to an OnCollectCancelListener, and article body taps go to the adapter's child click
 * listener.
 */
package cn.vallevan.fscj.adapter;

import android.content.Intent;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.listener.OnCollectCancelListener;
import cn.vallevan.fscj.ui.home.service.MediaMP3Service;
import cn.vallevan.fscj.ui.home.service.MediaPlayerService;
import cn.vallevan.fscj.ui.home.service.ServiceUtil;
import cn.vallevan.fscj.ui.personal.bean.MyCollectListResult;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.view.VoisePlayingIcon;
import cn.vallevan.fscj.view.swipemenu.EasySwipeMenuLayout;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyCollectAdapter extends BaseQuickAdapter<MyCollectListResult.DataBean, BaseViewHolder> {

    private CornerTransform cornerTransform = new CornerTransform(com.blankj.utilcode.util.Utils.getApp(), 10);
    private OnCollectCancelListener onCancelListener;
    private static final String TAG = "MyCollectAdapter_AAA";

    /**
     * Values of DataBean.getType() that pick article or audio handling in both convert methods;
     * they are compared as strings with equals.
     */
    public static final String TYPE_ARTICLE = "10";
    public static final String TYPE_AUDIO = "20";

    /**
     * Payload codes read by the payload convert. Code 1 restyles the row for its current
     * audioPlayState and starts or pauses playback. Code 2 forces the stopped look and pauses
     * playback whatever the state.
     */
    public static final int Click_Play_Music = 1;
    public static final int Stop_Other_Music = 2;

    private String curPlayMusicUrl;
    //播放音乐图片
    private ImageView ivMusicImage;
    //开始按钮
    private ImageView ivStartIcon;
    //标题
    private TextView tvCollectTitle;
    //内容
    private TextView tvCollectContent;
    //删除按钮
    private ImageView ivSwipeDelete;
    //播放动态Iocn
    private VoisePlayingIcon voise_playint_icon;

    /**
     * Uses one layout for every row and registers ivStartIcon as a child click view, so its taps
     * reach the adapter's child click listener with the row position instead of being handled in
     * this class.
     */
    public MyCollectAdapter(List<MyCollectListResult.DataBean> datas) {
        super(R.layout.item_my_collect, datas);
        addChildClickViewIds(R.id.ivStartIcon);
        cornerTransform.setExceptCorner(false, false, false, false);

    }

    /**
     * Runs for partial refreshes instead of the full bind, and only audio rows react. Each payload
     * in the list is processed in order, so two codes in one refresh both take effect and the last
     * one decides the final look.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, MyCollectListResult.DataBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        // Payloads must be Integer codes: any other object passes the unchecked cast but throws
        // ClassCastException when unboxed. Integer values other than 1 and 2 are ignored.
        for (int payload : (List<Integer>) (List) payloads) {
            String type = item.getType();
            if (TYPE_AUDIO.equals(type)) {
                //播放动态Iocn
                VoisePlayingIcon voise_playint_icon = helper.getView(R.id.voise_playint_icon);
                //开始按钮
                ImageView ivStartIcon = helper.getView(R.id.ivStartIcon);
                //标题
                TextView tvCollectTitle = helper.getView(R.id.tvCollectTitle);
                //内容
                TextView tvCollectContent = helper.getView(R.id.tvCollectContent);
                if (payload == Click_Play_Music) {
                    // The state must already hold the wanted value when this payload arrives. 0
                    // starts playback, while 1 and -1 both restore the stopped look and pause the
                    // service.
                    int audioPlayState = item.getAudioPlayState();
                    if (audioPlayState == 0) { //0 播放
                        //开始播放动态图
                        LogUtils.i(TAG, "Click_Play_Music 点击了开始播放音乐按钮 position:" + helper.getAdapterPosition());
                        voise_playint_icon.start();
                        voise_playint_icon.setVisibility(View.VISIBLE);
                        ivStartIcon.setImageResource(R.mipmap.jmhd_icon_zt);
                        tvCollectTitle.setTextColor(getContext().getResources().getColor(R.color.oringe));
                        tvCollectContent.setTextColor(getContext().getResources().getColor(R.color.oringe));
                        // A running MediaPlayerService is stopped before MP3 playback starts, so
                        // the two services do not play together. The PLAYING event with "1" is
                        // sent only in that case.
                        String MEDIA_NAME="cn.vallevan.fscj.ui.home.service.MediaPlayerService";
                        if (ServiceUtil.isServiceRunning(getContext(), MEDIA_NAME)){
                            Intent pauseIntent=new Intent(getContext(),MediaPlayerService.class);
                            getContext().stopService(pauseIntent);
                            Event.sendEvent(EventId.PLAYING,"1");
                        }
                        // ConstantData fields are static state outside this adapter; they are set
                        // before the PLAYING "3" event is sent and before MediaMP3Service is
                        // started.
                        ConstantData.musicIsPlaying = true;
                        // Logo and name are updated together only when the item has an image URL.
                        // For an item with an empty URL, both keep the values of the previously
                        // played track.
                        if (!TextUtils.isEmpty(item.getImageUrl())){
                            ConstantData.musicLogoUrl = item.getImageUrl();
                            //标题
                            ConstantData.musicName = item.getTitle();
                        }
                        Event.sendEvent(EventId.PLAYING,"3");
                        //开始播放音频文件
                        MediaMP3Service.startPlayService(getContext(), true, item.getNewAudioPath());
                    } else if (audioPlayState == 1) {//1 暂停
                        LogUtils.i(TAG, "Click_Play_Music 点击了暂停播放音乐按钮 position:" + helper.getAdapterPosition());
                        //暂停播放动态图
                        voise_playint_icon.stop();
                        voise_playint_icon.setVisibility(View.GONE);
                        ivStartIcon.setImageResource(R.mipmap.jmhd_icon_bf);
                        tvCollectTitle.setTextColor(getContext().getResources().getColor(R.color.praise_item_default));
                        tvCollectContent.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                        //暂停 播放
                        MediaMP3Service.pauseService(getContext());
                        ConstantData.musicIsPlaying = false;
                        Event.sendEvent(EventId.PLAYING,"3");
                    } else if (audioPlayState == -1) {//-1 未播放
                        //暂停播放动态图
                        LogUtils.i(TAG, "Click_Play_Music 点击了停止播放音乐按钮 position:" + helper.getAdapterPosition());
                        // Same steps as state 1, so unplayed and paused rows look and behave alike
                        // here.
                        voise_playint_icon.stop();
                        voise_playint_icon.setVisibility(View.GONE);
                        ivStartIcon.setImageResource(R.mipmap.jmhd_icon_bf);
                        tvCollectTitle.setTextColor(getContext().getResources().getColor(R.color.praise_item_default));
                        tvCollectContent.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                        //暂停 播放
                        MediaMP3Service.pauseService(getContext());
                        ConstantData.musicIsPlaying = false;
                        Event.sendEvent(EventId.PLAYING,"3");
                    }
                } else if (payload == Stop_Other_Music) {

                    //暂停播放动态图
                    LogUtils.i(TAG, "Stop_Other_Music 点击了停止播放音乐按钮 position:" + helper.getAdapterPosition());
                    // Ignores audioPlayState and applies the stopped look. pauseService takes no
                    // item, so it pauses whatever MediaMP3Service is currently playing.
                    voise_playint_icon.stop();
                    voise_playint_icon.setVisibility(View.GONE);
                    ivStartIcon.setImageResource(R.mipmap.jmhd_icon_bf);
                    tvCollectTitle.setTextColor(getContext().getResources().getColor(R.color.praise_item_default));
                    tvCollectContent.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    //暂停 播放
                    MediaMP3Service.pauseService(getContext());
                    ConstantData.musicIsPlaying = false;
                    Event.sendEvent(EventId.PLAYING,"3");
                }
            }
        }
    }

    /**
     * Full bind for a new or recycled row. Audio rows reset every style the payload path may
     * change, so a recycled holder does not keep another row's playing look.
     */
    @Override
    protected void convert(BaseViewHolder helper, MyCollectListResult.DataBean item) {
        // These fields are overwritten on every full bind, so they always refer to the most
        // recently bound row, not to a particular item.
        ivMusicImage = helper.getView(R.id.ivAttentionImage);
        ivStartIcon = helper.getView(R.id.ivStartIcon);
        tvCollectTitle = helper.getView(R.id.tvCollectTitle);
        tvCollectContent = helper.getView(R.id.tvCollectContent);
        ivSwipeDelete = helper.getView(R.id.ivSwipeDelete);
        voise_playint_icon = helper.getView(R.id.voise_playint_icon);
        //图片
        Glide.with(getContext())
                .asBitmap()
                .load(item.getImageUrl())
                .placeholder(R.mipmap.kby_img_wjztp)
                .error(R.mipmap.kby_img_wjztp)
                .transform(new CornerTransform(getContext(), DensityUtils.dip2px(getContext(), 5.0F)))
                .into(ivMusicImage);
        //标题
        String title = item.getTitle();
        //内容
        String content = item.getIntroduce();
        // A null title or introduction shows as empty text instead of leaving the recycled row's
        // text.
        tvCollectTitle.setText(title == null ? "" : title);
        tvCollectContent.setText(content == null ? "" : content);
        String type = item.getType();
        // Switching on a null type throws NullPointerException, so every item needs a type. A type
        // other than "10" or "20" leaves the icon and animation visibility as the holder had them.
        switch (type) {
            case TYPE_ARTICLE:  //文章
                ivStartIcon.setVisibility(View.GONE);
                //停止音频播放动画
                voise_playint_icon.setVisibility(View.GONE);
                break;
            case TYPE_AUDIO:    //音频
                // The stopped look is applied first and replaced only when the state is 0, so 1,
                // -1 and any other value all show as stopped.
                ivStartIcon.setVisibility(View.VISIBLE);
                //停止播放动态图
                voise_playint_icon.stop();
                voise_playint_icon.setVisibility(View.GONE);
                ivStartIcon.setImageResource(R.mipmap.jmhd_icon_bf);
                tvCollectTitle.setTextColor(getContext().getResources().getColor(R.color.praise_item_default));
                tvCollectContent.setTextColor(getContext().getResources().getColor(R.color.color_666666));

                int audioPlayState = item.getAudioPlayState();
                if (audioPlayState == 0) { //0 播放
                    //开始播放动态图
                    voise_playint_icon.start();
                    voise_playint_icon.setVisibility(View.VISIBLE);
                    ivStartIcon.setImageResource(R.mipmap.jmhd_icon_zt);
                    tvCollectTitle.setTextColor(getContext().getResources().getColor(R.color.oringe));
                    tvCollectContent.setTextColor(getContext().getResources().getColor(R.color.oringe));
                }


                break;
        }
        LogUtils.i("AAA", "当前item播放状态:" + item.getAudioPlayState());

        // The listener is replaced on each bind and reads the holder's adapter position at tap
        // time, so the reported position stays current after inserts or removals. The swipe menu
        // is reset after the callback, even when no listener is set.
        helper.getView(R.id.ivSwipeDelete).setOnClickListener(new OnCheckClickListener() {
            @Override
            public void onCheckClick(View view) {
                EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.easySwipeMenuLayout);
                if (onCancelListener != null) {
                    onCancelListener.onCancel(helper.getAdapterPosition(), item.getId(), item.getType());
                }
                easySwipeMenuLayout.resetStatus();
            }
        });
        // Only article rows forward body taps to the child click listener. Other rows clear it so
        // a recycled holder does not keep an article's handler.
        if (item.getType().equals(TYPE_ARTICLE)) {
            helper.getView(R.id.content).setOnClickListener(v -> setOnItemChildClick(v, helper.getAdapterPosition()));
        } else {
            helper.getView(R.id.content).setOnClickListener(null);
        }
    }

    public void setCurPlayMusicUrl(String curPlayMusicUrl) {
        this.curPlayMusicUrl = curPlayMusicUrl;
    }

    /**
     * Called with the row position, item id and type when a delete button is tapped. It may stay
     * null, in which case taps only reset the swipe menu.
     */
    public void setOnCancelListener(OnCollectCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
