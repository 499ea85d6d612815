/*
 * Binds a list of RoadListInfo entries to one of three row layouts chosen by item type, and keeps
 * countdown displays in question-answer rows ticking. The full convert fills media (a muted inline
 * video or a first image), counters, the like icon and text, and for the two timeline types the
 * shared dot-and-line layout through handleCommonalityData; the payload convert only rewrites the
 * like or share counters after notifyItemChanged. View references are written to adapter fields
 * during each convert call and read by exchange and handleCommonalityData in that same call, so
 * those helpers must run after the fields are set for the current holder. onBindViewHolder
 * registers holders with a running countdown in a position-keyed SparseArray, onViewRecycled
 * removes them, and a Timer started by the constructor posts a redraw runnable every 10 ms until
 * cancelRefreshTime is called.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;
import cn.iwgang.countdownview.DynamicConfig;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.bean.RoadListInfo;
import cn.vallevan.fscj.ui.home.upload.CanShareUpload;
import cn.vallevan.fscj.utils.ClickGoodAnimation;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DataUtils;
import cn.vallevan.fscj.utils.Distance;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.listvideo.BigVideoEvent;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.view.showalltext.SpannableFoldTextView;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wikikii.bannerlib.banner.util.DensityUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.AndroidMedia;

/**
 * Multi-item adapter: each RoadListInfo's item type picks the layout registered in the
 * constructor, and rows are held by the custom RoadConditionViewHolder so countdown state can live
 * in the holder.
 */
public class RoadConditionAdapter extends BaseMultiItemQuickAdapter<RoadListInfo, RoadConditionAdapter.RoadConditionViewHolder> {
    private Context mContext;
    private final static String TAG = "RoadConditionAdapter.AAA";
    /**
     * Built once in the constructor and applied to every registered countdown view on each timer
     * tick.
     */
    private final DynamicConfig dynamicConfig;//倒计时View动态配置
    /**
     * Read only while building dynamicConfig, so changing it after construction has no effect on
     * the countdown views.
     */
    private float countdownViewSize = 28;//倒计时View背景尺寸
    private View footLayout;
    /**
     * When true, only the row bound to the last item in the data shows footLayout; see
     * handleCommonalityData.
     */
    private boolean showFoot = false;

    /**
     * These view fields, down to ivRoadBrokeNewsImage, hold whatever the latest convert call
     * looked up; they are not per-row state and are only meaningful inside that call.
     */
    private ImageView ivTab;
    private TextView tv_good;
    private TextView tv_date;
    private TextView tvDot;//顶部的点
    private TextView tvTopLine;//顶部连线
    private TextView tvBottomDot;//底部的点
    private TextView tvAcceptTime;//时间
    private ImageView iv_head;
    private CornerTransform transformation;
    private SpannableFoldTextView tv_content;
    private ImageView ivRoadBrokeNewsImage;


    /**
     * setVideoPlay resets this calculator's active item to 0 each time a video row is bound.
     */
    private ListCalculator mCalculator;


    /**
     * Registers the three layouts and the rl and linear_like child click ids, builds the countdown
     * config, and starts the refresh timer at once, so every constructed adapter ticks until
     * cancelRefreshTime is called.
     */
    public RoadConditionAdapter(Context mContext, List<RoadListInfo> data,ListCalculator mCalculator) {
        super(data);
        this.mContext = mContext;
        addItemType(RoadListInfo.TYPE_Road_QuestionAnswers, R.layout.item_road_question_answers_type);
        addItemType(RoadListInfo.TYPE_Road_Broke_News, R.layout.item_road_broke_news_type);
        addItemType(RoadListInfo.TYPE_Road_Official, R.layout.item_road_official);
        addChildClickViewIds(R.id.rl, R.id.linear_like);
        this.mCalculator=mCalculator;
        DynamicConfig.Builder builder = new DynamicConfig.Builder();
        builder.setBackgroundInfo(new DynamicConfig.BackgroundInfo().setSize(countdownViewSize));
        dynamicConfig = builder.build();
        // Must exist before startRefreshTime, because the timer's runnable reads it. mHandler and
        // mRefreshTimeRunnable are field initializers and already exist when this body runs.
        mCountdownVHList = new SparseArray<>();
        startRefreshTime();
    }

