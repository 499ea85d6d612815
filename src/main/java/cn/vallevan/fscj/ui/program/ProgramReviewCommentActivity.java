/*
 * Shows a program's review comments in an embedded list fragment under a pull-to-refresh layout,
 * with an emoticon keyboard bar for writing a comment or a reply. The launcher passes the program
 * name and resource id as extras, which init reads; initView then builds the comment page request
 * from that id. Refresh and load-more gestures are handed to the fragment, and the send button
 * reaches sendCommentRequest through SendCommentClickListener. mRefCommentId is the shared reply
 * target: clickComment sets it, and a successful send or a keyboard reset clears it so the next
 * send is a top-level comment.
 */
package cn.vallevan.fscj.ui.program;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.information.comment.CommentPageRequest;
import cn.vallevan.fscj.data_model.information.comment.SendCommentRequest;
import cn.vallevan.fscj.ui.information.comment.CommentFragment;
import cn.vallevan.fscj.ui.information.comment.callback.OnClickCommentCallBack;
import cn.vallevan.fscj.widget.emoji.CjEmoticonsKeyBoard;
import cn.vallevan.fscj.widget.emoji.interfaces.EmoticonsKeyBoardResetListener;
import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;
import cn.vallevan.fscj.widget.emoji.utils.EmoticonsKeyboardUtils;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class ProgramReviewCommentActivity extends BaseToolbarActivity implements OnRefreshListener, OnClickCommentCallBack, EmoticonsKeyBoardResetListener, OnLoadMoreListener {

    @BindView(R.id.ek_bar)
    CjEmoticonsKeyBoard ekBar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    private CommentFragment mCommentListFragment;
    private String mProgramName;
    private String mProgramResourceId;
    private String mRefCommentId;
    /**
     * Built in the field initializer with this activity, so send-button clicks go through its
     * annotated onClick and back into sendCommentRequest.
     */
    private View.OnClickListener mSendCommentClickListener = new SendCommentClickListener(this);

    /**
     * The extra keys written here must match the ones init reads, or both fields stay null.
     */
    public static void toProgramReviewCommentActivity(Context context, String programName,
                                                      String programResourceId) {
        Intent intent = new Intent(context, ProgramReviewCommentActivity.class);
        intent.putExtra("keyProgramName", programName);
        intent.putExtra("keyProgramResourceId", programResourceId);
        context.startActivity(intent);

    }

    @Override
    protected String getToolbarTitle() {
        // Filled by init from the launch extras; getStringExtra yields null when the extra is
        // absent.
        return mProgramName;
    }


    @Override
    public void init() {
        super.init();

        Intent intent = getIntent();
        mProgramName = intent.getStringExtra("keyProgramName");
        mProgramResourceId = intent.getStringExtra("keyProgramResourceId");
    }

    @Override
    public void initView() {
        super.initView();

        /**✳️初始化标题区域**/
        toolbarTitle.setSelected(true);
        toolbarTitle.setEllipsize(TextUtils.TruncateAt.END);
        toolbarTitle.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        ViewGroup.LayoutParams layoutParams = toolbarTitle.getLayoutParams();
        // The cast assumes the title view sits inside a ConstraintLayout; any other parent would
        // throw ClassCastException here.
        ConstraintLayout.LayoutParams constraintLayout = (ConstraintLayout.LayoutParams) layoutParams;
        // A match-constraint width pinned to the parent's right edge with a 15 dp margin lets a
        // long program name fill the bar and be cut with an ellipsis at the end.
        constraintLayout.width = ConstraintSet.MATCH_CONSTRAINT;
        constraintLayout.rightToRight = ConstraintSet.PARENT_ID;
        constraintLayout.rightMargin = SizeUtils.dp2px(15);
        ekBar.setAdapter(CommEmoticonsUtil.getCommonAdapter(ekBar.getEmoticonClickListener()));
        CommEmoticonsUtil.initEmoticonsEditText(ekBar.getEtPostsInput());
        CommentPageRequest request = new CommentPageRequest(6, true);
        request.setProgramId(mProgramResourceId);
        // Automatic loading is turned off for the fragment; initData asks it to refresh explicitly
        // instead.
        request.setAutoInitData(false);
        mCommentListFragment = CommentFragment.getInstance(request);
        FragmentUtils.replace(getSupportFragmentManager(), mCommentListFragment, R.id.fl_container_comment);
        // The load-more listener is still registered in initListener, but it only fires while
        // load-more is enabled on the layout.
        smartRefreshLayout.setEnableLoadMore(false);
    }


    @Override
    public void initListener() {
        super.initListener();
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        ekBar.setSendBtnClickListener(mSendCommentClickListener);
        ekBar.setEmoticonsKeyBoardResetListener(this);

    }

    @Override
    public void initData() {
        super.initData();

        // The fragment is created in initView, so if that has not run it is null and no loading is
        // started.
        if (mCommentListFragment != null) {
            mCommentListFragment.onRefresh(smartRefreshLayout);
        }
    }

    @Override
    public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
        if (mCommentListFragment != null) {
            mCommentListFragment.onLoadMore(smartRefreshLayout);
        }
    }

    /**
     * Shared by the pull-to-refresh callback and the delayed refresh after a send, which passes
     * null as the layout.
     */
    private void refresh(RefreshLayout refreshLayout) {
        if (mCommentListFragment != null) {
            mCommentListFragment.onRefresh(refreshLayout);
        }
    }

    /**
     * Package-private so the click listener in this package can call it; the request takes the
     * bar's text, the program id, the current reply target and any picked image URL.
     */
    final void sendCommentRequest() {
        SendCommentRequest request = new SendCommentRequest(RequestUrlConfig.POST_PROGRAM_REVIEW_SEND_COMMENT);
        request.setContent(ekBar.getText());
        request.setProgramId(mProgramResourceId);
        // A null reply target sends a top-level comment rather than a reply.
        request.setRefCommentId(mRefCommentId);
        request.setResourceUrl(ekBar.getSelectCommentImageUrl());

        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseRequest>(true, true, false) {
            @Override
            public void onError(Response<BaseRequest> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(BaseRequest request) {
                // Only top-level comments broadcast the program review comment event; replies skip
                // it.
                if (StringUtils.isEmpty(mRefCommentId)) {
                    EventMessage message = new EventMessage(EventId.TYPE_PROGRAM_REVIEW_COMMENT);
                    EventBus.getDefault().post(message);
                }

                // 评论埋点上报
                HashMap<String, String> trackCommentInfo = (HashMap<String, String>) TrackerUtil.INSTANCE.getTrackCommentInfo();
                // Tracking is reported only when comment info is available, using the page name
                // read from the stored "currentPageName" string.
                if (trackCommentInfo != null) {
                    SourceType currentPageName = TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName"));
                    AliQtTracker.trackCommentClick(currentPageName, trackCommentInfo.get("content_code"), trackCommentInfo.get("content_title"),
                            trackCommentInfo.get("content_type"), trackCommentInfo.get("post_type"), trackCommentInfo.get("topic_name"),trackCommentInfo.get("live_status"));
                }

                ekBar.recoverInit(false);
                // Clearing the target after resetting the bar makes the next send top-level; the
                // list is then refreshed 500 ms later on the UI thread with a null layout.
                mRefCommentId = null;
                // 延迟刷新评论列表
                ekBar.postDelayed(() -> runOnUiThread(() -> refresh(null)), 500);


            }
        });
    }

    /**
     * An empty refCommentId, for example null or "", starts a plain comment with the default hint
     * and photos allowed; a value such as "42" makes the next send a reply to that comment, shows
     * the given hint and disables photos.
     */
    @Override
    public void clickComment(boolean isMine, String hint, String content, String refCommentId) {
        if (StringUtils.isEmpty(refCommentId)) {
            this.mRefCommentId = null;
            ekBar.setHint(null, false);
            ekBar.setRequestFocus();
            ekBar.setDisablePhoto(false);

        } else {
            this.mRefCommentId = refCommentId;
            ekBar.setHint(hint, false);
            ekBar.setRequestFocus();
            ekBar.setDisablePhoto(true);
        }
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only in full-screen mode does the keyboard bar get the key event first; if it does not
        // consume it, normal dispatch handles it.
        if (EmoticonsKeyboardUtils.isFullScreen(this)) {

            boolean result = ekBar.dispatchKeyEventInFullScreen(event);
            if (!result) {
                result = super.dispatchKeyEvent(event);
            }
            return result;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onEmoticonsKeyBoardReset() {
        // The bar can already be cleared by unbinding; when present, the hint and reply target are
        // both reset so a later send is not sent as a reply.
        if (ekBar != null) {
            ekBar.setHint(null, false);
            mRefCommentId = null;
        }
    }

    @Override
    public int getLayoutId() {
        // The layout must contain ek_bar, smart_refresh_layout, toolbar_title and
        // fl_container_comment for binding and the fragment replace to succeed.
        return R.layout.program_review_comment_activity;
    }


}
