/*
 * Binds road-condition feed posts to three row layouts (question-and-answer, broke-news and
 * official) and keeps them updated through integer payloads. A full bind goes through the
 * two-argument convert, which calls the private helpers to set the header, the timeline, the date
 * and time, the like panel, the media and the background. Partial updates go through the payload
 * convert and touch only the views tied to each key. Question-and-answer rows also own a
 * CountdownView that is started on bind and on attach, and stopped on detach. One
 * GSYVideoOptionBuilder is shared by every video row.
 */
package cn.vallevan.fscj.ui.main.home.tab.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.road.RoadListResult;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.IdentityImageView;
import cn.vallevan.fscj.widget.LikePanelLayout;
import cn.vallevan.fscj.widget.countdownview.CountdownView;
import cn.vallevan.fscj.widget.expandabletextview.ExpandableTextView;
import cn.vallevan.fscj.widget.like.PraiseButton;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;
import cn.vallevan.fscj.widget.video.ListVideoView;
import cn.vallevan.fscj.widget.video.setting.VideoSetting;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garlevel.tracker.exposure.ExposureUtil;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.util.List;

/**
 * Multi-type adapter whose row layout is picked by each item's getItemType, with the timeline
 * drawing driven by the item's group position.
 */
public class RoadConditionAdapter extends BaseMultiItemQuickAdapter<RoadListResult, BaseViewHolder> {

    /**
     * Payload keys passed as Integer payloads to partial item updates and matched in the payload
     * convert; their values stay apart from the item-type and group-position constants.
     */
    public static final int KEY_PAYLOAD_CLICK_SUCCESS = 16;
    public static final int KEY_PAYLOAD_REFRESH_LIST_CLICK_SUCCESS = 17;
    public static final int KEY_REFRESH_COUNTDOWN_VIEW = 18;
    public static final int KEY_PAYLOAD_REFRESH_LOCATION = 19;
    public static final int KEY_PAYLOAD_REFRESH_BG = 20;

    /**
     * Item-type values; each one is registered to a layout in the constructor and compared against
     * getItemType or getItemViewType throughout the adapter.
     */
    public static final int TYPE_Road_QuestionAnswers = 1;
    public static final int TYPE_Road_Broke_News = 2;
    public static final int TYPE_Road_Official = 0;

    /**
     * Group-position values from getGroupPositon: the first, a lone, a middle or the last row of a
     * timeline group, which decide the line, dot, date and time layout.
     */
    public static final int TYPE_First = 4444;
    public static final int TYPE_ONE_SIZE = 4443;
    public static final int TYPE_Center = 5555;
    public static final int TYPE_End = 6666;


    /**
     * One builder is reused for every video row, and setResourceUrl hands it to
     * VideoSetting.recycleViewSetting on each bind.
     */
    private GSYVideoOptionBuilder gsyVideoOptionBuilder;

    public RoadConditionAdapter() {
        addItemType(TYPE_Road_QuestionAnswers, R.layout.home_road_question_answers_type_item);
        addItemType(TYPE_Road_Broke_News, R.layout.home_road_broke_news_type_item);
        addItemType(TYPE_Road_Official, R.layout.home_road_official_item);

        // Clicks on these child views go to the adapter's item child click listener; a view
        // missing from a layout is simply not wired for that row type.
        addChildClickViewIds(R.id.cl_click_good, R.id.tv_share, R.id.tv_label, R.id.iv_road_broke_news_image,
                R.id.tv_comments,R.id.tvGoAnswer);
        gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
    }

