/*
 * Binds a mixed feed of posts, program messages, activity banners, topic strips, votes and PK
 * votes into one RecyclerView. The constructor maps each item type to a layout and registers the
 * child views whose clicks go to the adapter's item-child listener. A full bind switches on the
 * item type and always ends with refreshBg. A partial bind with an Integer payload only updates
 * the like panel, the distance text or the background. Nested banner, topic, vote and PK adapters
 * are built on a holder's first bind and reused when it is recycled, so the two listener fields
 * must be set before those first binds.
 */
package cn.vallevan.fscj.ui.main.home.tab.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.FileType;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.banner.request.BannerClickNumberRequest;
import cn.vallevan.fscj.data_model.information.comment.CommentBean;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.data_model.information.posts.result.TagBean;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.vote.result.VoteItemListResult;
import cn.vallevan.fscj.data_model.vote.result.VoteListResult;
import cn.vallevan.fscj.ui.information.topic.adapter.ActivitiesInterspersedAdapter;
import cn.vallevan.fscj.ui.information.topic.adapter.TopicInterspersedAdapter;
import cn.vallevan.fscj.ui.main.vote.adapter.PKAdapter;
import cn.vallevan.fscj.ui.main.vote.adapter.VoteAdapter;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.CoverView;
import cn.vallevan.fscj.widget.FormatTimeTextView;
import cn.vallevan.fscj.widget.IdentityImageView;
import cn.vallevan.fscj.widget.LikePanelLayout;
import cn.vallevan.fscj.widget.NineRecycleView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.countdownview.CountdownView;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.expandabletextview.ExpandableTextView;
import cn.vallevan.fscj.widget.gray.GrayImageView;
import cn.vallevan.fscj.widget.gray.GrayTextView;
import cn.vallevan.fscj.widget.layoumanager.DisableLinearLayoutManager;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;
import cn.vallevan.fscj.widget.tag.UserTagView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garlevel.tracker.exposure.ExposureUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表adapter
 */
public class PostsListAdapter extends BaseMultiItemQuickAdapter<PostsListResult, BaseViewHolder> {

    /**
     * Each of these values is registered with a layout in the constructor, and an item's
     * getItemType() picks the layout. The value 3 is not registered here, and every type not
     * handled by its own case falls through to handlerPostsItem.
     */
    public static final int TYPE_POSTS_NORMAL = 0;//普通帖子列表类型
    public static final int TYPE_POSTS_RESOURCE = 1;//资源帖子列表类型
    public static final int TYPE_POSTS_DETAIL = 2;//帖子详情列表类型
    public static final int TYPE_POSTS_TOPIC_INTERSPERSED = 4;//话题穿插活动
    public static final int TYPE_POSTS_ACTIVITIES_INTERSPERSED = 5;//活动穿插
    public static final int TYPE_POSTS_MIME = 6;//节目话题信息条目
    public static final int TYPE_VOTE_INTERSPERSED = 7;//投票类型
    public static final int TYPE_PK_INTERSPERSED = 8;//Pk类型
    /**
     * Read only by handlerPostsItem, for normal and resource rows, to gate the topic title. It is
     * read at bind time, so changing it only affects rows bound afterwards.
     */
    public boolean mIsShowTopic = true;//话题标题显示
    /**
     * Handed to a TopicInterspersedAdapter only when that adapter is first created in
     * refreshTopicInterspersed. Setting it later does not reach holders that are already bound.
     */
    private OnItemChildClickListener mOnTopicInterspersedItemChildClickListener;
    /**
     * Attached to a PKAdapter only at creation and only when non-null, so it must be set before
     * the first PK row binds.
     */
    private OnItemChildClickListener mPkOnItemChildClickListener;

    /**
     * An Integer payload equal to one of these four keys selects a partial update in the payload
     * convert. Any other payload, or a non-Integer one, is ignored there.
     */
    public static final int KEY_PAYLOAD_CLICK_SUCCESS = 16;
    public static final int KEY_PAYLOAD_REFRESH_LIST_CLICK_SUCCESS = 17;
    public static final int KEY_PAYLOAD_REFRESH_LOCATION = 18;
    public static final int KEY_PAYLOAD_REFRESH_BG = 19;

    /**
     * The order of item-type registration does not matter. Each type only needs a unique key, and
     * the keys match the constants above.
     */
    public PostsListAdapter() {
        super();
        addItemType(TYPE_POSTS_NORMAL, R.layout.posts_normal_item);
        addItemType(TYPE_POSTS_RESOURCE, R.layout.posts_resource_item);
        addItemType(TYPE_POSTS_DETAIL, R.layout.information_posts_detail_item);
        addItemType(TYPE_POSTS_TOPIC_INTERSPERSED, R.layout.posts_topic_interspersed_item);
        addItemType(TYPE_POSTS_ACTIVITIES_INTERSPERSED, R.layout.posts_activities_interspersed_item);
        addItemType(TYPE_POSTS_MIME, R.layout.posts_mime_item);
        addItemType(TYPE_VOTE_INTERSPERSED, R.layout.posts_vote_item);
        addItemType(TYPE_PK_INTERSPERSED, R.layout.posts_pk_item);

        // These ids are registered for every item type. Clicks on them are not handled in this
        // class but go to whatever OnItemChildClickListener the owner sets on the adapter.
        addChildClickViewIds(R.id.iv_user_head);
        addChildClickViewIds(R.id.tv_topic_title);
        addChildClickViewIds(R.id.cl_click_good, R.id.tv_comments, R.id.tv_share,
                R.id.iv_delete_posts, R.id.tv_hot_comment_like, R.id.tvAllTopic, R.id.tv_vote_btn,
                R.id.iv_sticky, R.id.iv_sticky_hot);
    }

