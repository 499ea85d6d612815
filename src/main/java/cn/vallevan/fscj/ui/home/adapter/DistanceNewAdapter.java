/*
 * Feeds a RecyclerView with nearby posts from a mutable list of DistanceInfo, binding each row's
 * author, distance, counters, hot reply, topic avatars, activity banner and an image grid of one
 * to nine pictures. onBindViewHolder has the holder fill the views, then wires the row actions:
 * like the post, like its hot reply, follow or unfollow its topic, share, delete, and open the
 * detail screen. The like, follow, share and delete actions post requests through HttpUtils.
 * Successful like and follow responses update the row data and the shared ConstantData caches,
 * then call notifyDataSetChanged. getItemViewType writes the image count and the split URLs into
 * adapter fields that bind reads right after calling it, so those two calls must run in that
 * order.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.vallevan.fscj.ui.home.bean.DistanceInfo;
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
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Distance;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.RecyclerViewSpacesItemDecoration;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.CircleView;
import cn.vallevan.fscj.view.MyFrameAnimation;
import cn.vallevan.fscj.view.PileLayout;
import cn.vallevan.fscj.view.loader.GlideImageLoader;
import cn.vallevan.fscj.view.showalltext.SpannableFoldTextView;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.image.ImageLoaderFactory;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The view type equals the position (see getItemViewType), so RecyclerView keeps a separate pool
 * per view type and a holder is only reused for a row with the same position value.
 */
public class DistanceNewAdapter extends RecyclerView.Adapter<DistanceNewAdapter.PostViewHolder> {

    /**
     * Used as a Context everywhere, and cast to Activity in requestPermission and enterBigImage,
     * so the adapter must be built with an Activity for sharing and the image viewer to work.
     */
    private Context mContext;
    /**
     * This is the caller's list itself, not a copy. loadMore, refresh and deleteItem mutate it,
     * and every click handler looks up its post in it by index at click time.
     */
    private List<DistanceInfo> mPostList;
    private int mShowStyle;
    /**
     * Holds the comma-split image URLs of the item last examined. getItemViewType and share both
     * write it, and bind reads it right after calling getItemViewType for its own row.
     */
    private String[] str_Array;
    /**
     * Image count of the item last passed to getItemViewType: 0 when it has no usable images,
     * otherwise the number of comma-separated entries. bind chooses the grid layout from it.
     */
    private int random;
    private int PIC1 = 1;
    private int PIC2 = 2;
    /**
     * When true, bind shows footLayout on the last row only. It changes only through setShowFoot.
     */
    private boolean showFoot = false;
    /**
     * Scratch objects that PostViewHolder.onClick fills while building the list handed to the
     * image viewer. They are shared by all rows.
     */
    private UserViewInfo info, info1, info2, info3, info4, info5, info6, info7, info8;
    private ArrayList<UserViewInfo> list;
    private ImageView ngl_images, ngl_images1, ngl_images2, ngl_images3, ngl_images4, ngl_images5, ngl_images6, ngl_images7, ngl_images8, ngl_images9;
    private ArrayList<String> listId;
    /**
     * Written by share (the share link) and by PostViewHolder.onClick (the raw comma-separated
     * image string). Each writer reads it back at once.
     */
    private String url;
    private String[] strlist;
    /**
     * Adapter-wide time of the last accepted follow tap, so the follow debounce covers every row,
     * not only the one tapped.
     */
    private long lastClickTime = 0;
    /**
     * Rounded-corner transform that every holder's grid adapter applies to its images.
     */
    private CornerTransform cornerTransform;
    private String[] urls;
    private int tag;
    /**
     * Receives the position of each row as it is bound.
     */
    private ListCalculator mCalculator;
    /**
     * Source URLs for a holder's banner. Each PostViewHolder constructor replaces this field with
     * a fresh list and hands that list to its own banner. bind clears and refills whichever list
     * the field holds at that moment.
     */
    private List<String> bannerLists;
    /**
     * Adapter for the horizontal topic strip. bind recreates it for each post that has topics, and
     * setUpdata refreshes whichever one was built last.
     */
    private InterestingTopicDistanceAdapter interestingTopicDistanceAdapter;

    /**
     * Keeps the list and the calculator and announces the initial list with a MOREDISTANCE event,
     * the same event loadMore sends after appending. It also builds the rounded-corner transform
     * used for grid images.
     */
    public DistanceNewAdapter(Context context, final List<DistanceInfo> postList, int showStyle, ListCalculator calculator) {
        mContext = context;
        mPostList = postList;
        Event.sendEvent(EventId.MOREDISTANCE, mPostList);
        mShowStyle = showStyle;
        cornerTransform = new CornerTransform(context, 5);
        cornerTransform.setExceptCorner(false, false, false, false);
        urls = new String[]{"http://img2.imgtn.bdimg.com/it/u=1939271907,257307689&fm=21&gp=0.jpg",
                "http://img0.imgtn.bdimg.com/it/u=2263418180,3668836868&fm=206&gp=0.jpg",
                "http://img0.imgtn.bdimg.com/it/u=2263418180,3668836868&fm=206&gp=0.jpg",
                "http://img2.imgtn.bdimg.com/it/u=1939271907,257307689&fm=21&gp=0.jpg",
                "http://img0.imgtn.bdimg.com/it/u=2263418180,3668836868&fm=206&gp=0.jpg"};
        this.mCalculator = calculator;
    }

    /**
     * Returns the row straight from the list. position must lie within 0..size-1, or List.get
     * throws.
     */
    public DistanceInfo getItem(int position) {
        return mPostList.get(position);
    }

