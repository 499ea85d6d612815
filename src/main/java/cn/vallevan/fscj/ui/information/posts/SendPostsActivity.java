/*
 * Screen for writing and publishing a post under a chosen topic. A post can hold text with emoji,
 * either up to nine images or one video, an optional location and an anonymity switch. The launch
 * intent decides whether the topic is fixed or picked from a dropdown; the dropdown is filled by a
 * topic query that depends on the page type, and its first record becomes the default. Picks build
 * up in one SendPostsRequest held for the activity's life. Submit checks the inputs and posts the
 * request; on success it sends a PostsListResult built on the device over EventBus and closes.
 * Anonymity and night mode both switch the screen to dark colours.
 */
package cn.vallevan.fscj.ui.information.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.FileType;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.base.manager.ProgramManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.MapSearchBean;
import cn.vallevan.fscj.data_model.information.posts.SelectResourceBean;
import cn.vallevan.fscj.data_model.information.posts.request.SendPostsRequest;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.information.topic.request.QueryTopicRequest;
import cn.vallevan.fscj.data_model.information.topic.request.TopicListRequest;
import cn.vallevan.fscj.ui.information.posts.adapter.SelectResourceAdapter;
import cn.vallevan.fscj.ui.information.topic.SelectTopicActivity;
import cn.vallevan.fscj.ui.map.MapSearchActivity;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.emoji.EmoticonsKeyBoardPopWindow;
import cn.vallevan.fscj.widget.emoji.adpater.PageSetAdapter;
import cn.vallevan.fscj.widget.emoji.interfaces.EmoticonClickListener;
import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsEditText;
import cn.vallevan.fscj.widget.popwindow.MoreTopicPopWindow;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 发帖编辑
 */
