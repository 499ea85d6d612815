/*
 * A bottom-anchored dialog for writing a post: it gathers text, an anonymity flag, an optional
 * location and either images or a single video, and sends them as one post request. initView fills
 * the shared request and topic from the fragment arguments, and initListener then wires the
 * adapter and the footer view it created. Picking, uploading, deleting and the "plus" footer all
 * read and update the adapter's list together with isAddPlus and the enabled state of the picture
 * and video buttons. On submit the collected values are copied into mSendPostsRequest and posted,
 * and the dialog dismisses only once the server reports success.
 */
package cn.vallevan.fscj.ui.information.posts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.dialog.BaseDialogFragment;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.MapSearchBean;
import cn.vallevan.fscj.data_model.information.posts.SelectResourceBean;
import cn.vallevan.fscj.data_model.information.posts.request.SendPostsRequest;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.ui.information.posts.adapter.SelectResourceAdapter;
import cn.vallevan.fscj.ui.map.MapSearchActivity;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.emoji.EmoticonsKeyBoardDialog;
import cn.vallevan.fscj.widget.emoji.adpater.PageSetAdapter;
import cn.vallevan.fscj.widget.emoji.interfaces.EmoticonClickListener;
import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsEditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.List;

/**
 * 新建帖子弹窗
 */
