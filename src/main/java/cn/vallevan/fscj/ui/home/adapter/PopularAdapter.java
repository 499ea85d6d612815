/*
 * Shows a list of HotInfo posts in a RecyclerView. Each row comes from one layout, and
 * PostViewHolder.bind shows or hides its banner, topic strip, video, hot reply, counters and a
 * block of one to nine pictures per post. onBindViewHolder binds the row and then attaches click
 * handlers that open other screens or post like, follow, share-check and delete requests through
 * HttpUtils. The responses update mPostList and the shared ConstantData like and follow lists.
 * getItemViewType also leaves the picture count in random and the split URLs in str_Array, adapter
 * fields shared by all rows, and bind calls it just before its picture block reads them. loadMore,
 * refresh and deleteItem change mPostList in place and redraw the whole list.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.DeletePostsDialog;
import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.model.UserViewInfo;
import cn.vallevan.fscj.ui.home.activity.ImageBigActivity;
import cn.vallevan.fscj.ui.home.bean.EnterActivityEvent;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.upload.AlterBannerUpload;
import cn.vallevan.fscj.ui.home.upload.AttentionUpload;
import cn.vallevan.fscj.ui.home.upload.CanShareUpload;
import cn.vallevan.fscj.ui.home.upload.DeletePostUpload;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.invitation.bean.DeletePosts;
import cn.vallevan.fscj.ui.invitation.upload.GiveLikeUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.personal.activity.list.UserInvitationActivity;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.ui.release.upload.GoodClickUpload;
import cn.vallevan.fscj.utils.ClickGoodAnimation;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.CornerTransform;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Distance;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.RecyclerViewSpacesItemDecoration;
import cn.vallevan.fscj.utils.listvideo.BigVideoEvent;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.CircleView;
import cn.vallevan.fscj.view.MyFrameAnimation;
import cn.vallevan.fscj.view.PileLayout;
import cn.vallevan.fscj.view.loader.GlideImageLoader;
import cn.vallevan.fscj.view.showalltext.SpannableFoldTextView;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.image.ImageLoaderFactory;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.umeng.socialize.media.UMImage;
import com.wikikii.bannerlib.banner.bean.BannerInfo;
import com.wikikii.bannerlib.banner.listener.OnBannerItemClickListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.AndroidMedia;

/**
 * Many adapter fields are scratch space written during a bind or a click, so their values reflect
 * the row touched last, not a particular row.
 */
