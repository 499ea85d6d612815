/*
 * Binds a list of HotInfo posts into RecyclerView rows. Each row shows emotion-formatted text,
 * like, comment and share counts, an optional muted video that loops, a program label, and an
 * image grid whose layout is picked from the number of comma-separated image URLs. Each row also
 * wires four kinds of tap: the like button sends a request and records liked posts in
 * ConstantData.myGiveLikeList, the body opens InvitationActivity, the share button opens
 * ShareDialogActivity, and each image opens ImageBigActivity. getItemViewType writes the shared
 * fields random and str_Array, and bind reads them right after, so those two calls must stay
 * paired. The adapter keeps and edits the caller's own list in place through loadMore and refresh.
 */
package cn.vallevan.fscj.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.vallevan.fscj.ui.home.bean.EnterActivityEvent;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.bean.IsAttentionInfo;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.invitation.upload.GiveLikeUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.utils.ClickGoodAnimation;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.CornerTransform;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.listvideo.BigVideoEvent;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.MyFrameAnimation;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaeger.ninegridimageview.NineGridImageView;
import com.jaeger.ninegridimageview.NineGridImageViewAdapter;
import com.wikikii.bannerlib.banner.bean.BannerInfo;
import com.wikikii.bannerlib.banner.listener.OnBannerItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.AndroidMedia;

/**
 * Every position is reported as its own view type, so RecyclerView only reuses a holder for the
 * position it was first created for. Rows with different image counts therefore never share an
 * inflated grid.
 */
public class MyPostsAdapter extends RecyclerView.Adapter<MyPostsAdapter.PostViewHolder> {
    private Context mContext;
    private int PIC1 = 1;
    private int PIC2 = 2;
    private int mShowStyle;
    /**
     * This is the caller's list reference, stored without a copy. loadMore and refresh add to and
     * clear this same list, so the caller sees those changes too.
     */
    private List<HotInfo> mPostList;
    private LayoutInflater mInflater;
    private LinearLayoutManager manager;
    /**
     * cornerTransform is built once in the constructor and used by the holder's nine-grid image
     * loader. transformation is rebuilt every time a holder is constructed.
     */
    private CornerTransform transformation,cornerTransform;
    /**
     * str_Array is scratch state written by getItemViewType and by the share handler. bind reads
     * it straight after calling getItemViewType to load each image, and strlist is filled by
     * ClickPic.
     */
    private String[] str_Array,strlist;
    /**
     * Set by the holder's image click handler to the tapped post's raw comma-separated image
     * string, then read by ClickPic on the next call.
     */
    private String url;
    private ArrayList<IsAttentionInfo> IsAttentionList;
    /**
     * Image count of the post most recently passed to getItemViewType: 0 when there are no usable
     * URLs, otherwise the number of split pieces. bind branches on it to pick a grid layout.
     */
    private int random;
    private ListCalculator mCalculator;
    private ArrayList<UserViewInfo> list;
    private UserViewInfo info,info1,info2,info3,info4,info5,info6,info7,info8;
    private ImageView ngl_images,ngl_images1,ngl_images2,ngl_images3,ngl_images4,ngl_images5,
            ngl_images6,ngl_images7,ngl_images8;
    private String[] urls;

    /**
     * The list is published through Event.sendEvent under EventId.MORE as soon as the adapter is
     * built. loadMore publishes it again after appending. The list calculator is kept so each
     * holder can mark its row as the active video item.
     */
    public MyPostsAdapter(Context context, List<HotInfo> postList, ListCalculator listCalculator) {
        mContext = context;
        mPostList = postList;
        Event.sendEvent(EventId.MORE,mPostList);
        cornerTransform = new CornerTransform(mContext, 5);
        cornerTransform.setExceptCorner(false, false, false, false);
        mCalculator = listCalculator;
    }

    /**
     * Inflates with the parent and attachToRoot false, so the root of item_my_posts keeps its
     * layout params without being added to the RecyclerView here.
     */
    @Override
    public MyPostsAdapter.PostViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

