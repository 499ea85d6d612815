/*
 * Feeds a RecyclerView with post cards built from a list of HotInfo, and turns taps on a card into
 * network requests or activity launches. onBindViewHolder shows the footer on the last row, calls
 * PostViewHolder.bind to fill the views, then attaches listeners that read the post at the bound
 * position. Likes, hot-reply likes and topic follows go through HttpUtils; on success they update
 * the shared ConstantData lists and the post objects, then notifyDataSetChanged rebinds the rows
 * from that state. The image grid depends on getItemViewType running first, because it writes the
 * picture count and split URLs into adapter fields that bind then reads. loadMore, refresh and
 * setShowFoot change the backing list or the footer flag and rebind every row.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.UserViewInfo;
import cn.vallevan.fscj.ui.home.activity.ImageBigActivity;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.upload.AttentionUpload;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.invitation.upload.GiveLikeUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.ui.release.upload.GoodClickUpload;
import cn.vallevan.fscj.utils.ClickGoodAnimation;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.listvideo.BigVideoEvent;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.CircleView;
import cn.vallevan.fscj.view.MyFrameAnimation;
import cn.vallevan.fscj.view.PileLayout;
import cn.vallevan.fscj.view.showalltext.SpannableFoldTextView;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.image.ImageLoaderFactory;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.AndroidMedia;

/**
 * One adapter serves one list. Its fields hold scratch state shared by all holders, so every value
 * here reflects only the most recent bind, split or image tap.
 */
public class InteractivAdapter extends RecyclerView.Adapter<InteractivAdapter.PostViewHolder> {

    /**
     * True while a footer should appear under the last row. Only setShowFoot changes it, and
     * onBindViewHolder reads it for every row.
     */
    private boolean showFoot = false;
    private Context mContext;
    /**
     * Picture count of the post last passed to getItemViewType: 0 for no images, otherwise the
     * number of comma-separated URLs. bind reads it right after calling getItemViewType, so
     * nothing that queries another position may run between those two steps.
     */
    private int random;
    /**
     * This is the list object handed to the constructor, not a copy, so refresh and loadMore also
     * change the caller's list.
     */
    private List<HotInfo> mPostList;
    /**
     * list, strlist, url and info are scratch values for enterBigImage. Each image tap overwrites
     * them, and nothing reads them between taps.
     */
    private ArrayList<UserViewInfo> list;
    private String[] strlist;
    private String url;
    private UserViewInfo info;
    /**
     * These are the tile views of the most recently inflated image layout, reassigned on every
     * bind. Tile taps are routed by view id, not through these fields, so a tile still opens its
     * own post after another card has been bound.
     */
    private ImageView ngl_images;
    private ImageView ngl_images1;
    private ImageView ngl_images2;
    private ImageView ngl_images3;
    private ImageView ngl_images4;
    private ImageView ngl_images5;
    private ImageView ngl_images6;
    private ImageView ngl_images7;
    private ImageView ngl_images8;
    /**
     * Holds the URLs from the last split. getItemViewType and the share listener both overwrite
     * it, and bind reads it for the tiles, so it is only valid straight after a getItemViewType
     * call.
     */
    private String[] str_Array;
    /**
     * Glide transform built once in the constructor and applied by the nine-grid adapter's image
     * loads.
     */
    private CornerTransform cornerTransform;
    /**
     * Tracks the active row for video playback. Each new holder resets it to 0, and a player event
     * 10 sets it to that holder's row.
     */
    private ListCalculator mCalculator;

