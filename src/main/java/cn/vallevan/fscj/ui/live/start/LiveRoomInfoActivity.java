/*
 * Lets the user edit a live room's cover, title, topic and notice, then posts the edited
 * LiveRoomBean to the server and hands it back to the screen that opened this one. The bean
 * arrives as a serializable intent extra, is read in init, and initView fills the form from it.
 * The upload and topic-picker callbacks write their results straight into that same bean. The
 * confirm click validates the fields before updateLiveRoomRequest sends the bean, and on success
 * the bean is returned under the same extra key with CODE_RESULT_CLASSES and the screen closes.
 */
package cn.vallevan.fscj.ui.live.start;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.StartForResultListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.StartForResult;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;
import cn.vallevan.fscj.data_model.live.LiveRoomType;
import cn.vallevan.fscj.ui.information.topic.SelectTopicActivity;
import cn.vallevan.fscj.ui.live.BaseLiveActivity;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 直播间信息
 */
public class LiveRoomInfoActivity extends BaseLiveActivity {
    public static final String KEY_NEXT_PAGE_TYPE = "keyNextPageType";

    /**
     * Request code passed to StartForResult when this screen is opened; CODE_RESULT_CLASSES is the
     * result code set after a successful save, so a listener can tell a save apart from other
     * results.
     */
    public static final int CODE_REQUEST_CLASSES = 0x0069;
    public static final int CODE_RESULT_CLASSES = 0x006a;

    @BindView(R.id.tvCoverPlaceHolder)
    CjCommTextView tvCover;
    @BindView(R.id.etRoomTitle)
    WeconexClearEditText etRoomTitle;
    @BindView(R.id.tvTopicTitle)
    TextView tvTopicTitle;
    @BindView(R.id.tvSelectTopic)
    CjCommTextView tvSelectTopic;
    @BindView(R.id.tvSelectLocation)
    CjCommTextView tvSelectLocation;
    @BindView(R.id.etNoticeContent)
    EditText etNoticeContent;
    @BindView(R.id.tvConfirm)
    CjCommTextView tvConfirm;
    @BindView(R.id.ivProgramCover)
    CjCommImageView ivProgramCover;
    @BindView(R.id.tvChangeCover)
    CjCommTextView tvChangeCover;
    @BindView(R.id.groupTopic)
    Group groupTopic;

    /**
     * The screen's one piece of shared state: the room being edited, filled from the intent,
     * changed in place by the cover, topic and confirm handlers, then serialized as the request
     * body and returned as the result.
     */
    private LiveRoomBean mUpdateLiveRoomInfoRequest;