    /**
     * Binds the row, then replaces every click listener on the holder. The listeners capture this
     * bind's position and read the post again at click time, so they act on whatever sits at that
     * index when tapped.
     */
    public void onBindViewHolder(PostViewHolder holder, final int position) {
        holder.bind(mPostList.get(position), position);
        // Opens the topic screen for this post's subjectId.
        holder.topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                mContext.startActivity(intent);
            }
        });
        // Like on the hot reply. A logged-out user is handed to JiGuangUtil.requestReadPhone.
        // Status 30 opens PerfectingInformationActivity, only status 10 continues, and any other
        // status does nothing. The code then blocks repeats and either replays the animation for a
        // cached like or posts CommentsGoodClick for hotReplyId.
        holder.ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // clickHotLike stays true until the request fails, the server refuses, or
                        // the like_out animation ends, so taps in between are ignored.
                        if (holder.clickHotLike) return;
                        holder.clickHotLike = true;
                        // Captured now so the success callback raises the count on this exact
                        // object, even if the list changes before the response arrives.
                        final DistanceInfo likedPost = mPostList.get(position);
                        GoodClickUpload goodClickUpload = new GoodClickUpload();
                        goodClickUpload.setCode(RequestCode.CODE_CommentsGoodClick.code + "");
                        goodClickUpload.data.setId(mPostList.get(position).getHotReplyId());
                        goodClickUpload.data.setPortType(0);
                        // A like is cached as the reply id followed by the user id; for example,
                        // id "88" and user "5" give the key "885". A hit plays the animation only
                        // and returns without sending any request. An empty id or an empty or
                        // missing cache always goes to the server.
                        if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0 && !TextUtils.isEmpty(goodClickUpload.data.getId())) {
                            if (ConstantData.myGiveLikeList.contains(goodClickUpload.data.getId() + Configure.getUserId())) {
                                holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
                                Animation showAnim = AnimationUtils.loadAnimation(mContext, R.anim.like_in);
                                final Animation hiddenAnim = AnimationUtils.loadAnimation(mContext, R.anim.like_out);
                                // like_in runs first and starts like_out when it ends. like_out's
                                // end sets the selected icon and releases clickHotLike, so the
                                // guard covers the whole animation.
                                showAnim.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        holder.iv_good.startAnimation(hiddenAnim);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                                hiddenAnim.setAnimationListener(new Animation.AnimationListener() {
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
                                holder.iv_good.startAnimation(showAnim);
                                return;
                            }
                        }
                        // A failure shows the error when it is non-empty and releases the guard. A
                        // response is parsed as BasicResult, and only a true success flag counts
                        // as liked.
                        HttpUtils.getInstance().postString(RequestCode.CODE_CommentsGoodClick.url, goodClickUpload.toJson(), new PostHttp.HttpPostCallback() {
                            @Override
                            public void onPostFailure(String error) {
                                PLog.out(error);
                                if (!TextUtils.isEmpty(error)) {
                                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                                }
                                holder.clickHotLike = false;
                            }

                            @Override
                            public void onPostResponse(String result) {
                                PLog.out("点赞成功", result);
                                Type type = new TypeToken<BasicResult>() {
                                }.getType();
                                BasicResult postResult = new Gson().fromJson(result, type);
                                // isSuccess() is turned into text and compared with "true", so
                                // only a true result takes this branch.
                                if ("true".equals("" + postResult.isSuccess())) {
                                    // The key is recorded in the shared cache so bind and later
                                    // taps treat this reply as liked. An empty reply id is not
                                    // recorded.
                                    if (ConstantData.myGiveLikeList == null) {
                                        ConstantData.myGiveLikeList = new ArrayList<>();
                                    }
                                    if (!TextUtils.isEmpty(goodClickUpload.data.getId())) {
                                        ConstantData.myGiveLikeList.add(goodClickUpload.data.getId() + Configure.getUserId());
                                    }
                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                    // Raises the count on the captured post. The new value reaches
                                    // the screen when notifyDataSetChanged runs at the end of
                                    // like_out.
                                    likedPost.hotReplyGoodClick++;
                                    holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
                                    Animation showAnim = AnimationUtils.loadAnimation(mContext, R.anim.like_in);
                                    final Animation hiddenAnim = AnimationUtils.loadAnimation(mContext, R.anim.like_out);
                                    showAnim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            holder.iv_good.startAnimation(hiddenAnim);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    hiddenAnim.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            holder.iv_good.setImageResource(R.mipmap.home_icon_dz02__sel);
                                            holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
                                            // Rebinds every row only after the animation has
                                            // finished, so the changed data and the selected state
                                            // are drawn without cutting the animation short.
                                            notifyDataSetChanged();
                                            holder.clickHotLike = false;
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    holder.iv_good.startAnimation(showAnim);
                                } else {
                                    // A refusal from the server shows its message and releases the
                                    // guard without touching the cache or the count.
                                    Toast.makeText(mContext, "" + postResult.getMsg(), Toast.LENGTH_SHORT).show();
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
        // Like on the post itself. It uses the same login and status gates as the hot-reply like
        // but is keyed on the post id and animated with a frame animation instead of two view
        // animations.
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // The sound plays on every qualifying tap, before the clickLike check, so
                        // it is heard even when a request is already running.
                        ClickGoodAnimation.playSound();
                        if (holder.clickLike) {
                            return;
                        }
                        holder.clickLike = true;
                        final DistanceInfo likedPost = mPostList.get(position);
                        final GiveLikeUpload giveLikeUpload = new GiveLikeUpload();
                        giveLikeUpload.setCode(RequestCode.CODE_CLICK_GOOD.code + "");
                        giveLikeUpload.data.setId(mPostList.get(position).getId());
                        // The post's current like count is sent as text together with the post id
                        // and the user id.
                        giveLikeUpload.data.setGoodClickCount(mPostList.get(position).getGoodClickCount() + "");
                        giveLikeUpload.data.setUserInfoId(Configure.getUserId());
                        // The cache check needs a non-empty post id and user id. A cached key
                        // replays the frame animation, releases clickLike at once, and sends
                        // nothing.
                        if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0 && !TextUtils.isEmpty(giveLikeUpload.data.getId()) && !TextUtils.isEmpty(giveLikeUpload.data.getUserInfoId())) {
                            if (ConstantData.myGiveLikeList.contains(giveLikeUpload.data.getId() + Configure.getUserId())) {
                                holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                                MyFrameAnimation frameAnimation = ClickGoodAnimation.getClickGoodAnimation(mContext);
                                holder.iv_like.setImageDrawable(frameAnimation);
                                frameAnimation.stop();
                                frameAnimation.start();
                                holder.clickLike = false;
                                return;
                            }
                        }
                        // Same failure and refusal handling as the hot-reply like. Each path that
                        // ends the attempt resets clickLike.
                        HttpUtils.getInstance().postString(RequestCode.CODE_CLICK_GOOD.url, giveLikeUpload.toJson(), new PostHttp.HttpPostCallback() {
                            @Override
                            public void onPostFailure(String error) {
                                PLog.out(error);
                                if (!TextUtils.isEmpty(error)) {
                                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                                }
                                holder.clickLike = false;
                            }

                            @Override
                            public void onPostResponse(String result) {
                                PLog.out("点赞成功", result);
                                Type type = new TypeToken<BasicResult>() {
                                }.getType();
                                BasicResult postResult = new Gson().fromJson(result, type);
                                if ("true".equals("" + postResult.isSuccess())) {
                                    if (ConstantData.myGiveLikeList == null) {
                                        ConstantData.myGiveLikeList = new ArrayList<>();
                                    }
                                    if (!TextUtils.isEmpty(giveLikeUpload.data.getId())) {
                                        ConstantData.myGiveLikeList.add(giveLikeUpload.data.getId() + Configure.getUserId());
                                    }
                                    Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                    // goodClickCount is raised on the captured post. The frame
                                    // animation's onEnd rebinds all rows and only then releases
                                    // clickLike, so no second request can start mid-animation.
                                    likedPost.goodClickCount++;
                                    holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                                    MyFrameAnimation frameAnimation = ClickGoodAnimation.getClickGoodAnimation(mContext);
                                    holder.iv_like.setImageDrawable(frameAnimation);
                                    frameAnimation.stop();
                                    frameAnimation.start();
                                    frameAnimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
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
                                    Toast.makeText(mContext, "" + postResult.getMsg(), Toast.LENGTH_SHORT).show();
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

        // Tapping the content text opens InvitationActivity with the post id, author id, subjectId
        // and type "0". Before that, the tapped position is broadcast as DISTANCE_ITEM_PISITION.
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", mPostList.get(position).getId());
                intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                intent.putExtra("type", "0");
                intent.setClass(mContext, InvitationActivity.class);
                Event.sendEvent(EventId.DISTANCE_ITEM_PISITION, position);
                mContext.startActivity(intent);
            }
        });
        // The row body behaves exactly like a tap on the content text.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("id", mPostList.get(position).getId());
                intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                intent.putExtra("type", "0");
                Event.sendEvent(EventId.DISTANCE_ITEM_PISITION, position);
                intent.setClass(mContext, InvitationActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Follow toggle for the post's topic. The branch is chosen by the button's current label,
        // which bind sets from the post's focus value "0" or "1". A label matching neither branch
        // does nothing.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        if ("关注".equals(holder.tv_attention.getText())) {
                            // Taps within 500 ms of the last accepted follow tap in any row are
                            // dropped. For example, with lastClickTime at 10000 ms, a tap at 10300
                            // returns and a tap at 10600 proceeds.
                            if (System.currentTimeMillis() - lastClickTime < 500) {
                                return;
                            }
                            lastClickTime = System.currentTimeMillis();
                            AttentionUpload attentionHomeUpload = new AttentionUpload();
                            attentionHomeUpload.setCode(RequestCode.CODE_Attention_HomePage.code + "");
                            attentionHomeUpload.data.setTopicId(mPostList.get(position).getSubjectId());
                            attentionHomeUpload.data.setUserinfoId(Configure.getUserId());
                            HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url, attentionHomeUpload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String error) {
                                    PLog.out(error);
                                    if (!TextUtils.isEmpty(error)) {
                                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPostResponse(String result) {
                                    PLog.out("关注成功", result);
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    BasicResult postResult = new Gson().fromJson(result, type);
                                    if ("true".equals("" + postResult.isSuccess())) {
                                        // Every row sharing this subjectId is marked as followed,
                                        // so all posts of the topic switch their label on the
                                        // rebind.
                                        for (int i = 0; i < mPostList.size(); i++) {
                                            if (mPostList.get(i).getSubjectId().equals(mPostList.get(position).getSubjectId())) {
                                                mPostList.get(i).setFocus("1");
                                            }
                                        }
                                        notifyDataSetChanged();
                                        // The cached topic list is created on first use, so a null
                                        // or empty cache is not an error.
                                        if (ConstantData.myAttentionTopicList == null) {
                                            ConstantData.myAttentionTopicList = new ArrayList<>();
                                        }
                                        // Appends the subjectId to the followed-topics cache. The
                                        // unfollow branch removes one occurrence again.
                                        ConstantData.myAttentionTopicList.add(mPostList.get(position).getSubjectId());
                                    } else {
                                        Toast.makeText(mContext, "" + postResult.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } else if ("已关注".equals(holder.tv_attention.getText())) {
                            // The unfollow path rejects taps within 1000 ms of lastClickTime but
                            // does not update it. The window is therefore measured from the last
                            // accepted follow tap.
                            if (System.currentTimeMillis() - lastClickTime < 1000) {
                                return;
                            }
                            AttentionUpload attentionHomeUpload = new AttentionUpload();
                            attentionHomeUpload.setCode(RequestCode.CODE_Attention_HomePage_Delete.code + "");
                            attentionHomeUpload.data.setTopicId(mPostList.get(position).getSubjectId());
                            attentionHomeUpload.data.setUserinfoId(Configure.getUserId());
                            HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url, attentionHomeUpload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String error) {
                                    PLog.out(error);
                                    if (!TextUtils.isEmpty(error)) {
                                        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPostResponse(String result) {
                                    PLog.out("取消关注成功", result);
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    BasicResult postResult = new Gson().fromJson(result, type);
                                    if ("true".equals("" + postResult.isSuccess())) {
                                        // Clears the followed state on every row of the same topic
                                        // before the rebind.
                                        for (int i = 0; i < mPostList.size(); i++) {
                                            if (mPostList.get(i).getSubjectId().equals(mPostList.get(position).getSubjectId())) {
                                                mPostList.get(i).setFocus("0");
                                            }
                                        }
                                        notifyDataSetChanged();
                                        // List.remove(Object) drops only the first matching
                                        // subjectId. The call is skipped when the cache is null or
                                        // empty.
                                        if (ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0) {
                                            ConstantData.myAttentionTopicList.remove(mPostList.get(position).getSubjectId());
                                        }
                                    } else {
                                        Toast.makeText(mContext, "" + postResult.getMsg(), Toast.LENGTH_SHORT).show();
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

        // Sharing first goes through the storage permission check.
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPermission(position);
            }
        });

        // The dialog offers two entries: index 0 is the red delete entry and index 1 cancels. Any
        // choice dismisses the dialog, and only index 0 deletes.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DeletePostsDialog deletePostsDialog = new DeletePostsDialog(mContext);
                List<DeletePosts> datas = new ArrayList<>();
                DeletePosts delete = new DeletePosts();
                delete.setTitle("删除");
                delete.setRed(true);
                datas.add(delete);
                DeletePosts cancel = new DeletePosts();
                cancel.setTitle("取消");
                cancel.setRed(false);
                datas.add(cancel);
                deletePostsDialog.setDatas(datas);
                deletePostsDialog.show();
                deletePostsDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                        deletePostsDialog.dismiss();
                        if (i == 0) {
                            // Uses the position captured at bind time both to read the id and to
                            // remove the row.
                            getDeleteComment(mPostList.get(position).getId(), position);
                        }
                    }
                });
            }
        });
    }

    /**
     * Sharing requires both external-storage permissions. If they are held, canShare runs at once.
     * Otherwise they are requested through PermissionsUtil, and canShare runs only when they are
     * granted; a denial does nothing.
     */
    private void requestPermission(final int position) {
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        if (PermissionsUtil.hasPermission(mContext, permissions)) {
            canShare(position);
        } else {
            PermissionsUtil.requestPermission((Activity) mContext, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    canShare(position);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, permissions);
        }
    }

    /**
     * Builds the Intent for ShareDialogActivity. The link is the H5 base plus invitation?id= and
     * the post id, and the title is wrapped in '#'. The description is the content, the callback
     * id is the post id, and the thumbnail is the first image URL or an empty string.
     */
    private void share(int position) {
        url = String.format(Configure.getH5Link() + "invitation?id=%s", mPostList.get(position).getId());
        String iconUrl = "";
        // Example: imgUrl "a.jpg,b.jpg" gives the thumbnail "a.jpg", while a null or empty imgUrl
        // leaves it as "".
        if (mPostList.get(position) != null && !TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
            str_Array = mPostList.get(position).getImgUrl().split(",");
            if (str_Array.length > 0) {
                iconUrl = str_Array[0];
            }
        }
        Intent intent = new Intent();
        intent.putExtra("mTitle", "#" + mPostList.get(position).getTitle() + "#");
        intent.putExtra("mUrl", url);
        intent.putExtra("mDescription", mPostList.get(position).getContent());
        intent.putExtra("mThumbUrl", iconUrl);
        intent.putExtra("mCallBackId", mPostList.get(position).getId());
        intent.setClass(mContext, ShareDialogActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * A null list counts as empty.
     */
    public int getItemCount() {
        return mPostList != null ? mPostList.size() : 0;
    }

    /**
     * The second argument is the view type, which equals the position here. Every row inflates the
     * same layout, and bind adds the image grid later.
     */
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return new PostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_distancenew1, viewGroup, false));
    }

    /**
     * Returns the position itself as the view type and, as a side effect, sets random and
     * str_Array. Example: "a,b,c" gives 3, "a," gives 1 because split drops trailing empties, and
     * ",b" gives 0 because the first entry is empty.
     */
    @Override
    public int getItemViewType(int position) {
        // Remembers the image count of this item for the following bind
        if (TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
            random = 0;
        } else {
            str_Array = mPostList.get(position).getImgUrl().split(",");
            // Splitting a string made only of commas yields an empty array, and a leading comma
            // yields an empty first entry. Both count as no images.
            if (str_Array.length == 0 || "".equals(str_Array[0])) {
                random = 0;
            } else {
                random = str_Array.length;
            }
        }
        return position;
    }

    /**
     * Appends only incoming posts whose id is non-empty and not already in the list, keeping their
     * order, then re-sends MOREDISTANCE with the whole list. Example: existing ids a and b with
     * incoming b, c and an empty id append only c. A null or empty batch does nothing.
     */
    public void loadMore(List<DistanceInfo> postList) {
        if (postList != null && postList.size() != 0) {
            if (postList != null && postList.size() != 0) {
                List<String> postListId = new ArrayList<>();
                for (int i = 0; i < mPostList.size(); i++) {
                    if (!TextUtils.isEmpty(mPostList.get(i).getId())) {
                        postListId.add(mPostList.get(i).getId());
                    }
                }
                // postListId is not extended while appending, so two incoming posts that share a
                // new id are both added.
                for (int i = 0; i < postList.size(); i++) {
                    if (!TextUtils.isEmpty(postList.get(i).getId())) {
                        if (!postListId.contains(postList.get(i).getId())) {
                            mPostList.add(postList.get(i));
                        }
                    }
                }
                Event.sendEvent(EventId.MOREDISTANCE, mPostList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Replaces the contents in place, so the caller's list object is reused rather than swapped.
     */
    public void refresh(List<DistanceInfo> postList) {
        mPostList.clear();
        mPostList.addAll(postList);
        notifyDataSetChanged();
    }

    /**
     * Removes by index and rebinds every row. position must lie within the list.
     */
    public void deleteItem(int position) {
        mPostList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Rebinds only when the flag actually changes.
     */
    public void setShowFoot(boolean showFoot) {
        if (showFoot != this.showFoot) {
            this.showFoot = showFoot;
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only the topic adapter most recently built in bind. Before any post with topics
     * has been bound, the field is null and nothing happens.
     */
    public void setUpdata() {
        if (interestingTopicDistanceAdapter != null) {
            interestingTopicDistanceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 进入大图
     */
    private void enterBigImage(ArrayList<UserViewInfo> list, int mPosition) {
       // Collects each UserViewInfo URL in order and starts ImageBigActivity with the list as
       // "url" and the start index as "position". It then swaps in the fade transition, which
       // requires mContext to be an Activity.
       ArrayList< Object> infoList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            infoList.add(list.get(i).getUrl());
        }
        Intent intent = new Intent();
        intent.setClass((Activity) mContext, ImageBigActivity.class);
        intent.putExtra("url", infoList);
        intent.putExtra("position", mPosition);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Removes row i from the list before the request is sent, and neither callback changes the
     * list afterwards. The request carries only the post id; a success is just logged and a
     * non-empty failure message is shown.
     */
    private void getDeleteComment(String id, int i) {
        deleteItem(i);
        DeletePostUpload deletePostUpload = new DeletePostUpload();
        deletePostUpload.setCode(RequestCode.CODE_DELETE_POST.code + "");
        deletePostUpload.data.setId(id);
        HttpUtils.getInstance().postString(RequestCode.CODE_DELETE_POST.url, deletePostUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out("删除帖子失败" + error);
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("删除帖子成功", result);
            }
        });
    }


    /**
     * Holds one row's views and the state its own handlers need: the bound post and position from
     * bind, plus the in-flight flags for the two like requests. It is also the click listener for
     * the grid images that bind inflates.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * True while a post-like request or its frame animation is running.
         */
        private boolean clickLike = false;
        /**
         * Same guard for the hot-reply like, covering the request and both view animations.
         */
        private boolean clickHotLike = false;
        private NineGridImageView<UserViewInfo> mNglContent;
        /**
         * Row index from the last bind. onClick and the banner listener use it to find their post
         * in the list.
         */
        private int mPosition;
        private TextView mTvContent;
        private DistanceInfo post;
        private RecyclerView recyclerView_iv;
        /**
         * Grid adapter that loads each UserViewInfo URL as a bitmap, with the default placeholder
         * and the shared rounded-corner transform. Image clicks do nothing here.
         */
        private NineGridImageViewAdapter<UserViewInfo> mAdapter = new NineGridImageViewAdapter<UserViewInfo>() {

            @Override
            protected void onDisplayImage(Context context, ImageView imageView, UserViewInfo t) {
                Glide.with(context)
                        .asBitmap().load(t.getUrl())
                        .placeholder(R.drawable.ic_default_image)
                        .transform(cornerTransform)
                        .into(imageView);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<UserViewInfo> list) {

            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }
        };

        private TextView tvPageview, tv_distance;
        private RecyclerView recyclerView;
        private CircleImageView ivProgram;
        private View linearIntereting, topLayout, footLayout, linear_program, linear_like, linear_item, topicLayout;
        private RelativeLayout rl;
        private TextView tv_time, tv_title, tv_attention, tv_hot, tv_program, tv_comments, tv_turn_count, tv_good, tvBottomScope, tvBottomTime;
        private ImageView ivTab, iconTopic, iv_head, iv_hot_icon, iv_like, ivDelete;
        private LinearLayout ll_share, ll_count, hotReplayLayout;
        private PileLayout pile_layout;
        private SpannableFoldTextView tv_content;
        private View iv_icon;
        private TextView tv_name, tv_hot_praise;
        private ImageView iv_good;
        private Banner banner;

        /**
         * Finds the views and makes the topic strip scroll horizontally with 9 dp right-side
         * spacing. It also wires the avatar and banner clicks and starts the banner with auto-loop
         * off. bind later fills the banner and turns looping on when there is more than one image.
         */
        @SuppressLint("WrongConstant")
        public PostViewHolder(View itemView) {
            super(itemView);
            bannerLists = new ArrayList<>();
            tvPageview = (TextView) itemView.findViewById(R.id.tvPageview);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            ivProgram = (CircleImageView) itemView.findViewById(R.id.ivProgram);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            recyclerView.addItemDecoration(new RecyclerViewSpacesItemDecoration("right_decoration", DensityUtils.dip2px(mContext, 9)));
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            linearIntereting = itemView.findViewById(R.id.linearIntereting);
            topLayout = itemView.findViewById(R.id.topLayout);
            tvBottomScope = (TextView) itemView.findViewById(R.id.tvBottomScope);
            tvBottomTime = (TextView) itemView.findViewById(R.id.tvBottomTime);
            footLayout = itemView.findViewById(R.id.footLayout);
            ll_count = (LinearLayout) itemView.findViewById(R.id.ll_count);
            iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
            tv_hot_praise = (TextView) itemView.findViewById(R.id.tv_hot_praise);
            hotReplayLayout = (LinearLayout) itemView.findViewById(R.id.hotReplayLayout);
            tv_content = (SpannableFoldTextView) itemView.findViewById(R.id.tv_content);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_good = (TextView) itemView.findViewById(R.id.tv_good);
            tv_comments = (TextView) itemView.findViewById(R.id.tv_comments);
            tv_turn_count = (TextView) itemView.findViewById(R.id.tv_turn_count);
            linear_like = itemView.findViewById(R.id.linear_like);
            linear_item = itemView.findViewById(R.id.linear_item);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);

            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            iv_head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only posts whose anonymity value is 10 open the author's post list, passing
                    // the author id and post id. Any other value ignores the tap.
                    if (post.getIsAnonymity() == 10) {
                        Intent intent = new Intent(mContext, UserInvitationActivity.class);
                        intent.putExtra("userid", post.getUserInfoId());
                        intent.putExtra("postid", post.getId());
                        mContext.startActivity(intent);
                    }
                }
            });
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            ivTab = (ImageView) itemView.findViewById(R.id.ivTab);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iconTopic = (ImageView) itemView.findViewById(R.id.iconTopic);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
            iv_hot_icon = (ImageView) itemView.findViewById(R.id.iv_hot_icon);
            linear_program = itemView.findViewById(R.id.linear_program);
            tv_program = (TextView) itemView.findViewById(R.id.tv_program);
            pile_layout = (PileLayout) itemView.findViewById(R.id.pile_layout);

            topicLayout = itemView.findViewById(R.id.topicLayout);
            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            ivDelete = (ImageView) itemView.findViewById(R.id.ivDelete);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            banner = (Banner) itemView.findViewById(R.id.banner);
            banner.isAutoLoop(false).setAdapter(new GlideImageLoader()).setDatas(bannerLists).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // Picks the activity entry. If the row index is past the last entry, the
                    // tapped banner page is used; otherwise the row index is used, matching how
                    // bind filled the banner. Example: with 3 entries, row 1 always uses entry 1,
                    // and row 4 uses the tapped page.
                    int entry = mPosition > mPostList.get(mPosition).activityEntryList.size() - 1 ? position : mPosition;
                    if (mPostList.get(mPosition).activityEntryList.get(entry).getUrl() != null) {
                        //调用修改banner点击数
                        alter(mPosition, entry);
                        String url = mPostList.get(mPosition).activityEntryList.get(entry).getUrl();
                        // Any non-null URL is reported through alter, even an empty one, but the
                        // web view opens only for a non-empty string matching Patterns.WEB_URL.
                        if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.toString()).matches()) {
                            WebViewActivity.skipWebViewActivity(mContext, "", url, false);
                        }
                    }
                }
            }).start();
        }

        /**
         * Handles taps on the grid images that bind inflates. Tapping the image whose id ends in k
         * (1 to 8) sends the first k+1 URLs of the current post and opens the viewer at index k.
         * The first image sends every URL and opens at 0. Example: tapping the third image of a
         * five-image post sends three URLs and starts at index 2.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ngl_images:
                    url = mPostList.get(mPosition).getImgUrl();
                    // The URL string is re-split from the post at mPosition rather than taken from
                    // str_Array, so the list belongs to the tapped row.
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    for (int i = 0; i < strlist.length; i++) {
                        info = new UserViewInfo("");
                        info.setUrl(strlist[i]);
                        list.add(info);
                    }
                    enterBigImage(list, 0);

                    break;
                case R.id.ngl_images1:
                    url = mPostList.get(mPosition).getImgUrl();
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    info = new UserViewInfo("");
                    info1 = new UserViewInfo("");
                    info.setUrl(strlist[0]);
                    info1.setUrl(strlist[1]);
                    list.add(info);
                    list.add(info1);
                    enterBigImage(list, 1);
                    break;
                case R.id.ngl_images2:
                    url = mPostList.get(mPosition).getImgUrl();
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    info = new UserViewInfo("");
                    info1 = new UserViewInfo("");
                    info2 = new UserViewInfo("");
                    info.setUrl(strlist[0]);
                    info1.setUrl(strlist[1]);
                    info2.setUrl(strlist[2]);
                    list.add(info);
                    list.add(info1);
                    list.add(info2);
                    enterBigImage(list, 2);

                    break;
                case R.id.ngl_images3:
                    url = mPostList.get(mPosition).getImgUrl();
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    info = new UserViewInfo("");
                    info1 = new UserViewInfo("");
                    info2 = new UserViewInfo("");
                    info3 = new UserViewInfo("");
                    info.setUrl(strlist[0]);
                    info1.setUrl(strlist[1]);
                    info2.setUrl(strlist[2]);
                    info3.setUrl(strlist[3]);
                    list.add(info);
                    list.add(info1);
                    list.add(info2);
                    list.add(info3);
                    enterBigImage(list, 3);
                    break;
                case R.id.ngl_images4:
                    url = mPostList.get(mPosition).getImgUrl();
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    info = new UserViewInfo("");
                    info1 = new UserViewInfo("");
                    info2 = new UserViewInfo("");
                    info3 = new UserViewInfo("");
                    info4 = new UserViewInfo("");
                    info.setUrl(strlist[0]);
                    info1.setUrl(strlist[1]);
                    info2.setUrl(strlist[2]);
                    info3.setUrl(strlist[3]);
                    info4.setUrl(strlist[4]);
                    list.add(info);
                    list.add(info1);
                    list.add(info2);
                    list.add(info3);
                    list.add(info4);
                    enterBigImage(list, 4);
                    break;
                case R.id.ngl_images5:
                    url = mPostList.get(mPosition).getImgUrl();
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    info = new UserViewInfo("");
                    info1 = new UserViewInfo("");
                    info2 = new UserViewInfo("");
                    info3 = new UserViewInfo("");
                    info4 = new UserViewInfo("");
                    info5 = new UserViewInfo("");
                    info.setUrl(strlist[0]);
                    info1.setUrl(strlist[1]);
                    info2.setUrl(strlist[2]);
                    info3.setUrl(strlist[3]);
                    info4.setUrl(strlist[4]);
                    info5.setUrl(strlist[5]);
                    list.add(info);
                    list.add(info1);
                    list.add(info2);
                    list.add(info3);
                    list.add(info4);
                    list.add(info5);
                    enterBigImage(list, 5);
                    break;
                case R.id.ngl_images6:
                    url = mPostList.get(mPosition).getImgUrl();
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    info = new UserViewInfo("");
                    info1 = new UserViewInfo("");
                    info2 = new UserViewInfo("");
                    info3 = new UserViewInfo("");
                    info4 = new UserViewInfo("");
                    info5 = new UserViewInfo("");
                    info6 = new UserViewInfo("");
                    info.setUrl(strlist[0]);
                    info1.setUrl(strlist[1]);
                    info2.setUrl(strlist[2]);
                    info3.setUrl(strlist[3]);
                    info4.setUrl(strlist[4]);
                    info5.setUrl(strlist[5]);
                    info6.setUrl(strlist[6]);
                    list.add(info);
                    list.add(info1);
                    list.add(info2);
                    list.add(info3);
                    list.add(info4);
                    list.add(info5);
                    list.add(info6);
                    enterBigImage(list, 6);
                    break;
                case R.id.ngl_images7:
                    url = mPostList.get(mPosition).getImgUrl();
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    info = new UserViewInfo("");
                    info1 = new UserViewInfo("");
                    info2 = new UserViewInfo("");
                    info3 = new UserViewInfo("");
                    info4 = new UserViewInfo("");
                    info5 = new UserViewInfo("");
                    info6 = new UserViewInfo("");
                    info7 = new UserViewInfo("");
                    info.setUrl(strlist[0]);
                    info1.setUrl(strlist[1]);
                    info2.setUrl(strlist[2]);
                    info3.setUrl(strlist[3]);
                    info4.setUrl(strlist[4]);
                    info5.setUrl(strlist[5]);
                    info6.setUrl(strlist[6]);
                    info7.setUrl(strlist[7]);
                    list.add(info);
                    list.add(info1);
                    list.add(info2);
                    list.add(info3);
                    list.add(info4);
                    list.add(info5);
                    list.add(info6);
                    list.add(info7);
                    enterBigImage(list, 7);
                    break;
                case R.id.ngl_images8:
                    url = mPostList.get(mPosition).getImgUrl();
                    strlist = url.split(",");
                    list = new ArrayList<>();
                    info = new UserViewInfo("");
                    info1 = new UserViewInfo("");
                    info2 = new UserViewInfo("");
                    info3 = new UserViewInfo("");
                    info4 = new UserViewInfo("");
                    info5 = new UserViewInfo("");
                    info6 = new UserViewInfo("");
                    info7 = new UserViewInfo("");
                    info8 = new UserViewInfo("");
                    info.setUrl(strlist[0]);
                    info1.setUrl(strlist[1]);
                    info2.setUrl(strlist[2]);
                    info3.setUrl(strlist[3]);
                    info4.setUrl(strlist[4]);
                    info5.setUrl(strlist[5]);
                    info6.setUrl(strlist[6]);
                    info7.setUrl(strlist[7]);
                    info8.setUrl(strlist[8]);
                    list.add(info);
                    list.add(info1);
                    list.add(info2);
                    list.add(info3);
                    list.add(info4);
                    list.add(info5);
                    list.add(info6);
                    list.add(info7);
                    list.add(info8);
                    enterBigImage(list, 8);
                    break;
            }
        }

        /**
         * Fills the row from the post in a fixed order and records it in post and mPosition for
         * the click handlers. Each branch sets visibility in both directions, because the same
         * holder can be bound again.
         */
        public void bind(DistanceInfo post, int position) {
            this.post = post;
            this.mPosition = position;
            // Every bind reports its position, so the row bound most recently is the last one set
            // as active.
            mCalculator.setCurrentActiveItem(mPosition);
            // The program avatar shows only when a photo URL is present.
            if (post.getProgramPhoto() != null) {
                Glide.with(mContext).load(post.getProgramPhoto()).into(ivProgram);
                ivProgram.setVisibility(View.VISIBLE);
            } else {
                ivProgram.setVisibility(View.GONE);
            }
            double lon = post.getLongitude();
            double lat = post.getLatitude();
            // Distance appears only when both the device coordinates from Configure and the post's
            // coordinates exceed 0.000001. A zero or negative value on either side hides both the
            // icon and the text. The computed value is shown with the kilometre suffix.
            if (Configure.getLon() > 0.000001 && Configure.getLat() > 0.000001 && lon > 0.000001 && lat > 0.000001) {
                Double distance = Distance.formatDistanceKm(Configure.getLon(), Configure.getLat(), lon, lat);
                tv_distance.setText(distance + "千米");
                iv_icon.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
            } else {
                iv_icon.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            }
            // The footer is shown only on the last row, and only while showFoot is set.
            if (showFoot && position == mPostList.size() - 1) {
                footLayout.setVisibility(View.VISIBLE);
            } else {
                footLayout.setVisibility(View.GONE);
            }
            // A group header appears when the row is not the first, its scope and time are both
            // non-zero, and either value differs from the previous row. Example: a previous row
            // with scope 5 and time 3 followed by scope 5 and time 4 shows the header; an
            // identical pair hides it.
            if (position != 0) {
                if (mPostList.get(position).scope != 0 && mPostList.get(position).time != 0) {
                    if (mPostList.get(position).scope != mPostList.get(position - 1).scope || mPostList.get(position).time != mPostList.get(position - 1).time) {
                        topLayout.setVisibility(View.VISIBLE);
                    } else {
                        topLayout.setVisibility(View.GONE);
                    }
                } else {
                    topLayout.setVisibility(View.GONE);
                }
            } else {
                topLayout.setVisibility(View.GONE);
            }
            // The banner shows only when the post has activity entries.
            if (post.activityEntryList != null && post.activityEntryList.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                if (bannerLists.size() > 0) {
                    bannerLists.clear();
                }
                // A row index past the last entry shows every entry's source URL; otherwise only
                // the entry at the row index is shown. Example: with 3 entries, row 1 shows entry
                // 1 alone and row 5 shows all three.
                if (position > post.activityEntryList.size() - 1) {
                    for (int i = 0; i < post.activityEntryList.size(); i++) {
                        bannerLists.add(post.activityEntryList.get(i).getSourceUrl());
                    }
                } else {
                    bannerLists.add(post.activityEntryList.get(position).getSourceUrl());
                }
                // Looping is turned on only when more than one image was loaded.
                banner.isAutoLoop(bannerLists.size() != 1).setDatas(bannerLists);
            } else {
                banner.setVisibility(View.GONE);
            }
            // The topic section shows only when the post has topic entries, and in that case a
            // fresh strip adapter is built for them.
            if (post.activityEntryTopicList != null && post.activityEntryTopicList.size() > 0) {
                linearIntereting.setVisibility(View.VISIBLE);
                interestingTopicDistanceAdapter = new InterestingTopicDistanceAdapter(mContext, post.activityEntryTopicList);
            } else {
                linearIntereting.setVisibility(View.GONE);
            }
            // The strip always receives the field's current adapter, which may come from an
            // earlier row when this post has no topics. The section is hidden in that case.
            recyclerView.setAdapter(interestingTopicDistanceAdapter);
            // The delete icon appears only on the current user's own posts. getUserInfoId must not
            // be null here, since equals is called on it.
            if (post.getUserInfoId().equals(Configure.getUserId())) {
                ivDelete.setVisibility(View.VISIBLE);
            } else {
                ivDelete.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(post.getContent())) {
                // Non-empty content is converted by SpanStringUtils.getEmotionContent before
                // display; null or empty content clears the text.
                tv_content.setText(SpanStringUtils.getEmotionContent(1, mContext, tv_content, post.getContent()));
            } else {
                tv_content.setText("");
            }
            // The user tag image shows only when a tag URL exists and the post's anonymity value
            // is 10.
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
            // The liked state comes from the shared cache key of post id followed by user id, the
            // same key the like handler stores.
            if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0) {
                if (ConstantData.myGiveLikeList.contains(post.getId() + Configure.getUserId())) {
                    iv_like.setImageResource(R.mipmap.icon_thumbsup_white36);
                    tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                } else {
                    iv_like.setImageResource(R.mipmap.icon_home_dz);
                    tv_good.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
                }
            } else {
                iv_like.setImageResource(R.mipmap.icon_home_dz);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }
            // The same cache decides the hot-reply like state, keyed on the hot reply id.
            if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0) {
                if (ConstantData.myGiveLikeList.contains(post.getHotReplyId() + Configure.getUserId())) {
                    iv_good.setImageResource(R.mipmap.home_icon_dz02__sel);
                    tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
                } else {
                    iv_good.setImageResource(R.mipmap.home_icon_dz02__normal);
                    tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
                }
            } else {
                iv_good.setImageResource(R.mipmap.home_icon_dz02__normal);
                tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }
            // Counts above 10000 are shown in thousands with integer division, so 12345 becomes
            // "12k+", while exactly 10000 prints in full. Zero hides the view with INVISIBLE, so
            // the layout keeps its space. Likes, comments and shares below follow the same rule.
            if (post.getClickCount() > 10000) {
                tvPageview.setVisibility(View.VISIBLE);
                tvPageview.setText(post.getClickCount() / 1000 + "k+");
            } else if (post.getClickCount() == 0) {
                tvPageview.setVisibility(View.INVISIBLE);
            } else {
                tvPageview.setVisibility(View.VISIBLE);
                tvPageview.setText(post.getClickCount() + "");
            }
            if (post.getGoodClickCount() > 10000) {
                tv_good.setVisibility(View.VISIBLE);
                tv_good.setText(post.getGoodClickCount() / 1000 + "k+");
            } else if (post.getGoodClickCount() == 0) {
                tv_good.setVisibility(View.INVISIBLE);
            } else {
                tv_good.setVisibility(View.VISIBLE);
                tv_good.setText(post.getGoodClickCount() + "");
            }
            if (post.getCommentCount() > 10000) {
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(post.getCommentCount() / 1000 + "k+");
            } else if (post.getCommentCount() == 0) {
                tv_comments.setVisibility(View.INVISIBLE);
            } else {
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(post.getCommentCount() + "");
            }
            if (post.getShareCount() > 10000) {
                tv_turn_count.setVisibility(View.VISIBLE);
                tv_turn_count.setText(post.getShareCount() / 1000 + "k+");
            } else if (post.getShareCount() == 0) {
                tv_turn_count.setVisibility(View.INVISIBLE);
            } else {
                tv_turn_count.setVisibility(View.VISIBLE);
                tv_turn_count.setText(post.getShareCount() + "");
            }
            // createDate is parsed with the pattern yyyy-MM-dd HH:m:s before DateUtil turns it
            // into display text.
            tv_time.setText(DateUtil.getInvitationTime(DateUtil.string2Date(post.getCreateDate(), "yyyy-MM-dd HH:m:s")));
            tv_title.setText(post.getTitle());
            tv_hot_praise.setText(post.getHotReplyGoodClick() + "");
            // All pile children are hidden first, so a rebound row does not keep avatars from its
            // previous post.
            for (int i = 0; i < pile_layout.getChildCount(); i++) {
                pile_layout.getChildAt(i).setVisibility(View.GONE);
            }
            // Topic photos are separated by ';', and at most five are shown, in pile children 0 to
            // 4. Each of those children must be a CircleView.
            if (post.getTopicPhoto() != null) {
                String str = post.getTopicPhoto();
                String[] topicPhotos = str.split(";");
                if (str != null && !TextUtils.isEmpty(str)) {
                    int length = topicPhotos.length;
                    if (length > 5) {
                        length = 5;
                    }
                    for (int i = 0; i < length; i++) {
                        CircleView circleView = (CircleView) pile_layout.getChildAt(i);
                        ImageLoaderFactory.getInstance().loadImg(circleView, topicPhotos[i]);
                        circleView.setVisibility(View.VISIBLE);
                    }
                }
            }
            tvBottomScope.setText(post.scope + "");
            tvBottomTime.setText(post.time + "");
            // The program name row shows only when a name is present.
            if (post.getProgramName() != null) {
                linear_program.setVisibility(View.VISIBLE);
                tv_program.setText(post.getProgramName());
            } else {
                linear_program.setVisibility(View.GONE);
            }
            // The five hot-reply views are shown or hidden together, depending on whether the post
            // has a hot reply.
            if (post.getHotReply() != null) {
                hotReplayLayout.setVisibility(View.VISIBLE);
                iv_hot_icon.setVisibility(View.VISIBLE);
                tv_hot.setVisibility(View.VISIBLE);
                tv_hot_praise.setVisibility(View.VISIBLE);
                iv_good.setVisibility(View.VISIBLE);
                // Removes "[[]]" and replaces ASCII colons with full-width ones. The part up to
                // and including the first full-width colon is coloured #333333 and the rest
                // #999999. Example: "Ann:hi" becomes "Ann：hi", with "Ann：" at indices 0 to 3 dark
                // and "hi" light.
                String content = post.getHotReply().replace("[[]]", "").replace(":", "：");
                if (!TextUtils.isEmpty(content) && content.contains("：")) {
                    SpannableString ss = new SpannableString(SpanStringUtils.getEmotionContent(1, mContext, tv_content, content));
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, content.indexOf("：") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span is skipped when the colon is the last character.
                    if (content.length() > content.indexOf("：") + 1) {
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), content.indexOf("：") + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tv_hot.setText(ss);
                } else {
                    tv_hot.setText(SpanStringUtils.getEmotionContent(1, mContext, tv_content, content));
                }
            } else {
                hotReplayLayout.setVisibility(View.GONE);
                iv_hot_icon.setVisibility(View.GONE);
                tv_hot.setVisibility(View.GONE);
                tv_hot_praise.setVisibility(View.GONE);
                iv_good.setVisibility(View.GONE);
            }
            // Focus "0" shows the follow label and "1" the followed label, and the follow handler
            // compares against exactly these texts. Any other value leaves the previous text in
            // place.
            if ("0".equals(post.getFocus())) {
                tv_attention.setText("关注");
            } else if ("1".equals(post.getFocus())) {
                tv_attention.setText("已关注");
            }
            // Anonymity value 20 replaces the avatar and the display name with fixed ones. Every
            // other value shows the author's own photo and name.
            if (post.getIsAnonymity() == 20) {
                Glide.with(mContext).load(R.mipmap.ft_icon_lm_normal).into(iv_head);
                tv_name.setText("你估我唔到");
            } else {
                // An empty photo URL clears the avatar.
                if (!TextUtils.isEmpty(post.getUserPhoto())) {
                    Glide.with(mContext).load(post.getUserPhoto()).into(iv_head);
                } else {
                    Glide.with(mContext).clear(iv_head);
                }
                tv_name.setText(post.getCreateName());
            }
            // Recomputes random and str_Array for this row just before the grid is built, because
            // getItemViewType calls for other rows and share overwrite those adapter fields.
            DistanceNewAdapter.this.getItemViewType(position);
            // The image count picks a layout holding that many ImageViews (ngl_images, ngl_images1
            // and so on). rl is emptied and refilled on each bind, and every image uses this
            // holder as its click listener. A count of 0 or above 9 leaves rl empty.
            if (random == 1) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular1_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                // With a single image the first split entry is loaded.
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                ngl_images.setOnClickListener(this);
            } else if (random == 2) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular2_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
            } else if (random == 3) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic3_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).into(ngl_images2);
                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
            } else if (random == 4) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic4_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).into(ngl_images3);
                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
            } else if (random == 5) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic5_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view.findViewById(R.id.ngl_images4);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).into(ngl_images4);
                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
            } else if (random == 6) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic6_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view.findViewById(R.id.ngl_images5);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).into(ngl_images4);
                Glide.with(mContext).load(str_Array[5]).into(ngl_images5);
                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
                ngl_images5.setOnClickListener(this);
            } else if (random == 7) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic7_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) view.findViewById(R.id.ngl_images6);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).into(ngl_images4);
                Glide.with(mContext).load(str_Array[5]).into(ngl_images5);
                Glide.with(mContext).load(str_Array[6]).into(ngl_images6);
                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
                ngl_images5.setOnClickListener(this);
                ngl_images6.setOnClickListener(this);
            } else if (random == 8) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic8_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) view.findViewById(R.id.ngl_images6);
                ngl_images7 = (ImageView) view.findViewById(R.id.ngl_images7);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).into(ngl_images4);
                Glide.with(mContext).load(str_Array[5]).into(ngl_images5);
                Glide.with(mContext).load(str_Array[6]).into(ngl_images6);
                Glide.with(mContext).load(str_Array[7]).into(ngl_images7);
                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
                ngl_images2.setOnClickListener(this);
                ngl_images3.setOnClickListener(this);
                ngl_images4.setOnClickListener(this);
                ngl_images5.setOnClickListener(this);
                ngl_images6.setOnClickListener(this);
                ngl_images7.setOnClickListener(this);
            } else if (random == 9) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic9_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) view.findViewById(R.id.ngl_images6);
                ngl_images7 = (ImageView) view.findViewById(R.id.ngl_images7);
                ngl_images8 = (ImageView) view.findViewById(R.id.ngl_images8);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).into(ngl_images4);
                Glide.with(mContext).load(str_Array[5]).into(ngl_images5);
                Glide.with(mContext).load(str_Array[6]).into(ngl_images6);
                Glide.with(mContext).load(str_Array[7]).into(ngl_images7);
                Glide.with(mContext).load(str_Array[8]).into(ngl_images8);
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

    }

    /**
     * Asks the server about sharing the post. Any response leads to share, without its body being
     * parsed, while a failure shows the error text.
     */
    private void canShare(final int position) {
        CanShareUpload canShareUpload = new CanShareUpload();
        canShareUpload.setCode(RequestCode.CODE_CanShare_popular.code + "");
        canShareUpload.data.setId(mPostList.get(position).getId());
        HttpUtils.getInstance().postString(RequestCode.CODE_CanShare_popular.url, canShareUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostResponse(String result) {
                share(position);
            }
        });
    }

    /**
     * Reports a banner click for the chosen activity entry of the row by wrapping the entry id in
     * a BaseRequest under CODE_ACTIVITY_BANNER_CLICK_COUNT. A success is only logged, and a
     * failure shows a non-empty error.
     */
    private void alter(int position, int poTwo) {
        AlterBannerUpload alterBannerUpload = new AlterBannerUpload();
        alterBannerUpload.setId(mPostList.get(position).activityEntryList.get(poTwo).getId());
        BaseRequest<AlterBannerUpload> request = new BaseRequest();
        request.setData(alterBannerUpload).setRequestCode(RequestCode.CODE_ACTIVITY_BANNER_CLICK_COUNT);
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                if (!TextUtils.isEmpty(error)) {
                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("修改banner点击数成功", result);
            }
        });
    }
}
