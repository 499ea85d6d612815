/*
 * Shows a video's comments in a bottom dialog 80 percent of the screen tall, with a child
 * CommentFragment holding the list and an emoticon keyboard for writing. initView reads the video
 * id and count from the arguments, adds the child fragment and starts its first load. Refresh and
 * load-more gestures from the SmartRefreshLayout are then passed on to the child. clickComment,
 * the OnClickCommentCallBack hook, sets refCommentId so the next send is a reply, and a successful
 * send clears it, resets the keyboard and refreshes the list. Dismissal is also handed to an
 * optional outside listener.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialogFragment;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.information.comment.CommentPageRequest;
import cn.vallevan.fscj.data_model.information.comment.SendCommentRequest;
import cn.vallevan.fscj.ui.information.comment.CommentFragment;
import cn.vallevan.fscj.ui.information.comment.callback.OnClickCommentCallBack;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.emoji.CjEmoticonsKeyBoard;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;

public class VideoCommentDialogFragment extends BaseDialogFragment implements OnClickCommentCallBack, OnRefreshLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.cl_emoticons_keyboard)
    CjEmoticonsKeyBoard ekBar;
    @BindView(R.id.tv_comment_count)
    TextView tvCommentCount;
    @BindView(R.id.iv_close)
    CjCommImageView ivClose;
    @BindView(R.id.view_division)
    View viewDivision;
    @BindView(R.id.item_layout)
    View clItemLayout;
    private CommentFragment mCommentListFragment;
    /**
     * Dismiss listener set by setOnDismissListener. It stays null unless a caller sets one and is
     * called after the dialog's own onDismiss.
     */
    private DialogInterface.OnDismissListener mOnClickListener;
    /**
     * Id of the comment being replied to; null means the next send is a top-level comment.
     */
    private String refCommentId;
    private String videoId;
    private int commentCount;
    /**
     * Built at field initialization holding this dialog, then installed on the keyboard's send
     * button in initListener.
     */
    private View.OnClickListener mSendCommentClickListener  =new SendCommentClickListener(this);

    public static VideoCommentDialogFragment getInstance(String videoId, int commentCount) {
        return new VideoCommentDialogFragment(videoId,commentCount);
    }

    /**
     * The public no-argument constructor lets the framework recreate the fragment, which then gets
     * its saved arguments back for initView to read.
     */
    public VideoCommentDialogFragment() {
        super(Gravity.BOTTOM);
    }

    /**
     * Private, so callers use getInstance(). The video id and count are kept in the arguments, so
     * a recreated dialog has them too.
     */
    private VideoCommentDialogFragment(String videoId, int commentCount) {
        super(Gravity.BOTTOM);
        Bundle args = new Bundle();
        args.putString("videoId", videoId);
        args.putInt("commentCount", commentCount);
        setArguments(args);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_video_comment;
    }

    @Override
    protected int getWindowHeight() {
        // For a 2000-pixel screen this gives 1600, and the cast drops any fraction.
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }

    @Override
    protected void initView() {
        // requireArguments throws IllegalStateException when no arguments were set, so a first
        // creation has to go through getInstance. A missing count reads as 0.
        videoId = requireArguments().getString("videoId");
        commentCount = requireArguments().getInt("commentCount");
        initCommentFragment();
        // Added through the child fragment manager, so the list lives and is removed with this
        // dialog.
        FragmentUtils.add(getChildFragmentManager(), mCommentListFragment, R.id.fl_comment_container);
        updateCommentCount(commentCount);
        // The list request turns automatic loading off, so the first page is requested here by
        // hand.
        mCommentListFragment.onRefresh(smartRefreshLayout);
    }

    @Override
    protected void notifyNightModeChange(boolean isNight) {
        super.notifyNightModeChange(isNight);
        DarkModeViewColor.changeDialogBg(isNight, clItemLayout, 10, 10, 0, 0);
        DarkModeViewColor.changeTextViewColor(isNight, tvCommentCount);
        DarkModeViewColor.changeDivision(isNight, viewDivision);
    }

    @Override
    public void initListener() {
        ekBar.setSendBtnClickListener(mSendCommentClickListener);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The child is only created in initView, so until then the gesture is ignored.
        if (mCommentListFragment != null) {
            mCommentListFragment.onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mCommentListFragment != null) {
            mCommentListFragment.onRefresh(refreshLayout);
        }
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    private void initCommentFragment() {
        if (mCommentListFragment == null) {
            // Created once, and a later initView keeps the existing child. Click-good is hidden
            // and automatic loading is off, and the video id ties the list to this video.
            CommentPageRequest commentPageRequest = new CommentPageRequest(5, true);
            commentPageRequest.setShowClickGood(false);
            commentPageRequest.setVideoId(videoId);
            commentPageRequest.setAutoInitData(false);
            mCommentListFragment = CommentFragment.getInstance(commentPageRequest);
        }
    }

    public void updateCommentCount(int commentCount) {
        if (tvCommentCount != null) {
            // For a count of 12 the header reads 共12条评论. When the view is not bound yet or has
            // been unbound, the update is skipped.
            tvCommentCount.setText(String.format("共%s条评论", commentCount));
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnClickListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class's dismiss handling runs first, then the outside listener gets the same
        // dialog.
        super.onDismiss(dialog);
        if (mOnClickListener != null) {
            mOnClickListener.onDismiss(dialog);
        }
    }

    final void sendCommentRequest() {
        // Collects the typed text, the video id, the reply target and the image url picked in the
        // keyboard. refCommentId is null for a top-level comment.
        SendCommentRequest sendCommentRequest = new SendCommentRequest(RequestUrlConfig.POST_SEND_VIDEO_COMMENT);
        sendCommentRequest.setContent(ekBar.getText());
        sendCommentRequest.setVideoId(videoId);
        sendCommentRequest.setRefCommentId(refCommentId);
        sendCommentRequest.setResourceUrl(ekBar.getSelectCommentImageUrl());
        CjHttpRequest.getInstance().post(this, sendCommentRequest, new JsonCallback<BaseRequest>(true, true, false) {
            @Override
            public void onSuccess(BaseRequest baseRequest) {
                // After the server accepts, the keyboard input is reset and the reply target
                // cleared, so the next send starts a new top-level comment.
                ekBar.recoverInit(false);
                refCommentId = null;
                // Tracking data may be absent, and then no comment event is recorded. The raw cast
                // assumes the map holds String keys and values.
                HashMap<String, String> trackCommentInfo = (HashMap) TrackerUtil.INSTANCE.getTrackCommentInfo();
                if (trackCommentInfo != null) {
                    AliQtTracker.trackCommentClick(TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")),
                            trackCommentInfo.get("content_code"),
                            trackCommentInfo.get("content_title"),
                            trackCommentInfo.get("content_type"),
                            trackCommentInfo.get("post_type"),
                            trackCommentInfo.get("topic_name"),
                            trackCommentInfo.get("live_status"));
                }
                // Refreshes the list so that the new comment appears.
                if (mCommentListFragment != null) {
                    mCommentListFragment.onRefreshWithSendCommentSucceed();
                }
            }
        });
    }
    /**
     * 展示评论
     *
     * @param isReply       true评论回复，false评论
     * @param ownerNickName 被回复人昵称
     * @param isResOpen     是否公开
     * @param commentId     评论id
     */
    @Override
    public void clickComment(boolean isReply, String ownerNickName, String isResOpen, String commentId) {
        // A null or empty commentId means a new top-level comment: no reply target, the default
        // hint and photos allowed. Otherwise the reply target is set, the hint names the owner and
        // photos are turned off.
        if (StringUtils.isEmpty(commentId)) {
            refCommentId = null;
            ekBar.setHint(null, false);
            ekBar.setRequestFocus();
            ekBar.setDisablePhoto(false);
        } else {
            refCommentId = commentId;
            ekBar.setHint(ownerNickName, false);
            ekBar.setRequestFocus();
            ekBar.setDisablePhoto(true);
        }
    }
}
