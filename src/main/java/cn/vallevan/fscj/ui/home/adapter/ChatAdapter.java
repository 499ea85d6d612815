/*
 * Binds chat messages into rows whose layout holds both a left and a right bubble. Each bind shows
 * one side and hides the other, choosing the right side when the message's user id matches the
 * logged-in user id. A time label is shown for the first message of infoData and whenever a
 * message comes more than ten minutes after the one before it. Text, image and video parts are
 * shown or hidden per message, taps on an image or video open a full-screen preview, and long
 * presses go to showLongClickDialog. ChatMenuClickListener reaches the adapter's context through
 * getAdapterContext.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.vallevan.fscj.ui.home.activity.ImageBigActivity;
import cn.vallevan.fscj.ui.home.activity.VideoBigActivity;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.view.CircleView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {

    /**
     * Used only for Glide loads; drawables, intents and the preview transitions use getContext()
     * from the base adapter instead.
     */
    private Context context;
    /**
     * Starts as the same list handed to the base adapter and is searched to find the previous
     * message for the time gap. setInfoData replaces only this reference, so the two must point at
     * the same list or the gap is measured against the wrong neighbour.
     */
    private List<ChatInfo> infoData;
    /**
     * One timestamp shared by every row and all four preview click handlers, so a tap within 1000
     * ms of any earlier preview tap is ignored, even on a different message.
     */
    private long lastClickTime = 0;
    private Drawable placeholder;
    /**
     * Fixed at construction; controls whether the sender name is visible on both sides.
     */
    private boolean showName = false;

    public ChatAdapter(Context context, List<ChatInfo> data, boolean showName) {
        super(R.layout.item_chat, data);
        this.context = context;
        this.infoData = data;
        this.showName = showName;
    }

    /**
     * Only changes the list used for the time-gap lookup; the rows shown come from the base
     * adapter's data and are not refreshed here.
     */
    public void setInfoData(List<ChatInfo> data){
        this.infoData = data;
    }

    /** 供同包的菜单点击监听使用 */
    Context getAdapterContext() {
        return getContext();
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final ChatInfo item) {
        TextView tv_time = baseViewHolder.getView(R.id.tv_time);

        CircleView iv_head_right = baseViewHolder.getView(R.id.iv_head_right);
        ImageView iv_image_right = baseViewHolder.getView(R.id.iv_image_right);
        final View linear_left = baseViewHolder.getView(R.id.linear_left);
        TextView tv_name_right = baseViewHolder.getView(R.id.tv_name_right);
        TextView tv_content_right = baseViewHolder.getView(R.id.tv_content_right);
        View ll_image_right = baseViewHolder.getView(R.id.ll_image_right);
        View ll_video_right = baseViewHolder.getView(R.id.ll_video_right);
        ImageView iv_video_right = baseViewHolder.getView(R.id.iv_video_right);

        ImageView iv_image_left = baseViewHolder.getView(R.id.iv_image_left);
        final View linear_right = baseViewHolder.getView(R.id.linear_right);
        CircleView iv_head_left = baseViewHolder.getView(R.id.iv_head_left);
        TextView tv_name_left = baseViewHolder.getView(R.id.tv_name_left);
        TextView tv_content_left = baseViewHolder.getView(R.id.tv_content_left);
        View ll_image_left = baseViewHolder.getView(R.id.ll_image_left);
        View ll_video_left = baseViewHolder.getView(R.id.ll_video_left);
        ImageView iv_video_left = baseViewHolder.getView(R.id.iv_video_left);


        // Hidden first so a recycled row that showed a time does not keep it; only the checks
        // below turn it back on.
        tv_time.setVisibility(View.GONE);

        tv_time.setText(item.getMessageTime());

        if(!TextUtils.isEmpty(item.getMessageTime())){
            //与上条消息相隔超过10分钟才显示时间
            if(infoData != null && infoData.indexOf(item) >= 0 && infoData.indexOf(item) < infoData.size()){
                int i = infoData.indexOf(item);
                if(i == 0){
                    tv_time.setVisibility(View.VISIBLE);
                }else{
                    // A null previous entry leaves the time hidden.
                    if(infoData.get(i-1) == null){
                    }else{
                        //上条消息的时间
                        long millis = infoData.get(i-1).getMessageLongTime();
                        //当前消息的时间
                        long millis2 = item.getMessageLongTime();
                        // Milliseconds are truncated to whole seconds before the comparison. A gap
                        // of 601000 ms gives 601 and shows the time, while 600999 ms gives 600 and
                        // stays hidden, as does a message older than the previous one.
                        if(((millis2 - millis) / 1000) > 10 * 60){
                            tv_time.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        // Ids are compared ignoring case; when either id is empty the message is drawn on the
        // left, as someone else's.
        if(!TextUtils.isEmpty(Configure.getUserId()) && !TextUtils.isEmpty(item.getUserId()) && Configure.getUserId().toLowerCase().equals(item.getUserId().toLowerCase())){
            linear_left.setVisibility(View.GONE);
            linear_right.setVisibility(View.VISIBLE);

            //用户id相同,则为属于自己的消息,加载用户自己的头像
            Glide.with(context).load(item.getUserPicture()).into(iv_head_right);
            tv_name_right.setText(item.getUserName());

            if(showName){
                tv_name_right.setVisibility(View.VISIBLE);
            }else{
                tv_name_right.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getContent())){
                // Content goes through SpanStringUtils.getEmotionContent before display; empty
                // content sets an empty string so recycled text is cleared.
                tv_content_right.setText(SpanStringUtils.getEmotionContent(1,getContext(), tv_content_right, item.getContent()));
            }else{
                tv_content_right.setText("");
            }


            if(!TextUtils.isEmpty(item.getImageUrl())){
                ll_image_right.setVisibility(View.VISIBLE);
                placeholder = ContextCompat.getDrawable(getContext(), R.mipmap.default_photo);
                Glide.with(context).load(item.getImageUrl()).dontAnimate().placeholder(placeholder).into(iv_image_right);
            }else{
                ll_image_right.setVisibility(View.GONE);
            }

            // A video part needs both a video url and a thumbnail; with only one of them the video
            // area stays hidden.
            if (!TextUtils.isEmpty(item.getVideoUrl()) && !TextUtils.isEmpty(item.getVideoThumb())) {
                ll_video_right.setVisibility(View.VISIBLE);
                placeholder = ContextCompat.getDrawable(getContext(), R.mipmap.default_photo);
                Glide.with(context).load(item.getVideoThumb()).dontAnimate().placeholder(placeholder).into(iv_video_right);
            } else {
                ll_video_right.setVisibility(View.GONE);
            }
            // The text bubble is hidden whenever an image or a video is shown, so a message
            // carrying both text and an image shows only the image.
            if ((!TextUtils.isEmpty(item.getVideoUrl()) && !TextUtils.isEmpty(item.getVideoThumb())) || !TextUtils.isEmpty(item.getImageUrl())) {
                tv_content_right.setVisibility(View.GONE);
            } else {
                tv_content_right.setVisibility(View.VISIBLE);
            }
        }else{
            linear_left.setVisibility(View.VISIBLE);
            linear_right.setVisibility(View.GONE);

            //用户id不相同,则为属于别人的消息,加载用户别人的头像
            Glide.with(context).load(item.getUserPicture()).into(iv_head_left);
            tv_name_left.setText(item.getUserName());

            if(showName){
                tv_name_left.setVisibility(View.VISIBLE);
            }else{
                tv_name_left.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getContent())){
                tv_content_left.setText(SpanStringUtils.getEmotionContent(1,getContext(), tv_content_left, item.getContent()));
            }else{
                tv_content_left.setText("");
            }

            if(!TextUtils.isEmpty(item.getImageUrl())){
                ll_image_left.setVisibility(View.VISIBLE);
                placeholder = ContextCompat.getDrawable(getContext(), R.mipmap.default_photo);
                Glide.with(context).load(item.getImageUrl()).dontAnimate().placeholder(placeholder).into(iv_image_left);
            }else{
                ll_image_left.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(item.getVideoUrl()) && !TextUtils.isEmpty(item.getVideoThumb())) {
                ll_video_left.setVisibility(View.VISIBLE);
                placeholder = ContextCompat.getDrawable(getContext(), R.mipmap.default_photo);
                Glide.with(context).load(item.getVideoThumb()).dontAnimate().placeholder(placeholder).into(iv_video_left);
            } else {
                ll_video_left.setVisibility(View.GONE);
            }

            if ((!TextUtils.isEmpty(item.getVideoUrl()) && !TextUtils.isEmpty(item.getVideoThumb())) || !TextUtils.isEmpty(item.getImageUrl())) {
                tv_content_left.setVisibility(View.GONE);
            } else {
                tv_content_left.setVisibility(View.VISIBLE);
            }
        }


        //图片点击事件
        iv_image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: taps at 5000 ms and 5600 ms open the preview once, because the second
                // tap returns without updating lastClickTime; a tap at 6100 ms opens it again.
                if(System.currentTimeMillis() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                ArrayList<String> paths = new ArrayList<>();
                paths.add(item.getImageUrl());
                // 点击后跳转到图片预览界面
                Intent intent = new Intent();
                // getContext() must be an Activity; with any other Context this cast and
                // overridePendingTransition throw ClassCastException.
                intent.setClass((Activity) getContext(), ImageBigActivity.class);
                intent.putExtra("url", paths);
                intent.putExtra("position", 0);
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

        // Same debounce and preview as the right-hand image, for messages drawn on the left.
        iv_image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(System.currentTimeMillis() - lastClickTime < 1000){
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                ArrayList<String> paths = new ArrayList<>();
                paths.add(item.getImageUrl());
                // 点击后跳转到图片预览界面
                Intent intent = new Intent();
                intent.setClass((Activity) getContext(), ImageBigActivity.class);
                intent.putExtra("url", paths);
                intent.putExtra("position", 0);
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

        iv_video_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                String url = item.getVideoUrl();
                // 点击后跳转到视频预览界面
                Intent intent = new Intent();
                // Unlike the image preview, the video url is passed as a single string under the
                // same "url" key.
                intent.setClass(getContext(), VideoBigActivity.class);
                intent.putExtra("url", url);
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

        iv_video_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                String url = item.getVideoUrl();
                // 点击后跳转到视频预览界面
                Intent intent = new Intent();
                intent.setClass(getContext(), VideoBigActivity.class);
                intent.putExtra("url", url);
                getContext().startActivity(intent);
                ((Activity) getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });

        // Text bubbles open the dialog with isText true; images and video areas pass false.
        tv_content_right.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(true, item);
                return false;
            }
        });

        // Returning false leaves the long press unconsumed, so when the finger lifts Android also
        // delivers the normal click, which here opens the image preview.
        iv_image_right.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(false, item);
                return false;
            }
        });

        // The long press is attached to the video container, while the tap that opens the preview
        // is on the thumbnail inside it.
        ll_video_right.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(false, item);
                return false;
            }
        });

        tv_content_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(true, item);
                return false;
            }
        });

        iv_image_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(false, item);
                return false;
            }
        });

        ll_video_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showLongClickDialog(false, item);
                return false;
            }
        });

        iv_head_left.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (showName) {
                    return false;
                }
                return false;
            }
        });
    }

    /**
     * isText tells whether the press came from a text bubble (true) or from an image or video area
     * (false).
     */
    private void showLongClickDialog(boolean isText, final ChatInfo item){
    }
}