    /**
     * Stores the list by reference and posts it through Event under EventId.MORE as soon as the
     * adapter exists, before any row is bound.
     */
    public InteractivAdapter(Context context, List<HotInfo> posts, ListCalculator calculator) {
        mContext = context;
        mPostList = posts;
        Event.sendEvent(EventId.MORE, mPostList);
        cornerTransform = new CornerTransform(mContext, 5);

        cornerTransform.setExceptCorner(false, false, false, false);
        mCalculator = calculator;
    }


    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_home_inter layout; bind later swaps the image grid inside
        // it. Passing the parent with false lets the RecyclerView supply layout params without
        // attaching the view.
        return new PostViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_inter, parent, false));
    }


    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        // The footer shows only on the last row and only while showFoot is set; with 10 posts that
        // is position 9. Every other row hides it explicitly, because a recycled holder may still
        // have a visible footer from an earlier row.
        if (showFoot && position == mPostList.size() - 1) {
            holder.footLayout.setVisibility(View.VISIBLE);
        } else {
            holder.footLayout.setVisibility(View.GONE);
        }
        // bind fills the views first. The listeners are attached afterwards, so each rebind
        // replaces the listeners left by the row this holder showed before.
        holder.bind(mPostList.get(position), position);
        // The title, the head icon and the topic area all open the same topic screen, keyed only
        // by the post's subjectId.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                mContext.startActivity(intent);
            }
        });
        holder.ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                mContext.startActivity(intent);
            }
        });
        holder.topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TopicInfoActivity.class);
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                mContext.startActivity(intent);
            }
        });
        // Tapping the hot-reply count likes the hot reply, not the post. A logged-out user is
        // passed to JiGuangUtil.requestReadPhone, and status 30 opens
        // PerfectingInformationActivity. Only status 10 goes on to the like; any other status
        // ignores the tap.
        holder.ll_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // clickHotLike blocks a second request from the same holder while one is
                        // pending. Each exit path below resets it, either at once or when the
                        // success animation ends.
                        if (holder.clickHotLike) {
                            return;
                        }
                        holder.clickHotLike = true;
                        // The post is captured now, so the count increment on success lands on
                        // this object even if the list changes before the response arrives.
                        final HotInfo likedPost = mPostList.get(position);
                        final GoodClickUpload goodClickUpload = new GoodClickUpload();
                        goodClickUpload.setCode(RequestCode.CODE_CommentsGoodClick.code + "");
                        // The request targets the hot reply's id with port type 0. The same id,
                        // joined to the user id, forms the stored like key.
                        goodClickUpload.data.setId(mPostList.get(position).getHotReplyId());
                        goodClickUpload.data.setPortType(0);
                        // Likes are stored as the reply id concatenated with the user id, so id
                        // "r7" and user "42" give the key "r742". If that key is already stored,
                        // the animation replays and no request is sent.
                        if ((ConstantData.myGiveLikeList != null) && (ConstantData.myGiveLikeList.size() > 0) && (!TextUtils.isEmpty(goodClickUpload.data.getId())) && (ConstantData.myGiveLikeList.contains(goodClickUpload.data.getId() + Configure.getUserId()))) {
                            holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));

                            // The in animation starts the out animation when it ends, and the
                            // selected icon is set only after the out animation finishes. The
                            // heart therefore swaps at the end of the whole sequence.
                            final Animation inAnim=AnimationUtils.loadAnimation(mContext, R.anim.like_in);
                            final Animation outAnim=AnimationUtils.loadAnimation(mContext, R.anim.like_out);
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

                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            holder.iv_good.startAnimation(inAnim);
                            // The guard is cleared right away here because no request is pending,
                            // even though the animation may still be running.
                            holder.clickHotLike = false;
                            return;

                        } else {
                            // The reply is not yet liked, so the request goes out. The response
                            // alone decides whether the key is stored and the count raised.
                            HttpUtils.getInstance().postString(RequestCode.CODE_CommentsGoodClick.url, goodClickUpload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String e) {
                                    PLog.out(e);
                                    if (!TextUtils.isEmpty(e)) {
                                        Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
                                    }
                                    // Reset on failure so the user can tap again; the error text
                                    // is shown only when it is non-empty.
                                    holder.clickHotLike = false;
                                }

                                @Override
                                public void onPostResponse(String result) {
                                    PLog.out("点赞成功", result);
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    // The body is parsed as BasicResult. isSuccess is compared
                                    // through its string form, so only a value that prints as
                                    // "true" counts as success.
                                    BasicResult basicResult = new Gson().fromJson(result, type);
                                    if ("true".equals(basicResult.isSuccess() + "")) {
                                        // The shared like list is created on the first success.
                                        // The key is added only when the reply id is non-empty,
                                        // which is the same condition bind uses when it colours
                                        // the icon.
                                        if (ConstantData.myGiveLikeList == null) {
                                            ConstantData.myGiveLikeList = new ArrayList<>();
                                        }
                                        if (!TextUtils.isEmpty(goodClickUpload.data.getId())) {
                                            ConstantData.myGiveLikeList.add(goodClickUpload.data.getId() + Configure.getUserId());

                                        }
                                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                        // Raises the in-memory count so the rebind shows the new
                                        // number without a reload.
                                        likedPost.hotReplyGoodClick = likedPost.hotReplyGoodClick + 1;
                                        holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));

                                        // Same in-then-out chain as the already-liked path, but on
                                        // this path the out animation's end also rebinds and
                                        // releases the guard.
                                        final Animation inAnim=AnimationUtils.loadAnimation(mContext, R.anim.like_in);
                                        final Animation outAnim=AnimationUtils.loadAnimation(mContext, R.anim.like_out);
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
                                                // The rebind and the guard release wait for the out
                                                // animation to end, so taps made during the
                                                // animation are dropped by the guard.
                                                holder.iv_good.setImageResource(R.mipmap.home_icon_dz02__sel);
                                                holder.tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));
                                                notifyDataSetChanged();
                                                holder.clickHotLike = false;
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });
                                        holder.iv_good.startAnimation(inAnim);


                                    } else {
                                        // The server refused. Its message is shown; because of the
                                        // string concatenation, a null message appears as the text
                                        // "null". The guard is released so the user can retry.
                                        Toast.makeText(mContext, basicResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                                        holder.clickHotLike = false;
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
        // Tapping the like area likes the post itself, behind the same login and status gate as
        // the hot-reply like.
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // The sound plays before the guard check, so a tap made while a request is
                        // pending still plays it.
                        ClickGoodAnimation.playSound();
                        if (holder.clickLike) {
                            return;
                        }

                        holder.clickLike = true;
                        // Captured before the request for the same reason as in the hot-reply
                        // like: the increment must hit this post object.
                        final HotInfo likedPost = mPostList.get(position);
                        final GiveLikeUpload giveLikeUpload = new GiveLikeUpload();
                        giveLikeUpload.setCode(RequestCode.CODE_CLICK_GOOD.code + "");
                        giveLikeUpload.data.setId(mPostList.get(position).getId());
                        // Sends the current count as text, so a count of 12 becomes "12". The user
                        // id is taken from Configure.
                        giveLikeUpload.data.setGoodClickCount(mPostList.get(position).getGoodClickCount() + "");
                        giveLikeUpload.data.setUserInfoId(Configure.getUserId());
                        // Same key rule as the hot-reply like, using the post id. Here the user id
                        // on the upload must also be non-empty before an existing key counts as
                        // already liked.
                        if ((ConstantData.myGiveLikeList != null) && (ConstantData.myGiveLikeList.size() > 0) && (!TextUtils.isEmpty(giveLikeUpload.data.getId()))
                                && (!TextUtils.isEmpty(giveLikeUpload.data.getUserInfoId())) && (ConstantData.myGiveLikeList.contains(giveLikeUpload.data.getId() + Configure.getUserId()))) {
                            holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                            // An existing like only replays the frame animation and clears the
                            // guard at once; no request is sent.
                            AnimationDrawable animationDrawable = ClickGoodAnimation.getClickBlackGoodAnimation(mContext);
                            holder.iv_like.setImageDrawable(animationDrawable);
                            // Stopping before starting makes the frames run from the first one.
                            // AnimationDrawable.start does nothing while the drawable is already
                            // running.
                            animationDrawable.stop();
                            animationDrawable.start();
                            holder.clickLike = false;
                            return;

                        } else {
                            // The post is not liked yet, so the request goes out. The UI changes
                            // only after a successful response.
                            HttpUtils.getInstance().postString(RequestCode.CODE_CLICK_GOOD.url, giveLikeUpload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String e) {
                                    PLog.out(e);
                                    if (!TextUtils.isEmpty(e)) {
                                        Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
                                    }
                                    holder.clickLike = false;
                                }

                                @Override
                                public void onPostResponse(String result) {
                                    PLog.out("点赞成功", result);
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    BasicResult basicResult = new Gson().fromJson(result, type);
                                    // Success follows the same string comparison as above: the key
                                    // is stored when the post id is non-empty, and a toast
                                    // confirms the like.
                                    if ("true".equals(basicResult.isSuccess() + "")) {
                                        if (ConstantData.myGiveLikeList == null) {
                                            ConstantData.myGiveLikeList = new ArrayList<>();
                                        }
                                        if (!TextUtils.isEmpty(giveLikeUpload.data.getId())) {
                                            ConstantData.myGiveLikeList.add(giveLikeUpload.data.getId() + Configure.getUserId());

                                        }
                                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                        // Raises the stored count by one, so bind shows the new
                                        // number on the rebind that runs when the frame animation
                                        // ends.
                                        likedPost.goodClickCount = likedPost.goodClickCount + 1;
                                        holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                                        MyFrameAnimation animationDrawable = ClickGoodAnimation.getClickBlackGoodAnimation(mContext);
                                        holder.iv_like.setImageDrawable(animationDrawable);
                                        animationDrawable.stop();
                                        animationDrawable.start();
                                        // The listener is set right after start. The rebind and
                                        // the guard release both wait for onEnd, so taps made
                                        // during the animation are dropped.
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
                                        // The server refused, so its message is shown (or "null"
                                        // when it has none) and the guard is released.
                                        Toast.makeText(mContext, basicResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                                        holder.clickLike = false;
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
        // The comment count, the card body and the content text all post the row's position
        // through Event under EventId.ITEM_PISITION, then open InvitationActivity with the post
        // id, author id, subjectId and type "0".
        holder.tv_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event.sendEvent(EventId.ITEM_PISITION, position);
                Intent intent = new Intent();
                intent.putExtra("id", mPostList.get(position).getId());
                intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                intent.putExtra("type", "0");
                intent.setClass(mContext, InvitationActivity.class);
                mContext.startActivity(intent);
            }
        });
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event.sendEvent(EventId.ITEM_PISITION, position);
                Intent intent = new Intent();
                intent.putExtra("id", mPostList.get(position).getId());
                intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                intent.putExtra("type", "0");
                intent.setClass(mContext, InvitationActivity.class);
                mContext.startActivity(intent);
            }
        });
        holder.tv_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Event.sendEvent(EventId.ITEM_PISITION, position);
                Intent intent = new Intent();
                intent.putExtra("id", mPostList.get(position).getId());
                intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                intent.putExtra("type", "0");
                intent.setClass(mContext, InvitationActivity.class);
                mContext.startActivity(intent);
            }
        });
        // Follow and unfollow act on the post's topic, behind the usual login and status gate. The
        // request sent depends on the label bind set from getFocus: "关注" sends the follow code,
        // and "已关注" sends the delete code.
        holder.tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        if ("关注".equals(holder.tv_attention.getText())) {
                            AttentionUpload upload = new AttentionUpload();
                            upload.setCode(RequestCode.CODE_Attention_HomePage.code + "");
                            // The upload carries the topic id and the current user id.
                            upload.data.setTopicId(mPostList.get(position).getSubjectId());
                            upload.data.setUserinfoId(Configure.getUserId());
                            HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String e) {
                                    PLog.out(e);
                                    if (!TextUtils.isEmpty(e)) {
                                        Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPostResponse(String result) {
                                    PLog.out("关注成功", result);
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    BasicResult basicResult = new Gson().fromJson(result, type);
                                    if ("true".equals(basicResult.isSuccess() + "")) {
                                        // Every loaded post with the same subjectId is marked with
                                        // focus "1", so all cards on that topic switch their label
                                        // on the rebind. Each post in the list needs a non-null
                                        // subjectId for this equals call.
                                        for (int i = 0; i < mPostList.size(); i++) {
                                            if (mPostList.get(i).getSubjectId().equals(mPostList.get(position).getSubjectId())) {
                                                mPostList.get(i).setFocus("1");
                                            }
                                        }
                                        notifyDataSetChanged();
                                        // The shared list is created on first use, so a null or
                                        // empty list is not an error.
                                        if (ConstantData.myAttentionTopicList == null) {
                                            ConstantData.myAttentionTopicList = new ArrayList<>();
                                        }
                                        // Records the topic in the shared followed-topics list so
                                        // other screens reading ConstantData can see it.
                                        ConstantData.myAttentionTopicList.add(mPostList.get(position).getSubjectId());
                                    } else {
                                        Toast.makeText(mContext, basicResult.getMsg() + "", Toast.LENGTH_SHORT).show();

                                    }

                                }
                            });
                        } else if ("已关注".equals(holder.tv_attention.getText())) {
                            // Unfollow mirrors follow: the same upload type, but the delete
                            // request code and URL.
                            AttentionUpload upload = new AttentionUpload();
                            upload.setCode(RequestCode.CODE_Attention_HomePage_Delete.code + "");
                            upload.data.setTopicId(mPostList.get(position).getSubjectId());
                            upload.data.setUserinfoId(Configure.getUserId());
                            HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String e) {
                                    PLog.out(e);
                                    if (!TextUtils.isEmpty(e)) {
                                        Toast.makeText(mContext, e, Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPostResponse(String result) {
                                    PLog.out("取消关注成功", result);
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    BasicResult basicResult = new Gson().fromJson(result, type);
                                    if ("true".equals(basicResult.isSuccess() + "")) {
                                        // Marks every card of the topic with focus "0" before the
                                        // rebind.
                                        for (int i = 0; i < mPostList.size(); i++) {
                                            if (mPostList.get(i).getSubjectId().equals(mPostList.get(position).getSubjectId())) {
                                                mPostList.get(i).setFocus("0");
                                            }
                                        }
                                        notifyDataSetChanged();
                                        // The list is touched only when it exists and is
                                        // non-empty. ArrayList.remove(Object) drops just the first
                                        // matching id.
                                        if ((ConstantData.myAttentionTopicList != null) && (ConstantData.myAttentionTopicList.size() > 0)) {
                                            ConstantData.myAttentionTopicList.remove(mPostList.get(position).getSubjectId());
                                        }
                                    } else {
                                        Toast.makeText(mContext, basicResult.getMsg() + "", Toast.LENGTH_SHORT).show();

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

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is the H5 base plus "invitation?id=" followed by the post id. The
                // download link is used only if the formatted string is empty.
                String url = String.format(Configure.getH5Link() + "invitation?id=%s", mPostList.get(position).getId());
                if (TextUtils.isEmpty(url)) {
                    url = Configure.getH5Link() + "downLoad";
                }
                String imgUrl = "";
                // The thumbnail is the first comma-separated image URL, so "a.jpg,b.jpg" gives
                // "a.jpg". A post with no image string shares an empty thumbnail.
                if (mPostList.get(position) != null && !TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
                    imgUrl = mPostList.get(position).getImgUrl();
                    // This also overwrites the shared str_Array. bind is not affected, because it
                    // refills the array through getItemViewType before reading it.
                    str_Array = imgUrl.split(",");
                    if (str_Array.length > 0) {
                        imgUrl = str_Array[0];
                    } else {
                        imgUrl = "";
                    }
                }
                Intent intent = new Intent();
                // The title is wrapped in '#', so "Cars" becomes "#Cars#". The post content
                // becomes the description, and the post id becomes the callback id.
                intent.putExtra("mTitle", "#" + mPostList.get(position).getTitle() + "#");
                intent.putExtra("mUrl", url);
                intent.putExtra("mDescription", mPostList.get(position).getContent());
                intent.putExtra("mThumbUrl", imgUrl);
                intent.putExtra("mCallBackId", mPostList.get(position).getId());
                intent.setClass(mContext, ShareDialogActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per post. The footer lives inside the last row and adds no row of its own.
        return mPostList.size();
    }

    // 记录当前条目的图片数量，bind 时据此选择图片布局
    @Override
    public int getItemViewType(int position) {
        // An empty or null URL string means no images. Otherwise the count is the number of split
        // entries, so "a,b,c" gives 3. A string whose first entry is empty, such as ",b", counts
        // as 0. String.split drops trailing empty entries, so "a,b," gives 2.
        if (TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
            random = 0;
        } else {
            str_Array = mPostList.get(position).getImgUrl().split(",");
            if (str_Array.length == 0 || "".equals(str_Array[0])) {
                random = 0;
            } else {
                random = str_Array.length;
            }
        }
        // Always returns 0, so RecyclerView treats every row as one view type and bind chooses the
        // per-count layout instead.
        return 0;
    }


    /**
     * Appends posts whose id is non-empty and not already in the list, then rebinds everything.
     * With current ids a and b and incoming posts b, c and one with an empty id, only c is
     * appended. Null or empty input returns without a rebind.
     */
    public void loadMore(List<HotInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The ids are collected once from the current list before anything is appended.
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < mPostList.size(); i++) {
            if (!TextUtils.isEmpty(mPostList.get(i).getId())) {
                ids.add(mPostList.get(i).getId());
            }
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getId())) {
                continue;
            }
            if (ids.contains(list.get(i).getId())) {
                continue;
            }
            mPostList.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, so the list object stays the one given to the constructor,
     * and rebinds every row.
     */
    public void refresh(List<HotInfo> list) {
        mPostList.clear();
        mPostList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Rebinds only when the value actually changes, so repeated calls with the same value do no
     * work.
     */
    public void setShowFoot(boolean showFoot) {
        if (showFoot != this.showFoot) {
            this.showFoot = showFoot;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one card's views and acts as the click listener for its image tiles. mPosition links
     * those taps to the row this holder last bound.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvPageview;
        private TextView mTvContent;
        private TextView tv_hot_praise;
        private RecyclerView recyclerView_iv;
        private CircleImageView imageView;
        private NineGridImageView<UserViewInfo> mNglContent;
        private TextView tv_name, tv_good, tv_turn_count, tv_comments;
        private ImageView iv_head, iv_like;
        private ImageView ivHead;
        private LinearLayout ll_count, ll_share;
        private ImageView iv_tab, iv_good;
        private TextView tv_time;
        private TextView tv_title, tv_hot, tv_program, tv_attention;
        private ImageView iv_hot_icon;
        private View linear_like, linear_item, linear_program;
        private RelativeLayout rl;
        /**
         * Row index from the last bind, read by tile taps and by video event 10.
         */
        private int mPosition;
        private LinearLayout footLayout;
        private SpannableFoldTextView tv_content;

        private PileLayout pile_layout;
        private MyQSVideoView qs_video;
        private View VideoView;
        private RelativeLayout hotReplayLayout;
        private View topicLayout;
        private ImageView ivStick;

        /**
         * Per-holder guards, true while a post like or hot-reply like is in flight or its success
         * animation is still playing.
         */
        private boolean clickLike = false;
        private boolean clickHotLike = false;

        private NineGridImageViewAdapter<UserViewInfo> mAdapter = new NineGridImageViewAdapter<UserViewInfo>() {

            @Override
            protected void onDisplayImage(Context context, ImageView imageView, UserViewInfo userViewInfo) {


                Glide.with(context)
                        .asBitmap().load(userViewInfo.getUrl())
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
        private LayoutInflater inflater;


        /**
         * Looks up every view once per holder. bind then only sets content and visibility on these
         * references.
         */
        public PostViewHolder(View itemView) {
            super(itemView);
            inflater = LayoutInflater.from(mContext);
            ll_count = (LinearLayout) itemView.findViewById(R.id.ll_count);

            tvPageview = (TextView) itemView.findViewById(R.id.tvPageview);
            ivHead = (ImageView) itemView.findViewById(R.id.ivHead);
            iv_tab = (ImageView) itemView.findViewById(R.id.iv_tab);
            pile_layout = (PileLayout) itemView.findViewById(R.id.pile_layout);
            topicLayout = itemView.findViewById(R.id.topicLayout);

            iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
            tv_hot_praise = (TextView) itemView.findViewById(R.id.tv_hot_praise);
            tv_content = (SpannableFoldTextView) itemView.findViewById(R.id.tv_content);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_good = (TextView) itemView.findViewById(R.id.tv_good);
            tv_comments = (TextView) itemView.findViewById(R.id.tv_comments);
            tv_turn_count = (TextView) itemView.findViewById(R.id.tv_turn_count);
            linear_like = itemView.findViewById(R.id.linear_like);
            iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            linear_item = itemView.findViewById(R.id.linear_item);
            rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_attention = (TextView) itemView.findViewById(R.id.tv_attention);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_hot = (TextView) itemView.findViewById(R.id.tv_hot);
            iv_hot_icon = (ImageView) itemView.findViewById(R.id.iv_hot_icon);
            hotReplayLayout = (RelativeLayout) itemView.findViewById(R.id.hotReplayLayout);
            linear_program = itemView.findViewById(R.id.linear_program);
            tv_program = (TextView) itemView.findViewById(R.id.tv_program);
            pile_layout = (PileLayout) itemView.findViewById(R.id.pile_layout);
            ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            footLayout = (LinearLayout) itemView.findViewById(R.id.footLayout);
            qs_video = (MyQSVideoView) itemView.findViewById(R.id.qs_video);
            VideoView = itemView.findViewById(R.id.video_view);
            ivStick = (ImageView) itemView.findViewById(R.id.ivStick);
            iv_tab = (ImageView) itemView.findViewById(R.id.iv_tab);
            // Each newly created holder sets the calculator's active item back to 0.
            mCalculator.setCurrentActiveItem(0);
            // The initial player listener reacts only to event 10, which makes this holder's row
            // the active item. bind replaces this listener whenever the post has a video.
            qs_video.setPlayListener(new PlayListener() {
                @Override
                public void onMode(int mode) {

                }

                @Override
                public void onStatus(int status) {

                }

                @Override
                public void onEvent(int event, Integer... args) {
                    if (event == 10) {
                        mCalculator.setCurrentActiveItem(mPosition);
                    }

                }
            });
            qs_video.isShowWifiDialog = true;
        }

        /**
         * Fills every view of the card from the post. Holders are recycled, so each branch sets
         * both states (shown or hidden, selected or normal) instead of only one.
         */
        public void bind(final HotInfo post, int position) {
            mPosition = position;
            // Content goes through SpanStringUtils.getEmotionContent. Empty content clears the
            // text so a recycled card shows none of the previous post.
            if (!TextUtils.isEmpty(post.getContent())) {
                tv_content.setText(SpanStringUtils.getEmotionContent(1,
                        mContext, tv_content, post.getContent()));
            } else {

                tv_content.setText("");
            }
            // The like icon and its count colour come from the shared key list, looked up with the
            // post id joined to the user id.
            if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0
                    && ConstantData.myGiveLikeList.contains(post.getId() + Configure.getUserId())) {
                iv_like.setImageResource(R.mipmap.icon_thumbsup_black36);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));

            } else {
                iv_like.setImageResource(R.mipmap.jmhd_icon_dz);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }

            // The hot-reply icon uses the same list, with the hot reply id as the key prefix.
            if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0
                    && ConstantData.myGiveLikeList.contains(post.getHotReplyId() + Configure.getUserId())) {
                iv_good.setImageResource(R.mipmap.home_icon_dz02__sel);
                tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.color_ED6F63));

            } else {
                iv_good.setImageResource(R.mipmap.home_icon_dz02__normal);
                tv_hot_praise.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }
            // A Program_top value of 20 shows the stick marker; any other value hides it.
            if (post.getProgram_top() == 20) {
                ivStick.setVisibility(View.VISIBLE);
            } else {
                ivStick.setVisibility(View.GONE);
            }
            tv_name.setText(post.getCreateName());
            // Views above 10000 are shown in thousands with "k+", so 12345 gives 12 and "12k+".
            // Exactly 10000 shows "10000". Zero hides the count but keeps its space, because
            // INVISIBLE still takes part in layout.
            if (post.getClickCount() > 10000) {
                tvPageview.setVisibility(View.VISIBLE);
                tvPageview.setText(post.getClickCount() / 1000 + "k+");
            } else if (post.getClickCount() == 0) {
                tvPageview.setVisibility(View.INVISIBLE);
            } else {
                tvPageview.setVisibility(View.VISIBLE);

                tvPageview.setText(post.getClickCount() + "");
            }
            // Above 10000 the count is divided by 10000 with a "w+" suffix, so 12345 displays as
            // "1w+". The comment and share counts below follow the same rule.
            if (post.getGoodClickCount() > 10000) {
                tv_good.setVisibility(View.VISIBLE);
                tv_good.setText(post.getGoodClickCount() / 10000 + "w+");
            } else if (post.getGoodClickCount() == 0) {
                tv_good.setVisibility(View.INVISIBLE);
            } else {
                tv_good.setVisibility(View.VISIBLE);
                tv_good.setText(post.getGoodClickCount() + "");

            }
            if (post.getCommentCount() > 10000) {
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(post.getCommentCount() / 10000 + "w+");
            } else if (post.getCommentCount() == 0) {
                tv_comments.setVisibility(View.INVISIBLE);
            } else {
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(post.getCommentCount() + "");
            }


            if (post.getShareCount() > 10000) {
                tv_turn_count.setVisibility(View.VISIBLE);
                tv_turn_count.setText(post.getShareCount() / 10000 + "w+");
            } else if (post.getShareCount() == 0) {
                tv_turn_count.setVisibility(View.INVISIBLE);
            } else {
                tv_turn_count.setVisibility(View.VISIBLE);
                tv_turn_count.setText(post.getShareCount() + "");
            }
            // The create date is parsed with "yyyy-MM-dd HH:m:s". When parsing, the single m and s
            // accept one- or two-digit minutes and seconds. The result is then formatted by
            // DateUtil.getInvitationTime.
            tv_time.setText(DateUtil.getInvitationTime(DateUtil.string2Date(post.getCreateDate(), "yyyy-MM-dd HH:m:s")));
            tv_title.setText(post.getTitle());
            tv_hot_praise.setText(post.getHotReplyGoodClick() + "");
            // All avatars in the pile are hidden first, so a recycled card never shows another
            // post's faces.
            for (int i = 0; i < pile_layout.getChildCount(); i++) {
                pile_layout.getChildAt(i).setVisibility(View.GONE);
            }
            if (post.getTopicPhoto() != null && !TextUtils.isEmpty(post.getTopicPhoto())) {
                String imgUrls = post.getTopicPhoto();
                // Topic photos are split on ';' and at most five are shown, so seven URLs show the
                // first five. Each shown child must be a CircleView, and the pile needs at least
                // as many children as photos shown.
                String[] urlsArr = imgUrls.split(";");
                if (imgUrls != null && imgUrls.length() > 0) {
                    int lenth = urlsArr.length;
                    if (lenth > 5) {
                        lenth = 5;
                    }

                    for (int i = 0; i < lenth; i++) {

                        CircleView iv = (CircleView) pile_layout.getChildAt(i);
                        ImageLoaderFactory.getInstance().loadImg(iv, urlsArr[i]);
                        iv.setVisibility(View.VISIBLE);
                    }
                }

            }

            // A null or empty video URL hides both the player and its overlay.
            if ((post.getVideoUrl() == null) || ("".equals(post.getVideoUrl()))) {
                qs_video.setVisibility(View.GONE);
                VideoView.setVisibility(View.GONE);
            } else {
                qs_video.setVisibility(View.VISIBLE);
                VideoView.setVisibility(View.VISIBLE);
                // The player uses AndroidMedia for decoding with its cache open, is set up with an
                // empty title and definition and the "畅驾" resolution label, gets enterFullMode -1
                // and starts muted.
                qs_video.setDecodeMedia(AndroidMedia.class);
                qs_video.openCache();
                qs_video.setUp(QSVideo.Build(post.getVideoUrl()).title("").definition("").resolution("畅驾").build());
                qs_video.enterFullMode = -1;
                qs_video.setMute(true);
                // Tapping the overlay posts a BigVideoEvent carrying the URL and 1 on the default
                // EventBus, for whichever subscriber handles it.
                VideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new BigVideoEvent(post.getVideoUrl(), 1));

                    }
                });
                // Replaces the constructor's listener. This one still sets the active row on event
                // 10, and it also remembers the latest mode for the event check below.
                qs_video.setPlayListener(new PlayListener() {
                    int mode;

                    @Override
                    public void onMode(int mode) {
                        this.mode = mode;
                    }

                    @Override
                    public void onStatus(int status) {
                        // On status 5 the player is muted again and played.
                        if (status == 5) {
                            qs_video.setMute(true);
                            qs_video.play();
                        }
                    }

                    @Override
                    public void onEvent(int event, Integer... args) {
                        if (event == 10) {
                            mCalculator.setCurrentActiveItem(mPosition);
                        }
                        // Event 1001 while the last reported mode is 100, on KitKat or later,
                        // calls Util.CLEAR_FULL with the context.
                        if (event == 1001 && mode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (args[0] == 0) {
                                Util.CLEAR_FULL(mContext);
                            } else {
                                Util.CLEAR_FULL(mContext);
                            }
                        }

                    }
                });
            }

            if (post.getProgramName() != null) {
                linear_program.setVisibility(View.GONE);
                tv_program.setText(post.getProgramName());
            } else {
                linear_program.setVisibility(View.GONE);
            }


            // A post with a hot reply shows the reply block, its icon, its text and the count
            // button. Without one, all four views are hidden.
            if (post.getHotReply() != null) {
                hotReplayLayout.setVisibility(View.VISIBLE);
                iv_hot_icon.setVisibility(View.VISIBLE);
                tv_hot.setVisibility(View.VISIBLE);
                ll_count.setVisibility(View.VISIBLE);
                // Strips every "[[]]" and turns ASCII colons into full-width ones, so "Ann:nice"
                // becomes "Ann：nice".
                String hotReplayStr = post.getHotReply().replace("[[]]", "").replace(":", "：");
                if (!TextUtils.isEmpty(hotReplayStr) && hotReplayStr.contains("：")) {
                    SpannableString ss = new SpannableString(SpanStringUtils.getEmotionContent(1,
                            mContext, tv_hot, hotReplayStr));
                    // Text up to and including the first full-width colon is white, and the rest
                    // is grey. In "Ann：nice" the colon is at index 3, so indices 0–4 are white and
                    // 4–8 grey. The offsets are measured on the plain string, not on the
                    // emotion-processed one.
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, hotReplayStr.indexOf("：") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The grey span is added only when text follows the colon, which keeps the
                    // span range from being empty.
                    if (hotReplayStr.length() > hotReplayStr.indexOf("：") + 1) {
                        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), hotReplayStr.indexOf("：") + 1, hotReplayStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    tv_hot.setText(ss);
                } else {
                    // With no colon, the whole reply keeps the view's default colour after emotion
                    // processing.
                    tv_hot.setText(SpanStringUtils.getEmotionContent(1,
                            mContext, tv_hot, hotReplayStr));
                }


            } else {
                hotReplayLayout.setVisibility(View.GONE);
                iv_hot_icon.setVisibility(View.GONE);
                tv_hot.setVisibility(View.GONE);
                ll_count.setVisibility(View.GONE);
            }
            // Focus "0" and "1" set the two labels that the follow listener compares against when
            // it picks a request.
            if ("0".equals(post.getFocus())) {
                tv_attention.setText("关注");
            } else if ("1".equals(post.getFocus())) {
                tv_attention.setText("已关注");
            }


            // An IsAnonymity value of 20 shows a fixed avatar and the fixed name "你估我唔到", and
            // hides the tag. This overrides the name set earlier in bind.
            if (post.getIsAnonymity() == 20) {
                Glide.with(mContext).load(R.mipmap.ft_icon_lm_normal).into(iv_head);
                iv_tab.setVisibility(View.GONE);
                tv_name.setText("你估我唔到");
            } else {
                // With no photo URL the avatar is cleared.
                if (!TextUtils.isEmpty(post.getUserPhoto())) {
                    Glide.with(mContext).load(post.getUserPhoto()).into(iv_head);
                } else {
                    Glide.with(mContext).clear(iv_head);
                }
                // The tag icon shows only when the post has a tag URL, and it is hidden otherwise
                // so recycled cards lose an old tag.
                if (TextUtils.isEmpty(post.getUserTagUrl())) {

                    iv_tab.setVisibility(View.GONE);
                } else {
                    iv_tab.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(post.getUserTagUrl()).into(iv_tab);
                }

                // Non-anonymous posts set the creator name again, undoing any fixed name a
                // recycled card may carry.
                tv_name.setText(post.getCreateName());
            }

            // Called only for its side effects: it sets random and str_Array for this post, and
            // the branches below read both.
            InteractivAdapter.this.getItemViewType(position);
            // Each count from 1 to 9 inflates its own layout, replaces whatever rl held, and loads
            // str_Array entries 0 to count-1 into the tiles ngl_images, ngl_images1 and so on.
            // Every tile gets this holder as its click listener.
            if (random == 1) {
                // Inflated without a parent, so the layout root's XML layout params are dropped
                // and rl supplies default params when the view is added.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular1_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                // For one image the first split entry is loaded.
                Glide.with(mContext)
                        .load(str_Array[0])
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(ngl_images);
                ngl_images.setOnClickListener(this);
            } else if (random == 2) {
                // Two images: entries 0 and 1 go into the first two tiles.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular2_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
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
                // Three images use their own layout, with entries 0 to 2 in tiles ngl_images to
                // ngl_images2.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic3_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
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
                // Four images fill ngl_images to ngl_images3 from entries 0 to 3.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic4_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);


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
                // Five images fill ngl_images to ngl_images4 from entries 0 to 4.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic5_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view.findViewById(R.id.ngl_images4);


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
                // Six images fill ngl_images to ngl_images5 from entries 0 to 5.
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic6_img, null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view.findViewById(R.id.ngl_images5);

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
                // Seven images fill ngl_images to ngl_images6 from entries 0 to 6.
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
                // Eight images fill ngl_images to ngl_images7 from entries 0 to 7.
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
                // Nine is the largest count handled: the layout has tiles ngl_images to
                // ngl_images8, filled from entries 0 to 8.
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
                // Zero images, or more than nine, leave the container empty.
                rl.removeAllViews();
            }
        }


        @Override
        public void onClick(View v) {
            // Maps the tapped tile's id to its index and opens the viewer for the row in
            // mPosition, so ngl_images2 gives index 2. Ids other than the nine tiles are ignored.
            switch (v.getId()) {
                case R.id.ngl_images:
                    enterBigImage(mPosition, 0);
                    break;
                case R.id.ngl_images1:
                    enterBigImage(mPosition, 1);
                    break;
                case R.id.ngl_images2:
                    enterBigImage(mPosition, 2);
                    break;
                case R.id.ngl_images3:
                    enterBigImage(mPosition, 3);
                    break;
                case R.id.ngl_images4:
                    enterBigImage(mPosition, 4);
                    break;
                case R.id.ngl_images5:
                    enterBigImage(mPosition, 5);
                    break;
                case R.id.ngl_images6:
                    enterBigImage(mPosition, 6);
                    break;
                case R.id.ngl_images7:
                    enterBigImage(mPosition, 7);
                    break;
                case R.id.ngl_images8:
                    enterBigImage(mPosition, 8);
                    break;
            }
        }


    }

    /**
     * Re-splits the post's image string, so the viewer gets every URL even when the grid showed
     * fewer. With "a,b,c" and index 1 the viewer opens on "b". mContext must be an Activity,
     * because it is cast for setClass and for overridePendingTransition.
     */
    private void enterBigImage(int position, int index) {
        url = mPostList.get(position).getImgUrl();
        strlist = url.split(",");
        list = new ArrayList<>();
        for (int i = 0; i < strlist.length; i++) {
            // Each URL is wrapped in a UserViewInfo and then read back out, so images ends up with
            // the same strings in the same order.
            info = new UserViewInfo("");
            info.setUrl(strlist[i]);
            list.add(info);
        }
        ArrayList<String> images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            images.add(list.get(i).getUrl());
        }


        Intent intent = new Intent();
        intent.setClass((Activity) mContext, ImageBigActivity.class);
        // The ArrayList<String> goes in through the Serializable overload of putExtra, with the
        // tapped index under "position".
        intent.putExtra("url", images);
        intent.putExtra("position", index);
        // The fade transition is applied right after startActivity, so it affects this launch.
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in,
                R.anim.alpha_out);
    }


}
