/*
 * Shows global-search results (HotInfo items) in a RecyclerView, using one row layout whose post,
 * article, program and topic sections are shown or hidden by each item's search type. Each bind
 * fills the shown section, highlights the search keyword and wires the like, comment, share,
 * subscribe, follow, image and video actions. Most of those actions check the login state first.
 * They then post a JSON request through HttpUtils and read the reply with Gson as a BasicResult
 * before updating the views. Adapter fields carry state between calls: getItemViewType sets random
 * and str_Array for bind to read, and the share click sets title, url and coverUrl for canShare.
 * Likes and followed topics are tracked in the app-wide ConstantData lists, so every row and
 * screen that reads those lists sees the same state.
 */
package cn.vallevan.fscj.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.ui.home.bean.EnterActivityEvent;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.bean.IsAttentionInfo;
import cn.vallevan.fscj.ui.home.upload.AttentionUpload;
import cn.vallevan.fscj.ui.home.upload.CanShareUpload;
import cn.vallevan.fscj.ui.home.upload.CancleUpload;
import cn.vallevan.fscj.ui.home.upload.SubscribeUpload;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.invitation.upload.GiveLikeUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.program.upload.ShareProgramUpload;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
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
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.AndroidMedia;

/**
 * Each position reports its own view type, and bind asks getItemViewType again for the position it
 * is filling, so the image-grid fields always describe the row being bound. Listeners are set
 * again on every bind and capture the position and item of that bind.
 */
public class GlobalSearchAdapter extends RecyclerView.Adapter<GlobalSearchAdapter.PostViewHolder> {
    /**
     * The search text. It is highlighted in the title line, post text, article and program titles
     * and topic titles, and it also starts the title line. Null or empty turns highlighting off.
     * It is only stored, so rows already on screen keep their old text until they are bound again.
     */
    private String keyword;

    /**
     * Call this before the rows are bound, or call a notify method afterwards, because the value
     * is only read during bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private Context mContext;
    /**
     * The caller's own list, not a copy. refresh and loadMore change it in place, so the caller
     * sees those changes and the adapter sees any changes the caller makes. It must not be null,
     * because getItemCount reads its size.
     */
    private List<HotInfo> mPostList;
    /**
     * Set once in the constructor. When true, every row shows its titleView header; when false,
     * the header is GONE.
     */
    private boolean showTitle = false;
    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        holder.bind(mPostList.get(position),position);