public class SendPostsDialogFragment extends BaseDialogFragment implements PopupWindow.OnDismissListener,
        CjLocationHelper.OnLocationSuccessCallback, KeyboardUtils.OnSoftInputChangedListener, OnItemChildClickListener,
        View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_select_resource)
    RecyclerView rvSelectResource;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_select_topic)
    TextView tvSelectTopic;
    @BindView(R.id.tv_more_topic)
    TextView tvMoreTopic;
    @BindView(R.id.iv_arrows)
    ImageView ivArrows;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tvSmallSubmit)
    TextView tvSmallSubmit;
    @BindView(R.id.viewDivision)
    View viewDivision;
    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;
    @BindView(R.id.cl_item_layout)
    ConstraintLayout clSelectTopic;
    @BindView(R.id.et_input_posts_context)
    EmoticonsEditText etInputPostsContext;
    @BindView(R.id.tv_create_topic_btn)
    TextView tvCreateTopicBtn;
    @BindView(R.id.fl_emoji_container)
    FrameLayout flEmojiContainer;
    @BindView(R.id.group_content)
    Group groupContent;
    /**
     * 可以选择的图片数量
     */
    private int canSelectImageCount = 9;
    /**
     * 是否添加了加号的 footView
     */
    private boolean isAddPlus;
    /**
     * The image inside the plus footer; clicking it goes through onClick and reopens the image
     * picker.
     */
    private ImageView mIvResourceFootView;
    /**
     * Inflated once in initView and reused each time handlerPlusFootView re-adds the footer.
     */
    private View mSelectResourcePlusFootView;
    /**
     * Created on the first emoji tap and reused afterwards, so the emoji pages are built only
     * once.
     */
    private EmoticonsKeyBoardDialog mKeyBoardPopWindow;
    /**
     * 选择图片适配器
     */
    private SelectResourceAdapter mSelectResourceAdapter;
    /**
     * 发帖的请求参数
     */
    private final SendPostsRequest mSendPostsRequest = new SendPostsRequest(RequestUrlConfig.POST_SEND_POSTS);
    /**
     * 选中的话题
     */
    private TopicListItemBean mSelectTopic = new TopicListItemBean();
    /**
     * 是否匿名
     */
    private boolean isAnonymity;

    /**
     * Sets no arguments; initView reads them through requireArguments, which throws when none were
     * set.
     */
    public SendPostsDialogFragment() {
        super(Gravity.BOTTOM);
    }

    /**
     * The topic is preset from the caller. The room id goes straight into the request and is sent
     * with every post from this dialog. All three are kept in the arguments, so a recreated dialog
     * has them too.
     */
    public SendPostsDialogFragment(String topicId, String topicName,String roomId) {
        super(Gravity.BOTTOM);
        Bundle args = new Bundle();
        args.putString("topicId", topicId);
        args.putString("topicName", topicName);
        args.putString("roomId", roomId);
        setArguments(args);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_send_posts;
    }

    @Override
    protected int getWindowHeight() {
        // Height is 70% of the screen, truncated: a 2000 px screen gives 1400 px.
        return (int) (ScreenUtils.getScreenHeight() * 0.70d);
    }

    @Override
    protected void initView() {
        // Restores the preset topic and room id; this runs on every view creation, so a recreated
        // dialog gets them back.
        mSelectTopic.setTopicId(requireArguments().getString("topicId"));
        mSelectTopic.setTopicName(requireArguments().getString("topicName"));
        mSendPostsRequest.setRoomId(requireArguments().getString("roomId"));
        // The topic is fixed by the caller, so the more-topic text and its arrow are hidden, and
        // the emoji entry is hidden as well.
        tvMoreTopic.setVisibility(View.GONE);
        ivArrows.setVisibility(View.GONE);
        tvEmotion.setVisibility(View.GONE);

        // Pill-shaped pressed-state backgrounds; refreshViewColor, called through
        // updateUiSwitchAnonymity below, replaces the anonymity button's background every time it
        // runs.
        tvCreateTopicBtn.setBackground(CommShape.selectorBgRadius(requireContext(), R.color.color_1A939393, R.color.color_4_white, 999));
        tvLocation.setBackground(CommShape.selectorBgRadius(requireContext(), R.color.color_1A939393, R.color.color_4_white, 999));

        ClickUtils.applyPressedViewScale(tvLocation, tvEmotion, tvPic, tvVideo, tvSubmit);
        tvSubmit.setBackgroundResource(R.drawable.shape_btn_gradient_orange);
        tvSelectTopic.setText(mSelectTopic.getTopicName());
        // Sets the anonymity icon, text and colors for the initial false state; the views must
        // already be bound.
        updateUiSwitchAnonymity();
        // Inflated with no parent so it can be handed to the adapter as a footer; its delete icon
        // is hidden because the footer is not a removable item.
        mSelectResourcePlusFootView = getLayoutInflater().inflate(R.layout.information_select_resource, null);
        mSelectResourcePlusFootView.findViewById(R.id.iv_delete).setVisibility(View.GONE);
        mIvResourceFootView = mSelectResourcePlusFootView.findViewById(R.id.iv_resource);
        mIvResourceFootView.setBackgroundResource(R.drawable.ft_icon_tjtp);

        mSelectResourceAdapter = new SelectResourceAdapter();

        rvSelectResource.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 15, 0, 10));
        rvSelectResource.setAdapter(mSelectResourceAdapter);
        // Sets up emoji handling on the input and gives it focus when the dialog opens.
        initEmoticonsEditText();
    }


    @Override
    public void initListener() {
        // requireActivity throws when the fragment is detached; the exception is only printed, and
        // the adapter and footer listeners below are still attached.
        try {
            KeyboardUtils.registerSoftInputChangedListener(requireActivity().getWindow(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // mSelectResourceAdapter and mIvResourceFootView are created in initView, so this must run
        // after it.
        mSelectResourceAdapter.setOnItemChildClickListener(this);
        mIvResourceFootView.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        // Removes the soft-input listener registered in initListener before the views go away.
        KeyboardUtils.unregisterSoftInputChangedListener(requireActivity().getWindow());
        super.onDestroyView();
    }


    @SingleClick
    @NeedLogin(filterIds = R.id.iv_back)
    @OnClick({R.id.iv_back, R.id.tvSmallSubmit, R.id.tv_location, R.id.tv_emotion, R.id.tv_pic, R.id.tv_video, R.id.tv_submit, R.id.tv_create_topic_btn})
    public void onViewClicked(View view) {
        // One handler serves all the buttons listed in the annotation; the two submit buttons
        // share one branch.
        switch (view.getId()) {
            case R.id.iv_back:
                //关闭弹窗
                dismiss();
                break;
            case R.id.tvSmallSubmit:
            case R.id.tv_submit:
                //提交内容
                if (mSelectTopic == null) {
                    CjToast.showShort("请选择话题");
                    return;
                }
                // A post needs either some text or at least one picked resource: empty text with
                // an empty list shows a toast and stops here.
                List<SelectResourceBean> data = mSelectResourceAdapter.getData();

                String content = etInputPostsContext.getText().toString();
                if (data.isEmpty() && StringUtils.isEmpty(content)) {
                    CjToast.showShort("请输入帖子内容或选择图片/视频");
                    return;
                }
                // Clears every child fragment of this dialog before building the request.
                FragmentUtils.removeAll(getChildFragmentManager());
                // The anonymity flag is read at submit time, so only its final state before submit
                // is sent.
                mSendPostsRequest.setAnonymous(isAnonymity);

                // Empty text clears the request's content field rather than setting it
                // to an empty string.
                if (!StringUtils.isEmpty(content)) {
                    mSendPostsRequest.setContent(content);
                } else {
                    mSendPostsRequest.setContent(null);
                }

                // With no resources the resource field is left as it is on the request rather than
                // set.
                if (!data.isEmpty()) {
                    mSendPostsRequest.setResourceUrl(mSelectResourceAdapter.getData());
                }

                mSendPostsRequest.setTopicId(mSelectTopic.getTopicId());
                mSendPostsRequest.setTopicName(mSelectTopic.getTopicName());
                //可以开始请求
                sendPostsRequest();
                break;
            case R.id.tv_location:
                //选择位置
                if (mSendPostsRequest.getAddress() == null) {
                    //自动获取位置
                    CjLocationHelper.with()
                            .isSingleLocation(true)
                            .setOnLocationSuccessCallback(this)
                            .build(this);
                } else {
                    Activity topActivity = ActivityUtils.getTopActivity();
                    // The map screen is opened only when the top activity is an AppCompatActivity;
                    // otherwise the tap does nothing.
                    if (topActivity instanceof AppCompatActivity) {
                        //选择位置
                        MapSearchActivity.toMapSearchActivity((AppCompatActivity) topActivity, true, this::onMapSearchResult);
                    }
                }
                break;
            case R.id.tv_emotion:
                //表情
                if (KeyboardUtils.isSoftInputVisible(requireActivity())) {
                    KeyboardUtils.hideSoftInput(requireActivity());
                }
                showEmojiPopWindow();
                break;
            case R.id.tv_pic:
                //添加图片
                toSelectPicOrVideo(FileType.IMAGE);
                break;
            case R.id.tv_video:
                //添加视频
                toSelectPicOrVideo(FileType.VIDEO);
                break;
            case R.id.tv_create_topic_btn:
                //匿名开关
                isAnonymity = !isAnonymity;
                updateUiSwitchAnonymity();
                return;
        }
    }

    /**
     * Result of the map search screen: a null intent or a missing "intent_key" extra is ignored,
     * and otherwise the picked place goes through handlerLocation.
     */
    private void onMapSearchResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            MapSearchBean serializableExtra = (MapSearchBean) data.getSerializableExtra("intent_key");
            if (serializableExtra != null) {
                handlerLocation(serializableExtra);
            }
        }
    }

    @Override
    protected void notifyNightModeChange(boolean currentNightMode) {
        super.notifyNightModeChange(currentNightMode);
        // Recolors the views to the new night-mode state.
        refreshViewColor();
    }

    private void initEmoticonsEditText() {
        CommEmoticonsUtil.initEmoticonsEditText(etInputPostsContext);
        etInputPostsContext.setFocusable(true);//设置输入框可聚集
        etInputPostsContext.setFocusableInTouchMode(true);//设置触摸聚焦
        etInputPostsContext.requestFocus();//请求焦点
    }

    private void updateUiSwitchAnonymity() {
        // Not anonymous: left icon only, no right one. Anonymous: the left icon is removed and a
        // right icon shown instead.
        tvCreateTopicBtn.setCompoundDrawablesWithIntrinsicBounds(isAnonymity ? null : getResources().getDrawable(R.drawable.ft_icon_lm_normal), null, isAnonymity ? getResources().getDrawable(R.drawable.home_icon_lmtx_m) : null, null);
        tvCreateTopicBtn.setText(isAnonymity ? "已匿名" : "点这匿名");
        refreshViewColor();
    }

    private void refreshViewColor() {
        // The dark palette applies in night mode or whenever the post is anonymous, so switching
        // to anonymous turns the dialog dark even in day mode.
        boolean isDark = SkinManager.isDarkMode() || isAnonymity;
        clLayout.setBackground(CommShape.shapeBgRadius(requireContext(), isDark ? R.color.color_221F2F : R.color.white, 8));
        ivBack.setImageResource(isDark ? R.drawable.phb_icon_close1 : R.drawable.comm_icon_close);
        viewDivision.setBackgroundResource(isDark ? R.color.color_0FFFFFFF : R.color.color_EEEEEE);
        clSelectTopic.setBackgroundResource(isDark ? R.color.color_4_white : R.color.color_F8F8F8);
        // The selected state lets these views' state-based backgrounds follow the current palette.
        clSelectTopic.setSelected(isDark);
        tvLocation.setSelected(isDark);
        toolbarTitle.setTextColor(ColorUtils.getColor(isDark ? R.color.white : R.color.color_2A2929));
        tvCreateTopicBtn.setBackground(CommShape.shapeBgRadius(requireContext(), isDark ? R.color.color_4_white : R.color.color_1A939393, 999));
        tvCreateTopicBtn.setTextColor(ColorUtils.getColor(isDark ? R.color.color_939393 : R.color.color_2A2929));
        tvMoreTopic.setTextColor(ColorUtils.getColor(isDark ? R.color.color_99FFFFFF : R.color.color_939393));
        etInputPostsContext.setTextColor(ColorUtils.getColor(isDark ? R.color.white : R.color.color_2A2929));
        tvLocation.setTextColor(ColorUtils.getColor(isDark ? R.color.color_99FFFFFF : R.color.color_333232));
        tvEmotion.setTextColor(ColorUtils.getColor(isDark ? R.color.color_99FFFFFF : R.color.color_333232));
        tvPic.setTextColor(ColorUtils.getColor(isDark ? R.color.color_99FFFFFF : R.color.color_333232));
        tvVideo.setTextColor(ColorUtils.getColor(isDark ? R.color.color_99FFFFFF : R.color.color_333232));
    }


    @Override
    public void onDismiss() {
        // When a popup this fragment listens to is dismissed, the content group is made visible
        // again.
        groupContent.setVisibility(View.VISIBLE);
    }

    private void showEmojiPopWindow() {
        // On first use the panel is shown before its adapter is set; the page set's click listener
        // inserts chosen emoticons into the post input.
        if (mKeyBoardPopWindow == null) {
            mKeyBoardPopWindow = new EmoticonsKeyBoardDialog(requireContext());
            mKeyBoardPopWindow.show();
            EmoticonClickListener emoticonClickListener = CommEmoticonsUtil.getCommonEmoticonClickListener(etInputPostsContext);
            PageSetAdapter pageSetAdapter = new PageSetAdapter();
            CommEmoticonsUtil.addEmojiPageSetEntity(pageSetAdapter, emoticonClickListener);
            mKeyBoardPopWindow.setAdapter(pageSetAdapter);
        } else {
            mKeyBoardPopWindow.show();
        }
    }


    private void toSelectPicOrVideo(FileType type) {
        // Images may fill the slots left under canSelectImageCount; a video is always limited to
        // one, at most 300 seconds long.
        int maxCount;
        if (type == FileType.IMAGE) {
            maxCount = canSelectImageCount - mSelectResourceAdapter.getData().size();
        } else {
            maxCount = 1;
        }
        CjUploadManager.with()
                .setSelectorMaxCount(maxCount)
                .setUploadFileType(type)
                .setVideoMaxSecond(300)
                .setOnUploadResultListener((currentIndex, totalCount, uploadType, originFileUrl) -> {
                    // Called once for each uploaded file; the type passed on is the one this
                    // picker was opened with, not the callback's uploadType.
                    addSelectResourceData(currentIndex, totalCount, type, originFileUrl);
                })
                .build();
    }

    private void addSelectResourceData(int currentIndex, int totalCount, FileType type, String originFileUrl) {
        // The first upload of one kind disables the other button, so the list holds only images or
        // only one video.
        if (type == FileType.IMAGE) {
            tvVideo.setEnabled(false);
        } else {
            tvPic.setEnabled(false);
        }

        if (type == FileType.VIDEO) {
            // A video replaces whatever was listed before. The list is cleared and the adapter
            // notified before addData below inserts the new item.
            if (!mSelectResourceAdapter.getData().isEmpty()) {
                mSelectResourceAdapter.getData().clear();
                mSelectResourceAdapter.notifyDataSetChanged();
            }
        }
        SelectResourceBean selectResourceBean = new SelectResourceBean();
        selectResourceBean.setFileUrl(originFileUrl);
        selectResourceBean.setType(type);
        mSelectResourceAdapter.addData(selectResourceBean);
        // Updates the plus footer to match the new list size and type.
        handlerPlusFootView(type);

        // A list of 9 resources disables the picture button no matter what handlerPlusFootView
        // decided.
        if (mSelectResourceAdapter.getData().size() >= 9) {
            //禁用添加图片的入口
            tvPic.setEnabled(false);
        }
    }

    /**
     * 处理footView
     */
    private void handlerPlusFootView(FileType type) {
        // A video never has a plus footer. For images, the footer is added once while the count is
        // below the type's maxSelectCount, removed and the picture button disabled once the count
        // reaches it, and in the remaining case only the picture button is re-enabled.
        if (type == FileType.VIDEO) {
            isAddPlus = false;
            mSelectResourceAdapter.removeAllFooterView();
        } else if (type == FileType.IMAGE) {
            //如果当前没有添加footView并且图片没有达到最大数量
            if (!isAddPlus && mSelectResourceAdapter.getData().size() < type.maxSelectCount) {
                isAddPlus = true;
                tvPic.setEnabled(true);
                //查找当前是否有footView，若没有则添加
                if (mSelectResourceAdapter.getFooterLayoutCount() == 0) {
                    mSelectResourceAdapter.addFooterView(mSelectResourcePlusFootView, -1, LinearLayout.HORIZONTAL);
                }
            } else if (mSelectResourceAdapter.getData().size() >= type.maxSelectCount) {
                //如果达到最大数量，则移除footView
                isAddPlus = false;
                tvPic.setEnabled(false);
                mSelectResourceAdapter.removeAllFooterView();
            } else {
                tvPic.setEnabled(true);
            }

        }
    }

    private void sendPostsRequest() {
        // The request is bound to this fragment; on success a toast is shown and the dialog
        // dismissed. The outer this is named explicitly because plain this inside the callback is
        // the callback itself.
        CjHttpRequest.getInstance()
                .post(this, mSendPostsRequest, new JsonCallback<BaseResult<String>>(true, true, false) {
                    @Override
                    public void onSuccess(BaseResult<String> response) {
                        CjToast.showShort("发帖成功");
                        SendPostsDialogFragment.this.dismiss();
                    }
                });
    }

    @Override
    public void onLocationSuccess(LocationBean location) {
        // One-shot location result from CjLocationHelper, handled the same way as a map pick.
        handlerLocation(location);
    }

    /**
     * A null location changes nothing. A map pick with showing turned off clears the address with
     * a null pair and shows the "not shown" text with the inactive icon. Any other location stores
     * its formatted longitude/latitude and address on the request and shows the address with the
     * active icon.
     */
    private <T extends LocationBean> void handlerLocation(T location) {
        if (location != null) {
            if (location instanceof MapSearchBean) {
                if (!((MapSearchBean) location).isShowLocation()) {
                    mSendPostsRequest.setAddress(null, null);
                    tvLocation.setText(getString(R.string.text_no_show_my_location));
                    tvLocation.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ft_icon_dw), null, null, null);
                    return;
                }
            }
            CjLog.i("选择结果", GsonConvert.toJson(location));
            mSendPostsRequest.setAddress(location.formatLonLat(), location.getAddress());
            tvLocation.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.home_icon_dw), null, null, null);
            tvLocation.setText(location.getAddress());
        }
    }

    @Override
    public void onSoftInputChanged(int height) {
        // Views are checked because the keyboard callback can fire when the fields are not bound.
        if (tvSmallSubmit != null && tvSubmit != null) {
            // While the keyboard is open (height above 0) the small submit button replaces the
            // large one; when it closes, they swap back.
            if (height > 0) {
                tvSmallSubmit.setVisibility(View.VISIBLE);
                tvSubmit.setVisibility(View.GONE);
            } else {
                tvSmallSubmit.setVisibility(View.GONE);
                tvSubmit.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // The item is removed from the adapter's own list and the adapter is told of that one
        // removal.
        List<SelectResourceBean> data = mSelectResourceAdapter.getData();
        if (view.getId() == R.id.iv_delete) {
            data.remove(position);
            mSelectResourceAdapter.notifyItemRemoved(position);
            // An empty list frees both buttons and drops the footer, so either images or a video
            // can be picked next.
            if (data.isEmpty()) {
                //当前没有数据了
                //让两个都可以选
                tvVideo.setEnabled(true);
                tvPic.setEnabled(true);
                mSelectResourceAdapter.removeAllFooterView();
                isAddPlus = false;
            } else {
                // The list never mixes kinds, so the first item's type stands for all of them;
                // after removing one image, the footer comes back if the count is now below the
                // image maximum.
                handlerPlusFootView(data.get(0).getType());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the plus image in the footer opens the image picker, just like the picture
        // button.
        if (v.getId() == R.id.iv_resource) {
            //选择图片
            toSelectPicOrVideo(FileType.IMAGE);
        }
    }
}