public class SendPostsActivity
        extends BaseToolbarActivity
        implements KeyboardUtils.OnSoftInputChangedListener, PopupWindow.OnDismissListener,
        MoreTopicPopWindow.OnSelectResultListener, CjLocationHelper.OnLocationSuccessCallback, OnItemChildClickListener, View.OnClickListener {

    private boolean isAnonymity; //是否匿名
    private PageType pageType; //跳转类型
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.et_input_posts_context)
    EmoticonsEditText etInputPostsContext;
    @BindView(R.id.iv_arrows)
    ImageView ivArrows;
    @BindView(R.id.fl_emoji_container)
    FrameLayout flEmojiContainer;
    @BindView(R.id.tvSmallSubmit)
    TextView tvSmallSubmit;
    @BindView(R.id.group_content)
    Group groupContent;
    @BindView(R.id.tv_select_topic)
    TextView tvSelectTopic;
    @BindView(R.id.tv_more_topic)
    TextView tvMoreTopic;
    @BindView(R.id.rv_select_resource)
    RecyclerView rvSelectResource;
    @BindView(R.id.cl_item_layout)
    ConstraintLayout clSelectTopic;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.viewDivision)
    View viewDivision;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private TextView mToolbarTitle;
    private TextView mTvCreateTopicBtn;

    /**
     * True when launched without a topic: the topic is chosen in the dropdown popup, which is
     * filled from the server.
     */
    private boolean mIsSelectMoreTopic;
    private MoreTopicPopWindow mMoreTopicPopWindow;

    /**
     * Topic the post is sent under. It is set from the intent, the first queried record, a
     * dropdown pick or the topic picker, and submit refuses to send without it.
     */
    private TopicListItemBean mSelectTopic;

    private SelectResourceAdapter mSelectResourceAdapter;
    private EmoticonsKeyBoardPopWindow mKeyBoardPopWindow;
    private boolean isAddPlus; //是否添加 + 占位图(用于发帖类型为图片时使用)

    /**
     * Image limit. The picker is asked for this number minus the items already in the list.
     */
    private int canSelectImageCount = 9;
    /**
     * The + tile shown after the images. It is added to the adapter only as a footer, never as a
     * data item.
     */
    private View mSelectResourcePlusFootView;
    private ImageView mIvResourceFootView;

    private SendPostsRequest sendPostsRequest; //发帖上传数据类


    /**
     * Starts the editor. A null selectTopic turns on dropdown mode; a non-null one fixes the topic
     * and hides the dropdown. The extra keys must match the keys read in init.
     */
    public static void toSendPostsActivity(Context context, PageType topicActivity, TopicListItemBean selectTopic) {
        Intent intent = new Intent(context, SendPostsActivity.class);
        if (selectTopic != null) {
            intent.putExtra("keySendPostsItemTopic", selectTopic);
        }
        intent.putExtra("keyPageType", topicActivity);
        intent.putExtra("keySendPostsIsSelectMoreTopic", selectTopic == null);
        context.startActivity(intent);
    }

    /**
     * The request is created once per activity, so every later setter call and every submit work
     * on this same instance.
     */
    public SendPostsActivity() {
        sendPostsRequest = new SendPostsRequest(RequestUrlConfig.POST_SEND_POSTS);
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_send_posts_activity;
    }

    @Override
    protected String getToolbarTitle() {
        // Both program interaction types give the program title, the activities dialog gives the
        // activity title, and every other type falls through to the default title.
        switch (pageType) {
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION_DIALOG:
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION:
                return "节目互动";
            case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_924_ACTIVITIES_DIALOG:
                return "参与活动";
            case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG:
            default:
                return "发新鲜事";
        }
    }

    @Override
    protected ToolbarType getToolbarType() {
        return ToolbarType.Send_Topic;
    }


    @Override
    public int getLeftBackRes() {
        return R.drawable.comm_icon_close;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing flag defaults to true, so an intent without this extra behaves like a
            // launch with a null topic.
            mIsSelectMoreTopic = intent.getBooleanExtra("keySendPostsIsSelectMoreTopic", true);
            mSelectTopic = (TopicListItemBean) intent.getSerializableExtra("keySendPostsItemTopic");
            pageType = (PageType) intent.getSerializableExtra("keyPageType");
        }

    }

    @Override
    public void initView() {
        mToolbarTitle = findViewById(R.id.toolbar_title);
        mTvCreateTopicBtn = findViewById(R.id.tv_create_topic_btn);

        tvLocation.setBackground(CommShape.selectorBgRadius(this, R.color.color_1A939393, R.color.color_4_white, 999));
        ClickUtils.applyPressedViewScale(tvLocation, tvEmotion, tvPic, tvVideo, tvSubmit);
        tvSubmit.setBackgroundResource(R.drawable.shape_btn_gradient_orange);

        // Applies the anonymity icon, the label and the light or dark colours for the starting
        // state. refreshViewColor uses mToolbarTitle and mTvCreateTopicBtn, so they must be looked
        // up before this call.
        updateUiSwitchAnonymity();

        tvSubmit.setText("发布");
        mTvCreateTopicBtn.setText("点这匿名");

        // Dropdown mode creates the popup and listens for its dismissal and selection. Fixed mode
        // shows the preset topic name, hides the more-topics label and the arrow, and leaves
        // mMoreTopicPopWindow null.
        if (mIsSelectMoreTopic) {
            mMoreTopicPopWindow = new MoreTopicPopWindow(this);
            mMoreTopicPopWindow.setOnDismissListener(this);
            mMoreTopicPopWindow.setOnSelectResultListener(this);
        } else {
            if (mSelectTopic != null) {
                tvSelectTopic.setText(mSelectTopic.getTopicName());
            }
            tvMoreTopic.setVisibility(View.GONE);
            ivArrows.setVisibility(View.INVISIBLE);
        }

        // The + tile reuses the resource item layout with its delete button hidden.
        // handlerPlusFootView adds it as a footer, and taps on its image reach onClick, which
        // opens the image picker.
        mSelectResourcePlusFootView = getLayoutInflater().inflate(R.layout.information_select_resource, null);
        mSelectResourcePlusFootView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        mIvResourceFootView = mSelectResourcePlusFootView.findViewById(R.id.iv_resource);
        mIvResourceFootView.setBackgroundResource(R.drawable.ft_icon_tjtp);
        mSelectResourceAdapter = new SelectResourceAdapter();

        rvSelectResource.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 15, 0, 10));
        rvSelectResource.setAdapter(mSelectResourceAdapter);

        initEmoticonsEditText();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isAnonymity", isAnonymity);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the flag stored in onSaveInstanceState and applies its icon, label and
        // colours so the UI matches the restored value.
        isAnonymity = savedInstanceState.getBoolean("isAnonymity");
        updateUiSwitchAnonymity();
    }

    private void initEmoticonsEditText() {
        CommEmoticonsUtil.initEmoticonsEditText(etInputPostsContext);
        // Focus is taken after a 200 ms delay instead of at once.
        etInputPostsContext.postDelayed(() -> {
            etInputPostsContext.setFocusable(true);
            etInputPostsContext.setFocusableInTouchMode(true);
            etInputPostsContext.requestFocus();
        }, 200);
    }

    @Override
    public void initData() {
        // Topics are fetched only in dropdown mode. In fixed mode mSelectTopic comes from the
        // intent and no query runs.
        if (mIsSelectMoreTopic) {
            // 查询话题分类 && 查询话题分类默认数据
            buildQueryTopicClassesRequest();
        }
    }

    @Override
    public void initListener() {
        KeyboardUtils.registerSoftInputChangedListener(this, this);
        mSelectResourceAdapter.setOnItemChildClickListener(this);
        mIvResourceFootView.setOnClickListener(this);
    }

    @NeedLogin
    @SingleClick
    @OnClick({
            R.id.tv_video,
            R.id.tv_pic,
            R.id.tv_emotion,
            R.id.tv_location,
            R.id.tv_submit,
            R.id.tvSmallSubmit,
            R.id.cl_item_layout,
            R.id.tv_create_topic_btn
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_create_topic_btn:
                // Toggling anonymity also switches the whole screen between light and dark colours
                // through updateUiSwitchAnonymity.
                isAnonymity = !isAnonymity;
                updateUiSwitchAnonymity();
                break;
            case R.id.cl_item_layout:
                // With a fixed topic the row does nothing. mMoreTopicPopWindow is null in that
                // mode.
                if (!mIsSelectMoreTopic) {
                    return;
                }

                // The arrow turns to -180° while the dropdown is open, and onDismiss turns it back
                // to 0°.
                ivArrows.animate().rotation(-180F);

                mMoreTopicPopWindow.showAsDropDown(clSelectTopic);

                // The content group stays hidden while the dropdown shows, and onDismiss makes it
                // visible again.
                groupContent.setVisibility(View.GONE);
                break;
            case R.id.tv_video:
                toSelectPicOrVideo(FileType.VIDEO);
                break;
            case R.id.tv_pic:
                toSelectPicOrVideo(FileType.IMAGE);
                break;
            case R.id.tv_emotion:
                showEmojiPopWindow();
                break;
            // With no address set yet, a one-shot location fetch runs and its result comes back
            // through onLocationSuccess. Once an address exists, a tap opens the map search, whose
            // result can set another place or hide the location.
            case R.id.tv_location:
                /** 位置 */
                if (sendPostsRequest.getAddress() == null) {
                    CjLocationHelper
                            .with()
                            .isSingleLocation(true)
                            .setOnLocationSuccessCallback(this)
                            .build(this);
                } else {
                    // The map result arrives as a MapSearchBean under intent_key. A null intent or
                    // a null bean leaves the current location as it is.
                    MapSearchActivity.toMapSearchActivity(this, true, (requestCode, resultCode, data) -> {
                        if (data != null) {
                            MapSearchBean mapSearchBean = (MapSearchBean) data.getSerializableExtra("intent_key");
                            if (mapSearchBean != null) {
                                handlerLocation(mapSearchBean);
                            }
                        }
                    });
                }
                break;
            case R.id.tvSmallSubmit:
            case R.id.tv_submit:
                // Checks run in this order: a topic must be chosen, then there must be text or at
                // least one media item. Either failure shows a toast and sends nothing.
                if (mSelectTopic == null) {
                    CjToast.showShort("请选择话题");
                    return;
                }

                List<SelectResourceBean> selectResources = mSelectResourceAdapter.getData();
                String postsContext = etInputPostsContext.getText().toString();//获取输入值

                if (selectResources.isEmpty() && StringUtils.isEmpty(postsContext)) {
                    CjToast.showShort("请输入帖子内容或选择图片/视频");
                    return;
                }

                // Every fragment in the support fragment manager is removed before the request is
                // filled and sent.
                FragmentUtils.removeAll(getSupportFragmentManager());

                sendPostsRequest.setAnonymous(isAnonymity);

                // Non-empty content is written as is, and empty content is written as null.
                if (!StringUtils.isEmpty(postsContext)) {
                    sendPostsRequest.setContent(postsContext);
                } else {
                    sendPostsRequest.setContent(null);
                }

                // Resource URLs are written only when the list has items. With text only,
                // setResourceUrl is not called on the shared request.
                if (!selectResources.isEmpty()) {
                    sendPostsRequest.setResourceUrl(mSelectResourceAdapter.getData());
                }

                // Topic id and name come from mSelectTopic, which is non-null here because of the
                // first check.
                sendPostsRequest.setTopicId(mSelectTopic.getTopicId());
                sendPostsRequest.setTopicName(mSelectTopic.getTopicName());

                sendPostsRequest(sendPostsRequest);
                break;
        }
    }

    //选择视频和图片
    private void toSelectPicOrVideo(FileType type) {
        int selectNum;
        if (type == FileType.IMAGE) {
            // Images left = 9 minus the items already listed, so 3 picked images give a picker
            // limit of 6. A video always allows one, with a length limit of 5 * 60 = 300 seconds.
            selectNum = canSelectImageCount - mSelectResourceAdapter.getData().size();//当前选择个数
        } else {
            selectNum = 1;//视频只要一个
        }

        CjUploadManager
                .with()
                .setSelectorMaxCount(selectNum)
                .setUploadFileType(type)
                .setVideoMaxSecond(5 * 60)
                .setOnUploadResultListener((requestCode, resultCode, uploadType, data) -> {
                    // The callback passes on the type chosen in this method, not the uploadType it
                    // receives.
                    addSelectResourceData(requestCode, resultCode, type, data);
                })
                .build();
    }

    /**
     * 显示emoji键盘弹窗
     */
    private void showEmojiPopWindow() {
        // The emoji popup and its emoji page set are built on the first tap and reused after that.
        // Picked emoji go into the post input through the common click listener.
        if (mKeyBoardPopWindow == null) {
            mKeyBoardPopWindow = new EmoticonsKeyBoardPopWindow(this);
            EmoticonClickListener emoticonClickListener = CommEmoticonsUtil.getCommonEmoticonClickListener(etInputPostsContext);
            //绑定数据源
            PageSetAdapter pageSetAdapter = new PageSetAdapter();
            //添加emoji
            CommEmoticonsUtil.addEmojiPageSetEntity(pageSetAdapter, emoticonClickListener);
            mKeyBoardPopWindow.setAdapter(pageSetAdapter);
        }
        mKeyBoardPopWindow.showPopupWindow();
    }

    private <T extends LocationBean> void handlerLocation(T bean) {
        if (bean != null) {
            // A MapSearchBean marked to hide the location clears the request's address and shows
            // the no-location text and icon. Any other bean, including one from the one-shot
            // fetch, stores its formatted lon/lat and address and shows the address. A null bean
            // changes nothing.
            if (bean instanceof MapSearchBean && !((MapSearchBean) bean).isShowLocation()) {
                sendPostsRequest.setAddress(null, null);
                tvLocation.setText(getString(R.string.text_no_show_my_location));
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ft_icon_dw), null, null, null);
            } else {
                CjLog.i("选择结果", GsonConvert.toJson(bean));
                sendPostsRequest.setAddress(bean.formatLonLat(), bean.getAddress());
                tvLocation.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.home_icon_dw), null, null, null);
                tvLocation.setText(bean.getAddress());
            }
        }
    }

    private void buildQueryTopicClassesRequest() {
        // Four page types ask for page 1 with 7 records. Two use the full topic list by category:
        // 20 for the program interaction dialog, 10 for the send-posts dialog. Two use the topic
        // query by topic type: "20" with the current program id, "10" without one. The activities
        // dialog asks for all records and turns off the popup's more item. Any other page type
        // sends no query and leaves the dropdown empty.
        switch (pageType) {
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION_DIALOG:
                TopicListRequest topicListRequest10 = new TopicListRequest(RequestUrlConfig.TOPIC_LIST_ALL);
                topicListRequest10.current = 1;
                topicListRequest10.size = 7;
                topicListRequest10.setCategoryType(20);
                queryTopicClasses(true, topicListRequest10);
                break;
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION:
                QueryTopicRequest queryProgramRequest = new QueryTopicRequest(RequestUrlConfig.QUERY_TOPIC);
                queryProgramRequest.current = 1;
                queryProgramRequest.size = 7;
                queryProgramRequest.setTopicType("20");
                queryProgramRequest.setPostFlag(true);
                queryProgramRequest.setProgramId(ProgramManager.getInstance().getCurSelectProgramId());
                queryTopicClasses(true, queryProgramRequest);
                break;
            case PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS:
                QueryTopicRequest queryTopicRequest = new QueryTopicRequest(RequestUrlConfig.QUERY_TOPIC);
                queryTopicRequest.current = 1;
                queryTopicRequest.size = 7;
                queryTopicRequest.setTopicType("10");
                queryTopicRequest.setPostFlag(true);
                queryTopicClasses(true, queryTopicRequest);
                break;
            case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG:
                TopicListRequest topicListRequest = new TopicListRequest(RequestUrlConfig.TOPIC_LIST_ALL);
                topicListRequest.current = 1;
                topicListRequest.size = 7;
                topicListRequest.setCategoryType(10);
                queryTopicClasses(true, topicListRequest);
                break;
            case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_924_ACTIVITIES_DIALOG:
                TopicListRequest topicListRequest1 = new TopicListRequest(RequestUrlConfig.TOPIC_ACTIVITIES);
                topicListRequest1.queryAll();
                queryTopicClasses(false, topicListRequest1);
                break;
        }
    }

    /**
     * On success the first record becomes the preselected topic and label, and all records go to
     * the dropdown together with isShowMoreItem. A null data payload leaves both untouched. This
     * method is reached only in dropdown mode, the only mode where mMoreTopicPopWindow is created.
     */
    private void queryTopicClasses(boolean isShowMoreItem, BaseListRequest request) {
        CjHttpRequest.getInstance().get(this, request,
                new JsonCallback<BaseResult<BaseListResult<TopicListItemBean>>>() {
                    @Override
                    public void onSuccess(BaseResult<BaseListResult<TopicListItemBean>> result) {
                        BaseListResult<TopicListItemBean> data = result.getData();
                        if (data != null) {
                            List<TopicListItemBean> records = data.getRecords();

                            if (!records.isEmpty()) {
                                TopicListItemBean itemBean = records.get(0);
                                mSelectTopic = itemBean;
                                tvSelectTopic.setText(itemBean.getTopicName());
                            }

                            mMoreTopicPopWindow.setDatas(isShowMoreItem, records);
                        }
                    }
                });
    }

    /**
     * 发帖请求
     */
    private void sendPostsRequest(final SendPostsRequest sendPostsRequest) {
        CjHttpRequest.getInstance().post(this, sendPostsRequest,
                new JsonCallback<BaseResult<String>>(true, true, false) {
                    @Override
                    public void onSuccess(BaseResult<String> result) {
                        SendPostsActivity.this.pageType.equals("节目互动");
                        // Reports the publish to the tracker with fixed source and page labels
                        // plus the topic name taken from the request.
                        AliQtTracker.trackPostPublishSuccess(
                                SourceType.EDITOR_PAGE,
                                "发新鲜事",
                                sendPostsRequest.getTopicName(),
                                "节目话题");
                        // The response data is the new post's forum id. It becomes the id of the
                        // PostsListResult built here, which is sent to subscribers of
                        // TYPE_SEND_POSTS.
                        String data = result.getData();//返回 forumId
                        PostsListResult postsListResult = assemblyPostsData(sendPostsRequest, data);
                        EventMessage<PostsListResult> eventMessage = new EventMessage<>(EventId.TYPE_SEND_POSTS);
                        eventMessage.setData(postsListResult);
                        EventBus.getDefault().post(eventMessage);

                        CjToast.showShort("发帖成功");

                        // finish is called only from onSuccess, so the editor keeps its contents
                        // when no successful response arrives.
                        finish();
                    }
                });
    }

    /**
     * 组装帖子数据
     */
    private PostsListResult assemblyPostsData(SendPostsRequest sendPostsRequest, String data) {
        // Copies the submitted fields into a post object, then fills the author from the cached
        // user info, the time from the current clock and the topic from mSelectTopic.
        PostsListResult postsListResult = new PostsListResult();

        postsListResult.setForumId(data);
        postsListResult.setContent(sendPostsRequest.getContent());
        postsListResult.setAddress(sendPostsRequest.getAddress());
        postsListResult.setLnglat(sendPostsRequest.getLnglat());
        postsListResult.setInterspersed(false);
        postsListResult.setPostUserId(UserInfoCacheManager.getUserId());
        postsListResult.setPostUserNickname(UserInfoCacheManager.getNickname());
        postsListResult.setPostUserAvatar(UserInfoCacheManager.getUserAvatar());
        postsListResult.setAnonymousFlag(sendPostsRequest.getAnonymous());
        postsListResult.setIcon(UserInfoCacheManager.getIdentityIcoUrl());
        postsListResult.setResourceType(sendPostsRequest.getResourceType());
        postsListResult.setResourceUrl(sendPostsRequest.getResourceUrl());
        // The head frame is set only for posts that are not anonymous.
        if (!postsListResult.isAnonymousFlag()) {
            postsListResult.setHeadFrameUrl(UserInfoCacheManager.getHeadFrameUrl());
        }
        postsListResult.setPostTime(TimeUtils.getNowString());
        postsListResult.setTopicDetailVO(mSelectTopic);
        // Tags the post with the list it belongs to. Program types map to the program list, topic
        // detail maps to the topic hot list, and the activities dialog and every other type map to
        // the home hot list.
        switch (pageType) {
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION:
            case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION_DIALOG:
                postsListResult.setPostsPageType(PageType.PAGE_TYPE_POSTS_PROGRAM);
                break;
            case PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS:
                postsListResult.setPostsPageType(PageType.PAGE_TYPE_POSTS_TOPIC_HOT);
                break;
            case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_924_ACTIVITIES_DIALOG:
            default:
                postsListResult.setPostsPageType(PageType.PAGE_TYPE_POSTS_HOME_HOT);
                break;
        }
        return postsListResult;
    }

    @Override
    public void onDismiss() {
        // Reverses the topic row click: shows the content group again and turns the arrow from
        // -180° back to 0°.
        groupContent.setVisibility(View.VISIBLE);
        ivArrows.animate().rotation(0);
    }


    @Override
    public void onSelectResult(boolean isSelectMore, TopicListItemBean selectDataBean) {

        // For the more item, the current page type is mapped to the topic picker's page type. The
        // activities dialog and any unlisted type give null, and then the tap does nothing.
        if (isSelectMore) {
            PageType pageType = null;
            switch (this.pageType) {
                case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION_DIALOG:
                case PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION:
                    pageType = PageType.PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION;
                    break;
                case PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS:
                    pageType = PageType.PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS;
                    break;
                case PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG:
                    pageType = PageType.PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG;
                    break;
            }

            if (pageType == null) {
                return;
            }

            SelectTopicActivity.toSelectTopicActivity(this, pageType, (requestCode, resultCode, data) -> {
                // Only the topic-classes result code is handled. The picked topic replaces
                // mSelectTopic and the label; a null extra keeps the old topic.
                if (resultCode == SelectTopicActivity.CODE_RESULT_TOPIC_CLASSES) {
                    TopicListItemBean selectResult = (TopicListItemBean) data.getSerializableExtra("keyTopicClassesSelectResult");
                    if (selectResult != null) {
                        mSelectTopic = selectResult;
                        tvSelectTopic.setText(selectResult.getTopicName());
                    }
                }
            });
        } else {
            // A plain dropdown item becomes the selected topic directly.
            mSelectTopic = selectDataBean;
            tvSelectTopic.setText(selectDataBean.getTopicName());
        }
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        // One-shot location results go through the same handling as map picks.
        handlerLocation(locationBean);
    }

    /**
     * 添加资源
     *
     * @param requestCode
     * @param resultCode
     * @param uploadFileType
     * @param data
     */
    private void addSelectResourceData(int requestCode, int resultCode, FileType uploadFileType, String data) {

        // Image and video exclude each other: adding an image disables the video button, and
        // adding a video disables the image button.
        if (uploadFileType == FileType.IMAGE) {
            tvVideo.setEnabled(false);
        } else {
            tvPic.setEnabled(false);
        }

        //不支持同时选择 视频和图片,将前一个数据移除
        if (uploadFileType == FileType.VIDEO && !mSelectResourceAdapter.getData().isEmpty()) {
            // A new video replaces whatever the list held before it is added.
            mSelectResourceAdapter.getData().clear();
            mSelectResourceAdapter.notifyDataSetChanged();
        }

        SelectResourceBean selectResourceBean = new SelectResourceBean();
        selectResourceBean.setFileUrl(data);//存放 视频/图片 路径
        selectResourceBean.setType(uploadFileType);
        mSelectResourceAdapter.addData(selectResourceBean);

        // Updates the + footer and the image button for the new count.
        handlerPlusFootView(uploadFileType);

        // Reaching 9 items disables the image button, matching canSelectImageCount.
        if (mSelectResourceAdapter.getData().size() >= 9) {
            tvPic.setEnabled(false);
        }

    }

    /**
     * 处理图片
     */
    private void handlerPlusFootView(FileType uploadFileType) {
        // A video removes the footer and clears isAddPlus. For images below the type's
        // maxSelectCount, the footer is added once; isAddPlus and the footer count guard against
        // adding it twice. At or above that count the footer goes and the image button is
        // disabled. Example: after the first image, isAddPlus is false and the count is 1, so the
        // footer is added. After the second image the last branch runs and only re-enables the
        // button.
        if (uploadFileType == FileType.VIDEO) {//视频只有一个
            isAddPlus = false;
            mSelectResourceAdapter.removeAllFooterView();
        } else if (uploadFileType == FileType.IMAGE) {
            if (!isAddPlus && mSelectResourceAdapter.getData().size() < uploadFileType.maxSelectCount) {
                isAddPlus = true;
                tvPic.setEnabled(true);
                //  + 号占位图
                int size = mSelectResourceAdapter.getFooterLayoutCount();
                if (size == 0) {
                    mSelectResourceAdapter.addFooterView(mSelectResourcePlusFootView, -1, LinearLayout.HORIZONTAL);
                }
            } else if (mSelectResourceAdapter.getData().size() >= uploadFileType.maxSelectCount) {
                isAddPlus = false;
                tvPic.setEnabled(false);
                mSelectResourceAdapter.removeAllFooterView();
            } else {
                tvPic.setEnabled(true);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<SelectResourceBean> resources = mSelectResourceAdapter.getData();
        if (view.getId() == R.id.iv_delete) {
            // Removes the tapped item. An empty list re-enables both buttons and drops the footer.
            // Otherwise the footer state is worked out again, using the first item's type as the
            // type of the whole list.
            resources.remove(position);
            mSelectResourceAdapter.notifyItemRemoved(position);

            if (resources.isEmpty()) {
                tvVideo.setEnabled(true);
                tvPic.setEnabled(true);
                mSelectResourceAdapter.removeAllFooterView();
                isAddPlus = false;
            } else {
                handlerPlusFootView(resources.get(0).getType());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the + footer's image view is registered here, so a tap opens the image picker for
        // the remaining slots.
        if (v.getId() == R.id.iv_resource) {
            toSelectPicOrVideo(FileType.IMAGE);
        }
    }

    @Override
    protected void notifyNightModeChange(boolean isNightModel) {
        // A night mode change runs the colour scheme again, which also depends on anonymity.
        super.notifyNightModeChange(isNightModel);
        refreshViewColor();
    }

    private void updateUiSwitchAnonymity() {
        // When not anonymous the label shows a left icon; when anonymous it shows a right icon.
        // The label text switches to match.
        mTvCreateTopicBtn.setCompoundDrawablesWithIntrinsicBounds(
                isAnonymity ? null : getResources().getDrawable(R.drawable.ft_icon_lm_normal),
                null,
                isAnonymity ? getResources().getDrawable(R.drawable.home_icon_lmtx_m) : null,
                null
        );
        mTvCreateTopicBtn.setText(isAnonymity ? "已匿名" : "点这匿名");
        refreshViewColor();
    }

    private void refreshViewColor() {
        // Dark colours apply when the app is in dark mode or the post is anonymous. The status
        // bar's light mode is set to the opposite.
        boolean isBlackBg = SkinManager.isDarkMode() || isAnonymity;
        BarUtils.setStatusBarLightMode(this, !isBlackBg);
        setRootViewBackground(isBlackBg ? R.color.color_221F2F : R.color.white);

        // With dark colours, a different close icon replaces the default from getLeftBackRes.
        setLeftBackRes(isBlackBg ? R.drawable.phb_icon_close1 : getLeftBackRes());
        viewDivision.setBackgroundResource(isBlackBg ? R.color.color_0FFFFFFF : R.color.color_EEEEEE);

        clSelectTopic.setBackgroundResource(isBlackBg ? R.color.color_4_white : R.color.color_F8F8F8);
        // The selected state passes the dark flag to the topic row and to the location selector
        // background set in initView.
        clSelectTopic.setSelected(isBlackBg);
        tvLocation.setSelected(isBlackBg);


        mToolbarTitle.setTextColor(ColorUtils.getColor(isBlackBg ? R.color.white : R.color.color_2A2929));
        mTvCreateTopicBtn.setBackground(CommShape.shapeBgRadius(this, !isBlackBg ? R.color.color_1A939393 : R.color.color_4_white, 999));
        mTvCreateTopicBtn.setTextColor(ColorUtils.getColor(isBlackBg ? R.color.color_939393 : R.color.color_2A2929));

        tvMoreTopic.setTextColor(ColorUtils.getColor(isBlackBg ? R.color.color_99FFFFFF : R.color.color_939393));
        etInputPostsContext.setTextColor(ColorUtils.getColor(!isBlackBg ? R.color.color_2A2929 : R.color.white));

        tvLocation.setTextColor(ColorUtils.getColor(isBlackBg ? R.color.color_99FFFFFF : R.color.color_333232));
        tvEmotion.setTextColor(ColorUtils.getColor(isBlackBg ? R.color.color_99FFFFFF : R.color.color_333232));
        tvPic.setTextColor(ColorUtils.getColor(isBlackBg ? R.color.color_99FFFFFF : R.color.color_333232));
        tvVideo.setTextColor(ColorUtils.getColor(!isBlackBg ? R.color.color_333232 : R.color.color_99FFFFFF));

        // The navigation bar colour is set 10 ms later, and only on API 21 or newer.
        tvVideo.postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                BarUtils.setNavBarColor(this, ColorUtils.getColor(isBlackBg ? R.color.color_221F2F : R.color.white));
            }
        }, 10);

        // The dropdown exists only in dropdown mode, hence the null check.
        if (mMoreTopicPopWindow != null) {
            mMoreTopicPopWindow.refreshLayout(isBlackBg);
        }
    }

    /**
     * 软件盘弹起后所占高度阀值
     */
    @Override
    public void onSoftInputChanged(int height) {
        // With the keyboard up (height > 0), the small submit button shows and the large one
        // collapses to zero height and zero margin. With the keyboard down, the small one is
        // hidden and the large one goes back to 44 dp high with a 27 dp bottom margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvSubmit.getLayoutParams();
        if (height > 0) {
            tvSmallSubmit.setVisibility(View.VISIBLE);
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
        } else {
            tvSmallSubmit.setVisibility(View.GONE);
            layoutParams.height = SizeUtils.dp2px(44);
            layoutParams.bottomMargin = SizeUtils.dp2px(27);
        }
    }

    @Override
    protected void onDestroy() {
        if (getWindow() != null) {
            // Unregisters, through the window, the keyboard listener that initListener registered.
            KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
        }
        super.onDestroy();
    }

}