    /**
     * Payload codes for notifyItemChanged(position, payload). The payload convert casts every payload
     * to Integer, so any other payload type throws ClassCastException.
     */
    public static final int CLICK_GOOD_SUCCESS = 1;
    public static final int CLICK_GOOD_ROAD_DETAILE_SUCCESS = 2;
    public static final int SHARE_DETAILE_SUCCESS = 3;
    public static final int CLICK_GOOD_SUCCESS_ANIMATION = 4;

    /**
     * Handles partial refreshes: each payload in the list is applied in turn to the already-bound
     * row, without rebinding images, video or content.
     */
    @Override
    protected void convert(final @NonNull RoadConditionViewHolder helper, RoadListInfo item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        for (Object payload : payloads) {
            // Both like codes take the same path: orange text, the new count, and a freshly
            // started frame animation as the left drawable.
            if (((Integer) payload == CLICK_GOOD_SUCCESS) || ((Integer) payload == CLICK_GOOD_SUCCESS_ANIMATION)) {
                TextView tvGood = helper.getView(R.id.tv_good);
                tvGood.setTextColor(mContext.getResources().getColor(R.color.oringe));
                PLog.out(TAG + " 收到事件  处理局部刷新 GoodClickCount:" + item.getForum().getGoodClickCount());
                tvGood.setText(String.format("%s", item.getForum().getGoodClickCount()));
                AnimationDrawable animationDrawable = ClickGoodAnimation.getClickGoodAnimation(mContext);
                tvGood.setCompoundDrawablePadding(DensityUtil.dp2px(5.0F));
                tvGood.setCompoundDrawablesWithIntrinsicBounds(animationDrawable, null, null, null);
                // An AnimationDrawable does not play until start() is called, so the icon would
                // stay on its first frame without this.
                animationDrawable.start();
                // Clears the item's clickLike flag once the like animation has been shown for it.
                item.setClickLike(false);
            } else if ((Integer) payload == CLICK_GOOD_ROAD_DETAILE_SUCCESS) {
                TextView tvGood = helper.getView(R.id.tv_good);
                // A zero count shows empty text rather than "0", matching the full bind.
                if (item.getForum().getGoodClickCount() == 0) {
                    tvGood.setText("");
                } else {
                    tvGood.setText(String.format("%s", item.getForum().getGoodClickCount()));
                }

            } else if ((Integer) payload == SHARE_DETAILE_SUCCESS) {
                PLog.out("RoadConditionFragment AAAA 2222" + " ShareCount:" + item.getForum().getShareCount()+" position:"+helper.getAdapterPosition());
                // tvGood here is the share counter view, not the like counter.
                TextView tvGood = helper.getView(R.id.tv_share_number);
                if (item.getForum().getShareCount() == 0) {
                    tvGood.setText("");
                } else {
                    tvGood.setText(String.format("%s", item.getForum().getShareCount()));
                }
            }
        }
    }