    /**
     * Opens the screen for a result; the room travels under the extra key keyLiveRoomInfo, which
     * init reads back, so both places must use the same key.
     */
    public static void toLiveRoomInfoActivity(AppCompatActivity AppCompatActivity, LiveRoomBean liveRoomBean,
                                              StartForResultListener startForResultListener) {
        Intent intent = new Intent(AppCompatActivity, LiveRoomInfoActivity.class);
        intent.putExtra("keyLiveRoomInfo", liveRoomBean);
        StartForResult.from(AppCompatActivity).startForResult(intent, CODE_REQUEST_CLASSES, startForResultListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_room_info_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "直播间信息";
    }

    @Override
    public void init() {
        super.init();
        // The cast assumes the extra is a LiveRoomBean; if the extra is absent, the field stays
        // null and initView skips filling the form.
        Intent intent = getIntent();
        if (intent != null) {
            mUpdateLiveRoomInfoRequest = (LiveRoomBean) intent.getSerializableExtra("keyLiveRoomInfo");
        }
    }

    @Override
    public void initView() {
        super.initView();

        // The cover placeholder and the notice box both get a rounded background with radius 4,
        // built in code.
        tvCover.setBackground(CommShape.shapeBgRadius(this, R.color.color_4_white, 4));
        etNoticeContent.setBackground(CommShape.shapeBgRadius(this, R.color.color_4_white, 4));

        if (mUpdateLiveRoomInfoRequest != null) {
            refreshLiveRoomInfo(mUpdateLiveRoomInfoRequest);
        }
    }

    @Override
    public void initData() {
        super.initData();
    }

    @OnClick({
            R.id.tvCoverPlaceHolder,
            R.id.tvSelectTopic,
            R.id.tvSelectLocation,
            R.id.tvConfirm,
            R.id.ivProgramCover})
    @SingleClick
    public void onClickView(View v) {
        switch (v.getId()) {
            // This case has no break and falls through, so tapping either the empty placeholder or
            // the shown cover image opens the same uploader.
            case R.id.tvCoverPlaceHolder:
                //选择加载封面
            case R.id.ivProgramCover:
                //直播封面
                CjUploadManager.with()
                        .setOnUploadResultListener((from, pageType, fileType, result) -> {
                            // The uploaded URL is shown at once and stored as billUrl, which the
                            // confirm check then requires to be non-empty.
                            loadLiveCover(result);
                            mUpdateLiveRoomInfoRequest.setBillUrl(result);
                        })
                        .build();
                break;
            case R.id.tvSelectTopic:
                SelectTopicActivity.toSelectTopicActivity(this, PageType.PAGE_TYPE_LIVE_ROOM_INFO,
                        (requestCode, resultCode, data) -> {
                            // Only the picker's own result code is accepted; any other result code
                            // leaves the topic id, name and label unchanged.
                            if (resultCode == SelectTopicActivity.CODE_RESULT_TOPIC_CLASSES) {
                                TopicListItemBean itemBean = (TopicListItemBean) data.getSerializableExtra("keyTopicClassesSelectResult");
                                if (itemBean != null) {
                                    mUpdateLiveRoomInfoRequest.setTopicId(itemBean.getTopicId());
                                    mUpdateLiveRoomInfoRequest.setTopicName(itemBean.getTopicName());
                                    updateTopicUi(itemBean.getTopicName());
                                }
                            }
                        });
                break;
            // Checks run in the order cover, title, topic, and only the first failure is shown as
            // a toast, with the title and topic hints used as the error text. The title is written
            // into the bean before the topic check, so it is kept even if that check fails. The
            // notice may be empty.
            case R.id.tvConfirm:
                if (mUpdateLiveRoomInfoRequest == null) {
                    CjToast.showShort("请设置封面");
                    return;
                }
                //确认
                String cover = mUpdateLiveRoomInfoRequest.getBillUrl();
                String topicId = mUpdateLiveRoomInfoRequest.getTopicId();
                String topicName = mUpdateLiveRoomInfoRequest.getTopicName();
                Editable title = etRoomTitle.getText();
                Editable notice = etNoticeContent.getText();

                if (StringUtils.isEmpty(cover)) {
                    CjToast.showShort("请设置封面");
                } else if (StringUtils.isEmpty(title)) {
                    CjToast.showShort(etRoomTitle.getHint());
                } else {
                    mUpdateLiveRoomInfoRequest.setTitle(title.toString());
                    if (StringUtils.isEmpty(topicId) || StringUtils.isEmpty(topicName)) {
                        CjToast.showShort(tvSelectTopic.getHint());
                    } else {
                        // A null notice becomes an empty string, so the request carries an
                        // introduction.
                        mUpdateLiveRoomInfoRequest.setIntroduction(notice == null ? "" : notice.toString());
                        updateLiveRoomRequest();
                    }
                }
                break;
        }
    }

    /**
     * Fills the form from the room; the topic row group is hidden for PROGRAM_LIVE_TYPE rooms and
     * shown for every other type, including a null type.
     */
    private void refreshLiveRoomInfo(LiveRoomBean liveRoomBean) {
        String roomBillUrl = liveRoomBean.getBillUrl();
        String title = liveRoomBean.getTitle();
        String topicName = liveRoomBean.getTopicName();
        String introduction = liveRoomBean.getIntroduction();
        LiveRoomType roomType = liveRoomBean.getLiveType();

        loadLiveCover(roomBillUrl);
        updateTopicUi(topicName);
        etRoomTitle.setText(title);
        etNoticeContent.setText(introduction);

        groupTopic.setVisibility(roomType == LiveRoomType.PROGRAM_LIVE_TYPE ? View.GONE : View.VISIBLE);
    }

    /**
     * 加载直播封面
     */
    private void loadLiveCover(String liveCover) {
        // An empty or null URL shows only the placeholder; otherwise the placeholder hides, and
        // the image and its change label appear, with the image center-cropped at 4dp rounded
        // corners.
        if (StringUtils.isEmpty(liveCover)) {
            tvCover.setVisibility(View.VISIBLE);
            tvChangeCover.setVisibility(View.GONE);
            ivProgramCover.setVisibility(View.GONE);
        } else {
            tvCover.setVisibility(View.GONE);
            tvChangeCover.setVisibility(View.VISIBLE);
            ivProgramCover.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivProgramCover, liveCover, SizeUtils.dp2px(4.0F));
        }
    }

    private void updateTopicUi(String topicTitle) {
        tvSelectTopic.setText(topicTitle);
    }

    /**
     * The room's id is copied into roomId before the whole bean is serialized with Gson as the
     * POST body.
     */
    private void updateLiveRoomRequest() {
        mUpdateLiveRoomInfoRequest.setRoomId(mUpdateLiveRoomInfoRequest.getId());
        CjHttpRequest
                .getInstance()
                .post(this, RequestUrlConfig.POST_UPDATE_LIVE_ROOM, GsonConvert.toJson(mUpdateLiveRoomInfoRequest), new JsonCallback<BaseResult<Object>>() {
                    @Override
                    public void onSuccess(BaseResult<Object> response) {
                        // Returns the edited bean, not the server reply, under the same key the
                        // opener used, then closes the screen.
                        Intent intent = new Intent();
                        intent.putExtra("keyLiveRoomInfo", mUpdateLiveRoomInfoRequest);
                        setResult(CODE_RESULT_CLASSES, intent);
                        finish();
                    }
                });
    }
}