        return new PostViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_my_posts, parent, false));
    }

    /**
     * Returns the position itself, which gives every row a distinct view type. As a side effect it
     * sets random and str_Array for that post, and bind relies on this.
     */
    @Override
    public int getItemViewType(final int position) {

        // A null or empty image string means no images, and str_Array is left as it was for the
        // previous post.
        if (TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
            random = 0;
        } else {
            // String.split drops trailing empty pieces. So "a.jpg,b.jpg," gives length 2, ",,,"
            // gives length 0, and ",a.jpg" gives ["", "a.jpg"], whose empty first piece makes
            // random 0.
            str_Array = mPostList.get(position).getImgUrl().split(",");
            if (str_Array.length == 0 || "".equals(str_Array[0])) {
                random = 0;
            } else {
                // Ten or more URLs give random values above 9, and bind handles those with its
                // fallback branch.
                random = str_Array.length;
            }
        }
        return position;
    }

    @Override
    public void onBindViewHolder(final MyPostsAdapter.PostViewHolder holder, final int position) {
        // bind fills in the row's views first. The three listeners below then capture this
        // bind-time position, and each one reads the post from mPostList at that index when
        // tapped.
        holder.bind(mPostList.get(position),position);
        //点赞
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to JiGuangUtil.requestReadPhone instead of liking.
                // Logged-in users branch on Configure.getStatus(): 30 opens
                // PerfectingInformationActivity, 10 goes on to like, and any other value does
                // nothing.
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // The sound plays before the clickLike guard, so taps made while a like is
                        // still in flight still play it.
                        ClickGoodAnimation.playSound();
                        // clickLike blocks a second like request or animation on this holder until
                        // the current one clears it. Every exit path below resets it to false.
                        if (holder.clickLike) {
                            return;
                        }
                        holder.clickLike = true;
                        // The HotInfo is captured now so the success callback increments the count
                        // on this exact object, even if the list changes before the response
                        // arrives.
                        final HotInfo likedPost = mPostList.get(position);
                        final GiveLikeUpload upload = new GiveLikeUpload();
                        // The request body carries the post id, its current like count as a
                        // string, and the logged-in user id.
                        upload.setCode(RequestCode.CODE_CLICK_GOOD.code + "");
                        upload.data.setId(mPostList.get(position).getId());
                        upload.data.setGoodClickCount(mPostList.get(position).getGoodClickCount() + "");
                        upload.data.setUserInfoId(Configure.getUserId());
                        // Liked state is kept as post id concatenated with user id. For example,
                        // post "p7" liked by user "u3" is stored as "p7u3". If the key is already
                        // present, the animation replays locally and no request is sent.
                        if(ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0
                                && !TextUtils.isEmpty(upload.data.getId())
                                && !TextUtils.isEmpty(upload.data.getUserInfoId())
                                && ConstantData.myGiveLikeList.contains(upload.data.getId()+Configure.getUserId())){
                            holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                            AnimationDrawable clickGoodAnimation = ClickGoodAnimation.getClickGoodAnimation(mContext);
                            holder.iv_like.setImageDrawable(clickGoodAnimation);
                            // Stopping before starting makes the frame animation restart from its
                            // first frame even if the same drawable was already running.
                            clickGoodAnimation.stop();
                            clickGoodAnimation.start();
                            holder.clickLike = false;
                        }else {
                            // The callbacks run when HttpUtils delivers the response. They use the
                            // captured holder, so they affect whatever row that holder is showing
                            // at that moment.
                            HttpUtils.getInstance().postString(RequestCode.CODE_CLICK_GOOD.url,
                                    upload.toJson(), new PostHttp.HttpPostCallback() {
                                        @Override
                                        public void onPostFailure(String msg) {
                                            PLog.out(msg);
                                            if(!TextUtils.isEmpty(msg)){
                                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                            }
                                            // Clearing the flag on failure lets the user tap again
                                            // to retry.
                                            holder.clickLike = false;
                                        }

                                        @Override
                                        public void onPostResponse(String response) {
                                            PLog.out("点赞成功", response);
                                            Type typoe = new TypeToken<BasicResult>() {
                                            }.getType();
                                            // The response is parsed as a BasicResult. Only its
                                            // success flag and message are used.
                                            BasicResult basicResult = new Gson().fromJson(response, typoe);
                                            // Both sides are turned into strings, so this passes
                                            // only when isSuccess() prints as "true".
                                            if (("" + true).equals("" + basicResult.isSuccess())) {
                                                // The shared liked-key list is created on the first
                                                // successful like, because the check above treats a
                                                // null list as nothing liked yet.
                                                if (ConstantData.myGiveLikeList == null) {
                                                    ConstantData.myGiveLikeList = new ArrayList<>();
                                                }
                                                // The key is added only when the post id is
                                                // non-empty, the same condition the lookup uses, so
                                                // posts with empty ids never count as liked.
                                                if(!TextUtils.isEmpty(upload.data.getId())){
                                                    ConstantData.myGiveLikeList.add(upload.data.getId()+Configure.getUserId());
                                                }
                                                Toast.makeText(mContext, "点赞成功",Toast.LENGTH_SHORT).show();
                                                // The count is raised in memory only. It appears on
                                                // screen once notifyDataSetChanged in onEnd rebinds
                                                // the row.
                                                ++(likedPost.goodClickCount);
                                                holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                                                MyFrameAnimation clickGoodAnimation = ClickGoodAnimation.getClickGoodAnimation(mContext);
                                                holder.iv_like.setImageDrawable(clickGoodAnimation);
                                                clickGoodAnimation.stop();
                                                clickGoodAnimation.start();
                                                // The rebind waits until the animation ends, so the
                                                // animation is not cut off by bind resetting the
                                                // like icon.
                                                clickGoodAnimation.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
                                                    @Override
                                                    public void onStart() {

                                                    }

                                                    @Override
                                                    public void onEnd() {
                                                        // After the rebind, bind finds the new key in
                                                        // myGiveLikeList and shows the liked icon, the
                                                        // orange count colour and the increased count.
                                                        notifyDataSetChanged();
                                                        holder.clickLike = false;
                                                    }
                                                });
                                            } else {
                                                // A server-side refusal shows the server message,
                                                // with "null" shown when there is none, and the
                                                // count is left unchanged.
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
        //点击item进入帖子详情
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the post id, author id and subject id, plus type "0".
                Intent intent = new Intent();
                intent.putExtra("id",mPostList.get(position).getId());
                intent.putExtra("userInfoId",mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId",mPostList.get(position).getSubjectId());
                intent.putExtra("type","0");
                intent.setClass(mContext,InvitationActivity.class);
                // The EnterActivityEvent and the ITEM_PISITION event are both posted before the
                // activity starts, so their receivers learn which row was opened before the new
                // screen appears.
                EventBus.getDefault().post(new EnterActivityEvent(position,1));
                Event.sendEvent(EventId.ITEM_PISITION,position);
                mContext.startActivity(intent);
            }
        });
        //分享
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share link is the H5 base link followed by the invitation path, with the
                // post id filled into %s.
                String url = String.format(Configure.getH5Link() + "invitation?id=%s", mPostList.get(position).getId());
                if (TextUtils.isEmpty(url)) {
                    url = Configure.getH5Link() + "downLoad";
                }
                String images1 = "";
                // Only the first comma-separated image is used as the share thumbnail; a post with
                // no images sends "". This writes to the shared str_Array field.
                if(mPostList.get(position)!= null && !TextUtils.isEmpty(mPostList.get(position).getImgUrl())){//采集图片用于分享
                    str_Array = mPostList.get(position).getImgUrl().split(",");
                    if(str_Array.length > 0){
                        images1 = str_Array[0];
                    }
                }
                Intent intent = new Intent();
                // The title is wrapped in '#' on both sides. For example, "Road trip" becomes
                // "#Road trip#".
                intent.putExtra("mTitle", "#" + mPostList.get(position).getTitle() + "#");
                intent.putExtra("mUrl", url);
                intent.putExtra("mDescription", mPostList.get(position).getContent());
                intent.putExtra("mThumbUrl",images1);
                intent.putExtra("mCallBackId",mPostList.get(position).getId());
                intent.setClass(mContext,ShareDialogActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Holds one row's views and acts as the click listener for every grid image. mPosition tells
     * onClick and the video listener which post the holder is currently showing.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnBannerItemClickListener{
        private TextView tv_content,tv_good,tv_comments,tv_turn_count,tv_time,tv_program;
        private CircleImageView imageView;
        private NineGridImageView<UserViewInfo> mNglContent;
        /**
         * Updated at the start of each bind. The video listeners and the image click handler read
         * it to find the current post.
         */
        private int mPosition;
        private RecyclerView recyclerView_iv;
        /**
         * Per-holder in-flight flag for the like action, set and cleared only by the like
         * listener.
         */
        private boolean clickLike = false;
        private TextView mTvContent;
        private LayoutInflater inflater = LayoutInflater.from(mContext);
        private ImageView iv_like;
        private View linear_like,linear_item,VideoView,linear_program;
        private MyQSVideoView qs_video;
        private NineGridImageViewAdapter<UserViewInfo> mAdapter = new NineGridImageViewAdapter<UserViewInfo>() {
            @Override
            protected void onDisplayImage(Context context, ImageView imageView, UserViewInfo s) {
                Glide.with(context)
                        .asBitmap()
                        .load(s.getUrl())
                        .placeholder(R.mipmap.kby_img_wjztp)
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
        private RelativeLayout rl;
        private LinearLayout ll_share;

        @SuppressLint("WrongConstant")
        public PostViewHolder(View view) {
            super(view);

            // Each holder construction replaces the adapter-wide transformation, using a 5 dp
            // radius converted to pixels.
            transformation = new CornerTransform(mContext, DensityUtils.dip2px(mContext, 5));
            transformation.setExceptCorner(false, false, false, false);
            tv_content = view.findViewById(R.id.tv_content);
            tv_good = view.findViewById(R.id.tv_good);
            tv_comments = view.findViewById(R.id.tv_comments);
            tv_turn_count = view.findViewById(R.id.tv_turn_count);
            linear_like = view.findViewById(R.id.linear_like);
            iv_like = view.findViewById(R.id.iv_like);
            linear_item = view.findViewById(R.id.linear_item);
            rl = view.findViewById(R.id.rl);
            tv_time = view.findViewById(R.id.tv_time);
            linear_program = view.findViewById(R.id.linear_program);
            tv_program = view.findViewById(R.id.tv_program);
            qs_video = view.findViewById(R.id.qs_video);
            VideoView = view.findViewById(R.id.video_view);
            ll_share = view.findViewById(R.id.ll_share);

            //设置播放当前位置
            mCalculator.setCurrentActiveItem(0);
            // The active item is reset to 0 each time a holder is created, just before this
            // listener is attached. For video posts, bind replaces this listener with its own.
            qs_video.setPlayListener(new PlayListener() {
                @Override
                public void onStatus(int status) {
                }

                @Override
                public void onMode(int mode) {
                }

                @Override
                public void onEvent(final int what, final Integer... extra) {
                    //手动播放
                    if (what == 10) {
                        // Event code 10 from the player makes this holder's current row the
                        // calculator's active item.
                        mCalculator.setCurrentActiveItem(PostViewHolder.this.mPosition);
                    }
                }
            });
            //设置弹wifi窗口
            qs_video.isShowWifiDialog = true;

        }

        @Override
        public void onBannerClick(int position, ArrayList<BannerInfo> list) {

        }

        /**
         * Refreshes every part of the row from the post, setting or hiding each view explicitly so
         * nothing from an earlier bind of the same holder stays behind.
         */
        public void bind(final HotInfo post, final int position) {
            mPosition = position;
            final ArrayList<String> images = new ArrayList<>();

            // Non-empty content goes through SpanStringUtils to build emotion spans; empty or null
            // content clears the text.
            if(!TextUtils.isEmpty(post.getContent())){
                tv_content.setText(SpanStringUtils.getEmotionContent(1,mContext,tv_content,post.getContent()));
            }else {
                tv_content.setText("");
            }
            // The liked icon and orange colour depend on the same post id + user id key that the
            // like listener adds on success.
            if(ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0 && ConstantData.myGiveLikeList.contains(post.getId()+Configure.getUserId())){
                iv_like.setImageResource(R.mipmap.icon_thumbsup_white36);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
            }else {
                iv_like.setImageResource(R.mipmap.icon_home_dz);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }
            // The counts are turned into strings by concatenation, so a count of 0 shows "0"
            // rather than being read as a resource id by setText.
            tv_good.setText(post.getGoodClickCount()+"");
            tv_comments.setText(post.getCommentCount()+"");
            tv_turn_count.setText(post.getShareCount()+"");
            // The creation date is parsed with the pattern "yyyy-MM-dd HH:m:s" and then passed to
            // DateUtil.getInvitationTime for display.
            tv_time.setText(DateUtil.getInvitationTime(DateUtil.string2Date(post.getCreateDate(),"yyyy-MM-dd HH:m:s")));
            // Both the player and its overlay view are shown only for a non-null, non-empty video
            // URL; otherwise both are set to GONE below.
            if(post.getVideoUrl() != null && !"".equals(post.getVideoUrl())){
                qs_video.setVisibility(View.VISIBLE);
                VideoView.setVisibility(View.VISIBLE);
                // The decoder, cache and source are configured before setUp hands the built
                // QSVideo source to the player.
                qs_video.setDecodeMedia(AndroidMedia.class);
                qs_video.openCache();//打开缓存
                qs_video.setUp(QSVideo.Build(post.getVideoUrl())
                        .title("")
                        .definition("")
                        .resolution("畅驾")
                        .build()
                );
                qs_video.enterFullMode=-1;
                // The video is muted here and muted again every time it restarts in the status
                // listener.
                qs_video.setMute(true);
                // Taps on the overlay view post a BigVideoEvent with this post's URL and code 1
                // over EventBus; they do not touch the inline player.
                VideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new BigVideoEvent(post.getVideoUrl(),1));
                    }
                });
                // This replaces the listener from the constructor. It keeps the event-10
                // active-item handling and adds the replay on finish.
                qs_video.setPlayListener(new PlayListener(){
                    private int mode;

                    public void onStatus(int status) {
                        if (status==5){//播放完成后循环播放
                            qs_video.setMute(true);
                            qs_video.play();
                        }
                    }
                    public void onMode(int mode) {
                        // The last mode reported by the player is kept so onEvent can check it.
                        this.mode=mode;
                    }
                    public void onEvent(int what, Integer... extra) {
                        //手动播放
                        if (what == 10) {
                            mCalculator.setCurrentActiveItem(PostViewHolder.this.mPosition);
                        }
                        // When event 1001 arrives while the last mode was 100 and the API level is
                        // at least KITKAT, Util.CLEAR_FULL is called.
                        if(what==1001 &&mode==100 && Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
                            if(extra[0]==0)
                                Util.CLEAR_FULL(mContext);
                            else
                                Util.CLEAR_FULL(mContext);
                        }
                    }
                });
            } else {
                qs_video.setVisibility(View.GONE);
                VideoView.setVisibility(View.GONE);
            }
            // Only a null program name hides the row; an empty string still shows the row with
            // empty text.
            if(post.getProgramName() != null){
                linear_program.setVisibility(View.VISIBLE);
                tv_program.setText(post.getProgramName());
            }else {
                linear_program.setVisibility(View.GONE);
            }
            // Recomputes random and str_Array for this position, because the share handler or
            // another bind may have changed them since.
            MyPostsAdapter.this.getItemViewType(position);
            // Each count from 1 to 9 has its own layout with that many ImageViews (ngl_images,
            // then ngl_images1 up to ngl_images8), each loaded from str_Array at the same index.
            // Any load error falls back to the placeholder.
            if (random == 1) {
                // With a null parent, the root layout_ attributes of the inflated file are not
                // applied. addView then gives the view RelativeLayout's default wrap-content
                // params.
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular1_img, null);
                rl.removeAllViews();
                rl.addView(view2);
                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                // The holder handles the click, and onClick maps the clicked view's id back to an
                // image index.
                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
            } else if (random == 2) {
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular2_img, null);
                rl.removeAllViews();
                rl.addView(view2);
                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view2.findViewById(R.id.ngl_images1);

                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);

                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images1.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
            } else if (random == 3) {
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic3_img, null);
                rl.removeAllViews();
                rl.addView(view2);

                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view2.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view2.findViewById(R.id.ngl_images2);

                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);

                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images1.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images2.setOnClickListener(MyPostsAdapter.PostViewHolder.this);

            } else if (random == 4) {
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic4_img, null);
                rl.removeAllViews();
                rl.addView(view2);

                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view2.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view2.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view2.findViewById(R.id.ngl_images3);

                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);

                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images1.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images2.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images3.setOnClickListener(MyPostsAdapter.PostViewHolder.this);

            } else if (random == 5) {
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic5_img, null);
                rl.removeAllViews();
                rl.addView(view2);

                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view2.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view2.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view2.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view2.findViewById(R.id.ngl_images4);

                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);

                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images1.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images2.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images3.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images4.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
            } else if (random == 6) {
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic6_img, null);
                rl.removeAllViews();
                rl.addView(view2);

                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view2.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view2.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view2.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view2.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view2.findViewById(R.id.ngl_images5);

                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                Glide.with(mContext).load(str_Array[5]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images5);

                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images1.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images2.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images3.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images4.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images5.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
            } else if (random == 7) {
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic7_img, null);
                rl.removeAllViews();
                rl.addView(view2);

                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view2.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view2.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view2.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view2.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view2.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) view2.findViewById(R.id.ngl_images6);

                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                Glide.with(mContext).load(str_Array[5]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images5);
                Glide.with(mContext).load(str_Array[6]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images6);

                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images1.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images2.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images3.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images4.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images5.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images6.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
            } else if (random == 8) {
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic8_img, null);
                rl.removeAllViews();
                rl.addView(view2);

                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view2.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view2.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view2.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view2.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view2.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) view2.findViewById(R.id.ngl_images6);
                ngl_images7 = (ImageView) view2.findViewById(R.id.ngl_images7);

                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                Glide.with(mContext).load(str_Array[5]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images5);
                Glide.with(mContext).load(str_Array[6]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images6);
                Glide.with(mContext).load(str_Array[7]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images7);

                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images1.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images2.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images3.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images4.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images5.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images6.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images7.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
            } else if (random == 9) {
                View view2 = LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic9_img, null);
                rl.removeAllViews();
                rl.addView(view2);

                ngl_images = (ImageView) view2.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view2.findViewById(R.id.ngl_images1);
                ngl_images2 = (ImageView) view2.findViewById(R.id.ngl_images2);
                ngl_images3 = (ImageView) view2.findViewById(R.id.ngl_images3);
                ngl_images4 = (ImageView) view2.findViewById(R.id.ngl_images4);
                ngl_images5 = (ImageView) view2.findViewById(R.id.ngl_images5);
                ngl_images6 = (ImageView) view2.findViewById(R.id.ngl_images6);
                ngl_images7 = (ImageView) view2.findViewById(R.id.ngl_images7);
                ngl_images8 = (ImageView) view2.findViewById(R.id.ngl_images8);

                Glide.with(mContext).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                Glide.with(mContext).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                Glide.with(mContext).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                Glide.with(mContext).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                Glide.with(mContext).load(str_Array[5]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images5);
                Glide.with(mContext).load(str_Array[6]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images6);
                Glide.with(mContext).load(str_Array[7]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images7);
                Glide.with(mContext).load(str_Array[8]).placeholder(R.mipmap.kby_img_wjztp)
                        .error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images8);

                ngl_images.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images1.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images2.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images3.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images4.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images5.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images6.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images7.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
                ngl_images8.setOnClickListener(MyPostsAdapter.PostViewHolder.this);
            } else {
                // Reached when random is 0 (no images) or above 9; the grid area is emptied.
                rl.removeAllViews();
            }

        }

        /**
         * Each grid id maps to the index passed to ClickPic, from ngl_images as 0 up to
         * ngl_images8 as 8. Clicks from views with other ids are ignored.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.ngl_images:
                    // The image string is read again from the post at mPosition and stored in the
                    // shared url field, which ClickPic then reads.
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
    }

    /**
     * A null or empty argument does nothing at all: no event is sent and no notify happens.
     */
    public void loadMore(List<HotInfo> newPosts) {
        if (newPosts != null && newPosts.size() != 0) {
            List<String> idList = new ArrayList<>();
            // Collects the ids already in the list, skipping empty ones, so new posts can be
            // checked against them.
            for(int i = 0; i<mPostList.size();i++){
                if(!TextUtils.isEmpty(mPostList.get(i).getId())){
                    idList.add(mPostList.get(i).getId());
                }
            }
            // New posts with empty ids are dropped, and so are those whose id is already listed.
            // idList is not extended while appending, so two posts in newPosts that share an id
            // are both added.
            for(int i = 0; i<newPosts.size();i++){
                if(!TextUtils.isEmpty(newPosts.get(i).getId())){
                    if(!idList.contains(newPosts.get(i).getId())){
                        mPostList.add(newPosts.get(i));
                    }
                }
            }
            // The grown list is published again under EventId.MORE, and then every row is rebound.
            Event.sendEvent(EventId.MORE,mPostList);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the contents of the shared list in place. newPosts must not be null, since addAll
     * throws NullPointerException on null.
     */
    public void refresh(List<HotInfo> newPosts) {
        mPostList.clear();
        mPostList.addAll(newPosts);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {

        return mPostList.size();
    }

    /**
     * Opens the full-screen viewer at the tapped index. mContext must be an Activity, because it
     * is cast to one both for the intent and for the fade transition.
     */
    private void ClickPic(int mode) {

        // split drops trailing empty pieces here too, so the viewer's list matches the pieces that
        // getItemViewType counted for this post.
        strlist = url.split(",");
        list = new ArrayList<>();
        for (int i = 0; i < strlist.length; i++) {
            info = new UserViewInfo("");
            info.setUrl(strlist[i]);
            list.add(info);
        }
        // The URLs are wrapped in UserViewInfo objects and then copied back out into plain
        // strings, because the intent carries an ArrayList of String under "url".
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            strings.add(list.get(i).getUrl());
        }
        Intent intent = new Intent();
        intent.setClass((Activity) mContext, ImageBigActivity.class);
        intent.putExtra("url", strings);
        intent.putExtra("position", mode);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

}