    /**
     * This path handles partial updates that carry payloads. Several payloads merged into one bind
     * are applied in list order, and a payload of KEY_PAYLOAD_REFRESH_BG re-runs refreshBg without
     * rebinding the row's content.
     */
    @Override
    protected void convert(BaseViewHolder holder, PostsListResult item, List<?> payloads) {
        super.convert(holder, item, payloads);
        for (Object payload : payloads) {
            if (payload instanceof Integer) {
                Integer payloadInt = (Integer) payload;
                // A successful like marks the panel as liked. It takes the count from the
                // VoteListResult for vote and PK rows, because those rows keep their counters
                // there rather than on the post.
                if (payloadInt == KEY_PAYLOAD_CLICK_SUCCESS) {
                    LikePanelLayout likePanelLayout = holder.getView(R.id.like_panel_layout);
                    likePanelLayout.clickGoodBlack(true);
                    if (item.isVoteOrPkType()) {//投票类型
                        likePanelLayout.setClickGoodNumber(item.getVoteListResult().getThumbCount());
                    } else {
                        likePanelLayout.setClickGoodNumber(item.getGoodClickCount());
                    }
                } else if (payloadInt == KEY_PAYLOAD_REFRESH_LIST_CLICK_SUCCESS) {
                    LikePanelLayout likePanelLayout = holder.getView(R.id.like_panel_layout);
                    likePanelLayout.clickGoodBlack(false);
                    likePanelLayout.setClickGoodNumber(item.getGoodClickCount());
                } else if (payloadInt == KEY_PAYLOAD_REFRESH_LOCATION) {
                    refreshLocation(holder, item);
                } else if (payloadInt == KEY_PAYLOAD_REFRESH_BG) {
                    refreshBg(holder, item);
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, PostsListResult item) {
        // Every branch binds only the views of its own layout. refreshBg then runs for every type,
        // and it returns at once for the activities banner.
        int itemViewType = item.getItemType();
        CjLog.i("itemViewType:" + itemViewType);
        switch (itemViewType) {
            case TYPE_POSTS_ACTIVITIES_INTERSPERSED: {//如果是活动穿插类型
                Banner banner = holder.getView(R.id.banner_activities_interspersed);
                // A recycled holder already has the banner adapter from an earlier bind. A null
                // adapter therefore marks the first bind of this holder, and only then is the
                // banner configured.
                BannerAdapter bannerAdapter = banner.getAdapter();
                List<PostsListResult.ActivityPublicityListVOListBean> datas = item.getActivityPublicityListVOList();
                //解决嵌套冲突
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Child 0 of ViewPager2 is its inner RecyclerView. Turning off its nested
                    // scrolling stops it from claiming scroll events from the outer list. The SDK
                    // check guards a View method that only exists from API 21.
                    banner.getViewPager2().getChildAt(0).setNestedScrollingEnabled(false);
                }
                if (bannerAdapter == null) {
                    ActivitiesInterspersedAdapter adapter = new ActivitiesInterspersedAdapter(datas);
                    // This runs once per holder. The banner auto-loops every 3000 ms, shows a
                    // circle indicator and scrolls horizontally.
                    banner.isAutoLoop(true).setLoopTime(3000).setIndicator(new CircleIndicator(getContext())).setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                    banner.setAdapter(adapter);
                    banner.setOnBannerListener(getInterspersedBannerClickLister());
                }
                // 更新banner数据
                banner.setDatas(datas);
                break;
            }

            case TYPE_POSTS_TOPIC_INTERSPERSED: //如果是话题类型
                refreshTopicInterspersed(holder, item);
                break;
            case TYPE_POSTS_MIME: {//如果是节目消息

                ConstraintLayout clContext = holder.getView(R.id.cl_context);
                ExpandableTextView tvContent = holder.getView(R.id.tv_content);
                View clProgram = holder.getView(R.id.cl_program);
                LikePanelLayout likePanelLayout = holder.getView(R.id.like_panel_layout);//点赞,分享布局
                TextView tvProgramName = holder.getView(R.id.tv_program_name);//节目名称
                GrayImageView ivProgramIcon = holder.getView(R.id.iv_program_icon);
                FormatTimeTextView tvIssueTime = holder.getView(R.id.tv_issue_time);


                // Adds a white shadowed background with a radius of 8 to the content block.
                CommShadow.shadowWhiteBg(getContext(), clContext, 8);

                tvIssueTime.setFriendlyTime(item.getPostTime());//时间
                tvContent.setContent(item.getContent());//内容
                //文件类型,资源文件路径
                FileType fileType = item.getFileType();
                String resourceUrl = item.getResourceUrl();
                //加载资源信息
                handlerResourceUrl(holder, fileType, resourceUrl);

                //节目来源
                clProgram.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_F8F8F8, 4));
                String programName = item.getTitle();
                String logoUrl = item.getLogoUrl();
                //显示/隐藏对应节目内容
                boolean isEmpty = StringUtils.isEmpty(programName) && StringUtils.isEmpty(logoUrl);
                clProgram.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                tvProgramName.setText(programName);
                // The logo uses a border width of 1 here. Normal and resource rows use 0 in
                // handlerPostsItem.
                ImageLoadUtils.loadCircleWithBorderImage(getContext(), logoUrl, ivProgramIcon, 1, R.color.white);

                //点赞评论转发
                likePanelLayout.setCommentNumber(item.getCommentCount());
                likePanelLayout.setShareNumber(item.getTrunCount());
                likePanelLayout.setClickGoodNumber(item.getGoodClickCount());
                likePanelLayout.refreshView(item.isClickGood());
                break;
            }

            // Vote and PK items have separate layouts but share this binding. isPk() on the
            // VoteListResult, not the item type, decides which nested adapter is used below.
            // getVoteListResult() must be non-null here.
            case TYPE_VOTE_INTERSPERSED: //投票类型
            case TYPE_PK_INTERSPERSED: {//PK类型

                VoteListResult voteListResult = item.getVoteListResult();

                String userIcon = voteListResult.getAvatar();
                String headFrameUrl = voteListResult.getHeadFrameUrl();
                String smallIcon = voteListResult.getIcon();
                String userName = voteListResult.getCreateName();
                String voteTitle = voteListResult.getTitle();
                String createDate = voteListResult.getCreateDate();
                String participantCountStr = voteListResult.getCompletionParticipantsCountAndEndTimeTipStr();
                boolean isMulti = voteListResult.isHasVotes();
                List<VoteItemListResult> voteItemList = voteListResult.getVoteItemList();
                int commentCount = voteListResult.getCommentCount();
                int thumbCount = voteListResult.getThumbCount();
                boolean isCurUserClickGood = voteListResult.isHasThumb();


                IdentityImageView ivUserIcon = holder.getView(R.id.iv_user_head);
                TextView tvUserName = holder.getView(R.id.tv_user_name);
                FormatTimeTextView tvIssueTime = holder.getView(R.id.tv_issue_time);
                ExpandableTextView tvContent = holder.getView(R.id.tv_content);
                TextView tvVoteParticipate = holder.getView(R.id.tv_vote_participate_tip);


                // The avatar is requested at size 40, as in handlerCommHead, so vote rows and post
                // rows render the header alike.
                ivUserIcon.setUserIcon(40, userIcon);
                //头像框
                setHeadFrame(holder, headFrameUrl);
                //个人小logo
                setSmallIcon(holder, smallIcon);
                tvUserName.setText(userName);
                tvIssueTime.setFriendlyTime(createDate);
                tvContent.setContent(voteTitle);
                tvVoteParticipate.setText(participantCountStr);


                //处理公共用户Tag
                handlerCommUserTag(holder, item);

                // On program pages the row has a dark background, so the user name and counters
                // are set to grey and the title to white. Other page types keep the colours from
                // the layout.
                PageType postsPageType = item.getPostsPageType();
                if (postsPageType == PageType.PAGE_TYPE_POSTS_PROGRAM) {
                    //节目相关帖子
                    TextView tvComments = holder.getView(R.id.tv_comments);
                    TextView tvShare = holder.getView(R.id.tv_share);
                    TextView tvClickGoodNumber = holder.getView(R.id.tv_click_good_number);
                    Resources resources = getContext().getResources();
                    tvUserName.setTextColor(getContext().getResources().getColor(R.color.color_999999));
                    tvContent.setTextColor(getContext().getResources().getColor(R.color.white));

                    tvComments.setTextColor(resources.getColor(R.color.color_999999));
                    tvShare.setTextColor(resources.getColor(R.color.color_999999));
                    tvClickGoodNumber.setTextColor(resources.getColor(R.color.color_999999));
                }
                // The dark flag is stored on the shared VoteListResult. The PK adapter receives
                // that object directly, and each vote item points back to it after the loop below.
                voteListResult.setDarkMode(postsPageType == PageType.PAGE_TYPE_POSTS_PROGRAM);

                RecyclerView rvVoteList = holder.getView(R.id.rv_vote_list);
                LikePanelLayout likePanelLayout = holder.getView(R.id.like_panel_layout);

                // Each option gets a back-reference to its parent result before the list reaches a
                // nested adapter. Code that only holds one option can then read parent state such
                // as the dark flag.
                for (int i = 0; i < voteItemList.size(); i++) {
                    VoteItemListResult voteItemListResult = voteItemList.get(i);
                    voteItemListResult.setParentVoteListResult(voteListResult);
                }

                // A recycled holder's nested adapter is reused. The casts below require that the
                // holder's existing adapter matches isPk() for the new item, or a
                // ClassCastException is thrown.
                RecyclerView.Adapter adapter = rvVoteList.getAdapter();
                if (!voteListResult.isPk()) {//如果是投票
                    TextView tvVoteBtn = holder.getView(R.id.tv_vote_btn);//投票按钮
                    // The vote button is shown only when isHasVotes() is true and hidden
                    // otherwise.
                    tvVoteBtn.setVisibility(isMulti ? View.VISIBLE : View.GONE);
                    CjLog.i("投票类型", "title:" + voteTitle, "hasVotes:" + isMulti, "isVisible:" + (tvVoteBtn.getVisibility() == View.VISIBLE));
                    VoteAdapter voteAdapter = null;
                    // Layout manager, decoration and animator are set only when the adapter is
                    // first created. Adding the decoration on every bind would stack extra spacing
                    // each time the holder is reused.
                    if (adapter == null) {
                        voteAdapter = new VoteAdapter();
                        rvVoteList.setAdapter(voteAdapter);
                        voteAdapter.setOnVoteItemClickListener();
                        DisableLinearLayoutManager linearLayoutManager = new DisableLinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(DisableLinearLayoutManager.VERTICAL);
                        rvVoteList.setLayoutManager(linearLayoutManager);
                        rvVoteList.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 13, 1, 6));
                        rvVoteList.setNestedScrollingEnabled(false);
                        // A null item animator turns off change animations, so refreshed vote
                        // options redraw in place without flicker.
                        rvVoteList.setItemAnimator(null);
                    } else {
                        voteAdapter = (VoteAdapter) adapter;
                    }
                    // setList replaces the whole option list on every bind, so options from a
                    // previously bound item never remain.
                    voteAdapter.setList(voteItemList);
                } else {//如果是Pk帖子
                    PKAdapter pkAdapter = null;
                    if (adapter == null) {
                        pkAdapter = new PKAdapter();
                        rvVoteList.setAdapter(pkAdapter);

                        if (mPkOnItemChildClickListener != null) {
                            pkAdapter.setOnItemChildClickListener(mPkOnItemChildClickListener);
                        }

                        DisableLinearLayoutManager linearLayoutManager = new DisableLinearLayoutManager(getContext());
                        linearLayoutManager.setOrientation(DisableLinearLayoutManager.VERTICAL);
                        rvVoteList.setLayoutManager(linearLayoutManager);
                        rvVoteList.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 13, 1, 6));
                        rvVoteList.setNestedScrollingEnabled(false);
                        rvVoteList.setItemAnimator(null);
                    } else {
                        pkAdapter = (PKAdapter) adapter;
                    }
                    // The PK adapter holds a single element, the whole VoteListResult. Any element
                    // left from an earlier bind is cleared and the change is notified before the
                    // current one is added.
                    if (!pkAdapter.getData().isEmpty()) {
                        pkAdapter.getData().clear();
                        pkAdapter.notifyDataSetChanged();
                    }
                    pkAdapter.addData(voteListResult);