public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.PostViewHolder> {
    /**
     * Kept by reference, not copied, so loadMore, refresh and deleteItem change the caller's list.
     * With constructor type 1 the same object is also stored in ConstantData.mPostList, so those
     * changes show there as well.
     */
    private List<HotInfo> mPostList;
    private Context mContext;
    /**
     * strlist and list are rebuilt by ClickPic on every picture tap from the comma-separated url;
     * info ends up as the last element created there.
     */
    private String[] strlist;
    private ArrayList<UserViewInfo> list;
    private UserViewInfo info;
    private UserViewInfo info1;
    private ImageView ngl_images;
    private ImageView ngl_images1;
    /**
     * Overwritten by every bind, so at click time it holds the most recently bound position, which
     * need not be the clicked row; InvitationActivity receives it alongside the clicked position.
     */
    private int selectPosition;
    private InterestingTopicAdapter interestingTopicAdapter;
    private LinearLayoutManager manager;
    /**
     * Given through setPageCount and only forwarded as the pages extra when a post is opened.
     */
    private int pages;
    private UMImage thumb;
    /**
     * Shared string: a picture tap stores the post's imgUrl here for ClickPic, and canShare
     * overwrites it with the share link.
     */
    private String url;
    private String[] urls;
    private ArrayList<BannerInfo> bannerInfos;
    /**
     * Split image URLs of the position last passed to getItemViewType; canShare also overwrites it
     * with the split of a post's imgUrl for the thumbnail.
     */
    private String[] str_Array;
    private ImageView ngl_images2;
    /**
     * Picture count that getItemViewType computes for the same position as str_Array; bind reads
     * both right after calling it.
     */
    private int random;
    private ImageView ngl_images3;
    private ImageView ngl_images4;
    private ImageView ngl_images5;
    private UserViewInfo info2;
    private UserViewInfo info3;
    private UserViewInfo info4;
    private UserViewInfo info5;
    private ImageView ngl_images6;
    private ImageView ngl_images7;
    private UserViewInfo info6;
    private ImageView ngl_images8;
    private UserViewInfo info7;
    private UserViewInfo info8;
    /**
     * Reassigned by every PostViewHolder constructor, with 5dp converted to pixels as the radius.
     */
    private CornerTransform transformation;
    /**
     * Topic list of the row that most recently bound a non-empty activityEntryTopicList.
     */
    private List<HotInfo.ActivityEntryTopicList> upList;

    /**
     * type 1 publishes this list as ConstantData.mPostList and sends MORE with it, type 3 sends
     * MORE_TOPIC, and any other type sends no event. mCalculator must not be null, because every
     * holder constructor calls setCurrentActiveItem on it.
     */
    public PopularAdapter(Context mContext, List<HotInfo> mPostList, ListCalculator mCalculator, boolean hideTopic, int type) {
        this.mContext = mContext;
        this.mPostList = mPostList;
        if (type == 1) {
            ConstantData.mPostList = this.mPostList;
            Event.sendEvent(EventId.MORE, mPostList);
        } else if (type == 3) {
            Event.sendEvent(EventId.MORE_TOPIC);
        }

        // The radius here is the raw value 5, while the holders' transformation converts 5dp with
        // DensityUtils; this instance is the one the nine-grid loader applies.
        cornerTransform = new CornerTransform(mContext, 5);
        cornerTransform.setExceptCorner(false, false, false, false);

        this.mCalculator = mCalculator;
        // hideTopic is only read when a holder is constructed, so it decides topicLayout
        // visibility once per holder.
        this.hideTopic = hideTopic;
    }

    /**
     * These initializers run before the constructor body even though they are written after it, so
     * showFoot starts false, lastClickTime 0 and pageType "1".
     */
    private int PIC1 = 1;
    private int PIC2 = 2;
    private int mShowStyle;
    /**
     * When true, only the last row shows footLayout; it changes through setShowFoot.
     */
    private boolean showFoot = false;
    /**
     * One timestamp for the follow button of every row, so the 1000 ms gap applies across the
     * whole list, not per row.
     */
    private long lastClickTime = 0;
    /**
     * Chooses which field drives the sticky marker in bind: "1" uses hotTop, "2" uses stick, and
     * any other value leaves ivStick as the previous bind set it.
     */
    private String pageType = "1";

    private CornerTransform cornerTransform;
    /**
     * Holders set its active item to 0 when they are created, and to their mPosition when the
     * player reports event 10.
     */
    private ListCalculator mCalculator;
    private boolean hideTopic;

    /**
     * Fills the row through holder.bind and then sets every click listener again, because a
     * recycled holder still carries the listeners of its last row. Each listener captures this
     * position and reads mPostList at click time. Every list-changing method here calls
     * notifyDataSetChanged, which rebinds rows with fresh positions.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        this.selectPosition = position;
        final HotInfo post = mPostList.get(position);
        holder.bind(post, position);
        // Opens the topic screen for this post's subjectId.
        holder.topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                mContext.startActivity(intent);
            }
        });


        //头像点击
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only posts with isAnonymity 10 open the author's page. bind shows the real
                // avatar and name for that same value and a fixed placeholder otherwise, so on
                // other posts the tap does nothing.
                if (mPostList.get(position).getIsAnonymity() == 10) {
                    Intent intent = new Intent(mContext, UserInvitationActivity.class);
                    intent.putExtra("userid", mPostList.get(position).getUserInfoId());
                    intent.putExtra("postid", mPostList.get(position).getId());
                    mContext.startActivity(intent);
                }
            }
        });

        //热门评论的点赞
        holder.ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login gate shared by the like, hot-like and follow handlers. When logged out,
                // JiGuangUtil.requestReadPhone is called. When logged in, status 30 opens
                // PerfectingInformationActivity, status 10 goes on, and any other status does
                // nothing.
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // clickHotLike blocks repeat taps on this holder until the request or
                        // animation finishes. Every exit below clears it again; the animated paths
                        // clear it only when the out animation ends.
                        if (holder.clickHotLike) {
                            return;
                        }
                        holder.clickHotLike = true;
                        // Captured now so the response updates this exact post object even if the
                        // list has changed by the time the callback runs.
                        final HotInfo likedPost = mPostList.get(position);
                        GoodClickUpload mClick = new GoodClickUpload();
                        mClick.setCode(RequestCode.CODE_CommentsGoodClick.code + "");
                        mClick.data.setId(mPostList.get(position).getHotReplyId());
                        mClick.data.setPortType(0);

                        // Already-liked check kept on the device. The key is the reply id followed
                        // directly by the user id, so reply "42" liked by user "7" is stored as
                        // "427". A match only replays the animation and sends no request.
                        if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0 && !TextUtils.isEmpty(mClick.data.getId()) && ConstantData.myGiveLikeList.contains(mClick.data.getId() + Configure.getUserId())) {

                            holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
                            //点赞效果
                            final Animation inAnim = AnimationUtils
                                    .loadAnimation(mContext, R.anim.like_in);
                            // The in animation's end starts the out animation, and the out
                            // animation's end sets the selected icon and releases the flag, so the
                            // two run strictly one after the other.
                            final Animation outAnim = AnimationUtils
                                    .loadAnimation(mContext, R.anim.like_out);
                            inAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    holder.iv_good.startAnimation(outAnim);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            outAnim.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    holder.iv_good.setImageResource(R.mipmap.home_icon_dz02__sel);
                                    holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
                                    holder.clickHotLike = false;
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // Starting the chain and returning keeps an already-liked reply from
                            // being posted a second time.
                            holder.iv_good.startAnimation(inAnim);
                            return;
                        }

                        // Posts the like for the hot reply id set above, with portType 0.
                        HttpUtils.getInstance().postString(RequestCode.CODE_CommentsGoodClick.url, mClick.toJson(), new PostHttp.HttpPostCallback() {
                            @Override
                            public void onPostFailure(String s) {
                                PLog.out(s);
                                // A transport failure shows the message and frees the button at
                                // once, without any animation.
                                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                                holder.clickHotLike = false;
                            }

                            @Override
                            public void onPostResponse(String s) {
                                PLog.out("点赞成功", s);
                                // 获取Type
                                Type type = new TypeToken<BasicResult>() {
                                }.getType();

                                Gson gson = new Gson();
                                BasicResult result = gson.fromJson(s, type);

                                // Comparing the string form accepts either a boolean or a Boolean
                                // result; a null Boolean becomes "null" and falls to the error
                                // branch.
                                if ("true".equals(result.isSuccess() + "")) {

                                    // The shared like list is created on the first successful
                                    // like, so a null list before any like is normal.
                                    if (ConstantData.myGiveLikeList == null) {
                                        ConstantData.myGiveLikeList = new ArrayList<>();
                                    }
                                    if (!TextUtils.isEmpty(mClick.data.getId())) {
                                        ConstantData.myGiveLikeList.add(mClick.data.getId() + Configure.getUserId());
                                    }

                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                    // Only the local count changes here. The new number reaches
                                    // tv_hot_praise when notifyDataSetChanged rebinds at the end
                                    // of the out animation.
                                    likedPost.hotReplyGoodClick = likedPost.hotReplyGoodClick + 1;
                                    holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));

                                    //点赞效果
                                    final Animation inAnim = AnimationUtils
                                            .loadAnimation(mContext, R.anim.like_in);
                                    final Animation outAnim = AnimationUtils
                                            .loadAnimation(mContext, R.anim.like_out);
                                    inAnim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            holder.iv_good.startAnimation(outAnim);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });

                                    outAnim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            holder.iv_good.setImageResource(R.mipmap.home_icon_dz02__sel);
                                            holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
                                            // The rebind waits until the out animation ends; only
                                            // then is the incremented count drawn and the flag
                                            // released.
                                            notifyDataSetChanged();
                                            holder.clickHotLike = false;
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    holder.iv_good.startAnimation(inAnim);

                                } else {
                                    // A response with success false shows the server message and
                                    // frees the button for another try.
                                    Toast.makeText(mContext, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                                    holder.clickHotLike = false;
                                }
                            }
                        });
                    }
                } else {
                    JiGuangUtil.requestReadPhone(mContext);
                }


            }
        });

        //大类的点赞
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {

                        //添加音效
                        ClickGoodAnimation.playSound();

                        // The sound plays before this guard, so it plays on every tap, including
                        // taps dropped while a like is in progress.
                        if (holder.clickLike) {
                            return;
                        }
                        holder.clickLike = true;
                        final HotInfo likedPost = mPostList.get(position);
                        // The request carries the post id, the current goodClickCount as a string
                        // and the user id.
                        final GiveLikeUpload upload = new GiveLikeUpload();
                        upload.setCode(RequestCode.CODE_CLICK_GOOD.code + "");
                        upload.data.setId(mPostList.get(position).getId());
                        upload.data.setGoodClickCount(mPostList.get(position).getGoodClickCount() + "");
                        upload.data.setUserInfoId(Configure.getUserId());

                        // Same device-side check as the reply like, with the post id as prefix and
                        // a non-empty user id also required. A match replays the frame animation
                        // and clears the flag at once, with no request.
                        if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0 && !TextUtils.isEmpty(upload.data.getId()) && !TextUtils.isEmpty(upload.data.getUserInfoId()) && ConstantData.myGiveLikeList.contains(upload.data.getId() + Configure.getUserId())) {

                            holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));

                            AnimationDrawable animationDrawable = ClickGoodAnimation.getClickGoodAnimation(mContext);
                            animationDrawable.setOneShot(true);
                            holder.iv_like.setImageDrawable(animationDrawable);
                            // Calling stop before start makes the drawable restart from its first
                            // frame, since AnimationDrawable.start has no effect while the
                            // animation is already running.
                            animationDrawable.stop();
                            animationDrawable.start();

                            holder.clickLike = false;
                            return;
                        }

                        HttpUtils.getInstance().postString(RequestCode.CODE_CLICK_GOOD.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                            @Override
                            public void onPostFailure(String s) {
                                PLog.out("点赞失败" + s);
                                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                                // Failure frees the button right away so the user can tap again.
                                holder.clickLike = false;
                            }

                            @Override
                            public void onPostResponse(String s) {
                                PLog.out("点赞成功", s);
                                // 获取Type
                                Type type = new TypeToken<BasicResult>() {
                                }.getType();

                                Gson gson = new Gson();
                                BasicResult result = gson.fromJson(s, type);

                                if ("true".equals(result.isSuccess() + "")) {
                                    // MY_GOOD is sent only after the server confirms the like.
                                    Event.sendEvent(EventId.MY_GOOD);

                                    if (ConstantData.myGiveLikeList == null) {
                                        ConstantData.myGiveLikeList = new ArrayList<>();
                                    }
                                    if (!TextUtils.isEmpty(upload.data.getId())) {
                                        ConstantData.myGiveLikeList.add(upload.data.getId() + Configure.getUserId());
                                    }

                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                    // The increment appears once onEnd of the frame animation
                                    // calls notifyDataSetChanged; until then the label keeps the
                                    // old count.
                                    likedPost.goodClickCount = likedPost.goodClickCount + 1;

                                    holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));

                                    // The already-liked branch uses the same getter's result as an
                                    // AnimationDrawable, so MyFrameAnimation is a subclass of it;
                                    // its own listener type is needed here for onEnd.
                                    MyFrameAnimation animationDrawable = ClickGoodAnimation.getClickGoodAnimation(mContext);
                                    animationDrawable.setOneShot(true);
                                    holder.iv_like.setImageDrawable(animationDrawable);
                                    animationDrawable.stop();
                                    animationDrawable.start();

                                    // onEnd releases clickLike, so another like on this row is
                                    // only possible after the frame animation has finished.
                                    animationDrawable.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onEnd() {
                                            notifyDataSetChanged();
                                            holder.clickLike = false;
                                        }
                                    });

                                } else {
                                    Toast.makeText(mContext, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                                    holder.clickLike = false;
                                }
                            }
                        });
                    }

                } else {
                    JiGuangUtil.requestReadPhone(mContext);
                }

            }
        });
        // Builds the InvitationActivity intent first, then decides whether to use it.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("id", mPostList.get(position).getId());
                intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                intent.putExtra("type", "0");
                intent.putExtra("selectPosition", selectPosition);
                intent.putExtra("position", position);
                intent.putExtra("pages", pages);
                intent.setClass(mContext, InvitationActivity.class);

                // Inside a TopicInfoActivity that was itself opened from an invitation page for
                // this same post id, the topic screen is finished instead of opening a second post
                // screen. Any other post tapped there gets fromTopic set to true.
                if (mContext instanceof TopicInfoActivity) {
                    PLog.out("pwl:" + mPostList.get(position).getId());
                    TopicInfoActivity activity = (TopicInfoActivity) mContext;
                    PLog.out("pwl:" + activity.getFromId());
                    if (activity.isFromInvitation() && !TextUtils.isEmpty(activity.getFromId()) && (!TextUtils.isEmpty(mPostList.get(position).getId()) && mPostList.get(position).getId().equals(activity.getFromId()))) {
                        activity.finish();
                    } else {
                        intent.putExtra("fromTopic", true);
                        // EnterActivityEvent and ITEM_PISITION both carry the clicked position,
                        // not selectPosition, and are sent before the activity starts.
                        EventBus.getDefault().post(new EnterActivityEvent(position, 1));
                        Event.sendEvent(EventId.ITEM_PISITION, position);
                        mContext.startActivity(intent);
                    }
                } else {
                    EventBus.getDefault().post(new EnterActivityEvent(position, 1));
                    Event.sendEvent(EventId.ITEM_PISITION, position);
                    mContext.startActivity(intent);

                }
            }
        });

        /*****
         * 添加 item点击
         */
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("id", mPostList.get(position).getId());
                intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                intent.putExtra("type", "0");
                intent.putExtra("selectPosition", selectPosition);
                intent.putExtra("position", position);
                intent.putExtra("pages", pages);
                intent.setClass(mContext, InvitationActivity.class);

                if (mContext instanceof TopicInfoActivity) {
                    TopicInfoActivity activity = (TopicInfoActivity) mContext;
                    if (activity.isFromInvitation() && !TextUtils.isEmpty(activity.getFromId()) && (!TextUtils.isEmpty(mPostList.get(position).getId()) && mPostList.get(position).getId().equals(activity.getFromId()))) {
                        activity.finish();
                    } else {
                        intent.putExtra("fromTopic", true);
                        EventBus.getDefault().post(new EnterActivityEvent(position, 1));
                        Event.sendEvent(EventId.ITEM_PISITION, position);
                        mContext.startActivity(intent);
                    }
                } else {
                    EventBus.getDefault().post(new EnterActivityEvent(position, 1));
                    Event.sendEvent(EventId.ITEM_PISITION, position);
                    mContext.startActivity(intent);
                }
            }
        });

        /*****
         * 关注
         */
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // The button label is the follow state: bind writes one label for focus
                        // "0" and the other for "1", and the tap sends the follow or the cancel
                        // request to match. A label that neither branch recognises makes the tap
                        // do nothing.
                        if ("关注".equals(holder.tv_attention.getText())) {
                            // Debounce on the adapter-wide lastClickTime. After a tap at 0 ms, a
                            // second tap at 600 ms returns here and a third at 1200 ms goes
                            // through. The time is only updated by taps that pass.
                            if (System.currentTimeMillis() - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            // Following is keyed by the post's subjectId, sent as topicId,
                            // together with the user id, not by the post itself.
                            AttentionUpload upload = new AttentionUpload();
                            upload.setCode(RequestCode.CODE_Attention_HomePage.code + "");
                            upload.data.setTopicId(mPostList.get(position).getSubjectId());
                            upload.data.setUserinfoId(Configure.getUserId());
                            HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String s) {
                                    PLog.out(s);
                                    Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onPostResponse(String s) {
                                    PLog.out("关注成功", s);
                                    // 获取Type
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();

                                    Gson gson = new Gson();
                                    BasicResult result = gson.fromJson(s, type);

                                    if ("true".equals(result.isSuccess() + "")) {

                                        // Every row with the same subjectId is marked focus "1",
                                        // since several posts in the list can share one subject;
                                        // notifyDataSetChanged then redraws all their labels.
                                        // getSubjectId must not return null for any row.
                                        for (int i = 0; i < mPostList.size(); i++) {
                                            if (mPostList.get(i).getSubjectId().equals(mPostList.get(position).getSubjectId())) {
                                                mPostList.get(i).setFocus("1");
                                            }
                                        }
                                        notifyDataSetChanged();
                                        // The shared topic list is created on first use, so a
                                        // null or empty list is not an error.
                                        if (ConstantData.myAttentionTopicList == null) {
                                            ConstantData.myAttentionTopicList = new ArrayList<>();
                                        }
                                        // add does not check for an existing entry, so the same
                                        // subject id can be stored more than once.
                                        ConstantData.myAttentionTopicList.add(mPostList.get(position).getSubjectId());

                                    } else {
                                        Toast.makeText(mContext, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else if ("已关注".equals(holder.tv_attention.getText())) {
                            if (System.currentTimeMillis() - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            AttentionUpload upload = new AttentionUpload();
                            upload.setCode(RequestCode.CODE_Attention_HomePage_Delete.code + "");
                            upload.data.setTopicId(mPostList.get(position).getSubjectId());
                            upload.data.setUserinfoId(Configure.getUserId());
                            // The cancel request has the same body as the follow request, with the
                            // delete request code.
                            HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String s) {
                                    PLog.out(s);
                                    // Unlike the follow path, an empty failure message shows no
                                    // toast.
                                    if (!TextUtils.isEmpty(s)) {
                                        Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPostResponse(String s) {
                                    PLog.out("取消关注成功", s);
                                    // 获取Type
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();

                                    Gson gson = new Gson();
                                    BasicResult result = gson.fromJson(s, type);

                                    if ("true".equals(result.isSuccess() + "")) {

                                        // Mirrors the follow success: every row with this
                                        // subjectId goes back to focus "0" before the redraw.
                                        for (int i = 0; i < mPostList.size(); i++) {
                                            if (mPostList.get(i).getSubjectId().equals(mPostList.get(position).getSubjectId())) {
                                                mPostList.get(i).setFocus("0");
                                            }
                                        }
                                        notifyDataSetChanged();
                                        if (ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0) {
                                            // With a String argument this is List.remove(Object),
                                            // not removal by index, and it drops only the first
                                            // matching entry.
                                            ConstantData.myAttentionTopicList.remove(mPostList.get(position).getSubjectId());
                                        }
                                    } else {
                                        Toast.makeText(mContext, result.getMsg() + "", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }
                } else {
                    JiGuangUtil.requestReadPhone(mContext);
                }


            }
        });

        /******
         * 分享
         */
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing first asks the server through canShare; the share screen opens from its
                // response.
                canShare(position);
            }
        });

        /******
         * 删除
         */
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets two rows: the first, shown in red, deletes, and the second only
                // closes the dialog.
                final DeletePostsDialog deletePostsDialog = new DeletePostsDialog(mContext);
                List<DeletePosts> list = new ArrayList<DeletePosts>();
                DeletePosts data1 = new DeletePosts();
                data1.setTitle("删除");
                data1.setRed(true);
                list.add(data1);
                DeletePosts data2 = new DeletePosts();
                data2.setTitle("取消");
                data2.setRed(false);
                list.add(data2);
                deletePostsDialog.setDatas(list);
                deletePostsDialog.show();
                deletePostsDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                        deletePostsDialog.dismiss();
                        // index 0 is the first row added above; any other index only dismisses.
                        if (index == 0) {
                            getDeleteComment(mPostList.get(position).getId(), position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the post id to the share-check endpoint. The response body is logged and not parsed,
     * so any response opens the share screen, while a failure only shows the message.
     */
    private void canShare(final int position) {
        PLog.out("");
        CanShareUpload mCanShare = new CanShareUpload();
        mCanShare.setCode(RequestCode.CODE_CanShare_popular.code + "");
        mCanShare.data.setId(mPostList.get(position).getId());
        HttpUtils.getInstance().postString(RequestCode.CODE_CanShare_popular.url, mCanShare.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String s) {
                PLog.out(s);
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostResponse(String s) {
                PLog.out("是否可以分享成功", s);
                // The share link is the configured H5 base followed by invitation?id= and the post
                // id, which String.format puts in place of %s; the link is kept in the shared url
                // field.
                String sharel = Configure.getH5Link() + "invitation?id=%s";
                url = String.format(sharel, mPostList.get(position).getId());

                String thumbUrl = "";
                // The thumbnail is the first comma-separated entry of imgUrl, so "a.jpg,b.jpg"
                // gives "a.jpg". An imgUrl made only of commas splits into an empty array, which
                // leaves the thumbnail empty, as does a missing imgUrl.
                if (mPostList.get(position) != null && !TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
                    thumbUrl = mPostList.get(position).getImgUrl();
                    str_Array = thumbUrl.split(",");
                    if (str_Array.length > 0) {
                        thumbUrl = str_Array[0];
                    } else {
                        thumbUrl = "";
                    }

                }

                Intent intent = new Intent();
                // The title is wrapped in # marks, the description is the raw content, and
                // mCallBackId holds the post id.
                intent.putExtra("mTitle", "#" + mPostList.get(position).getTitle() + "#");
                intent.putExtra("mUrl", url);
                intent.putExtra("mDescription", mPostList.get(position).getContent());
                intent.putExtra("mThumbUrl", thumbUrl);
                intent.putExtra("mCallBackId", mPostList.get(position).getId());
                intent.setClass(mContext, ShareDialogActivity.class);
                mContext.startActivity(intent);
                // ITEM_PISITION is sent after the share screen has been started.
                Event.sendEvent(EventId.ITEM_PISITION, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the other methods use mPostList without a null check.
        return mPostList != null ? mPostList.size() : 0;

    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type inflates the same row layout, because getItemViewType returns the
        // position rather than a layout kind. attachToRoot is false because RecyclerView adds the
        // view itself.
        return new PostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_popular1, parent, false));
    }

    /**
     * Holds one row's views and per-row flags. As View.OnClickListener it handles taps on the
     * picture views that bind adds, routed by view id.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnBannerItemClickListener {
        /**
         * Set at the start of each bind. Picture, banner and video callbacks read it at event
         * time, so they follow whichever row this holder shows then.
         */
        private int mPosition;
        /**
         * Per-row guards for the post like and the hot-reply like; a recycled holder keeps the
         * value its flag had.
         */
        private boolean clickLike = false;
        private boolean clickHotLike = false;
        private View iv_icon;
        private TextView tv_distance;

        private SpannableFoldTextView tv_content;
        private TextView tv_comments;
        private TextView tv_good;
        private TextView tv_turn_count;
        private TextView tv_time;
        private TextView tv_name;
        private CircleImageView iv_head;
        private TextView tv_title;
        private ImageView iconTopic;
        private TextView tv_attention;
        private ImageView iv_like;
        private View linear_like;
        private View linear_item;
        private TextView tv_hot;
        private ImageView iv_good;
        private LinearLayout ll_count;
        private TextView tv_hot_praise;
        private LinearLayout hotReplayLayout;
        private ImageView iv_hot_icon;
        private TextView tv_program;
        private CircleImageView ivProgram;
        private View linear_program;
        private MyQSVideoView qs_video;
        private PileLayout pile_layout;
        private LinearLayout ll_share;
        private ImageView ivDelete;
        private View VideoView;
        private RelativeLayout rl;

        private ImageView ivTab;
        private LinearLayout topicLayout;
        private RecyclerView recyclerView;
        private View linearIntereting;
        private Banner banner;
        private TextView tvPageview;
        private CircleImageView imageView;
        private View footLayout;
        private ImageView ivStick;
        private LayoutInflater inflater;
        private List<String> bannerUrls;
        private Uri uri;

        private NineGridImageView<UserViewInfo> mNglContent;
        private NineGridImageViewAdapter<UserViewInfo> mAdapter = new NineGridImageViewAdapter<UserViewInfo>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, UserViewInfo s) {
                // Grid cells load with the same placeholder and error image as the picture block
                // and with the adapter's cornerTransform.
                Glide.with(context).asBitmap().load(s.getUrl())
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .transform(cornerTransform)
                        .into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<UserViewInfo> list) {

            }

        };

        /**
         * Looks up the row's views once and sets up the parts that do not depend on the post. It
         * also resets adapter-wide state: each new holder gives bannerInfos a fresh empty list and
         * transformation a new instance.
         */
        @SuppressLint("WrongConstant")
        public PostViewHolder(View view) {
            super(view);
            inflater = LayoutInflater.from(mContext);

            // bannerInfos belongs to the adapter, so building any holder empties the banner data
            // that every holder's bind reads.
            bannerInfos = new ArrayList<>();
            bannerUrls = new ArrayList<>();
            transformation = new CornerTransform(mContext, DensityUtils.dip2px(mContext, 5));
            //只是绘制四周
            transformation.setExceptCorner(false, false, false, false);

            linearIntereting = view.findViewById(R.id.linearIntereting);
            banner = view.findViewById(R.id.banner);
            tv_distance = view.findViewById(R.id.tv_distance);
            iv_icon = view.findViewById(R.id.iv_icon);
            ivTab = view.findViewById(R.id.ivTab);
            tvPageview = view.findViewById(R.id.tvPageview);
            ivProgram = view.findViewById(R.id.ivProgram);
            footLayout = view.findViewById(R.id.footLayout);
            ivStick = view.findViewById(R.id.ivStick);
            recyclerView = view.findViewById(R.id.recyclerView);
            // Horizontal strip for the topic entries with 9dp spacing from the decoration; bind
            // sets its adapter.
            recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration("right_decoration", DensityUtils.dip2px(mContext, 9)));
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));

            ll_count = view.findViewById(R.id.ll_count);

            iv_good = view.findViewById(R.id.iv_good);
            tv_hot_praise = view.findViewById(R.id.tv_hot_praise);

            tv_content = view.findViewById(R.id.tv_content);
            tv_name = view.findViewById(R.id.tv_name);
            tv_good = view.findViewById(R.id.tv_good);
            tv_comments = view.findViewById(R.id.tv_comments);
            tv_turn_count = view.findViewById(R.id.tv_turn_count);

            linear_like = view.findViewById(R.id.linear_like);
            iv_like = view.findViewById(R.id.iv_like);
            linear_item = view.findViewById(R.id.linear_item);

            rl = view.findViewById(R.id.rl);

            iv_head = view.findViewById(R.id.iv_head);
            tv_time = view.findViewById(R.id.tv_time);
            tv_attention = view.findViewById(R.id.tv_attention);
            tv_title = view.findViewById(R.id.tv_title);
            iconTopic = view.findViewById(R.id.iconTopic);

            tv_hot = view.findViewById(R.id.tv_hot);
            iv_hot_icon = view.findViewById(R.id.iv_hot_icon);
            hotReplayLayout = view.findViewById(R.id.hotReplayLayout);
            linear_program = view.findViewById(R.id.linear_program);
            tv_program = view.findViewById(R.id.tv_program);
            qs_video = view.findViewById(R.id.qs_video);
            VideoView = view.findViewById(R.id.video_view);
            pile_layout = view.findViewById(R.id.pile_layout);
            ll_share = view.findViewById(R.id.ll_share);
            ivDelete = view.findViewById(R.id.ivDelete);
            topicLayout = view.findViewById(R.id.topicLayout);

            // Decided once per holder; bind does not change topicLayout visibility.
            if (hideTopic) {
                topicLayout.setVisibility(View.GONE);
            } else {
                topicLayout.setVisibility(View.VISIBLE);
            }

            // Runs for every new holder, so the calculator's active item goes back to 0 each time
            // a holder is created.
            mCalculator.setCurrentActiveItem(0);
            // Listener for rows without a video; bind replaces it with a fuller one when the post
            // has a video URL.
            qs_video.setPlayListener(new PlayListener() {
                @Override
                public void onStatus(int status) {
                }

                @Override
                public void onMode(int mode) {
                }

                @Override
                public void onEvent(int what, Integer... extra) {
                    if (what == 10) {//播放器销毁时
                        mCalculator.setCurrentActiveItem(mPosition);
                    }
                }
            });
            qs_video.isShowWifiDialog = true;

            // bannerInfos was just emptied, so its size is 0 and auto loop starts on. bannerUrls
            // is the holder's own list, and bind clears and refills this same object before
            // passing it again.
            banner.isAutoLoop(bannerInfos.size() != 1).setAdapter(new GlideImageLoader()).setDatas(bannerUrls)
                    .setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(Object data, int position) {
                            // Clicks resolve against mPosition at click time. A non-null URL is
                            // counted through alter even when it then fails the WEB_URL pattern,
                            // and only a non-empty matching URL opens the web view.
                            if (mPostList.get(mPosition).activityEntryList.get(position).getUrl() != null) {
                                alter(mPosition, position);
                                String url = mPostList.get(mPosition).activityEntryList.get(position).getUrl();
                                if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.toString()).matches()) {
                                    WebViewActivity.skipWebViewActivity(mContext, "", url, false);
                                }
                            }
                        }
                    }).start();


        }

        /**
         * Fills the row from post. The image part sets random and str_Array for this position
         * through getItemViewType.
         */
        public void bind(HotInfo post, int position) {
            // mPosition is set before anything else because the banner, picture and video
            // callbacks read it.
            mPosition = position;
            if (post.getProgramPhoto() != null) {
                Glide.with(mContext).load(post.getProgramPhoto()).into(ivProgram);
                ivProgram.setVisibility(View.VISIBLE);
            } else {
                ivProgram.setVisibility(View.GONE);
            }

            // All four coordinates must exceed 0.000001, so a zero or negative latitude or
            // longitude, for the user or the post, also hides the distance.
            double thisLon = post.getLongitude();
            double thisLat = post.getLatitude();
            double lat = Configure.getLat();
            double lon = Configure.getLon();
            // 自己或帖子没有有效的经纬度时不显示距离
            if (((lat > 0.000001) && (lon > 0.000001)) && ((thisLon > 0.000001) && (thisLat > 0.000001))) {
                // formatDistanceKm receives longitude before latitude for both points, and the
                // result is shown with a unit suffix.
                Double dis = Distance.formatDistanceKm(lon, lat, thisLon, thisLat);
                tv_distance.setText(dis + "千米");
                iv_icon.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
            } else {
                iv_icon.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            }

            // Shows the footer only on the last row while showFoot is on; with 20 posts that is
            // position 19.
            if (showFoot && mPosition == mPostList.size() - 1) {
                footLayout.setVisibility(View.VISIBLE);
            } else {
                footLayout.setVisibility(View.GONE);
            }
            // 初始化banner的内容
            if (post.activityEntryList == null || post.activityEntryList.size() <= 0) {
                banner.setVisibility(View.GONE);
            } else {
                // bannerUrls is refilled with each entry's sourceUrl in order, so banner index i
                // matches activityEntryList index i in the click handler. Auto loop is off when
                // there is exactly one image.
                banner.setVisibility(View.VISIBLE);
                if (bannerUrls.size() > 0) {
                    bannerUrls.clear();
                }

                for (int i = 0; i < post.activityEntryList.size(); i++) {
                    bannerUrls.add(post.activityEntryList.get(i).getSourceUrl());
                }
                banner.isAutoLoop(bannerUrls.size() != 1)
                        .setDatas(bannerUrls);
            }

            // 趣味话题初始化
            if (post.activityEntryTopicList != null && post.activityEntryTopicList.size() > 0) {
                // A new InterestingTopicAdapter is built on every bind of a row with topics and
                // stored in the adapter field that setUpdata later notifies.
                linearIntereting.setVisibility(View.VISIBLE);
                upList = post.activityEntryTopicList;
                interestingTopicAdapter = new InterestingTopicAdapter(mContext, upList);
            } else {
                linearIntereting.setVisibility(View.GONE);
            }
            // setAdapter runs on both branches. On the hidden branch it receives the adapter that
            // any row built last, or null if no row has had topics yet.
            recyclerView.setAdapter(interestingTopicAdapter);

            // bannerU collects the data of each adapter-wide BannerInfo. When there is at least
            // one, the banner switches to that data and restarts, replacing the entry images set
            // above.
            List<Object> bannerU = new ArrayList<>();
            for (BannerInfo info : PopularAdapter.this.bannerInfos) {
                bannerU.add(info.data);
            }
            if (PopularAdapter.this.bannerInfos != null && bannerInfos.size() >= 1) {
                LogUtils.i("PopularAdapter.ddd", "加载广告图 size:" + bannerInfos.size());
                banner.isAutoLoop(bannerInfos.size() != 1)
                        .setAdapter(new GlideImageLoader()).setDatas(bannerU)
                        .setOnBannerListener(new OnBannerListener() {
                            @Override
                            public void OnBannerClick(Object data, int position) {
                                if (mPostList.get(mPosition).activityEntryList.get(position).getUrl() != null) {
                                    alter(mPosition, position);
                                    String url = mPostList.get(mPosition).activityEntryList.get(position).getUrl();
                                    if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.toString()).matches()) {
                                        WebViewActivity.skipWebViewActivity(mContext, "", url, false);
                                    }
                                }
                            }
                        }).start();
            }

            // Content runs through SpanStringUtils with mode 1 before display; empty content hides
            // the view.
            if (!TextUtils.isEmpty(post.getContent())) {
                tv_content.setVisibility(View.VISIBLE);
                tv_content.setText(SpanStringUtils.getEmotionContent(1, mContext, tv_content, post.getContent()));
            } else {
                tv_content.setVisibility(View.GONE);
            }

            // The tag image needs both a non-null URL and isAnonymity 10; every other case hides
            // it.
            if (post.getUserTagUrl() != null) {
                if (post.getIsAnonymity() == 10) {
                    ivTab.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(post.getUserTagUrl()).into(ivTab);
                } else {
                    ivTab.setVisibility(View.GONE);
                }


            } else {
                ivTab.setVisibility(View.GONE);
            }
            // The like state comes from the shared list, using the same post id plus user id key
            // that the click handler stores, so a stored like shows after the next rebind.
            if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0 && ConstantData.myGiveLikeList.contains(post.getId() + Configure.getUserId())) {
                iv_like.setImageResource(R.mipmap.icon_thumbsup_white36);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
            } else {
                iv_like.setImageResource(R.mipmap.icon_home_dz);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }
            // Same check for the hot reply, keyed by hotReplyId plus the user id.
            if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0 && ConstantData.myGiveLikeList.contains(post.getHotReplyId() + Configure.getUserId())) {
                iv_good.setImageResource(R.mipmap.home_icon_dz02__sel);
                tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
            } else {
                iv_good.setImageResource(R.mipmap.home_icon_dz02__normal);
                tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }
            // isAnonymity 10 shows the author's photo and name; every other value shows a fixed
            // icon and a fixed placeholder name.
            if (post.getIsAnonymity() == 10) {
                if (!TextUtils.isEmpty(post.getUserPhoto())) {
                    Glide.with(mContext).load(post.getUserPhoto()).into(iv_head);
                } else {
                    // A real post with no photo clears the avatar.
                    Glide.with(mContext).clear(iv_head);
                }
                tv_name.setText(post.getCreateName());
            } else {
                Glide.with(mContext).load((R.mipmap.ft_icon_lm_normal)).into(iv_head);
                tv_name.setText("你估我唔到");
            }

            //添加置顶的标识，1最热，2是最新
            if ("1".equals(pageType)) {
                // A value of 20 shows the marker; which field is checked depends on pageType.
                if (post.getHotTop() == 20) {
                    ivStick.setVisibility(View.VISIBLE);
                } else {
                    ivStick.setVisibility(View.GONE);
                }
            } else if ("2".equals(pageType)) {
                if (post.getStick() == 20) {
                    ivStick.setVisibility(View.VISIBLE);
                } else {
                    ivStick.setVisibility(View.GONE);
                }
            }


            // Counts above 10000 show as whole thousands with "k+", so 12345 becomes "12k+" while
            // exactly 10000 prints in full. Zero makes the label INVISIBLE, which keeps its space
            // in the layout, unlike GONE.
            if (post.getClickCount() > 10000) {
                tvPageview.setVisibility(View.VISIBLE);
                tvPageview.setText(post.getClickCount() / 1000 + "k+");
            } else if (post.getClickCount() == 0) {
                tvPageview.setVisibility(View.INVISIBLE);
            } else {
                tvPageview.setVisibility(View.VISIBLE);
                tvPageview.setText(post.getClickCount() + "");
            }

            // Same format rule for likes; it shows goodClickCount, which the like handler raises
            // locally.
            if (post.getGoodClickCount() > 10000) {
                tv_good.setVisibility(View.VISIBLE);
                tv_good.setText(post.getGoodClickCount() / 1000 + "k+");
            } else if (post.getGoodClickCount() == 0) {
                tv_good.setVisibility(View.INVISIBLE);
            } else {
                tv_good.setVisibility(View.VISIBLE);
                tv_good.setText(post.getGoodClickCount() + "");
            }


            // Same format rule for the comment count.
            if (post.getCommentCount() > 10000) {
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(post.getCommentCount() / 1000 + "k+");
            } else if (post.getCommentCount() == 0) {
                tv_comments.setVisibility(View.INVISIBLE);
            } else {
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(post.getCommentCount() + "");
            }
            // Same format rule for the share count.
            if (post.getShareCount() > 10000) {
                tv_turn_count.setVisibility(View.VISIBLE);
                tv_turn_count.setText(post.getShareCount() / 1000 + "k+");
            } else if (post.getShareCount() == 0) {
                tv_turn_count.setVisibility(View.INVISIBLE);
            } else {
                tv_turn_count.setVisibility(View.VISIBLE);
                tv_turn_count.setText(post.getShareCount() + "");
            }

            // createDate is parsed with this pattern and turned into display text by
            // DateUtil.getInvitationTime.
            Date date = DateUtil.string2Date(post.getCreateDate(), "yyyy-MM-dd HH:m:s");
            tv_time.setText(DateUtil.getInvitationTime(date));
            tv_title.setText(post.getTitle());

            // Drawn from hotReplyGoodClick, which the hot-reply like handler raises before the
            // rebind.
            tv_hot_praise.setText(post.getHotReplyGoodClick() + "");

            //设置是否隐藏删除
            if (post.getUserInfoId().equals(Configure.getUserId())) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }

            //设置话题图片
            for (int g = 0; g < pile_layout.getChildCount(); g++) {
                pile_layout.getChildAt(g).setVisibility(View.GONE);
            }
            if (post.getTopicPhoto() != null && !TextUtils.isEmpty(post.getTopicPhoto())) {
                String topicUrl = post.getTopicPhoto();
                // topicPhoto uses ";" as separator, unlike the comma in imgUrl. At most five
                // entries show, so seven URLs show the first five. Each used child must be a
                // CircleView, and pile_layout needs at least that many children.
                String[] urls = topicUrl.split(";");
                if (topicUrl != null && topicUrl.length() > 0) {
                    int len = urls.length;
                    //判断数组是否大于5
                    if (len > 5) {
                        len = 5;
                    }
                    for (int g = 0; g < len; g++) {
                        CircleView mImg = (CircleView) pile_layout.getChildAt(g);
                        ImageLoaderFactory.getInstance().loadImg(mImg, urls[g]);
                        mImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            // A video row is set up again on every bind, with Android decoding, caching, a muted
            // start and enterFullMode -1.
            if (post.getVideoUrl() != null && !"".equals(post.getVideoUrl())) {
                qs_video.setVisibility(View.VISIBLE);
                VideoView.setVisibility(View.VISIBLE);
                qs_video.setDecodeMedia(AndroidMedia.class);
                qs_video.openCache();
                qs_video.setUp(QSVideo.Build(post.getVideoUrl()).title("").definition("").resolution("畅驾").build());
                qs_video.enterFullMode = -1;
                qs_video.setMute(true);

                // Tapping the video area posts a BigVideoEvent with this post's URL.
                VideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new BigVideoEvent(post.getVideoUrl(), 1));
                    }
                });

                // Replaces the constructor's listener for this holder; it keeps the event-10
                // handling and adds looping and the 1001 handling.
                qs_video.setPlayListener(new PlayListener() {
                    private int mode;

                    @Override
                    public void onStatus(int status) {
                        // Status 5 is followed by a muted restart, so the clip loops.
                        if (status == 5) {
                                //视频播放结束
                                qs_video.setMute(true);
                                qs_video.play();

                        }
                    }

                    @Override
                    public void onMode(int mode) {
                        // Remembers the latest mode so the 1001 event below can test it.
                        this.mode = mode;
                    }

                    @Override
                    public void onEvent(int what, Integer... extra) {
                        if (what == 10) {//播放器销毁时
                            mCalculator.setCurrentActiveItem(mPosition);
                        }
                        // Event 1001 is only handled when the last mode was 100 and the SDK is
                        // KITKAT or newer; both action values then call CLEAR_FULL.
                        if (what == 1001) {
                            if (this.mode == 100) {
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)//判断当前版本号
                                {
                                    return;
                                }
                            } else {
                                return;
                            }
                            // extra[0] is read only after both mode checks have passed.
                            int action = extra[0];
                            if (action == 0) {
                                Util.CLEAR_FULL(mContext);
                            } else {
                                Util.CLEAR_FULL(mContext);

                            }
                        }
                    }
                });
            } else {
                qs_video.setVisibility(View.GONE);
                VideoView.setVisibility(View.GONE);

            }

            //设置节目内容
            if (post.getProgramName() != null) {
                // The program block shows whenever the name is non-null, so an empty name still
                // shows it.
                linear_program.setVisibility(View.VISIBLE);
                tv_program.setText(post.getProgramName());
            } else {
                linear_program.setVisibility(View.GONE);
            }

            //热门回复
            if (post.getHotReply() != null) {
                hotReplayLayout.setVisibility(View.VISIBLE);
                iv_hot_icon.setVisibility(View.VISIBLE);
                tv_hot.setVisibility(View.VISIBLE);
                tv_hot_praise.setVisibility(View.VISIBLE);
                iv_good.setVisibility(View.VISIBLE);

                // Removes "[[]]" markers and turns ASCII colons into full-width ones. "Ann:nice"
                // becomes "Ann：nice" with the full-width colon at index 3, so the spans colour
                // indices 0 to 4 with #333333 and 4 to 8 with #999999.
                String content = post.getHotReply().replace("[[]]", "").replace(":", "：");
                if (!TextUtils.isEmpty(content) && content.contains("：")) {
                    SpannableString span = new SpannableString(SpanStringUtils.getEmotionContent(1, mContext, tv_hot, content));
                    span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, content.indexOf("：") + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span is only added when text follows the colon.
                    if (content.length() > content.indexOf("：") + 1) {
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), content.indexOf("：") + 1,
                                content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_hot.setText(span);
                } else {
                    tv_hot.setText(SpanStringUtils.getEmotionContent(1, mContext, tv_hot, content));
                }
            } else {

                // A row without a hot reply clears the text and hides every part of the block, so
                // a recycled row shows nothing of its previous reply.
                tv_hot.setText("");
                hotReplayLayout.setVisibility(View.GONE);
                iv_hot_icon.setVisibility(View.GONE);
                tv_hot.setVisibility(View.GONE);
                tv_hot_praise.setVisibility(View.GONE);
                iv_good.setVisibility(View.GONE);
            }

            // Focus values other than "0" and "1" keep the label from the previous bind, and the
            // follow click then acts on that label.
            if ("0".equals(post.getFocus())) {
                tv_attention.setText("关注");
            } else if ("1".equals(post.getFocus())) {
                tv_attention.setText("已关注");
            }

            // random picks the image layout. Values 1 to 9 inflate the layout with that many
            // ImageViews and fill them from str_Array in order. 0, or more than 9, only empties
            // rl. Each branch removes the old child first, so binding the same holder again never
            // stacks layouts. The single-image branch loads str_Array[0].
            PopularAdapter.this.getItemViewType(position);
            if (random == 1) {
                // Inflating with a null parent means the root layout parameters from the XML are
                // not applied; rl ends with this view as its only child.
                View img = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular1_img, null);
                rl.removeAllViews();
                rl.addView(img);
                ngl_images = (ImageView) img.findViewById(R.id.ngl_images);
                // The single-picture branch loads without dontAnimate, unlike the multi-picture
                // branches.
                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .into(ngl_images);
                // Picture taps go to this holder's onClick, which maps the view id to an index.
                ngl_images.setOnClickListener(this);
            } else if (random == 2) {
                View img2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular2_img, null);
                rl.removeAllViews();
                rl.addView(img2);

                // Needs str_Array to hold at least two entries, which random == 2 guarantees
                // because random is its length; the same holds for each larger branch.
                ngl_images = img2.findViewById(R.id.ngl_images);
                ngl_images1 = img2.findViewById(R.id.ngl_images1);

                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                Glide.with(mContext)
                        .load(str_Array[1])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images1);

                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);

            } else if (random == 3) {
                View img3 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic3_img, null);
                rl.removeAllViews();
                rl.addView(img3);
                // The ngl_images fields are adapter-wide, so they end up pointing at the views of
                // whichever row bound last. Click routing uses view ids, not these fields.
                ngl_images = (ImageView) img3.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) img3.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) img3.findViewById(R.id.ngl_images2);

                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                Glide.with(mContext)
                        .load(str_Array[1])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images1);
                Glide.with(mContext)
                        .load(str_Array[2])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images2);

                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
            } else if (random == 4) {
                View img4 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic4_img, null);
                rl.removeAllViews();
                rl.addView(img4);
                // Four-picture layout: str_Array entries 0 to 3 go to ngl_images through
                // ngl_images3 in order.
                ngl_images = (ImageView) img4.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) img4.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) img4.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) img4.findViewById(R.id.ngl_images3);

                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                Glide.with(mContext)
                        .load(str_Array[1])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images1);
                Glide.with(mContext)
                        .load(str_Array[2])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images2);
                Glide.with(mContext)
                        .load(str_Array[3])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images3);

                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
            } else if (random == 5) {
                View img5 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic5_img, null);
                rl.removeAllViews();
                rl.addView(img5);
                // Five-picture layout, filled from str_Array entries 0 to 4.
                ngl_images = (ImageView) img5.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) img5.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) img5.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) img5.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) img5.findViewById(R.id.ngl_images4);

                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                Glide.with(mContext)
                        .load(str_Array[1])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images1);
                Glide.with(mContext)
                        .load(str_Array[2])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images2);
                Glide.with(mContext)
                        .load(str_Array[3])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images3);
                Glide.with(mContext)
                        .load(str_Array[4])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images4);

                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
            } else if (random == 6) {
                View img6 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic6_img, null);
                rl.removeAllViews();
                rl.addView(img6);
                // Six-picture layout, filled from str_Array entries 0 to 5.
                ngl_images = (ImageView) img6.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) img6.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) img6.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) img6.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) img6.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) img6.findViewById(R.id.ngl_images5);

                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                Glide.with(mContext)
                        .load(str_Array[1])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images1);
                Glide.with(mContext)
                        .load(str_Array[2])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images2);
                Glide.with(mContext)
                        .load(str_Array[3])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images3);
                Glide.with(mContext)
                        .load(str_Array[4])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images4);
                Glide.with(mContext)
                        .load(str_Array[5])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images5);


                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
                ngl_images5.setOnClickListener(this);

            } else if (random == 7) {
                View img7 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic7_img, null);
                rl.removeAllViews();
                rl.addView(img7);

                // Seven-picture layout, filled from str_Array entries 0 to 6.
                ngl_images = (ImageView) img7.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) img7.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) img7.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) img7.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) img7.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) img7.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) img7.findViewById(R.id.ngl_images6);

                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                Glide.with(mContext)
                        .load(str_Array[1])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images1);
                Glide.with(mContext)
                        .load(str_Array[2])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images2);
                Glide.with(mContext)
                        .load(str_Array[3])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images3);
                Glide.with(mContext)
                        .load(str_Array[4])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images4);
                Glide.with(mContext)
                        .load(str_Array[5])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images5);
                Glide.with(mContext)
                        .load(str_Array[6])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images6);

                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
                ngl_images5.setOnClickListener(this);
                ngl_images6.setOnClickListener(this);

            } else if (random == 8) {
                View img8 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic8_img, null);
                rl.removeAllViews();
                rl.addView(img8);

                // Eight-picture layout, filled from str_Array entries 0 to 7.
                ngl_images = (ImageView) img8.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) img8.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) img8.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) img8.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) img8.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) img8.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) img8.findViewById(R.id.ngl_images6);
                ngl_images7 = (ImageView) img8.findViewById(R.id.ngl_images7);

                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                Glide.with(mContext)
                        .load(str_Array[1])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images1);
                Glide.with(mContext)
                        .load(str_Array[2])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images2);
                Glide.with(mContext)
                        .load(str_Array[3])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images3);
                Glide.with(mContext)
                        .load(str_Array[4])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images4);
                Glide.with(mContext)
                        .load(str_Array[5])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images5);
                Glide.with(mContext)
                        .load(str_Array[6])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images6);
                Glide.with(mContext)
                        .load(str_Array[7])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images7);

                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
                ngl_images5.setOnClickListener(this);
                ngl_images6.setOnClickListener(this);
                ngl_images7.setOnClickListener(this);
            } else if (random == 9) {
                View img9 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic9_img, null);
                rl.removeAllViews();
                rl.addView(img9);

                // Nine-picture layout, the largest one; a post with ten or more URLs falls to the
                // branch that only empties rl.
                ngl_images = (ImageView) img9.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) img9.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) img9.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) img9.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) img9.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) img9.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) img9.findViewById(R.id.ngl_images6);
                ngl_images7 = (ImageView) img9.findViewById(R.id.ngl_images7);
                ngl_images8 = (ImageView) img9.findViewById(R.id.ngl_images8);

                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                Glide.with(mContext)
                        .load(str_Array[1])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images1);
                Glide.with(mContext)
                        .load(str_Array[2])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images2);
                Glide.with(mContext)
                        .load(str_Array[3])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images3);
                Glide.with(mContext)
                        .load(str_Array[4])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images4);
                Glide.with(mContext)
                        .load(str_Array[5])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images5);
                Glide.with(mContext)
                        .load(str_Array[6])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images6);
                Glide.with(mContext)
                        .load(str_Array[7])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images7);
                Glide.with(mContext)
                        .load(str_Array[8])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images8);

                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
                ngl_images5.setOnClickListener(this);
                ngl_images6.setOnClickListener(this);
                ngl_images7.setOnClickListener(this);
                ngl_images8.setOnClickListener(this);
            } else {
                rl.removeAllViews();
            }
        }

        @Override
        public void onClick(View view) {
            // Every picture id stores the post's imgUrl in url and opens the viewer at that
            // picture's index. With "a,b,c", a tap on ngl_images2 opens index 2, showing c.
            switch (view.getId()) {
                case R.id.ngl_images:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(0);
                    break;
                case R.id.ngl_images1:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(1);
                    break;
                case R.id.ngl_images2:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(2);
                    break;
                case R.id.ngl_images3:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(3);
                    break;
                case R.id.ngl_images4:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(4);
                    break;
                case R.id.ngl_images5:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(5);
                    break;
                case R.id.ngl_images6:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(6);
                    break;
                case R.id.ngl_images7:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(7);
                    break;
                case R.id.ngl_images8:
                    url = mPostList.get(mPosition).getImgUrl();
                    ClickPic(8);
                    break;
            }
        }


        @Override
        public void onBannerClick(int position, ArrayList<BannerInfo> list) {

        }
    }

    /**
     * Returns the position itself, so every row has its own view type and a holder is only reused
     * for the same position. RecyclerView may call this for other positions between fetching a
     * view and binding it, which overwrites random and str_Array; bind therefore calls it again
     * just before reading them.
     */
    @Override
    public int getItemViewType(int position) {
        // 顺便记录该条目的图片数量，供 bind 选择布局
        if (TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
            random = 0;
        } else {
            // Splitting drops trailing empty strings: "a,b," gives 2 and "a,,b" gives 3 with an
            // empty middle URL. ",a" starts with an empty entry, so it counts as 0.
            str_Array = mPostList.get(position).getImgUrl().split(",");
            if (str_Array.length == 0 || "".equals(str_Array[0])) {
                random = 0;
            } else {
                random = str_Array.length;
            }

        }
        return position;
    }

    /**
     * Appends only posts whose non-empty id is not yet in the list, and skips posts with an empty
     * id. The id list is built once before the loop, so two new posts sharing an id are both
     * added. Null or empty input returns with no event and no redraw.
     */
    public void loadMore(List<HotInfo> comics, int type) {
        if (comics == null || comics.size() == 0) {
            return;
        }
        ArrayList<String> copyPosts = new ArrayList<>();
        for (int i = 0; i < mPostList.size(); i++) {
            if (!TextUtils.isEmpty(mPostList.get(i).getId())) {
                copyPosts.add(mPostList.get(i).getId());
            }
        }
        for (int i = 0; i < comics.size(); i++) {
            if (!TextUtils.isEmpty(comics.get(i).getId())) {
                if (!copyPosts.contains(comics.get(i).getId())) {
                    mPostList.add(comics.get(i));
                }
            }
        }
        // type 1 sends MORE with the list and every other type sends MORE_TOPIC, whereas the
        // constructor sends MORE_TOPIC only for type 3.
        if (type == 1) {
            Event.sendEvent(EventId.MORE, mPostList);
        } else {
            Event.sendEvent(EventId.MORE_TOPIC);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place and keeps the same list object. comics must not be null and
     * must not be mPostList itself, since clear would empty it before addAll.
     */
    public void refresh(List<HotInfo> comics) {
        mPostList.clear();
        mPostList.addAll(comics);
        notifyDataSetChanged();
    }

    /**
     * position must be in range. The whole list is redrawn, so every row gets new captured
     * positions.
     */
    public void deleteItem(int position) {
        mPostList.remove(position);
        notifyDataSetChanged();
    }

    public void setShowFoot(boolean showFoot) {
        // Redraws only when the value actually changes.
        if (showFoot != this.showFoot) {
            this.showFoot = showFoot;
            notifyDataSetChanged();
        }
    }

    public boolean getShowFoot() {
        return showFoot;
    }

    /**
     * Only stored; it is read when a post is opened.
     */
    public void setPageCount(int pages) {
        this.pages = pages;
    }

    /**
     * Notifies only the topic adapter built by the most recent bind of a row that had topics.
     */
    public void setUpdata() {
        if (interestingTopicAdapter != null) {
            interestingTopicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No redraw here; the new type takes effect from the next bind.
     */
    public void setPageType(String type) {
        pageType = type;
    }

    //更新banner的点击次数
    private void alter(int mPosition, int position) {
        // Both indices must still be valid in that row's activityEntryList. The entry's id goes
        // out through a BaseRequest with the banner click-count code, and the response is only
        // logged.
        AlterBannerUpload upload = new AlterBannerUpload();
        upload.setId(mPostList.get(mPosition).activityEntryList.get(position).getId());
        BaseRequest request = new BaseRequest();
        request.setData(upload).userDefaultExclusionField().setRequestCode(RequestCode.CODE_ACTIVITY_BANNER_CLICK_COUNT);
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String s) {
                PLog.out(s);
                if (!TextUtils.isEmpty(s)) {
                    Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String s) {
                PLog.out("修改banner点击数成功", s);
            }
        });
    }


    /**
     * Splits the shared url on commas into UserViewInfo objects and copies their URLs back into a
     * string list, so list2 equals the split. It then opens ImageBigActivity at the tapped index
     * with a fade transition. mContext must be an Activity because of the casts.
     */
    private void ClickPic(int position) {
        strlist = url.split(",");
        list = new ArrayList<UserViewInfo>();
        for (int i = 0; i < strlist.length; i++) {//吧这个url,转成ArrayList<UserViewInfo>封装到list 中
            info = new UserViewInfo("");
            info.setUrl(strlist[i]);

            list.add(info);
        }
        ArrayList<String> list2 = new ArrayList<String>();
        for (int j = 0; j < list.size(); j++) {
            list2.add(list.get(j).getUrl());
        }

        Intent intent = new Intent();
        intent.setClass((Activity) mContext, ImageBigActivity.class);
        intent.putExtra("url", list2);
        intent.putExtra("position", position);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }


    /**
     * The row is removed locally before the request is sent and is not put back if the request
     * fails; a failure only shows a non-empty message. The caller passes the id because after
     * deleteItem the same index holds the next post.
     */
    private void getDeleteComment(String id, int position) {
        deleteItem(position);
        DeletePostUpload upload = new DeletePostUpload();
        upload.setCode(RequestCode.CODE_DELETE_POST.code + "");
        upload.data.setId(id);
        HttpUtils.getInstance().postString(RequestCode.CODE_DELETE_POST.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String s) {
                PLog.out("删除帖子失败" + s);
                if (!TextUtils.isEmpty(s)) {
                    Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String s) {
                PLog.out("删除帖子成功", s);
            }
        });
    }
}