        //点赞
        holder.linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same login gate appears in every action that changes server state. Not
                // logged in calls JiGuangUtil.requestReadPhone. Status 30 opens
                // PerfectingInformationActivity. Status 10 goes on with the action, and any other
                // status does nothing.
                if (Configure.isLogin()) {//是否登录
                    if (Configure.getStatus() == 30) {
                        mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                    }else if (Configure.getStatus() == 10) {
                        // The sound plays before the clickLike guard, so a repeated tap while a
                        // like is in progress still makes the sound but sends nothing.
                        ClickGoodAnimation.playSound();
                        // clickLike is set for each holder and blocks a second request until the
                        // first one ends. Every path below clears it again: at once for a like
                        // already known, on failure, when the server says no, or when the success
                        // animation ends.
                        if(holder.clickLike){
                            return;
                        }
                        holder.clickLike=true;
                        // The item is captured now, so the count increment in the reply changes
                        // this same object even if the list is reordered before the reply arrives.
                        final HotInfo likedPost = mPostList.get(position);
                        GiveLikeUpload upload = new GiveLikeUpload();
                        upload.setCode(""+RequestCode.CODE_CLICK_GOOD.code);
                        upload.data.setId(mPostList.get(position).getId());
                        upload.data.setGoodClickCount(""+mPostList.get(position).getGoodClickCount());
                        upload.data.setUserInfoId(Configure.getUserId());
                        // Likes are remembered as the post id joined to the user id, with no
                        // separator. For example, id "123" and user "45" give the key "12345". If
                        // the key is already in the shared list, only the animation plays and no
                        // request is sent.
                        if (ConstantData.myGiveLikeList!=null&&ConstantData.myGiveLikeList.size()>0&&!TextUtils.isEmpty(upload.data.getId()) && !TextUtils.isEmpty(upload.data.getUserInfoId())&&ConstantData.myGiveLikeList.contains(upload.data.getId()+Configure.getUserId())){
                            holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                            AnimationDrawable animationDrawable = ClickGoodAnimation.getClickGoodAnimation(mContext);
                            holder.iv_like.setImageDrawable(animationDrawable);
                            // stop() before start() restarts the frame animation from its first
                            // frame. If the drawable were still running, start() alone would do
                            // nothing.
                            animationDrawable.stop();
                            animationDrawable.start();
                            // No request is made on this path, so the guard is released at once.
                            holder.clickLike=false;
                        } else {
                            // The request carries the post id, its current like count and the user
                            // id. Its callbacks update the holder captured at bind time.
                            HttpUtils.getInstance().postString(RequestCode.CODE_CLICK_GOOD.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String msg) {
                                    PLog.out(msg);
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                    }
                                    // Clearing the guard on failure lets the user tap again to
                                    // retry.
                                    holder.clickLike=false;
                                }
                                @Override
                                public void onPostResponse(String content) {
                                    PLog.out("点赞成功", content);
                                    // The raw BasicResult type is used, so the data part is not
                                    // read as ChatInfo. Only isSuccess and getMsg are used from
                                    // the reply.
                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    BasicResult<ChatInfo> basicResult = new Gson().fromJson(content, type);
                                    // The success flag is turned into a string and compared with
                                    // "true". Anything else, including a missing flag that prints
                                    // as "null", counts as not successful.
                                    if ("true".equals(""+basicResult.isSuccess())) {
                                        // The shared like list is created the first time a like
                                        // succeeds. The read at bind time accepts null and treats
                                        // it as "nothing liked".
                                        if (ConstantData.myGiveLikeList==null) {
                                            ConstantData.myGiveLikeList=new ArrayList();
                                        }
                                        if(!TextUtils.isEmpty(upload.data.getId())){
                                            ConstantData.myGiveLikeList.add(upload.data.getId()+Configure.getUserId());
                                        }
                                        Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                                        // Only the in-memory count goes up here. The number shown
                                        // changes when notifyDataSetChanged rebinds the rows after
                                        // the animation ends.
                                        likedPost.goodClickCount++;
                                        holder.tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
                                        MyFrameAnimation animationDrawable = ClickGoodAnimation.getClickGoodAnimation(mContext);
                                        holder.iv_like.setImageDrawable(animationDrawable);
                                        animationDrawable.stop();
                                        animationDrawable.start();
                                        // The rebind and the guard reset wait for the animation to
                                        // end, so taps during the animation are ignored, and the
                                        // list is not rebound while the drawable is still running.
                                        animationDrawable.setOnFrameAnimationListener(new MyFrameAnimation.OnFrameAnimationListener() {
                                            @Override
                                            public void onStart() {

                                            }

                                            @Override
                                            public void onEnd() {
                                                notifyDataSetChanged();
                                                holder.clickLike=false;
                                            }
                                        });
                                    } else {
                                        // The server's message is shown as it is. A null message
                                        // is shown as the text "null" because of the string
                                        // concatenation.
                                        Toast.makeText(mContext, ""+basicResult.getMsg(), Toast.LENGTH_SHORT).show();
                                        holder.clickLike=false;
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

        //去评论(点击评论进入详情)
        holder.ll_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only search types "10", "20" and "60" open the post detail from the comment
                // button. Other types ignore the tap.
                String searchType = mPostList.get(position).getSearchType();
                if ("10".equals(searchType)||"20".equals(searchType)||"60".equals(searchType)){
                    Intent intent = new Intent();
                    intent.putExtra("id", mPostList.get(position).getId());
                    intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                    intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                    // 0, 直接进入详情
                    intent.putExtra("type", "0");
                    intent.setClass(mContext, InvitationActivity.class);
                    // The EnterActivityEvent and the ITEM_PISITION event are both sent before the
                    // detail screen starts, and both carry this row's adapter position.
                    EventBus.getDefault().post(new EnterActivityEvent(position,1));
                    Event.sendEvent(EventId.ITEM_PISITION,position);
                    mContext.startActivity(intent);
                }
            }
        });

        //点击item进入详情
        holder.linear_postsitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the post section opens the detail screen for any search type. It uses
                // the same extras as the comment button, and "type" "0" opens the detail directly.
                Intent intent = new Intent();
                intent.putExtra("id", mPostList.get(position).getId());
                intent.putExtra("userInfoId", mPostList.get(position).getUserInfoId());
                intent.putExtra("subjectId", mPostList.get(position).getSubjectId());
                // 0, 直接进入详情
                intent.putExtra("type", "0");
                intent.setClass(mContext, InvitationActivity.class);
                EventBus.getDefault().post(new EnterActivityEvent(position,1));
                Event.sendEvent(EventId.ITEM_PISITION,position);
                mContext.startActivity(intent);
            }
        });

        //分享
        holder.ll_infoshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These adapter fields are written here and read later by canShare when its reply
                // arrives. A second share tap before that reply replaces them.
                myPosition = position;
                mUrl = Configure.getH5Link() + "invitation?id=%s";
                title = "#" + mPostList.get(position).getTitle() + "#";
                typeInformation = 0;
                // The link template depends on the search type. Type "30" uses the article
                // template and the plain title and goes through canShare. Type "40" uses the
                // program-review template. Every other type keeps the invitation template with the
                // title wrapped in "#". For example, id "42" with the article template gives the
                // H5 link followed by "article?id=42&isApp=1".
                if (mPostList.get(position).getSearchType().equals("30")) {//资讯文章
                    typeInformation = 1;
                    mUrl = Configure.getH5Link() + "article?id=%s&isApp=1";
                    title = mPostList.get(position).getTitle();
                }else if (mPostList.get(position).getSearchType().equals("40")){
                    mUrl = Configure.getH5Link() + "programReview?id=%s";
                    title = mPostList.get(position).getTitle();
                }
                coverUrl = "";
                // The id is put into the template's %s. A null id is written as the text "null".
                url = String.format(mUrl, mPostList.get(position).getId());
                if (TextUtils.isEmpty(url)) {
                    url = Configure.getH5Link() + "downLoad";
                }
                // Only the first comma-separated image becomes the cover. For "a.jpg,b.jpg" the
                // cover is "a.jpg". With no images the cover stays empty. This also writes
                // str_Array, the field getItemViewType fills for bind.
                if (mPostList.get(position) != null && !TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
                    imgUrl = mPostList.get(position).getImgUrl();
                    if (imgUrl != null) {
                        str_Array = imgUrl.split(",");
                        if (str_Array.length > 0) {
                            coverUrl = str_Array[0];
                        }
                    }
                }
                // Only articles (typeInformation 1) ask the server first whether sharing is
                // allowed. Other types open the share dialog at once, with the item content as its
                // description.
                if (typeInformation == 1) {
                    canShare();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("mTitle", title);
                    intent.putExtra("mUrl", url);
                    intent.putExtra("mDescription", mPostList.get(position).getContent());
                    intent.putExtra("mThumbUrl", coverUrl);
                    intent.putExtra("mCallBackId", mPostList.get(position).getId());
                    intent.setClass(mContext, ShareDialogActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });

        // Builds the same link as the article share button, but keeps the template and link in
        // locals, so the url field that canShare reads is left alone. title, coverUrl and
        // str_Array are still adapter fields and are overwritten.
        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mUrl = Configure.getH5Link() + "invitation?id=%s";
                title = "#" + mPostList.get(position).getTitle() + "#";
                if (mPostList.get(position).getSearchType().equals("30")) {//资讯文章
                    mUrl = Configure.getH5Link() + "article?id=%s&isApp=1";
                    title = mPostList.get(position).getTitle();
                }else if (mPostList.get(position).getSearchType().equals("40")){
                    mUrl = Configure.getH5Link() + "programReview?id=%s";
                    title = mPostList.get(position).getTitle();
                }
                coverUrl = "";
                String url1 = String.format(mUrl, mPostList.get(position).getId());
                if (TextUtils.isEmpty(url1)) {
                    url1 = Configure.getH5Link() + "downLoad";
                }
                if (mPostList.get(position) != null && !TextUtils.isEmpty(mPostList.get(position).getImgUrl())) {
                    String imgUrl = mPostList.get(position).getImgUrl();
                    if (imgUrl != null) {
                        str_Array = imgUrl.split(",");
                        if (str_Array.length > 0) {
                            coverUrl = str_Array[0];
                        }
                    }
                }
                // The description starts as a single space. It takes the item content, and an
                // empty content falls back to a fixed default text only when forumType is "10",
                // "20" or "30". Other forum types can send an empty or null description.
                String description = " ";
                if(mPostList!=null && mPostList.size()>0){
                    description = mPostList.get(position).getContent();
                    String forumType = mPostList.get(position).getForumType();
                    if (TextUtils.isEmpty(description) && ("10".equals(forumType) || "20".equals(forumType) || "30".equals(forumType))) {
                        description = "够意思";
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("mTitle", title);
                intent.putExtra("mUrl", url1);
                intent.putExtra("mDescription", description);
                intent.putExtra("mThumbUrl", coverUrl);
                intent.putExtra("mCallBackId", mPostList.get(position).getId());
                intent.setClass(mContext, ShareDialogActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Share state passed from the article share click to canShare. The other share button also
     * writes title and coverUrl.
     */
    private String title, mUrl, coverUrl;
    /**
     * Set to 1 when the last tap on the article share button was on a type "30" item, and 0
     * otherwise. It chooses between canShare and the direct dialog.
     */
    private int typeInformation;

    /**
     * The position of the last tap on the article share button. canShare reads the item there when
     * it builds the request and again when the reply arrives.
     */
    private int myPosition;

    /**
     * 分享是否可用
     */
    private void canShare() {
        CanShareUpload upload = new CanShareUpload();
        upload.setCode(""+RequestCode.CODE_CanShare_information.code);
        upload.data.setId(mPostList.get(myPosition).getId());
        HttpUtils.getInstance().postString(RequestCode.CODE_CanShare_information.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostResponse(String content) {

                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult<ChatInfo> basicResult = new Gson().fromJson(content, type);

                // The dialog gets the title, link and cover saved at tap time, but reads the
                // description and callback id from mPostList at myPosition when the reply arrives.
                if ("true".equals(""+basicResult.isSuccess())) {
                    Intent intent = new Intent();
                    intent.putExtra("mTitle", title);
                    intent.putExtra("mUrl", url);
                    intent.putExtra("mDescription", mPostList.get(myPosition).getContent());
                    intent.putExtra("mThumbUrl", coverUrl);
                    intent.putExtra("mCallBackId", mPostList.get(myPosition).getId());
                    intent.setClass(mContext, ShareDialogActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the live size of the shared list, so a change made to it outside the
        // adapter must be followed by a notify call.
        return mPostList.size();
    }

    private int PIC1 = 1;
    private int PIC2 = 2;

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the RecyclerView as parent so its layout params resolve, but it
        // is not attached, because RecyclerView attaches holders itself.
        return new PostViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_global_search, viewGroup, false));
    }

    private LinearLayoutManager manager;
    private ListCalculator mCalculator;
    private ArrayList<BannerInfo> bannerInfos;
    private CornerTransform cornerTransform;
    private CornerTransform transformation;
    private ArrayList<IsAttentionInfo> IsAttentionList;
    private LayoutInflater mInflater;
    private int mPosition;
    private int mShowStyle;
    private String[] urls;

    /**
     * posts is kept by reference and must not be null. The calculator is used by every holder to
     * track the active video row. showTitle fixes, for the adapter's lifetime, whether each row
     * shows its header.
     */
    public GlobalSearchAdapter(Context mContext, final List<HotInfo> posts, ListCalculator calculator, boolean showTitle) {
        this.mContext = mContext;
        this.mPostList = posts;
        // The current list is sent on the MORE event at once, the same event loadMore sends after
        // it appends items.
        Event.sendEvent(EventId.MORE, mPostList);
        // This corner transform gets a raw 5, while the holder's transform converts 5 dp to pixels
        // first. cornerTransform is the one the nine-grid adapter applies.
        cornerTransform = new CornerTransform(mContext, 5);
        cornerTransform.setExceptCorner(false, false,false,false);

        mCalculator = calculator;

        this.showTitle=showTitle;
    }

    /**
     * The holder also listens for taps on the image grid that bind inflates, and it matches taps
     * by view id in onClick.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, OnBannerItemClickListener {
        private TextView mTvContent;
        private NineGridImageView<UserViewInfo> mNglContent;
        private TextView tv_content;
        private TextView tvPageview;
        private CircleImageView iv_head;
        private TextView tv_name;
        private TextView tv_title;
        private TextView tv_more;
        private TextView tv_lv;
        private TextView tv_good;
        private TextView tv_comments;
        private LinearLayout ll_comments;
        private TextView tv_look;
        private TextView tv_infocomments;
        private TextView tv_turn_count;
        private TextView tv_infoturn_count;
        private View linear_like;
        private ImageView iv_like;
        private RelativeLayout rl;
        private ImageView ngl_images;
        private ImageView ngl_images1;
        private ImageView ngl_images2;
        private ImageView ngl_images3;
        private ImageView ngl_images4;
        private ImageView ngl_images5;
        private ImageView ngl_images6;
        private ImageView ngl_images7;
        private ImageView ngl_images8;
        private TextView tv_time;
        private MyQSVideoView qs_video;
        private View VideoView;
        private LinearLayout ll_share;//帖子分享
        private RecyclerView recyclerView_iv;
        private LinearLayout ll_infoshare;//资讯分享
        private View linear_postsitem;
        private View linear_infoitem;
        private View ll_infocomments;
        private View linear_programitem;
        private View linear_bottomitem;
        private View linear_info_bottomitem;
        private View titleView;
        private ImageView info_img;
        private ImageView program_img;
        private TextView info_title;
        private TextView info_name;
        private TextView program_title;
        private TextView program_name;
        private TextView program_content;
        private LinearLayout rl_subscribe;
        private ImageView iv_dy;//订阅动画
        private TextView tv_subscribe;//订阅
        private TextView tv_subscribe_already;//已订阅

        @SuppressLint("WrongConstant")
        public PostViewHolder(View itemView) {
            super(itemView);
            // bannerInfos and transformation are adapter fields, so each new holder replaces the
            // values the previous holder set.
            bannerInfos = new ArrayList<>();
            transformation = new CornerTransform(mContext, DensityUtils.dip2px(mContext, 5));
            transformation.setExceptCorner(false, false, false, false);

            this.tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            this.tvPageview = (TextView) itemView.findViewById(R.id.tvPageview);
            this.iv_head = (CircleImageView) itemView.findViewById(R.id.iv_head);
            this.tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            this.tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            this.tv_more = (TextView) itemView.findViewById(R.id.tv_more);
            this.tv_lv = (TextView) itemView.findViewById(R.id.tv_lv);
            this.tv_good = (TextView) itemView.findViewById(R.id.tv_good);
            this.tv_comments = (TextView) itemView.findViewById(R.id.tv_comments);
            this.ll_comments = (LinearLayout) itemView.findViewById(R.id.ll_comments);
            this.tv_look = (TextView) itemView.findViewById(R.id.tv_look);
            this.tv_infocomments = (TextView) itemView.findViewById(R.id.tv_infocomments);
            this.tv_turn_count = (TextView) itemView.findViewById(R.id.tv_turn_count);
            this.tv_infoturn_count = (TextView) itemView.findViewById(R.id.tv_infoturn_count);
            this.linear_like = itemView.findViewById(R.id.linear_like);
            this.iv_like = (ImageView) itemView.findViewById(R.id.iv_like);
            this.rl = (RelativeLayout) itemView.findViewById(R.id.rl);
            this.tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            this.qs_video = (MyQSVideoView) itemView.findViewById(R.id.qs_video);
            this.VideoView = itemView.findViewById(R.id.video_view);
            this.ll_share = (LinearLayout) itemView.findViewById(R.id.ll_share);
            this.ll_infoshare = (LinearLayout) itemView.findViewById(R.id.ll_infoshare);
            this.linear_postsitem = itemView.findViewById(R.id.linear_postsitem);
            this.linear_infoitem = itemView.findViewById(R.id.linear_infoitem);
            this.ll_infocomments = itemView.findViewById(R.id.ll_infocomments);
            this.linear_programitem = itemView.findViewById(R.id.linear_programitem);
            this.linear_bottomitem = itemView.findViewById(R.id.linear_bottomitem);
            this.linear_info_bottomitem = itemView.findViewById(R.id.linear_info_bottomitem);
            this.titleView = itemView.findViewById(R.id.titleView);
            this.info_img = (ImageView) itemView.findViewById(R.id.info_img);
            this.program_img = (ImageView) itemView.findViewById(R.id.program_img);
            this.info_title = (TextView) itemView.findViewById(R.id.info_title);
            this.info_name = (TextView) itemView.findViewById(R.id.info_name);
            this.program_title = (TextView) itemView.findViewById(R.id.program_title);
            this.program_name = (TextView) itemView.findViewById(R.id.program_name);
            this.program_content = (TextView) itemView.findViewById(R.id.program_content);
            this.rl_subscribe = (LinearLayout) itemView.findViewById(R.id.rl_subscribe);
            this.iv_dy = (ImageView) itemView.findViewById(R.id.iv_dy);
            this.tv_subscribe = (TextView) itemView.findViewById(R.id.tv_subscribe);
            this.tv_subscribe_already = (TextView) itemView.findViewById(R.id.tv_subscribe_already);
            this.linear_topicitem = itemView.findViewById(R.id.linear_topicitem);
            this.topic_img = (ImageView) itemView.findViewById(R.id.topic_img);
            this.topic_title = (TextView) itemView.findViewById(R.id.topic_title);
            this.topicAttentionCount = (TextView) itemView.findViewById(R.id.topicAttentionCount);
            this.topicPostNumber = (TextView) itemView.findViewById(R.id.topicPostNumber);
            this.topic_attention = (TextView) itemView.findViewById(R.id.topic_attention);
            this.topic_alreadyattention = (TextView) itemView.findViewById(R.id.topic_alreadyattention);
            // The calculator's active row goes back to 0 every time a holder is created, before
            // any video in that holder has played.
            mCalculator.setCurrentActiveItem(0);
            // This first listener only moves the active row to this holder's position when the
            // player reports event 10. bind replaces it for rows that have a video.
            qs_video.setPlayListener(new PlayListener() {//视频位置播放监听
                @Override
                public void onStatus(int status) {

                }

                @Override
                public void onMode(int mode) {

                }

                @Override
                public void onEvent(int what, Integer... extra) {
                    if (what == 10) {//视频播放
                        mCalculator.setCurrentActiveItem(mPosition);
                    }
                }
            });
            // The player's wifi dialog flag is set once per holder and is not changed in bind.
            qs_video.isShowWifiDialog=true;
        }

        /**
         * This holder field is separate from the adapter's mPosition. Image taps and the video
         * listener read it to find this row's item.
         */
        private int mPosition;

        /**
         * Fills every section of one row from post and sets the listeners that need the item. Call
         * it only right after getItemViewType for the same position, because the image grid at the
         * end reads the adapter fields random and str_Array.
         */
        public void bind(HotInfo post,int position){

            mPosition=position;

            List<String> mUrl = new ArrayList<>();
            mUrl.add("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428");
            mUrl.add("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428");
            mUrl.add("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428");
            mUrl.add("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428");
            mUrl.add("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428");
            mUrl.add("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428");
            bannerInfos.add(new BannerInfo("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428", "first"));
            bannerInfos.add(new BannerInfo("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428", "first"));
            bannerInfos.add(new BannerInfo("http://pic.vjshi.com/2017-07-18/80d08ce1a84adfbaed5c7067b73d19ed/online/puzzle.jpg?x-oss-process=style/resize_w_285_crop_h_428", "first"));

            // The header visibility is set on every bind because holders are reused, so a recycled
            // row must not keep an old setting.
            if(showTitle){
                titleView.setVisibility(View.VISIBLE);
            }else{
                titleView.setVisibility(View.GONE);
            }

            // type is the label after the keyword on the title line. Types "10" and "60" both show
            // the post layout labeled as community. An empty or unknown type gives an empty label
            // and changes no section visibility, so the sections keep the state the layout or an
            // earlier bind left.
            final String type;
            if (!TextUtils.isEmpty(post.getSearchType())) {
                if (post.getSearchType().equals("10") || post.getSearchType().equals("60")) {//社区
                    type = "社区";
                    linear_postsitem.setVisibility(View.VISIBLE);
                    linear_infoitem.setVisibility(View.GONE);
                    linear_programitem.setVisibility(View.GONE);
                    linear_bottomitem.setVisibility(View.VISIBLE);
                    linear_info_bottomitem.setVisibility(View.GONE);
                    linear_topicitem.setVisibility(View.GONE);
                } else if (post.getSearchType().equals("20")) {//路况
                    // forumType refines the road-condition label. For example, forumType "20"
                    // gives 问路况, "30" gives 报路况, and any other value, including empty, gives 路况.
                    type = !TextUtils.isEmpty(post.getForumType())&&post.getForumType().equals("20") ? "问路况" : !TextUtils.isEmpty(post.getForumType())&&post.getForumType().equals("30") ? "报路况" : "路况" ;
                    linear_postsitem.setVisibility(View.VISIBLE);
                    linear_infoitem.setVisibility(View.GONE);
                    linear_programitem.setVisibility(View.GONE);
                    linear_bottomitem.setVisibility(View.VISIBLE);
                    linear_info_bottomitem.setVisibility(View.GONE);
                    linear_topicitem.setVisibility(View.GONE);
                } else if (post.getSearchType().equals("30")) {//资讯
                    type = "资讯";
                    linear_postsitem.setVisibility(View.GONE);
                    linear_infoitem.setVisibility(View.VISIBLE);
                    linear_programitem.setVisibility(View.GONE);
                    linear_bottomitem.setVisibility(View.GONE);
                    linear_info_bottomitem.setVisibility(View.VISIBLE);
                    linear_topicitem.setVisibility(View.GONE);
                } else if (post.getSearchType().equals("40")) {//节目
                    type = "节目";
                    linear_postsitem.setVisibility(View.GONE);
                    linear_infoitem.setVisibility(View.GONE);
                    linear_programitem.setVisibility(View.VISIBLE);
                    linear_bottomitem.setVisibility(View.GONE);
                    linear_info_bottomitem.setVisibility(View.GONE);
                    linear_topicitem.setVisibility(View.GONE);
                } else if (post.getSearchType().equals("50")) {//话题
                    type = "话题";
                    linear_postsitem.setVisibility(View.GONE);
                    linear_infoitem.setVisibility(View.GONE);
                    linear_programitem.setVisibility(View.GONE);
                    linear_bottomitem.setVisibility(View.GONE);
                    linear_info_bottomitem.setVisibility(View.GONE);
                    linear_topicitem.setVisibility(View.VISIBLE);
                } else {
                    type = "";
                }
            } else {
                type = "";
            }

            // For example, keyword "abc" and type "资讯" give "abc - 资讯". The first 3 characters are
            // colored orange and the rest dark grey. With no keyword, the plain text is shown,
            // which starts with "null" when keyword is null.
            String str = keyword + " - "+type;
            if (!TextUtils.isEmpty(keyword)) {
                SpannableString s = new SpannableString(SpanStringUtils.getEmotionContent(1,mContext,tv_title,str));
                // Span ends come from keyword and str lengths, so they assume the emotion
                // conversion keeps the text length the same.
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#FC9851")),0,keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),keyword.length(),str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_title.setText(s);
            } else {
                tv_title.setText(str);
            }

            if (!TextUtils.isEmpty(""+post.getClickCount())) {
                tvPageview.setText(""+post.getClickCount());
            }

            //订阅
            if (post.isProgramAttention()) {
                iv_dy.setVisibility(View.GONE);
                tv_subscribe_already.setVisibility(View.VISIBLE);
                tv_subscribe.setVisibility(View.GONE);
            } else {
                iv_dy.setVisibility(View.VISIBLE);
                tv_subscribe_already.setVisibility(View.GONE);
                tv_subscribe.setVisibility(View.VISIBLE);
            }

            //订阅
            rl_subscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Configure.isLogin()) {
                        if (Configure.getStatus() == 30) {
                            mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                        }else if (Configure.getStatus() == 10) {
                            // The tap subscribes or unsubscribes depending on the flag. Both
                            // requests send the item id as programId and the current user id.
                            if (!post.isProgramAttention()) {
                                iv_dy.setVisibility(View.GONE);
                                tv_subscribe_already.setVisibility(View.VISIBLE);
                                tv_subscribe.setVisibility(View.GONE);
                                SubscribeUpload upload = new SubscribeUpload();
                                upload.setCode("" + RequestCode.CODE_Subscribe.code);
                                upload.data.setProgramId(post.getId());
                                upload.data.setUserinfoId(Configure.getUserId());
                                HttpUtils.getInstance().postString(RequestCode.CODE_Subscribe.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                    @Override
                                    public void onPostFailure(String msg) {
                                        PLog.out(msg);
                                        if (!TextUtils.isEmpty(msg)) {
                                            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onPostResponse(String content) {
                                        PLog.out("订阅成功",content);

                                        Type type = new TypeToken<BasicResult>() {}.getType();

                                        BasicResult<ChatInfo> basicResult = new Gson().fromJson(content, type);

                                        // The second comparison alone decides the result. The
                                        // buttons and the flag change only when the flag's string
                                        // form is "true".
                                        if (!"false".equals(""+basicResult.isSuccess()) && "true".equals(""+basicResult.isSuccess())) {
                                            iv_dy.setVisibility(View.GONE);
                                            tv_subscribe_already.setVisibility(View.VISIBLE);
                                            tv_subscribe.setVisibility(View.GONE);
                                            post.setProgramAttention(true);
                                        }
                                    }
                                });
                            } else {
                                iv_dy.setVisibility(View.VISIBLE);
                                tv_subscribe_already.setVisibility(View.GONE);
                                tv_subscribe.setVisibility(View.VISIBLE);
                                CancleUpload upload = new CancleUpload();
                                upload.setCode("" + RequestCode.CODE_CancleSubscribe.code);
                                upload.data.setProgramId(post.getId());
                                upload.data.setUserinfoId(Configure.getUserId());
                                HttpUtils.getInstance().postString(RequestCode.CODE_CancleSubscribe.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                    @Override
                                    public void onPostFailure(String msg) {
                                        // On failure only a log line and the server message are
                                        // shown. The buttons keep the state they switched to
                                        // before the request.
                                        PLog.out("失败");
                                        if (!TextUtils.isEmpty(msg)) {
                                            Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onPostResponse(String content) {
                                        PLog.out("取消订阅成功",content);

                                        Type type = new TypeToken<BasicResult>() {}.getType();

                                        BasicResult<ChatInfo> basicResult = new Gson().fromJson(content, type);

                                        // A confirmed unsubscribe shows the subscribe controls
                                        // again and clears the item's flag, so the next tap
                                        // subscribes.
                                        if (!"false".equals(""+basicResult.isSuccess()) && "true".equals(""+basicResult.isSuccess())) {
                                            iv_dy.setVisibility(View.VISIBLE);
                                            tv_subscribe_already.setVisibility(View.GONE);
                                            tv_subscribe.setVisibility(View.VISIBLE);
                                            post.setProgramAttention(false);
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

            //more
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Event.sendEvent(EventId.SWITCHTAB, post.getSearchType());
                }
            });

            tv_name.setText(post.getCreateName());
            // isAnonymity 10 shows the real photo and name. Any other value shows the default icon
            // and a fixed placeholder name. A missing photo clears iv_head so a recycled row does
            // not keep the old avatar.
            if ( post.getIsAnonymity()==10) {
                if (!TextUtils.isEmpty(post.getUserPhoto())) {
                    Glide.with(mContext).load(post.getUserPhoto()).into(iv_head);
                } else {
                    Glide.with(mContext).clear(iv_head);
                }
                tv_name.setText(post.getCreateName());
            } else {
                Glide.with(mContext).load(R.mipmap.ft_icon_lm_normal).into(iv_head);
                tv_name.setText("你估我唔到");
            }

            // The article cover shows only when coverUrl is set. Otherwise it is GONE, so the
            // article layout closes up.
            if (!TextUtils.isEmpty(post.getCoverUrl())) {
                info_img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(post.getCoverUrl()).into(info_img);
            } else {
                info_img.setVisibility(View.GONE);
            }

            // The program picture follows the same rule, using pictureUrl.
            if (!TextUtils.isEmpty(post.getPictureUrl())) {
                program_img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(post.getPictureUrl()).into(program_img);
            } else {
                program_img.setVisibility(View.GONE);
            }

            info_name.setText(post.getOrigin());
            program_name.setText(post.getCompere());
            program_content.setText(post.getIntroduction());

            //资讯标题
            if (!TextUtils.isEmpty(post.getTitle())) {
                if (!TextUtils.isEmpty(keyword)) {
                    if (post.getTitle().contains(keyword)) {//设置关键字颜色
                        info_title.setText(SpanStringUtils.matcherSearchText(Color.parseColor("#FC9851"), post.getTitle(),keyword));
                        program_title.setText(SpanStringUtils.matcherSearchText(Color.parseColor("#FC9851"), post.getTitle(),keyword));
                    } else {
                        info_title.setText(SpanStringUtils.getEmotionContent(1,mContext,info_title,post.getTitle()));
                        program_title.setText(SpanStringUtils.getEmotionContent(1,mContext,info_title,post.getTitle()));
                    }
                } else {
                    info_title.setText(SpanStringUtils.getEmotionContent(1,mContext,info_title,post.getTitle()));
                    program_title.setText(SpanStringUtils.getEmotionContent(1,mContext,info_title,post.getTitle()));
                }
            } else {
                info_title.setText("");
                program_title.setText("");
            }

            //帖子描述
            if (!TextUtils.isEmpty(post.getContent())) {
                if (!TextUtils.isEmpty(keyword)) {
                    if (post.getContent().contains(keyword)) {//设置关键字颜色
                        tv_content.setText(SpanStringUtils.matcherSearchText(Color.parseColor("#FC9851"), post.getContent(),keyword));
                    } else {
                        tv_content.setText(SpanStringUtils.getEmotionContent(1,mContext,tv_content,post.getContent()));
                    }
                } else {
                    tv_content.setText(SpanStringUtils.getEmotionContent(1,mContext,tv_content,post.getContent()));
                }
            } else {
                tv_content.setText("");
            }

            //背景
            if(!TextUtils.isEmpty(post.getBackground())) {
                topic_img.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(post.getBackground()).into(topic_img);
            }else{
                topic_img.setVisibility(View.INVISIBLE);
            }
            //关注人数
            if(!TextUtils.isEmpty(post.getFollow())) {
                topicAttentionCount.setText(post.getFollow()+"人");
            }else{
                topicAttentionCount.setText("0人");
            }
            //帖子数
            if(!TextUtils.isEmpty(post.getForumCount())) {
                topicPostNumber.setText(post.getForumCount()+"帖子");
            }else{
                topicPostNumber.setText("0帖子");
            }
            //标题
            if(!TextUtils.isEmpty(post.getTitle())) {
                if (!TextUtils.isEmpty(keyword)) {
                    if (post.getTitle().contains(keyword)) {//设置关键字颜色
                        topic_title.setText(SpanStringUtils.matcherSearchText(Color.parseColor("#FC9851"), post.getTitle(),keyword));
                    } else {
                        topic_title.setText(SpanStringUtils.getEmotionContent(1,mContext,topic_title,post.getTitle()));
                    }
                } else {
                    topic_title.setText(SpanStringUtils.getEmotionContent(1,mContext,topic_title,post.getTitle()));
                }
            }else{
                topic_title.setText("");
            }

            // The follow buttons come from the shared ConstantData topic list. An item with an
            // empty id, or a null or empty list, always shows the follow button.
            if(ConstantData.myAttentionTopicList!=null && ConstantData.myAttentionTopicList.size()>0 && !TextUtils.isEmpty(post.getId()) && ConstantData.myAttentionTopicList.contains(post.getId())) {
                topic_attention.setVisibility(View.GONE);
                topic_alreadyattention.setVisibility(View.VISIBLE);
            }else{
                topic_attention.setVisibility(View.VISIBLE);
                topic_alreadyattention.setVisibility(View.GONE);
            }

            //跳转节目单
            linear_programitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((Activity)mContext).finish();
                    Event.sendEvent(EventId.SUBSCRIPTIONPROGRAM,post.getTitle());
                }
            });

            //跳转资讯文章页面
            linear_infoitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", post.getId());
                    intent.setClass(mContext, InformationInfoActivity.class);
                    mContext.startActivity(intent);
                }
            });

            //评论
            ll_infocomments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", post.getId());
                    intent.setClass(mContext, InformationInfoActivity.class);
                    mContext.startActivity(intent);
                }
            });

            //话题
            linear_topicitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, TopicInfoActivity.class);
                    intent.putExtra("subjectId",post.getId());
                    mContext.startActivity(intent);
                }
            });

            //关注话题
            topic_attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Configure.isLogin()) {
                        if (Configure.getStatus() == 30) {
                            mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                        }else if (Configure.getStatus() == 10) {
                            // The buttons switch before the request is sent and are switched back
                            // when the follow is not recorded.
                            topic_attention.setVisibility(View.GONE);
                            topic_alreadyattention.setVisibility(View.VISIBLE);
                            // The follow request sends the topic id and the current user id
                            // through the home-page follow request code.
                            AttentionUpload upload = new AttentionUpload();
                            upload.setCode("" + RequestCode.CODE_Attention_HomePage.code);
                            upload.data.setTopicId(post.getId());
                            upload.data.setUserinfoId(Configure.getUserId());
                            HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String msg) {
                                    PLog.out("失败");
                                    // Failure switches the buttons back, so they again match the
                                    // shared list, which was not changed.
                                    topic_attention.setVisibility(View.VISIBLE);
                                    topic_alreadyattention.setVisibility(View.GONE);
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPostResponse(String content) {
                                    PLog.out("关注成功",content);

                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    BasicResult<ChatInfo> basicResult = new Gson().fromJson(content, type);

                                    if ("true".equals(""+basicResult.isSuccess())) {
                                        // The shared list is created on first use, so a null list
                                        // is not an error.
                                        if(ConstantData.myAttentionTopicList==null) {
                                            ConstantData.myAttentionTopicList=new ArrayList();
                                        }
                                        // The id is added on every confirmed follow without a
                                        // duplicate check. The later contains check still gives
                                        // the right button.
                                        ConstantData.myAttentionTopicList.add(post.getId());
                                    } else {
                                        topic_attention.setVisibility(View.VISIBLE);
                                        topic_alreadyattention.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } else {
                        JiGuangUtil.requestReadPhone(mContext);
                    }
                }
            });

            //取消关注
            topic_alreadyattention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Configure.isLogin()) {
                        if (Configure.getStatus() == 30) {
                            mContext.startActivity(new Intent(mContext, PerfectingInformationActivity.class));
                        }else if (Configure.getStatus() == 10) {
                            topic_attention.setVisibility(View.VISIBLE);
                            topic_alreadyattention.setVisibility(View.GONE);
                            // The unfollow request uses the same upload type as follow, with the
                            // delete request code and address.
                            AttentionUpload upload = new AttentionUpload();
                            upload.setCode("" + RequestCode.CODE_Attention_HomePage_Delete.code);
                            upload.data.setTopicId(post.getId());
                            upload.data.setUserinfoId(Configure.getUserId());
                            HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url, upload.toJson(), new PostHttp.HttpPostCallback() {
                                @Override
                                public void onPostFailure(String msg) {
                                    PLog.out("失败");
                                    if (!TextUtils.isEmpty(msg)) {
                                        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onPostResponse(String content) {
                                    PLog.out("取消关注成功",content);

                                    Type type = new TypeToken<BasicResult>() {
                                    }.getType();
                                    BasicResult<ChatInfo> basicResult = new Gson().fromJson(content, type);

                                    if ("true".equals(""+basicResult.isSuccess())) {
                                        if(ConstantData.myAttentionTopicList!=null && ConstantData.myAttentionTopicList.size()>0) {
                                            ConstantData.myAttentionTopicList.remove(post.getId());
                                        }
                                    }
                                }
                            });
                        }
                    } else {
                        JiGuangUtil.requestReadPhone(mContext);
                    }
                }
            });

            // The like icon and color use the same id+userId key as the like click, so a post
            // liked on any screen shows as liked here.
            if (ConstantData.myGiveLikeList!=null&&ConstantData.myGiveLikeList.size()>0&&ConstantData.myGiveLikeList.contains(post.getId()+Configure.getUserId())){
                iv_like.setImageResource(R.mipmap.icon_thumbsup_white36);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
            }else{
                iv_like.setImageResource(R.mipmap.icon_home_dz);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }

            if ( post.getIsAnonymity()==10) {
                if (!TextUtils.isEmpty(post.getUserPhoto())) {
                    Glide.with(mContext).load(post.getUserPhoto()).into(iv_head);
                } else {
                    Glide.with(mContext).clear(iv_head);
                }
                tv_name.setText(post.getCreateName());
            } else {
                Glide.with(mContext).load(R.mipmap.ft_icon_lm_normal).into(iv_head);
                tv_name.setText("你估我唔到");
            }

            // Zero counts are made INVISIBLE and cleared, so the bottom bar keeps its spacing. The
            // comment, view, article-comment and share counts below follow the same rule.
            if (post.getGoodClickCount() == 0) {
                tv_good.setVisibility(View.INVISIBLE);
                tv_good.setText("");
            } else {
                tv_good.setVisibility(View.VISIBLE);
                tv_good.setText(""+post.getGoodClickCount());
            }

            if (post.getCommentCount() == 0) {
                tv_comments.setVisibility(View.INVISIBLE);
                tv_comments.setText("");
            } else {
                tv_comments.setVisibility(View.VISIBLE);
                tv_comments.setText(""+post.getCommentCount());
            }

            if (post.getShowClick() == 0) {
                tv_look.setVisibility(View.INVISIBLE);
                tv_look.setText("");
            } else {
                tv_look.setVisibility(View.VISIBLE);
                tv_look.setText(""+post.getShowClick());
            }

            if (post.getShowComment() == 0) {
                tv_infocomments.setVisibility(View.INVISIBLE);
                tv_infocomments.setText("");
            } else {
                tv_infocomments.setVisibility(View.VISIBLE);
                tv_infocomments.setText(""+post.getShowComment());
            }

            // The post share count reads the shareCount field directly, while the article share
            // count below uses getShareCount().
            if (post.shareCount == 0) {
                tv_turn_count.setVisibility(View.INVISIBLE);
                tv_turn_count.setText("");
            } else {
                tv_turn_count.setVisibility(View.VISIBLE);
                tv_turn_count.setText(""+post.shareCount);
            }

            if (post.getShareCount() == 0) {
                tv_infoturn_count.setVisibility(View.INVISIBLE);
                tv_infoturn_count.setText("");
            } else {
                tv_infoturn_count.setVisibility(View.VISIBLE);
                tv_infoturn_count.setText(""+post.getShareCount());
            }

            // The creation date is parsed with this pattern and then formatted by
            // DateUtil.getInvitationTime for display.
            Date date = DateUtil.string2Date(post.getCreateDate(), "yyyy-MM-dd HH:m:s");
            tv_time.setText(DateUtil.getInvitationTime(date));

            // Only a non-null, non-empty videoUrl shows the player. The player is set up with the
            // Android media decoder and caching, full-screen entry is turned off with -1, and it
            // starts muted.
            if (post.getVideoUrl() != null && !"".equals(post.getVideoUrl())) {
                qs_video.setVisibility(View.VISIBLE);
                VideoView.setVisibility(View.VISIBLE);
                qs_video.setDecodeMedia(AndroidMedia.class);
                qs_video.openCache();
                qs_video.setUp(QSVideo.Build(post.getVideoUrl()).title("").definition("").resolution("畅驾").build());
                qs_video.enterFullMode = -1;
                qs_video.setMute(true);
                // A tap on the overlay posts a BigVideoEvent with the URL, for a listener to show
                // the video large, and does not play it in the row.
                VideoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new BigVideoEvent(post.getVideoUrl(),1));
                    }
                });
                // Replaces the holder's first listener. mode remembers the last value from onMode
                // so the full-screen event can check it.
                qs_video.setPlayListener(new PlayListener() {
                    int mode;
                    @Override
                    public void onStatus(int newStatus) {
                        // When the player reports status 5, it is muted again and playback starts
                        // at once.
                        if (newStatus == 5) {
                            qs_video.setMute(true);//静音播放
                            qs_video.play();
                        }
                    }

                    @Override
                    public void onMode(int newMode) {
                        this.mode = newMode;
                    }

                    @Override
                    public void onEvent(int what, Integer... extra) {
                        if (what == 10) {//视频播放
                            // Like the first listener, a playback event (10) makes this row the
                            // calculator's active item.
                            mCalculator.setCurrentActiveItem(mPosition);
                        }
                        // The full-screen change event clears the full-screen state only when the
                        // last mode was 100 and the device runs API 19 or later.
                        if (what == 1001){//1001: full改变
                            if (mode == 100) {//mode参数跟随onMode返回
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                    if (extra[0] == 0)
                                        Util.CLEAR_FULL(mContext);
                                    else
                                        Util.CLEAR_FULL(mContext);
                                }
                            }
                        }
                    }
                });
            }else{
                // Rows without video hide both the player and its overlay, so a reused holder does
                // not show an old clip.
                qs_video.setVisibility(View.GONE);
                VideoView.setVisibility(View.GONE);
            }

            // The return value is ignored. The call is made for its side effect of setting random
            // and str_Array for this position, just before they are read below.
            GlobalSearchAdapter.this.getItemViewType(position);
            //点击小图
            if (random == 1) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular1_img,null);
                // The old grid is removed before the new one is added, so a reused row never
                // stacks two grids.
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                // With one image str_Array[0] is loaded, so a trailing comma ("a.jpg,") is left
                // off the URL.
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                // Each image sends its tap to the holder's onClick, which opens the viewer at that
                // image's index.
                ngl_images.setOnClickListener(this);
            }else if (random == 2) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular2_img,null);
                rl.removeAllViews();
                rl.addView(view);
                ngl_images = (ImageView) view.findViewById(R.id.ngl_images);
                ngl_images1 = (ImageView) view.findViewById(R.id.ngl_images1);
                Glide.with(mContext).load(str_Array[0]).into(ngl_images);
                Glide.with(mContext).load(str_Array[1]).into(ngl_images1);
                ngl_images.setOnClickListener(this);
                ngl_images1.setOnClickListener(this);
            }else if (random == 3) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic3_img,null);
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
            }else if (random == 4) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic4_img,null);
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
            }else if (random == 5) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic5_img,null);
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
            }else if (random == 6) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic6_img,null);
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
            }else if (random == 7) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic7_img,null);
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
            }else if (random == 8) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic8_img,null);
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
            }else if (random == 9) {
                View view= LayoutInflater.from(mContext).inflate(R.layout.item_home_popular_pic9_img,null);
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
            }else{
                rl.removeAllViews();
            }
        }

        private CircleImageView imageView;
        private View linear_topicitem;
        private ImageView topic_img;
        private TextView topic_title,topicAttentionCount,topicPostNumber,topic_attention,topic_alreadyattention;
        /**
         * Loads each nine-grid picture as a bitmap with a placeholder and the adapter's corner
         * transform. Image taps here do nothing.
         */
        private NineGridImageViewAdapter<UserViewInfo> mAdapter = new NineGridImageViewAdapter<UserViewInfo>() {

            @Override
            protected void onDisplayImage(Context context, ImageView imageView, UserViewInfo userViewInfo) {
                Glide.with(context).asBitmap().load(userViewInfo.getUrl()).placeholder(R.drawable.ic_default_image).transform(cornerTransform).into(imageView);
            }

            @Override
            protected ImageView generateImageView(Context context) {
                return super.generateImageView(context);
            }

            @Override
            protected void onItemImageClick(Context context, ImageView imageView, int index, List<UserViewInfo> list) {
            }

        };

        private LayoutInflater inflater = LayoutInflater.from(mContext);

        /**
         * The like guard for this holder. It is true while a like request or its animation is in
         * progress.
         */
        private boolean clickLike = false;

        /**
         * Each grid image stores the full image string of the row's item in the adapter's url
         * field, then opens the viewer at the tapped slot. For example, ngl_images2 opens index 2.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ngl_images:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(0);
                    break;
                case R.id.ngl_images1:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(1);
                    break;
                case R.id.ngl_images2:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(2);
                    break;
                case R.id.ngl_images3:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(3);
                    break;
                case R.id.ngl_images4:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(4);
                    break;
                case R.id.ngl_images5:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(5);
                    break;
                case R.id.ngl_images6:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(6);
                    break;
                case R.id.ngl_images7:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(7);
                    break;
                case R.id.ngl_images8:
                    url=mPostList.get(mPosition).getImgUrl();
                    ClickPic(8);
                    break;
            }
        }

        @Override
        public void onBannerClick(int position, ArrayList<BannerInfo> urlList) {
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a recycled holder is only
        // reused for the same position.
        // Side effect: random and str_Array are set for bind to read. An empty imgUrl gives random
        // 0.
        if(TextUtils.isEmpty(mPostList.get(position).getImgUrl())){//图片类型为空
            random = 0;
        }else{
            // split drops trailing empty strings, so "a.jpg,b.jpg," gives 2 pieces and "," gives
            // none. ",b.jpg" starts with an empty piece and gives random 0.
            str_Array = mPostList.get(position).getImgUrl().split(",");
            //如果第一张图片为“”
            if(str_Array.length == 0 || "".equals(str_Array[0])) {
                random = 0;
            }else{
                // The grid size is the number of pieces. bind only handles 1 to 9.
                random = str_Array.length;
            }
        }
        return position;
    }

    /**
     * Appends only items whose id is non-empty and not already in the list. A null or empty batch
     * returns before any event or refresh.
     */
    public void loadMore(List<HotInfo> postList) {
        if (postList == null || postList.size() == 0) {
            return;
        }
        // Ids are gathered from the current list once, so duplicates inside the new batch are not
        // checked against each other.
        List<String> ids = new ArrayList<>();
        for (int i = 0;i<mPostList.size();i++) {
            if(!TextUtils.isEmpty(mPostList.get(i).getId())) {
                ids.add(mPostList.get(i).getId());
            }
        }
        for (int i = 0;i<postList.size();i++) {
            // For example, with current ids "1" and "2", a batch of "2", "3" and an empty id adds
            // only "3". Items with no id are always skipped.
            if(!TextUtils.isEmpty(postList.get(i).getId()) && !ids.contains(postList.get(i).getId())) {
                mPostList.add(postList.get(i));
            }
        }
        // The updated list is sent on the MORE event before the rows are refreshed.
        Event.sendEvent(EventId.MORE, mPostList);
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents of the shared list in place. postList must not be null, and it must
     * not be the adapter's own list, which clear() would empty before the copy.
     */
    public void refresh(List<HotInfo> postList) {
        mPostList.clear();
        mPostList.addAll(postList);
        notifyDataSetChanged();
    }

    private UserViewInfo info,info1,info2,info3,info4,info5,info6,info7,info8;
    private ArrayList<UserViewInfo> list;
    private String[] strlist;
    /**
     * Set by an image tap from the item's imgUrl and then read by ClickPic. The article share
     * click also sets it to the share link, which canShare reads.
     */
    private String url;//传值给展大图的数据
    /**
     * Filled by getItemViewType and the share clicks. bind reads it for the image grid right after
     * getItemViewType.
     */
    private String[] str_Array;
    /**
     * The image count for the row being bound, set by getItemViewType. 0 means no grid.
     */
    private int random;
    private String imgUrl;

    /**
     * 点击图片，position为点击的图片下标
     */
    private void ClickPic(int position) {
        // For example, url "a,b,c" with position 1 opens the viewer on "b". A comma at the end
        // adds no empty entry, because split drops it.
        strlist = url.split(",");
        list=new ArrayList();
        for (int i = 0; i < strlist.length; i++) {
            info=new UserViewInfo("");
            info.setUrl(strlist[i]);
            list.add(info);
        }
        ArrayList<String>lists=new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            lists.add(list.get(i).getUrl());
        }
        Intent intent = new Intent();
        intent.setClass((Activity) mContext, ImageBigActivity.class);
        intent.putExtra("url",lists);
        intent.putExtra("position",position);
        mContext.startActivity(intent);
        ((Activity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    //分享节目

    private void shareProgram(String programId,String schedulId) {
        // Sends the program id, schedule id and current user id as a program-share request.
        // Failure shows the server message when there is one, and a success reply is only logged.
        ShareProgramUpload upload = new ShareProgramUpload();
        upload.setCode(""+RequestCode.CODE_ShareProgram.code);
        upload.data.setProgramId(programId);
        upload.data.setSchedulId(schedulId);
        upload.data.setUserId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_ShareProgram.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out("分享节目失败" + msg);
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String content) {
                PLog.out("分享节目成功",content);

                Type type = new TypeToken<BasicResult<List<ChatInfo>>>() {
                }.getType();
                BasicResult<List<ChatInfo>> basicResult = new Gson().fromJson(content, type);

                if (!"false".equals(""+basicResult.isSuccess())) {
                }

                if ("true".equals(""+basicResult.isSuccess())) {
                }
            }
        });
    }

    private String shareUrl;

}