                    //设置选项图片
                    CjCommImageView ivPkImage1 = holder.getView(R.id.iv_pk_image_1);
                    CjCommImageView ivPkImage2 = holder.getView(R.id.iv_pk_image_2);
                    //Pk帖子只有两个选项
                    VoteItemListResult voteItem1 = voteItemList.get(0);
                    VoteItemListResult voteItem2 = voteItemList.get(1);
                    String img1 = voteItem1.getItemPicture();
                    String img2 = voteItem2.getItemPicture();
                    // If both images are empty, both views are GONE and the image row collapses.
                    // If only one is empty, that one becomes INVISIBLE so it keeps its space and
                    // the other stays in its own column. For example, an empty img1 and a set img2
                    // leave the left slot blank and show the right one.
                    if (StringUtils.isEmpty(img1) && StringUtils.isEmpty(img2)) {
                        ivPkImage1.setVisibility(View.GONE);
                        ivPkImage2.setVisibility(View.GONE);
                    } else {
                        ivPkImage1.setVisibility(StringUtils.isEmpty(img1) ? View.INVISIBLE : View.VISIBLE);
                        ivPkImage2.setVisibility(StringUtils.isEmpty(img2) ? View.INVISIBLE : View.VISIBLE);
                    }
                    if (!StringUtils.isEmpty(img1)) {
                        // Images load with corners rounded by 5 dp converted to pixels.
                        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivPkImage1, img1, SizeUtils.dp2px(5f));
                    }
                    if (!StringUtils.isEmpty(img2)) {
                        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivPkImage2, img2, SizeUtils.dp2px(5f));
                    }
                }


                likePanelLayout.setCommentNumber(commentCount);
                likePanelLayout.setClickGoodNumber(thumbCount);
                //刷新点赞样式
                boolean isProgramList = postsPageType == PageType.PAGE_TYPE_POSTS_PROGRAM;
                if (isProgramList) {
                    likePanelLayout.refreshView(isCurUserClickGood, true);
                } else {
                    likePanelLayout.refreshView(isCurUserClickGood);
                }

                // The sticky icons here use the same rules as for ordinary posts.
                handlerProgramPostsSticky(holder, item);
                break;
            }

            // This covers the normal, resource and detail types, plus any other type not matched
            // above.
            default:
                //帖子条目
                handlerPostsItem(holder, item);
                break;
        }
        //刷新帖子背景
        refreshBg(holder, item);
    }


    /**
     * 刷新话题相关信息
     */
    private void refreshTopicInterspersed(BaseViewHolder holder, PostsListResult item) {
        RecyclerView rvTopicList = holder.getView(R.id.rv_topic);
        RecyclerView.Adapter adapter = rvTopicList.getAdapter();
        if (adapter == null) {
            TopicInterspersedAdapter topicInterspersedAdapter = new TopicInterspersedAdapter();
            rvTopicList.setAdapter(topicInterspersedAdapter);
            topicInterspersedAdapter.setList(item.getTopicPublicityListVOList());
            DisableLinearLayoutManager linearLayoutManager = new DisableLinearLayoutManager(getContext(), true, false);
            linearLayoutManager.setOrientation(DisableLinearLayoutManager.HORIZONTAL);
            rvTopicList.setLayoutManager(linearLayoutManager);
            rvTopicList.setNestedScrollingEnabled(false);
            topicInterspersedAdapter.setOnItemChildClickListener(mOnTopicInterspersedItemChildClickListener);

            // The decoration is added only in the creation branch, so reusing the holder does not
            // stack extra spacing.
            rvTopicList.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 19, RecyclerView.HORIZONTAL, 8));
        } else {
            if (adapter instanceof TopicInterspersedAdapter) {
                ((TopicInterspersedAdapter) adapter).setList(item.getTopicPublicityListVOList());
            }
        }
    }


    /**
     * 控制节目固顶,热点 图标
     */
    private void handlerProgramPostsSticky(BaseViewHolder holder, PostsListResult item) {
        //帖子信息
        PageType postsPageType = item.getPostsPageType();
        String topicId = item.getProgramId();
        boolean isTopSticky = item.isTopStickState();
        boolean isHotSticky = item.isHotStickState();
        //登录用户权限
        boolean canShowSticky = UserInfoCacheManager.isShowSticky(topicId) && postsPageType == PageType.PAGE_TYPE_POSTS_PROGRAM;
        //布局
        View includeSticky = holder.getView(R.id.include_sticky);
        ImageView ivSticky = holder.getView(R.id.iv_sticky);
        ImageView ivStickyHot = holder.getView(R.id.iv_sticky_hot);

        LogUtils.i("isTopSticky:" + isTopSticky, "isHotSticky:" + isHotSticky);
        includeSticky.setVisibility(canShowSticky ? View.VISIBLE : View.GONE);
        if (canShowSticky) {
            ivSticky.setSelected(isTopSticky);
            ivStickyHot.setSelected(isHotSticky);
        }
    }

    /**
     * Activities banner rows are skipped completely. Every other row gets a background, a
     * like-panel style and, for some types, extra refreshes, based on dark mode and whether the
     * page is a program page.
     */
    private void refreshBg(BaseViewHolder holder, PostsListResult item) {
        int itemViewType = item.getItemType();
        if (itemViewType == TYPE_POSTS_ACTIVITIES_INTERSPERSED) {
            return;
        }
        View clItemLayout = holder.getView(R.id.cl_item_layout);
        PageType postsPageType = item.getPostsPageType();
        boolean isProgramList = postsPageType == PageType.PAGE_TYPE_POSTS_PROGRAM;
        //控制背景
        if (SkinManager.isDarkMode() || isProgramList) {
            clItemLayout.setBackground(CommShape.shapeBg(getContext(), R.color.color_221F2F));
        } else {
            clItemLayout.setBackground(CommShape.shapeBg(getContext(), R.color.comm_white_bg));
        }

        // findView is used here instead of getView because some layouts have no like panel. For
        // those rows the null check skips the styling.
        LikePanelLayout likePanelLayout = (LikePanelLayout) holder.findView(R.id.like_panel_layout);
        if (likePanelLayout != null) {
            // The liked state comes from the VoteListResult for vote and PK rows and from the post
            // for all other rows. This mirrors the count source used in the payload convert.
            boolean isClickGood = item.isVoteOrPkType() ? item.getVoteListResult().isHasThumb() : item.isClickGood();
            if (postsPageType == PageType.PAGE_TYPE_POSTS_PROGRAM) {
                //刷新点赞样式
                likePanelLayout.refreshView(isClickGood, true);
            } else {
                //刷新点赞样式
                likePanelLayout.refreshView(isClickGood);
            }
        }


        // Only normal and resource layouts have the divider view. Topic rows re-sync their nested
        // list here, so the KEY_PAYLOAD_REFRESH_BG payload also refreshes the topic strip.
        switch (itemViewType) {
            case TYPE_POSTS_NORMAL: //如果是普通类型
            case TYPE_POSTS_RESOURCE://如果是资源类型
                View view = holder.getView(R.id.view_division);
                if (SkinManager.isDarkMode() || isProgramList) {
                    view.setBackgroundResource(R.color.color_0FFFFFFF);
                } else {
                    view.setBackgroundResource(R.color.division_color);
                }
                break;
            case TYPE_POSTS_TOPIC_INTERSPERSED: //如果是话题类型
                refreshTopicInterspersed(holder, item);
                break;

        }
    }

    /**
     * 处理帖子条目
     */
    private void handlerPostsItem(BaseViewHolder holder, PostsListResult item) {
        ExpandableTextView tvContent = holder.getView(R.id.tv_content);
        View clItemLayout = holder.getView(R.id.cl_item_layout);
        LikePanelLayout likePanelLayout = holder.getView(R.id.like_panel_layout);//点赞,分享布局
        View includeContent = holder.getView(R.id.include_content);
        View ivDeletePosts = holder.getView(R.id.iv_delete_posts);//删除按钮
        View ivDeletePostsUi = holder.getView(R.id.iv_delete_posts_ui);//删除按钮
        TextView tvIpLocation = holder.getView(R.id.tvIpLocation);


        String pageName = item.getPostsPageType().name();
        /***曝光处理********************************************************************************************************************************************************/
        if (CjSpUtils.getString("currentPageName").equals("首页")) {
            ExposureUtil.setExposureListener(holder.itemView, 0.2f, 0, v -> {
                //首页---资讯--帖子流曝光
                AliQtTracker.trackContentExpose(
                        SourceType.HOME_PAGE,
                        CjSpUtils.getString("keySelectHomeTitle"),
                        CjSpUtils.getString("keySelectchannellv2"),
                        item.getForumId(),
                        item.getContent(),
                        "帖子",
                        "",
                        "",
                        item.getTopicDetailVO() != null ? item.getTopicDetailVO().getTopicName() : "",
                        item.getPostUserId(),
                        item.getPostUserNickname());
            });
        } else if (CjSpUtils.getString("currentPageName").equals("节目互动页")) {
            ExposureUtil.setExposureListener(holder.itemView, 0.4f, 0, v -> {
                //节目互动页--帖子列表曝光
                AliQtTracker.trackContentExpose(
                        SourceType.PROGRAM_INTERACTION_PAGE,
                        CjSpUtils.getString("keySelectProgramInterationTitle"),
                        "",
                        item.getForumId(),
                        item.getTitle(),
                        "节目",
                        "节目互动",
                        "",
                        item.getTopicDetailVO() != null ? item.getTopicDetailVO().getTopicName() : "",
                        item.getPostUserId(),
                        item.getPostUserNickname());
            });
        }

        /**
         * ip信息
         */
        String ipPosition = item.getIpPosition();
        // The IP label is hidden when the position is empty. Its text is still formatted with the
        // prefix string on every bind.
        boolean isEmptyIp = StringUtils.isEmpty(ipPosition);
        tvIpLocation.setVisibility(isEmptyIp ? View.GONE : View.VISIBLE);
        tvIpLocation.setText(String.format(ResUtils.getString(R.string.ip_location_prefix), ipPosition));
        //文件类型
        FileType fileType = item.getFileType();

        //内容
        String content = item.getContent();
        //按压背景透明度
        ClickUtils.applyPressedBgAlpha(tvContent, 0.5f);

        //初始化头像
        handlerCommHead(holder, item);
        //处理帖子类型差异
        handlerPageTypeView(clItemLayout, holder, item);
        //控制上边距
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) includeContent.getLayoutParams();
        // isTrimEmpty also treats whitespace-only content as empty. In that case the top margin is
        // 65 dp minus 20 dp, about 45 dp, so the media sits closer to the header when there is no
        // text.
        if (StringUtils.isTrimEmpty(content)) {
            params.topMargin = SizeUtils.dp2px(65) - SizeUtils.dp2px(20);
        } else {
            params.topMargin = SizeUtils.dp2px(65);
        }

        //内容
        tvContent.setContent(content);

        //点赞评论转发
        likePanelLayout.setCommentNumber(item.getCommentCount());
        likePanelLayout.setShareNumber(item.getTrunCount());
        likePanelLayout.setClickGoodNumber(item.getGoodClickCount());
        // refreshBg calls refreshView again later in the full bind, and on program pages it passes
        // the dark flag.
        likePanelLayout.refreshView(item.isClickGood());

        //处理节目帖子置顶,热点
        handlerProgramPostsSticky(holder, item);


        TopicListItemBean topicDetail = item.getTopicDetail();//相关话题

        // isShowDeletePostsIcon() returns a visibility constant, which is applied to both delete
        // views.
        ivDeletePosts.setVisibility(item.isShowDeletePostsIcon());//删除按钮
        ivDeletePostsUi.setVisibility(item.isShowDeletePostsIcon());//删除按钮

        // This switch uses the holder's view type, which matches item.getItemType() for the row
        // being bound.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case TYPE_POSTS_NORMAL: //如果是普通类型
            case TYPE_POSTS_RESOURCE://如果是资源类型

                View clProgramLayout = holder.getView(R.id.cl_program);
                clProgramLayout.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_F8F8F8, 4));
                GrayImageView ivProgramIcon = holder.getView(R.id.iv_program_icon);
                TextView tvProgramName = holder.getView(R.id.tv_program_name);
                View tvTopicTitle = holder.getView(R.id.tv_topic_title);

                // Rows already on a program page never show the program source block. Elsewhere it
                // is hidden only when both the name and the logo are empty.
                if (item.getPostsPageType() != PageType.PAGE_TYPE_POSTS_PROGRAM) {
                    //来自节目的帖子不显示节目来源
                    String programName = item.getTitle();
                    String logoUrl = item.getLogoUrl();
                    //显示/隐藏对应节目内容
                    boolean isEmpty = StringUtils.isEmpty(programName) && StringUtils.isEmpty(logoUrl);
                    clProgramLayout.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    tvProgramName.setText(programName);
                    ImageLoadUtils.loadCircleWithBorderImage(getContext(), logoUrl, ivProgramIcon, 0, R.color.white);
                } else {
                    clProgramLayout.setVisibility(View.GONE);
                }
                holder.setText(R.id.tv_topic_title, topicDetail != null ? "#" + topicDetail.getTopicName() : "");

                //热门评论
                handlerHotComment(holder, item);
                if (holder.getItemViewType() == TYPE_POSTS_RESOURCE) {

                    //加载资源布局
                    handlerResourceUrl(holder, fileType, item.getResourceUrl());
                }
                // The topic title is visible only when a topic exists, its isDelFlag() is false,
                // and mIsShowTopic is true. If any of these fails, the title is GONE.
                boolean programDeleteStateFlag = topicDetail != null && !topicDetail.isDelFlag();
                tvTopicTitle.setVisibility((programDeleteStateFlag && mIsShowTopic) ? View.VISIBLE : View.GONE);
                break;
            // Detail rows always load resources and turn off both the expand and contract toggles
            // of the content view. Normal rows keep the default toggles.
            case TYPE_POSTS_DETAIL:
                //加载资源信息
                handlerResourceUrl(holder, fileType, item.getResourceUrl());

                tvContent.setNeedExpend(false);
                tvContent.setNeedContract(false);
                break;
            default:
                break;
        }
    }

    /**
     * 处理Item头部
     */
    private void handlerCommHead(BaseViewHolder holder, PostsListResult item) {
        TextView tvUserName = holder.getView(R.id.tv_user_name);//用户名称
        IdentityImageView ivUserIcon = holder.getView(R.id.iv_user_head);//用户头像
        FormatTimeTextView tvIssueTime = holder.getView(R.id.tv_issue_time);//发送时间
        ClickUtils.applyPressedViewScale(ivUserIcon);
        String headFrameUrl = item.getHeadFrameUrl();
        ivUserIcon.setUserIcon(40, item.getPostUserAvatar());
        setSmallIcon(holder, item.getIcon());
        setHeadFrame(holder, headFrameUrl);
        tvIssueTime.setFriendlyTime(item.getPostTime());//时间
        tvUserName.setText(String.valueOf(item.getPostUserNickname()));
        //处理公共用户Tag
        handlerCommUserTag(holder, item);
    }

    /**
     * 处理公共用户Tag
     */
    private void handlerCommUserTag(BaseViewHolder holder, PostsListResult item) {
        UserTagView userTagView = holder.getView(R.id.userTagView);
        List<TagBean> tags = item.getTag();


        boolean isHotSticky = item.isHotStickState();
        boolean isTopSticky = item.isTopStickState();
        if (isHotSticky || isTopSticky) {

            List<String> stickList = new ArrayList<>();
            if (isHotSticky) {
                stickList.add("ft_icon_zr");
            }
            if (isTopSticky) {
                stickList.add("htxq_icon_zd");
            }
            userTagView.setUserTagList(stickList, tags);
        } else {
            userTagView.setUserTagList(tags);
        }
    }

    /**
     * 设置头像框
     *
     * @param holder      holder
     * @param headFrameUrl headFrameUrl
     */
    private void setHeadFrame(BaseViewHolder holder, String headFrameUrl) {
        GrayImageView ivHeadFrame = holder.getView(R.id.ivHeadFrame);
        ivHeadFrame.setVisibility(StringUtils.isEmpty(headFrameUrl) ? View.GONE : View.VISIBLE);
        ImageLoadUtils.loadImageNoPlaceholder(headFrameUrl, ivHeadFrame);
    }

    /**
     * 设置小图标
     *
     * @param holder      holder
     * @param smallIconUrl smallIconUrl
     */
    private void setSmallIcon(BaseViewHolder holder, String smallIconUrl) {
        GrayImageView ivSmallIcon = holder.getView(R.id.ivSmallIcon);
        if (StringUtils.isTrimEmpty(smallIconUrl)) {
            ivSmallIcon.setVisibility(View.GONE);
        } else {
            ivSmallIcon.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImageNoPlaceholder(smallIconUrl, ivSmallIcon);
        }
    }

    /**
     * 处理热门评论
     */
    private void handlerHotComment(BaseViewHolder holder, PostsListResult item) {
        Group groupHotComment = holder.getView(R.id.group_hot_comment);
        boolean hasHotComment = item.hasHotComment();
        groupHotComment.setVisibility(hasHotComment ? View.VISIBLE : View.GONE);
        if (groupHotComment.getVisibility() == View.GONE) {
            return;
        }
        //评论布局
        CommentBean comment = item.getComment();
        ExpandableTextView tvHot = holder.getView(R.id.tv_hot);//热门
        GrayTextView tvHotCommentLike = holder.getView(R.id.tv_hot_comment_like);
        Drawable drawableNormal = getContext().getResources().getDrawable(R.drawable.home_icon_dz02__normal);
        Drawable drawableSelect = getContext().getResources().getDrawable(R.drawable.home_icon_dz02__sel);
        // The selector drawable switches between the normal and selected like icons through the
        // view's selected state. The text colour is then chosen from that same state.
        Drawable drawableZan = CommShape.selectorDrawable(drawableNormal, drawableSelect);
        tvHotCommentLike.setCompoundDrawablesWithIntrinsicBounds(drawableZan, null, null, null);
        tvHotCommentLike.setSelected(comment.isCurUserClickGood());
        tvHotCommentLike.setTextColor(getContext().getResources().getColor(tvHotCommentLike.isSelected() ? R.color.color_ED6F63 : R.color.color_999999_to_666666));
        String nickName = comment.getUsername();
        String content = comment.getContent();
        // The nickname and content are joined as "name: text". For example, user1 with hello
        // becomes "user1: hello".
        String commentNickName = String.format("%s: ", nickName);
        String commentContent = String.format("%s%s", commentNickName, content);

        PageType postsPageType = item.getPostsPageType();
        if (postsPageType == PageType.PAGE_TYPE_POSTS_PROGRAM) {
            tvHot.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        } else {
            tvHot.setTextColor(getContext().getResources().getColor(R.color.color_333333));
        }
        tvHot.setContent(commentContent);

        tvHotCommentLike.setText(String.valueOf(comment.getThumbUpNum()));
    }

    /**
     * Applies per-page-type layout changes before refreshBg runs. Page types not listed here keep
     * their layout as it is.
     */
    private void handlerPageTypeView(View clItemLayout, BaseViewHolder holder, PostsListResult item) {

        //跳转来源页面
        PageType postsPageType = item.getPostsPageType();
        switch (postsPageType) {
            case PAGE_TYPE_POSTS_HOME_NEW:
                //首页帖子
                refreshLocation(holder, item);
                break;
            case PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL://如果是问答
                CountdownView countdownView = holder.getView(R.id.countdownView);
                //刷新时间控件
                if (!StringUtils.isEmpty(item.getEndTime())) {
                    countdownView.setVisibility(View.VISIBLE);
                    refreshTime(countdownView, item);
                } else {
                    // Stopping the countdown before hiding it keeps a countdown left on a recycled
                    // holder from ticking for an item with no end time.
                    countdownView.stop();
                    countdownView.setVisibility(View.GONE);
                }
                clItemLayout.setBackground(CommShape.shapeBg(getContext(), R.color.comm_white_bg));
                break;


            case PAGE_TYPE_POSTS_SEARCH://如果是帖子搜索
                clItemLayout.setBackground(CommShape.shapeBg(getContext(), R.color.comm_white_bg));
                View includeLikeView = holder.getView(R.id.like_panel_layout);
                ConstraintLayout.LayoutParams includeLikePanelParams = (ConstraintLayout.LayoutParams) includeLikeView.getLayoutParams();
                // On search pages the like panel is re-anchored to the parent's left edge with
                // zero margin. The layout-params object is changed in place, so the change stays
                // on that holder.
                includeLikePanelParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                includeLikePanelParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                includeLikePanelParams.leftMargin = 0;
                break;
            case PAGE_TYPE_POSTS_DETAIL:
                clItemLayout.setBackground(CommShape.shapeBg(getContext(), R.color.comm_white_bg));
                break;
            case PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL://如果是爆料相关帖子
                refreshLocation(holder, item);
                clItemLayout.setBackground(CommShape.shapeBg(getContext(), R.color.comm_white_bg));
                break;
            case PAGE_TYPE_POSTS_PROGRAM:
            case PAGE_TYPE_POSTS_TOPIC_NEW://节目帖子,话题帖子
                boolean isProgramList = postsPageType == PageType.PAGE_TYPE_POSTS_PROGRAM;
                // Program pages always get the dark styling. Topic pages get it only in dark mode.
                if (SkinManager.isDarkMode() || isProgramList) {
                    clItemLayout.setBackground(CommShape.shapeBg(getContext(), R.color.color_272430));

                    View view = holder.getView(R.id.view_division);


                    TextView tvComments = holder.getView(R.id.tv_comments);
                    TextView tvShare = holder.getView(R.id.tv_share);
                    TextView tvClickGoodNumber = holder.getView(R.id.tv_click_good_number);
                    TextView tvUserName = holder.getView(R.id.tv_user_name);
                    ExpandableTextView tvContent = holder.getView(R.id.tv_content);

                    Resources resources = getContext().getResources();
                    tvUserName.setTextColor(resources.getColor(R.color.color_999999));

                    tvComments.setTextColor(resources.getColor(R.color.color_999999));
                    tvShare.setTextColor(resources.getColor(R.color.color_999999));
                    tvClickGoodNumber.setTextColor(resources.getColor(R.color.color_999999));
                    tvContent.setTextColor(resources.getColor(R.color.white));
                    view.setBackgroundResource(R.color.color_90_EAEAEA);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新位置信息
     */
    private void refreshLocation(BaseViewHolder holder, PostsListResult item) {
        PageType postsPageType = item.getPostsPageType();
        switch (postsPageType) {
            case PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL://如果是爆料相关帖子
            case PAGE_TYPE_POSTS_HOME_NEW: //首页帖子
                TextView tvDistance = holder.getView(R.id.tv_distance);
                tvDistance.setVisibility(item.isVisibleDistance() ? View.VISIBLE : View.GONE);//距离
                tvDistance.setText(item.getDistance());
                break;
        }
    }

    /**
     * 加载资源信息
     */
    private void handlerResourceUrl(BaseViewHolder holder, FileType fileType, String resourceUrl) {
        NineRecycleView rvResourceList = holder.getView(R.id.rv_posts_resource);
        if (fileType == null || StringUtils.isEmpty(resourceUrl)) {
            //如果资源类型未空,或者资源链接地址位空 ,则隐藏
            rvResourceList.setVisibility(View.GONE);
        } else {
            rvResourceList.setVisibility(View.VISIBLE);
            //加载多宫格图片
            rvResourceList.setList(fileType, resourceUrl, holder.getAdapterPosition());
        }


    }

    /**
     * 设置封面用户照片
     */
    private void setCoverUserPhoto(BaseViewHolder holder, List<String> coverImgUrlList, int clickIndex) {
        if (coverImgUrlList == null || coverImgUrlList.isEmpty()) {
            return;
        }
        CoverView coverView = holder.getView(R.id.coverView);
        coverView.setData(coverImgUrlList, clickIndex);
    }


    /**
     * 刷新时间控件
     */
    public void refreshTime(CountdownView countdownView, PostsListResult item) {
        long endTimeStamp = TimeUtils.string2Millis(item.getEndTime());
        long currentTimeStamp = System.currentTimeMillis();
        long difTime = endTimeStamp - currentTimeStamp;
        if (difTime > 0) {
            countdownView.setVisibility(View.VISIBLE);
            countdownView.start(difTime);
        } else {
            countdownView.setVisibility(View.GONE);
            countdownView.stop();
            countdownView.allShowZero();
        }
    }

    /**
     * 统计banner点击
     */
    private void bannerClickNumberRequest(PostsListResult.ActivityPublicityListVOListBean baseBannerBean) {
        BannerClickNumberRequest request = new BannerClickNumberRequest(RequestUrlConfig.POST_BANNER_CLICK_COUNT);
        request.setBannerId(baseBannerBean.getActivityPublicityId());
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult>(true, false) {
            @Override
            public void onSuccess(BaseResult model) {
            }

            // The jump to the web page happens in onFinish, not onSuccess, so navigation does not
            // depend on the success branch.
            @Override
            public void onFinish() {
                super.onFinish();
                bannerSkip(baseBannerBean);
            }
        });
    }

    /**
     * banner点击事件
     **/
    public OnBannerListener getInterspersedBannerClickLister() {

        // The banner's data must be ActivityPublicityListVOListBean items, because each click
        // casts its data to that type before sending the click count.
        return (data, position) -> {
            bannerClickNumberRequest((PostsListResult.ActivityPublicityListVOListBean) data);
        };
    }

    /**
     * Call this before the first topic row binds. The value is only read when a holder's topic
     * adapter is created.
     */
    public void setOnTopicInterspersedItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mOnTopicInterspersedItemChildClickListener = onItemChildClickListener;
    }

    /**
     * Call this before the first PK row binds. It is only attached when a holder's PKAdapter is
     * created, and only if it is non-null.
     */
    public void setPkOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.mPkOnItemChildClickListener = onItemChildClickListener;
    }

    /**
     * banner条目相关跳转
     */
    private void bannerSkip(PostsListResult.ActivityPublicityListVOListBean data) {
        //跳转h5界面
        WebViewPageBean h5PageBean = new WebViewPageBean();
        // The activity's URL and title fill a WebViewPageBean, which is passed to
        // CjWebViewActivity.toCjWebViewActivity with the adapter's context.
        h5PageBean.setUrl(data.getUrl());
        h5PageBean.setTitle(data.getTitle());
        CjWebViewActivity.toCjWebViewActivity(getContext(), h5PageBean);
    }


}