    /**
     * Full bind: the switch on the holder's view type fills type-specific views and assigns the
     * shared view fields; after it, content and date text are set for every type through
     * tv_content from whichever case ran.
     */
    @Override
    protected void convert(final RoadConditionViewHolder helper, final RoadListInfo item) {

        RoadListInfo.Forum forum = item.getForum();
        RoadListInfo.Reward reward = item.getReward();

        switch (helper.getItemViewType()) {
            case RoadListInfo.TYPE_Road_Official://官方通告
                ivRoadBrokeNewsImage = helper.getView(R.id.ivRoadBrokeNewsImage);
                tv_good = helper.getView(R.id.tv_good);

                // Initial visibility from the image URL; the video and image branches below
                // overwrite it.
                ivRoadBrokeNewsImage.setVisibility(!TextUtils.isEmpty(forum.getImgUrl()) ? View.VISIBLE : View.GONE);
                // A new CornerTransform with a 5 dp radius is made on every bind of this type.
                transformation = new CornerTransform(mContext, DensityUtils.dip2px(mContext, 5));
                tvAcceptTime = helper.getView(R.id.tvAcceptTime);
                tv_date = helper.getView(R.id.tv_date);

                // The date view is anchored to the right of whichever media view this row shows,
                // by editing its constraint params in place.
                final ConstraintLayout.LayoutParams datelayoutParams = (ConstraintLayout.LayoutParams) tv_date.getLayoutParams();

                final MyQSVideoView qsVideoView = helper.getView(R.id.qsVideoView);
                final View videoClickView = helper.getView(R.id.viewVideoClick);

                // Video takes precedence: with a video URL the image view is hidden even when an
                // image URL is also present.
                if (!TextUtils.isEmpty(forum.getVideoUrl())) {
                    datelayoutParams.leftToRight = qsVideoView.getId();
                    qsVideoView.setVisibility(View.VISIBLE);
                    videoClickView.setVisibility(View.VISIBLE);
                    ivRoadBrokeNewsImage.setVisibility(View.GONE);
                    setVideoPlay(qsVideoView, videoClickView, forum.getVideoUrl(), helper.getAdapterPosition());
                } else {
                    qsVideoView.setVisibility(View.GONE);
                    videoClickView.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(forum.getImgUrl())) {
                        // Only the first comma-separated URL is loaded, so "a.jpg,b.jpg" shows
                        // a.jpg. A value of "," splits into an empty array, which is why the
                        // length check hides the image instead of indexing.
                        String[] array = forum.getImgUrl().split(",");
                        if (array.length > 0) {
                            datelayoutParams.leftToRight = ivRoadBrokeNewsImage.getId();
                            ivRoadBrokeNewsImage.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .asBitmap().load(array[0])
                                    .skipMemoryCache(false)
                                    .transform(transformation)
                                    .into(ivRoadBrokeNewsImage);
                        } else {
                            ivRoadBrokeNewsImage.setVisibility(View.GONE);
                        }
                    } else {
                        ivRoadBrokeNewsImage.setVisibility(View.GONE);
                    }
                }

                tv_content = helper.getView(R.id.tv_content);
                tv_content.setParentClick(true);
                // Zero shows empty text here and in the other counters, so a count of 0 leaves the
                // number blank next to its icon.
                if (forum.getGoodClickCount() == 0) {
                    tv_good.setText("");
                } else {
                    tv_good.setText(forum.getGoodClickCount() + "");
                }

                tvAcceptTime.setVisibility(View.VISIBLE);
                // createDate is parsed by DataUtils.toDate and shown as yyyy-MM-dd only, without
                // the time of day.
                tvAcceptTime.setText(DataUtils.dateFormat(DataUtils.toDate(item.getForum().createDate), "yyyy-MM-dd"));

                if (forum.getClickCount() == 0) {
                    helper.setText(R.id.tvPageview, "");
                } else {
                    helper.setText(R.id.tvPageview, forum.getClickCount() + "");
                }

                if (forum.getCommentCount() == 0) {
                    helper.setText(R.id.tv_comments_number, "");
                } else {
                    helper.setText(R.id.tv_comments_number, forum.getCommentCount() + "");
                }
                if (forum.getShareCount() == 0) {
                    helper.setText(R.id.tv_share_number, "");
                } else {
                    helper.setText(R.id.tv_share_number, forum.getShareCount() + "");
                }
                // The title is set here for the official type; the timeline types set it in
                // handleCommonalityData.
                helper.setText(R.id.tv_discuss_type, forum.getTitle());
                //图标点赞复位
                exchange(helper, forum);
                break;
            case RoadListInfo.TYPE_Road_QuestionAnswers://问答：
                iv_head = helper.getView(R.id.iv_head);
                tvAcceptTime = helper.getView(R.id.tvAcceptTime);
                tvTopLine = helper.getView(R.id.tvTopLine);
                tvDot = helper.getView(R.id.tvDot);
                tv_content = helper.getView(R.id.tv_content);
                tv_content.setParentClick(true);
                tvBottomDot = helper.getView(R.id.tvBottomDot);
                footLayout = helper.getView(R.id.footLayout);
                ivTab = helper.getView(R.id.ivTab);
                // The answer count is always shown, even as "0回答", unlike the counters that blank
                // out at zero.
                helper.setText(R.id.tv_answer, forum.getCommentCount() + "回答");
                // Without a reward, tv_text1 is cleared so a recycled view does not keep old text.
                if (reward != null) {
                    helper.setText(R.id.tv_text1, reward.getIntegral() + "");
                } else {
                    helper.setText(R.id.tv_text1, "");
                }


                // handleCommonalityData reads iv_head, tvAcceptTime, tvTopLine, tvBottomDot,
                // footLayout and ivTab, all assigned just above from this holder.
                handleCommonalityData(helper, item);//公共处理
                break;
            case RoadListInfo.TYPE_Road_Broke_News://帮你看路况
                iv_head = helper.getView(R.id.iv_head);
                tvAcceptTime = helper.getView(R.id.tvAcceptTime);
                tvTopLine = helper.getView(R.id.tvTopLine);
                tvDot = helper.getView(R.id.tvDot);
                tv_content = helper.getView(R.id.tv_content);
                tv_content.setParentClick(true);
                tvBottomDot = helper.getView(R.id.tvBottomDot);
                ivRoadBrokeNewsImage = helper.getView(R.id.ivRoadBrokeNewsImage);
                //设置是否可见（有图片的话）
                ivRoadBrokeNewsImage.setVisibility(!TextUtils.isEmpty(forum.getImgUrl()) ? View.VISIBLE : View.GONE);

                tv_good = helper.getView(R.id.tv_good);
                footLayout = helper.getView(R.id.footLayout);

                final MyQSVideoView qsVideoView2 = helper.getView(R.id.qsVideoView);
                final LinearLayout llName = helper.getView(R.id.llName);
                final View videoClickView2 = helper.getView(R.id.viewVideoClick);
                ivTab = helper.getView(R.id.ivTab);
                // Both the name row and the content are constrained to the left of whichever media
                // view is shown, so the text never runs under the video or image.
                final ConstraintLayout.LayoutParams namelayoutParams = (ConstraintLayout.LayoutParams) llName.getLayoutParams();
                final ConstraintLayout.LayoutParams contentlayoutParams = (ConstraintLayout.LayoutParams) tv_content.getLayoutParams();

                // As in the official type, a video URL hides the image, and the image is only
                // loaded when there is no video.
                if (!TextUtils.isEmpty(forum.getVideoUrl())) {
                    namelayoutParams.rightToLeft = qsVideoView2.getId();
                    contentlayoutParams.rightToLeft = qsVideoView2.getId();
                    qsVideoView2.setVisibility(View.VISIBLE);
                    videoClickView2.setVisibility(View.VISIBLE);
                    ivRoadBrokeNewsImage.setVisibility(View.GONE);
                    setVideoPlay(qsVideoView2, videoClickView2, forum.getVideoUrl(), helper.getAdapterPosition());
                } else {
                    qsVideoView2.setVisibility(View.GONE);
                    videoClickView2.setVisibility(View.GONE);
                    //有图片的情况下
                    String imageUrl = forum.getImgUrl();
                    if (TextUtils.isEmpty(imageUrl)) {
                        ivRoadBrokeNewsImage.setVisibility(View.GONE);
                    } else {
                        namelayoutParams.rightToLeft = ivRoadBrokeNewsImage.getId();
                        contentlayoutParams.rightToLeft = ivRoadBrokeNewsImage.getId();
                        ivRoadBrokeNewsImage.setVisibility(View.VISIBLE);
                        transformation = new CornerTransform(mContext, DensityUtils.dip2px(mContext, 5));
                        //多张图片以,分隔时取第一张
                        if (imageUrl.contains(",")) {
                            imageUrl = imageUrl.split(",")[0];
                        }
                        Glide.with(mContext)
                                .asBitmap().load(imageUrl)
                                .skipMemoryCache(false)
                                .transform(transformation)
                                .into(ivRoadBrokeNewsImage);
                    }


                }

                if (forum.getClickCount() == 0) {
                    helper.setText(R.id.tvPageview, "");
                } else {
                    helper.setText(R.id.tvPageview, forum.getClickCount() + "");
                }

                // tv_good is set through the helper here, but the same view is also held in the
                // tv_good field for exchange.
                if (forum.getGoodClickCount() == 0) {
                    helper.setText(R.id.tv_good, "");
                } else {
                    helper.setText(R.id.tv_good, forum.getGoodClickCount() + "");
                }

                if (forum.getCommentCount() == 0) {
                    helper.setText(R.id.tv_comments_number, "");
                } else {
                    helper.setText(R.id.tv_comments_number, forum.getCommentCount() + "");
                }
                if (forum.getShareCount() == 0) {
                    helper.setText(R.id.tv_share_number, "");
                } else {
                    helper.setText(R.id.tv_share_number, forum.getShareCount() + "");
                }
                //图标点赞
                exchange(helper, forum);
                handleCommonalityData(helper, item);//公共处理
                break;

        }
        // Emoticon markup in the content is turned into spans by SpanStringUtils with mode 1
        // before display; null or empty content clears the view so a recycled row shows no old
        // text.
        String content = forum.content;
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(SpanStringUtils.getEmotionContent(1, mContext, tv_content, content));
        } else {
            tv_content.setText("");
        }

        //事件发布时间
        helper.setText(R.id.tv_date, item.getIssueTimeStr() != null ? item.getIssueTimeStr() : "");
        addChildClickViewIds(R.id.rl);
    }


    /**
     * Styles the like counter from the global like list and wires the share counter to canShare. A
     * null or empty list takes the not-liked branch, giving the default icon and color.
     */
    private void exchange(RoadConditionViewHolder helper, final RoadListInfo.Forum forum) {
        if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0) {
            //已经点过赞
            if (ConstantData.myGiveLikeList.contains(forum.getId() + Configure.getUserId())) {
                // Liked rows get the orange thumbs-up icon and orange text; the other two branches
                // give the default icon and color.
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_thumbsup_white36);
                tv_good.setCompoundDrawablePadding(DensityUtil.dp2px(5.0F));
                tv_good.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.oringe));
            } else {
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_home_dz);
                tv_good.setCompoundDrawablePadding(DensityUtil.dp2px(5.0F));
                tv_good.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_good.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
            }
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_home_dz);
            tv_good.setCompoundDrawablePadding(DensityUtil.dp2px(5.0F));
            tv_good.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_good.setTextColor(mContext.getResources().getColor(R.color.home_default_color));
        }
        TextView tvGoodNumber = (TextView) helper.getView(R.id.tv_share_number);
        // A new listener is set on each bind, so it always captures the forum of the row currently
        // shown in this view.
        tvGoodNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                canShare(forum);
            }
        });

        //点赞
        addChildClickViewIds(R.id.linear_like);
    }

    //请求分享接口，成功后打开分享弹窗
    private void canShare(final RoadListInfo.Forum forum) {
        // The share permission request carries the forum id under CODE_CanShare_popular; the share
        // dialog opens only after the server responds successfully.
        CanShareUpload upload = new CanShareUpload();
        upload.setCode(String.valueOf(RequestCode.CODE_CanShare_popular.code));
        upload.data.setId(forum.getId());
        HttpUtils.getInstance().postString(RequestCode.CODE_CanShare_popular.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String s) {
                PLog.out(s);
                // The failure text from the HTTP layer is shown to the user as is.
                Toast.makeText(mContext, s, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostResponse(String s) {


                // The share link is the H5 base link plus invitation?id= and the forum id, so
                // forum id 42 gives a link ending in invitation?id=42.
                String mUrl = String.format(Configure.getH5Link() + "invitation?id=%s", forum.getId());
                String mThumbUrl = "";
                //取第一张图片作为分享缩略图
                if (forum != null && !TextUtils.isEmpty(forum.getImgUrl())) {
                    // The first comma-separated image becomes the thumbnail; with no image, or
                    // with "," which splits to an empty array, the thumbnail stays an empty
                    // string.
                    String[] array = forum.getImgUrl().split(",");
                    if (array.length > 0) {
                        mThumbUrl = array[0];
                    }
                }

                Intent shareIntent = new Intent();
                // The title is wrapped in hash signs, so a title of Jam is sent as #Jam#.
                shareIntent.putExtra("mTitle", "#" + forum.getTitle() + "#");
                shareIntent.putExtra("mUrl", mUrl);
                shareIntent.putExtra("mDescription", forum.getContent());
                shareIntent.putExtra("mThumbUrl", mThumbUrl);
                shareIntent.putExtra("mCallBackId", forum.getId());
                // These extras and shareType "1" are what ShareDialogActivity receives for a forum
                // post share.
                shareIntent.putExtra("shareType", "1");
                shareIntent.setClass(mContext, ShareDialogActivity.class);
                mContext.startActivity(shareIntent);

            }
        });
    }


    /**
     * Timeline row layout, shared by types 2222 and 3333. groupPositon chooses how the top line is
     * constrained and whether the bottom dot is shown.
     */
    private void handleCommonalityData(RoadConditionViewHolder helper, final RoadListInfo item) {
        // groupPositon marks where the row sits in its group. TYPE_ONE_SIZE and TYPE_First start
        // the line below tvDot; TYPE_Center and TYPE_End start it at the parent top. Only TYPE_End
        // stops the line at tvBottomDot; only TYPE_ONE_SIZE and TYPE_End show the bottom dot. Any
        // other value leaves the params as the recycled view last had them.
        RoadListInfo.Forum forum = item.getForum();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTopLine.getLayoutParams();
        //根据分组位置调整顶部连线的约束和底部点的显示
        int groupPositon = item.getGroupPositon();
        switch (groupPositon) {
            case RoadListInfo.TYPE_ONE_SIZE:
                params.topToBottom = R.id.tvDot;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                tvBottomDot.setVisibility(View.VISIBLE);
                break;
            case RoadListInfo.TYPE_First:
                params.topToBottom = R.id.tvDot;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                tvBottomDot.setVisibility(View.GONE);
                break;
            case RoadListInfo.TYPE_Center:
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                tvBottomDot.setVisibility(View.GONE);
                break;
            case RoadListInfo.TYPE_End:
                params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                params.bottomToTop = R.id.tvBottomDot;
                params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                tvBottomDot.setVisibility(View.VISIBLE);
                break;
        }

        // Setting the params back makes the ConstraintLayout apply the edited constraints on the
        // next layout pass.
        tvTopLine.setLayoutParams(params);


        // indexOf scans the list with equals on each bind, so with 10 items only the row of index
        // 9 shows the footer, and an item equal to an earlier one resolves to the earlier index.
        if (showFoot && getData().indexOf(item) == getData().size() - 1) {
            footLayout.setVisibility(View.VISIBLE);
        } else {
            footLayout.setVisibility(View.GONE);
        }

        //头像
        if (!TextUtils.isEmpty(forum.getUserPhoto())) {
            Glide.with(mContext).
                    load(forum.getUserPhoto())
                    .skipMemoryCache(false)
                    .transform(new BitmapTransformation[]{new GlideCircleTransform(mContext)})
                    .into(iv_head);
        }
        //时间
        if (item.getHeadDate() != null) {
            tvAcceptTime.setVisibility(View.VISIBLE);
            helper.setText(R.id.tvAcceptTime, item.getHeadDate() + "");
        } else {
            tvAcceptTime.setVisibility(View.GONE);
        }
        //计算距离
        double lng = forum.getLongitude();//经度
        double lat = forum.getLatitude();//纬度
        // Distance is shown only when both the user's and the post's coordinates are above
        // 0.000001, so zero or negative coordinates count as unknown and hide the distance and its
        // icon.
        if (Configure.getLon() > 0.000001 && Configure.getLat() > 0.000001 && lng > 0.000001 && lat > 0.000001) {
            // Arguments go in longitude, latitude order for both points, and the formatted
            // kilometres get the 千米 suffix.
            helper.setText(R.id.tv_distance, Distance.formatDistanceKm(Configure.getLon(), Configure.getLat(), lng, lat) + "千米");
            helper.setVisible(R.id.tv_distance, true);
            helper.setVisible(R.id.iv_icon, true);
        } else {
            helper.setVisible(R.id.tv_distance, false);
            helper.setVisible(R.id.iv_icon, false);
        }
        //帖子标题
        helper.setText(R.id.tv_discuss_type, forum.getTitle() != null ? (forum.getTitle() + "") : forum.getTitle());
        //时间
        helper.setText(R.id.tv_date, item.getIssueTimeStr() != null ? item.getIssueTimeStr() : "");
        //名字
        helper.setText(R.id.tv_name, forum.getCreateName() != null ? (forum.getCreateName().trim()) : "");
        //Lv.
        helper.setText(R.id.tvLevel, "Lv." + (forum.getUserLevel() != null ? ("" + forum.getUserLevel()) : ""));
        //用户标签
        if (forum.getUserTagUrl() != null) {
            ivTab.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .asBitmap().load(forum.getUserTagUrl())
                    .into(ivTab);
        } else {
            ivTab.setVisibility(View.GONE);
        }
    }

    /**
     * Starts countdownView with the milliseconds left until the item's countdown time, e.g. a
     * countdown time 90000 ms ahead runs a 90-second countdown. A null item stops the view and
     * shows all zeros.
     */
    public void refreshTime(RoadListInfo endTime, CountdownView countdownView) {
        if (countdownView == null) return;
        if (endTime != null) {
            LogUtils.i(TAG, "refreshTime 开始倒计时 endTime:" + endTime);
            countdownView.start(endTime.getCountDownTime() - System.currentTimeMillis());
        } else {
            LogUtils.i(TAG, "refreshTime 停止倒计时 endTime:" + endTime);
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

    /**
     * Only stores the flag; rows pick it up on their next bind, as no notify is issued here.
     */
    public void setShowFoot(boolean showFoot) {
        if (showFoot != this.showFoot) {
            this.showFoot = showFoot;
        }
    }


    /**
     * Sets up an inline player for the row: AndroidMedia decoding with cache on, the URL as
     * source, and a tap overlay. The player starts muted when it reports status 5, and taps on the
     * overlay post a BigVideoEvent to EventBus rather than expanding the inline player.
     */
    private void setVideoPlay(final MyQSVideoView qsVideoView, View videoClickView, final String videoUrl, final int pos) {
        LogUtils.i(TAG, "videoUrl:" + videoUrl);
        qsVideoView.setVisibility(View.VISIBLE);
        qsVideoView.setDecodeMedia(AndroidMedia.class);
        qsVideoView.openCache();

        qsVideoView.setUp(QSVideo.Build(videoUrl).
                title("").
                definition("").
                resolution("畅驾").
                build());

        // enterFullMode and isShowWifiDialog are public fields of MyQSVideoView, set before any
        // playback starts.
        qsVideoView.enterFullMode = -1;
        qsVideoView.isShowWifiDialog = true;

        mCalculator.setCurrentActiveItem(0);

        videoClickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the URL with 1 to any EventBus subscriber of BigVideoEvent.
                EventBus.getDefault().post(new BigVideoEvent(videoUrl, 1));
            }
        });

        qsVideoView.setPlayListener(new PlayListener() {
            // Remembers the last mode reported by the player, so onEvent can check it; each bound
            // video gets its own listener and mode.
            int mode;

            @Override
            public void onStatus(int status) {
                //准备完成后静音播放
                if (status == 5) {
                    qsVideoView.setMute(true);
                    qsVideoView.play();
                }
            }

            @Override
            public void onMode(int m) {
                this.mode = m;
            }

            @Override
            public void onEvent(int what, Integer... extra) {
                // On event 1001 while the last mode is 100, on KITKAT or later, Util.CLEAR_FULL is
                // called with the adapter context; both arms of the extra[0] test make the same
                // call.
                if (what == 1001) {
                    if (mode == 100) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                            if (extra[0] == 0)
                                Util.CLEAR_FULL(mContext);
                            else
                                Util.CLEAR_FULL(mContext);
                    }
                }
            }
        });
    }


    /**
     * Question-answer rows get their countdown state set via bindData before the base bind runs
     * convert, and rows with a future countdown time are registered for the tick runnable.
     */
    @Override
    @NonNull
    public void onBindViewHolder(RoadConditionViewHolder viewHolder, int position) {
        // The item is read by the holder's adapter position, while the registration below uses the
        // position argument as its key.
        RoadListInfo item = getData().get(viewHolder.getAdapterPosition());
        if (item != null && item.getItemType() == RoadListInfo.TYPE_Road_QuestionAnswers) { //只对2222进行处理
            viewHolder.bindData(item);
            if (item.getCountDownTime() > 0) {
                // Same lock as the tick runnable, so a registration does not interleave with a
                // pass over the array.
                synchronized (mCountdownVHList) {
                    mCountdownVHList.put(position, viewHolder);
                }
            }
        }
        // Called after bindData, so both convert methods run on a holder whose countdown
        // state is already set.
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    public void onViewRecycled(RoadConditionViewHolder holder) {
        super.onViewRecycled(holder);
        RoadListInfo item = holder.getBean();
        if (item != null && item.getCountDownTime() > 0) {
            // The entry is found by the holder itself, since its adapter position may be unknown.
            int index = mCountdownVHList.indexOfValue(holder);
            if (index >= 0) {
                mCountdownVHList.removeAt(index);
            }
        }
    }
    /**
     * Holders with a running countdown, keyed by the position they were bound at; only the tick
     * runnable, onBindViewHolder and onViewRecycled touch it.
     */
    private SparseArray<RoadConditionViewHolder> mCountdownVHList;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the adapter; the timer thread uses it to get redraws off its own thread.
     */
    private Handler mHandler = new Handler();
    /**
     * True while no timer is running; startRefreshTime returns early when it is false, so repeated
     * calls do not stack timers.
     */
    private boolean isCancel = true;
    private Timer mTimer;
    /**
     * Schedules a TimerTask with no delay and a 10 ms period; each run only posts
     * mRefreshTimeRunnable, so view updates happen on the handler's thread, not the timer thread.
     */
    public void startRefreshTime() {

        if (!isCancel) {
            return;
        }

        if (mTimer != null) {
            mTimer.cancel();
        }
        isCancel = false;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.post(mRefreshTimeRunnable);
            }
        }, 0, 10);
    }
    /**
     * Cancels the timer and also removes already-posted runnables, so no queued tick runs after
     * this returns. startRefreshTime can start a new timer afterwards.
     */
    public void cancelRefreshTime() {
        isCancel = true;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mHandler.removeCallbacks(mRefreshTimeRunnable);
    }
    /**
     * One tick: for each registered holder, either retires an expired countdown or redraws its
     * remaining time.
     */
    private Runnable mRefreshTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Read outside the lock as a quick exit when nothing is registered.
            if (mCountdownVHList.size() == 0) {
                return;
            }
            synchronized (mCountdownVHList) {
                long currentTimeMillis = System.currentTimeMillis();//获取当前时间
                for (int i = 0; i < mCountdownVHList.size(); i++) { //mCountdownVHList是带有倒计时的item
                    int key = mCountdownVHList.keyAt(i);//获取Position
                    //mData数据有可能为空
                        if (getData() == null || getData().size() == 0) {
                              return;
                          }


                    if (key >= getData().size()) {
                        // Entries keyed past the end of the data are dropped; i-- makes the loop
                        // visit the entry that shifted into slot i.
                        mCountdownVHList.removeAt(i--);
                        continue;
                    }
                    RoadConditionViewHolder vh = mCountdownVHList.get(key);
                    RoadListInfo item = getData().get(key);//取出item

                    if (vh.getItemViewType() == RoadListInfo.TYPE_Road_QuestionAnswers) {

                        CountdownView cvCountdownView=((CountdownView)vh.getView(R.id.countdownView));

                        // Expired: the item's countdown time is set to 0 and the holder removed,
                        // then notifyDataSetChanged rebinds all rows so bindData hides this row's
                        // countdown.
                        if (currentTimeMillis >= item.getCountDownTime()) { //当前时间 >= 倒计时时间
                            item.setCountDownTime(0);//隐藏掉倒计时View
                            mCountdownVHList.remove(key);
                            notifyDataSetChanged();
                        } else {
                            if (item.getCountDownTime() <= 0) {
                                return;
                            }
                            cvCountdownView.dynamicShow(dynamicConfig);
                            // Redraws with the time left, e.g. a countdown time 61000 ms ahead
                            // shows 61 seconds.
                            cvCountdownView.updateShow(item.getCountDownTime() - System.currentTimeMillis());
                        }
                    }
                }
            }
        }
    };

    /**
     * Holder that remembers its bound item and its countdown view; the view is looked up once, and
     * bindData is only called for question-answer rows, whose layout holds it.
     */
    static class RoadConditionViewHolder extends BaseViewHolder {
        private CountdownView mCvCountdownView;//item中的倒计时View
        private RoadListInfo mItemInfo;

        public RoadConditionViewHolder(View itemView) {
            super(itemView);
            mCvCountdownView = itemView.findViewById(R.id.countdownView);
        }

        /**
         * Stores the item for getBean and onViewRecycled, then shows the countdown with its
         * current remaining time, or hides it and zeros its digits when no countdown time is set.
         */
        public void bindData(RoadListInfo item) {
            mItemInfo = item;
            if (item.getCountDownTime() > 0) {
                mCvCountdownView.setVisibility(View.VISIBLE);
                refreshTime(System.currentTimeMillis());
            } else {
                mCvCountdownView.setVisibility(View.GONE);
                mCvCountdownView.allShowZero();
            }
        }

        /**
         * Draws the remaining milliseconds relative to the given time, e.g. a countdown time 5000
         * ms past currentTimeMillis shows 5 seconds; nothing is drawn without a positive countdown
         * time.
         */
        public void refreshTime(long currentTimeMillis) {
            if (mItemInfo != null && mItemInfo.getCountDownTime() > 0) {
                mCvCountdownView.updateShow(mItemInfo.getCountDownTime() - currentTimeMillis);//刷新倒计时时间并显示
            }
        }

        /**
         * Null until bindData runs; onViewRecycled uses it to decide whether the holder was
         * registered.
         */
        public RoadListInfo getBean() {
            return mItemInfo;
        }
    }


}