    /**
     * Handles partial updates without a full rebind, so only the views tied to the received keys
     * change.
     */
    @Override
    protected void convert(BaseViewHolder holder, RoadListResult item, List<?> payloads) {
        super.convert(holder, item, payloads);
        // Payloads are applied in the order they arrive; anything that is not an Integer, or is an
        // unknown key, is ignored.
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                int key = (int) payload;
                // A like from the user turns on the liked state and plays the praise animation,
                // while the list-refresh key below turns the state off and updates the count
                // without the animation.
                if (key == KEY_PAYLOAD_CLICK_SUCCESS) {
                    LikePanelLayout likePanelLayout = holder.getView(R.id.like_panel_layout);
                    likePanelLayout.clickGoodBlack(true);
                    likePanelLayout.setClickGoodNumber(item.getGoodClickCount());
                    PraiseButton praiseButton = holder.getView(R.id.praise_button);
                    praiseButton.start();
                } else if (key == KEY_PAYLOAD_REFRESH_LIST_CLICK_SUCCESS) {
                    LikePanelLayout likePanelLayout = holder.getView(R.id.like_panel_layout);
                    likePanelLayout.clickGoodBlack(false);
                    likePanelLayout.setClickGoodNumber(item.getGoodClickCount());
                } else if (key == KEY_REFRESH_COUNTDOWN_VIEW) {
                    // Only the question-and-answer layout is checked for the countdown here, so
                    // the key does nothing on other rows.
                    if (holder.getItemViewType() == TYPE_Road_QuestionAnswers) {
                        CountdownView countdownView = holder.getView(R.id.countdownView);
                        refreshTime(countdownView, item);
                    }

                } else if (key == KEY_PAYLOAD_REFRESH_LOCATION) {
                    refreshLocation(holder, item);
                }else if (key == KEY_PAYLOAD_REFRESH_BG) {
                    refreshBg(holder, item);
                }
            }
        }

    }

    @Override
    protected void convert(BaseViewHolder holder, RoadListResult item) {
        // Both user-posted types share the header, timeline, location and exposure setup, while
        // official rows skip the header and the timeline.
        int itemViewType = item.getItemType();
        switch (itemViewType) {
            case TYPE_Road_QuestionAnswers:
            case TYPE_Road_Broke_News: {
                IdentityImageView ivHead = holder.getView(R.id.iv_head);
                TextView tv_name = holder.getView(R.id.tv_name);
                ImageView ivHeadFrame = holder.getView(R.id.ivHeadFrame);
                String name = item.getPostUserNickname();
                String avatar = item.getPostUserAvatar();
                String headFrameUrl = item.getHeadFrameUrl();
                String formatName = name;
                // Names longer than seven characters keep their first six plus an ellipsis, so a
                // nine-character name shows its first six characters and "...", and a
                // seven-character name shows in full.
                if (formatName.length() > 7) {
                    formatName = formatName.substring(0, 6) + "...";
                }
                tv_name.setText(formatName);
                ivHead.setUserIcon(20, avatar);
                ImageLoadUtils.loadImageNoPlaceholder(headFrameUrl, ivHeadFrame);
                setSmallIcon(holder, item.getIcon());

                // handlerGroupPosition must run before anything that depends on tvTime's
                // visibility, since it sets that visibility and then anchors the IP label to it.
                handlerGroupPosition(holder, item);
                refreshLocation(holder, item);

                ExpandableTextView tvContent = holder.getView(R.id.tv_content);
                if (item.getItemType() == TYPE_Road_Broke_News) {
                    // Set on every broke-news bind so a recycled holder does not keep an older
                    // min-lines value: three lines when the post has a resource URL, otherwise
                    // zero.
                    tvContent.setMinLines(!StringUtils.isEmpty(item.getResourceUrl()) ? 3 :0);
                }
                tvContent.setContent(item.getContent());

                // The lambda reads the page title and channel from CjSpUtils when the exposure
                // callback fires, not at bind time, so it reports whatever values are stored at
                // that moment.
                ExposureUtil.setExposureListener(holder.itemView,
                        0.2f, 0, v -> AliQtTracker.trackContentExpose(SourceType.HOME_PAGE,
                                CjSpUtils.getString("keySelectHomeTitle"),//一级页面名称
                                CjSpUtils.getString("keySelectchannellv2"),//二级标签
                                item.getForumId(),//内容id
                                item.getTitle(),//内容标题
                                "帖子",//内容类型
                                "",
                                "",
                                item.getTopicDetailVO().getTopicName(),//话题名字
                                item.getPostUserId(),//用户id
                                item.getPostUserNickname()//用户昵称
                        )
                );
                break;
            }

            case TYPE_Road_Official: {
                ExpandableTextView tvContent = holder.getView(R.id.tv_content);
                // Official content is collapsible at ten lines; the user-posted types keep the
                // view's own line count.
                tvContent.setContent(item.getContent());
                tvContent.setExpandableLineCount(10);
                ExposureUtil.setExposureListener(holder.itemView,
                        0.2f, 0, v -> AliQtTracker.trackContentExpose(SourceType.HOME_PAGE,
                                CjSpUtils.getString("keySelectHomeTitle"),//一级页面名称
                                CjSpUtils.getString("keySelectchannellv2"),//二级标签
                                item.getForumId(),//内容id
                                item.getTitle(),//内容标题
                                "帖子",//内容类型
                                "",
                                "",
                                item.getTopicDetailVO().getTopicName(),//话题名字
                                item.getPostUserId(),//用户id
                                item.getPostUserNickname()//用户昵称
                        )
                );
                break;
            }

        }

        TextView tvIpLocation = holder.getView(R.id.tvIpLocation);
        String ipPosition = item.getIpPosition();
        // The label is hidden when the IP position is empty, but the formatted text is still set,
        // so a row switching back to visible never shows stale text.
        tvIpLocation.setVisibility(StringUtils.isEmpty(ipPosition)?View.GONE:View.VISIBLE);
        tvIpLocation.setText(String.format(ResUtils.getString(R.string.ip_location_prefix),ipPosition));

        TextView tvLabel = holder.getView(R.id.tv_label);
        // Every row type gets a label prefixed with '#'.
        tvLabel.setText("#" + item.getLabel());

        // Runs for every type, official rows included, though only user-posted rows get the
        // timeline layout from handlerGroupPosition.
        handlerTime(holder, item);

        setLikePanelNumber(holder, item);
        setResourceUrl(holder, item);

        // Starts the countdown on a full bind; attaching to the window and the countdown payload
        // also call refreshTime.
        if (holder.getItemViewType() == TYPE_Road_QuestionAnswers) {
            CountdownView countdownView = holder.getView(R.id.countdownView);
            refreshTime(countdownView, item);
        }
        // The background is set last and can also be reapplied alone through
        // KEY_PAYLOAD_REFRESH_BG, for example after the dark-mode setting changes.
        refreshBg(holder,item);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Starts again the countdown that onViewDetachedFromWindow stopped, since a row coming
        // back from the view cache is not bound again.
        if (holder.getItemViewType() == TYPE_Road_QuestionAnswers) {
            RoadListResult item = getItemOrNull(holder.getAdapterPosition() - getHeaderLayoutCount());
            if (item != null) {
                CountdownView countdownView = holder.getView(R.id.countdownView);
                refreshTime(countdownView, item);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the ticking countdown while off screen. Reattaching, a later bind or a
        // KEY_REFRESH_COUNTDOWN_VIEW payload calls refreshTime, which starts it again.
        if (holder.getItemViewType() == TYPE_Road_QuestionAnswers) {
            CountdownView countdownView = holder.getView(R.id.countdownView);
            countdownView.stop();
        }
    }

    /**
     * Official rows get a flat colour, while the two user-posted types get a shape with a corner
     * radius of 4 in the same colour; both read SkinManager.isDarkMode() at call time.
     */
    private void refreshBg(BaseViewHolder holder, RoadListResult item){
        View clItemLayout = holder.getView(R.id.cl_item_layout);
        switch (holder.getItemViewType()) {
            case TYPE_Road_Official:
                clItemLayout.setBackgroundResource(
                        SkinManager.isDarkMode() ? R.color.dark_mode_foreground : R.color.white);
                break;
            case TYPE_Road_QuestionAnswers:
            case TYPE_Road_Broke_News:
                clItemLayout.setBackground(CommShape.shapeBgRadius(
                        getContext(), (SkinManager.isDarkMode() ? R.color.dark_mode_foreground : R.color.white),
                        4));
                break;
        }
    }

    /**
     * Remaining time is the item's countdown timestamp minus the current clock in milliseconds.
     * With a timestamp of now plus 90000, d is 90000, so the view is shown and counts down 90
     * seconds. With zero or less, it is hidden, stopped and reset to all zeros, so a finished
     * countdown never shows a leftover value.
     */
    public void refreshTime(CountdownView countdownView, RoadListResult item) {

        long nowDateTime = System.currentTimeMillis();
        long d = (item.getCountDownTime() - nowDateTime);
        if (d > 0) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(d);
        } else {
            countdownView.setVisibility(View.GONE);
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

    /**
     * 根据文件类型显示视频或图片资源
     */
    private void setResourceUrl(BaseViewHolder holder, RoadListResult item) {
        // Only broke-news and official layouts contain the media views, so question-and-answer
        // rows skip this method entirely.
        if (item.getItemType() == TYPE_Road_Broke_News || item.getItemType() == TYPE_Road_Official) {
            TextView tvImageNumber = holder.getView(R.id.tv_road_broke_news_image_number);
            View cl_resource = holder.getView(R.id.cl_resource);
            AssignImageSizeView imageView = holder.getView(R.id.iv_road_broke_news_image);
            ListVideoView videoView = holder.getView(R.id.video_item_player);

            //播放按钮
            videoView.setPlayBtnWidthHeight(30, 30);

            String url = item.getResourceUrl();
            FileType fileType = item.getFileType();

            // Video rows show the cover from the same URL and hide the image view; an empty URL
            // hides the whole resource block and returns early.
            if (fileType == FileType.VIDEO) {
                if (StringUtils.isEmpty(url)) {
                    cl_resource.setVisibility(View.GONE);
                    return;
                } else {
                    cl_resource.setVisibility(View.VISIBLE);
                    videoView.setVisibility(View.VISIBLE);
                    videoView.loadCoverImage(url);
                    imageView.setVisibility(View.GONE);

                    // The adapter position goes with the shared builder to VideoSetting, which
                    // uses it for this row's player setup.
                    VideoSetting.recycleViewSetting(gsyVideoOptionBuilder, url, holder.getAdapterPosition(), videoView);
                }
            } else if (fileType == FileType.IMAGE) {
                cl_resource.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(url)) {
                    cl_resource.setVisibility(View.GONE);
                    return;
                } else {

                    imageView.setVisibility(View.VISIBLE);

                    // The badge shows the number of resource entries and only the first entry is
                    // loaded, with a corner value of 5; three URLs give a badge of "3" and show
                    // the first image.
                    String[] array = item.getResourceArray();
                    tvImageNumber.setVisibility(View.VISIBLE);
                    tvImageNumber.setText(String.valueOf(array.length));
                    tvImageNumber.setBackground(CommShape.shapeBgRadius(getContext(), R.color.transparent_half, 999));

                    imageView.loadRoundedCornersAndCenterCrop(array[0], 5);
                }
            } else {
                // Any other file type, null included, hides the resource block.
                cl_resource.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the like panel counts and its liked state from the item; question-and-answer rows are
     * left unchanged.
     */
    private void setLikePanelNumber(BaseViewHolder holder, RoadListResult item) {
        if (item.getItemType() == TYPE_Road_Broke_News || item.getItemType() == TYPE_Road_Official) {
            LikePanelLayout likePanelLayout = holder.getView(R.id.like_panel_layout);
            likePanelLayout.setClickGoodNumber(item.getGoodClickCount());
            likePanelLayout.setCommentNumber(item.getCommentCount());
            likePanelLayout.setShareNumber(item.getTrunCount());
            likePanelLayout.refreshView(item.isClickGood());
        }
    }

    /**
     * Middle and last rows put the date-time string in the date view and leave the time view
     * alone, since handlerGroupPosition hides it for them. Other rows show the accept time in the
     * date view and the date-time in the time view.
     */
    private void handlerTime(BaseViewHolder holder, RoadListResult item) {
        TextView tvDate = holder.getView(R.id.tv_accept_date);
        TextView tvTime = holder.getView(R.id.tv_accept_time);
        if (item.getGroupPositon() == TYPE_Center || item.getGroupPositon() == TYPE_End) {
            tvDate.setText(item.getDateTime());
        } else {
            tvDate.setText(item.getAcceptTime());
            tvTime.setText(item.getDateTime());
        }

    }


    /**
     * Reconnects the vertical timeline for the row's place in its group by rewriting the top
     * line's constraints and showing or hiding the bottom dot and the time view.
     */
    private void handlerGroupPosition(BaseViewHolder holder, RoadListResult item) {
        View vTopLine = holder.getView(R.id.tvTopLine);
        View vBottomLine = holder.getView(R.id.tvBottomDot);

        TextView tvTime = holder.getView(R.id.tv_accept_time);
        TextView tvDate = holder.getView(R.id.tv_accept_date);
        TextView tvIpLocation = holder.getView(R.id.tvIpLocation);
        ConstraintLayout.LayoutParams vLineParams = (ConstraintLayout.LayoutParams) vTopLine.getLayoutParams();
        ConstraintLayout.LayoutParams dataParams = (ConstraintLayout.LayoutParams) tvIpLocation.getLayoutParams();


        // 设置tvDate的文本颜色
        tvDate.setTextColor(
                ResUtils.getColor(item.getGroupPositon() != TYPE_Center && item.getGroupPositon() != TYPE_End ?
                        R.color.color_2A2929 : R.color.color_939393)
        );


        // First rows run the line from below the dot to the bottom, and lone rows do the same but
        // also show the bottom dot. Middle rows run it the full height, and last rows run it from
        // the top down to the bottom dot. Any other value leaves the constraints and visibilities
        // from the holder's last bind.
        switch (item.getGroupPositon()) {
            case TYPE_First:
                vLineParams.topToBottom = R.id.tvDot;
                vLineParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                vLineParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                vLineParams.topToTop = ConstraintLayout.LayoutParams.UNSET;

                vBottomLine.setVisibility(View.GONE);
                tvTime.setVisibility(View.VISIBLE);
                break;
            case TYPE_Center:
                vLineParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                vLineParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                vLineParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                vLineParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

                vBottomLine.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
                break;
            case TYPE_End:
                vLineParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
                vLineParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                vLineParams.bottomToTop = R.id.tvBottomDot;
                vLineParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

                vBottomLine.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.GONE);

                break;
            case TYPE_ONE_SIZE:
                vLineParams.topToBottom = R.id.tvDot;
                vLineParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                vLineParams.bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                vLineParams.topToTop = ConstraintLayout.LayoutParams.UNSET;

                vBottomLine.setVisibility(View.VISIBLE);
                tvTime.setVisibility(View.VISIBLE);
                break;
        }

        // The IP label is aligned to the time view when it is visible, otherwise to the date view,
        // so it sits right of whichever one is showing.
        dataParams.topToTop = tvTime.getVisibility() == View.VISIBLE ? tvTime.getId() : tvDate.getId();
        dataParams.bottomToBottom = tvTime.getVisibility() == View.VISIBLE ? tvTime.getId() : tvDate.getId();
        dataParams.leftToRight = tvTime.getVisibility() == View.VISIBLE ? tvTime.getId() : tvDate.getId();
    }

    /**
     * A null, empty or whitespace-only icon hides the small tab image; otherwise it is shown and
     * loaded without a placeholder.
     */
    private void setSmallIcon(BaseViewHolder holder, String icon) {
        ImageView ivTab = holder.getView(R.id.ivTab);
        if (StringUtils.isTrimEmpty(icon)) {
            ivTab.setVisibility(View.GONE);
        } else {
            ivTab.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageNoPlaceholder(icon, ivTab);
        }

    }

    /**
     * Shows the location icon and the distance text for the two user-posted types, and can be run
     * alone through KEY_PAYLOAD_REFRESH_LOCATION; official rows are left unchanged.
     */
    private void refreshLocation(BaseViewHolder holder, RoadListResult item) {
        switch (item.getItemType()) {//1问答，2爆料，0官方
            case TYPE_Road_QuestionAnswers:
            case TYPE_Road_Broke_News: {
                View ivIcon = holder.getView(R.id.iv_icon);
                TextView tvDistance = holder.getView(R.id.tv_distance);
                ivIcon.setVisibility(View.VISIBLE);
                tvDistance.setVisibility(View.VISIBLE);
                tvDistance.setText(item.getDistance());
                break;
            }

        }
    }
}
