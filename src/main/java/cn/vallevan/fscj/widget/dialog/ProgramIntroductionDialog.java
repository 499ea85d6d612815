/*
 * Bottom-anchored dialog that shows a program's logo, name, optional introduction text, host grid
 * and a subscribe toggle. The caller first calls queryProgramIntroduction, which records the
 * program id and current subscription flag and forwards a successful response; that result is then
 * drawn by passing it to refreshView. The shared mIsSubscibe flag drives the button label and is
 * flipped by onClick only after the server confirms, then reported through
 * OnUpdateSubscriptionStateCallback. View fields can be null after unbinding, so every view access
 * in refreshView is guarded.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.data_model.program.request.BaseProgramRequest;
import cn.vallevan.fscj.data_model.program.result.ProgramInfoHeadResult;
import cn.vallevan.fscj.ui.program.adapter.ProgramCompereAdapter;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.decoration.GridSpacingItemDecoration;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.List;

/**
 * 类描述：节目介绍
 */
public class ProgramIntroductionDialog extends BaseDialog {
    @BindView(R.id.ivProgramCompereIcon)
    ImageView ivProgramCompereIcon;
    @BindView(R.id.tvProgramName)
    TextView tvProgramName;
    @BindView(R.id.tvProgramIntroductionContent)
    TextView tvProgramIntroductionContent;
    @BindView(R.id.tvProgramIntroductionTitle)
    TextView tvProgramIntroductionTitle;
    @BindView(R.id.clProgramIntroductionContent)
    ConstraintLayout clProgramIntroductionContent;
    @BindView(R.id.ivProgramIntroductionTriangle)
    View ivProgramIntroductionTriangle;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.btnClickSubscription)
    CjCommTextView btnClickSubscription;
    @BindView(R.id.tvClickSubscription)
    TextView tvClickSubscription;
    @BindView(R.id.tvProgramCompereTitle)
    TextView tvProgramCompereTitle;
    @BindView(R.id.rvProgramCompere)
    RecyclerView rvProgramCompere;
    @BindView(R.id.viewClickClose)
    View viewClickClose;

    /**
     * Receives the new subscription state after a toggle request has succeeded.
     */
    public interface OnUpdateSubscriptionStateCallback {
        void onUpdateSubscriptionState(boolean isSubscribe);
    }

    private ProgramCompereAdapter mProgramCompereAdapter;
    OnUpdateSubscriptionStateCallback mOnUpdateSubscriptionStateCallback;
    private BaseProgramRequest mBaseProgramRequest;
    private String mProgramId;
    /**
     * Current subscription state: set by queryProgramIntroduction, inverted in onClick's success
     * callback, and read by refreshSubscriptionState for the label.
     */
    boolean mIsSubscibe;

    public ProgramIntroductionDialog(Context context) {
        super(context, Gravity.BOTTOM);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_program_introduction;
    }

    @Override
    protected int getWindowHeight() {
        // Window height is 72% of the screen, truncated; a 2000 px screen gives 1440 px.
        return (int) (ScreenUtils.getScreenHeight() * 0.72);
    }

    @Override
    protected void initView() {
        clBottom.setBackground(CommShape.shapeBgRadius(getContext(), R.color.comm_white_bg, 8, 8, 0, 0));
        clProgramIntroductionContent.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_FFF6E6, 4));

        mProgramCompereAdapter = new ProgramCompereAdapter();
        rvProgramCompere.setAdapter(mProgramCompereAdapter);
        // Hosts are laid out three per row, matching the three-column spacing decoration added
        // next.
        rvProgramCompere.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rvProgramCompere.addItemDecoration(new GridSpacingItemDecoration(3, 16, false));
    }

    @Override
    protected void notifyNightModeChange(boolean mode) {
        super.notifyNightModeChange(mode);
        DarkModeViewColor.changeTextViewColor(mode, tvProgramName);
        DarkModeViewColor.changeTextViewColor(mode, tvProgramCompereTitle);
    }

    /**
     * Stores the id and flag before sending so onClick can later toggle this program; the request
     * object is created once and reused, with only its program id replaced each call.
     */
    public void queryProgramIntroduction(boolean isSubscibe, String programId, JsonCallback<BaseResult<ProgramInfoHeadResult>> jsonCallback) {
        mProgramId = programId;
        mIsSubscibe = isSubscibe;
        if (mBaseProgramRequest == null) {
            mBaseProgramRequest = new BaseProgramRequest(RequestUrlConfig.GET_PROGRAM_SYNOPSIS);
        }
        mBaseProgramRequest.setProgramId(programId);
        // Only success is relayed to the caller's callback, and the response is not applied to the
        // views here; refreshView does that.
        CjHttpRequest.getInstance().get(this, mBaseProgramRequest, new JsonCallback<BaseResult<ProgramInfoHeadResult>>() {
            @Override
            public void onSuccess(BaseResult<ProgramInfoHeadResult> result) {
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(result);
                }
            }
        });
    }

    public void refreshView(ProgramInfoHeadResult result) {
        refreshView(null, result);
    }

    /**
     * A null result leaves the dialog unchanged.
     */
    public void refreshView(String programIntroductionTitle, ProgramInfoHeadResult result) {
        if (result == null) {
            return;
        }
        String logoUrl = result.getLogoUrl();
        String title = result.getTitle();
        String introduction = result.getIntroduction();
        boolean showSubscriptionBtn = result.isShowSubscriptionBtn();
        List<ProgramInfoHeadResult.ProgramCompere> compereInfos = result.getCompereInfos();
        // The heading is replaced only by a non-empty title, so calling the one-argument overload
        // keeps whatever heading is already shown.
        if (tvProgramIntroductionTitle != null && !StringUtils.isEmpty(programIntroductionTitle)) {
            tvProgramIntroductionTitle.setText(programIntroductionTitle);
        }
        // The host heading is hidden when the list is null or empty, e.g. zero hosts gives GONE.
        if (tvProgramCompereTitle != null)
            tvProgramCompereTitle.setVisibility((compereInfos == null || compereInfos.isEmpty()) ? View.GONE : View.VISIBLE);
        // Text and button share one visibility, and the label is refreshed from the flag stored by
        // the last queryProgramIntroduction call.
        if (tvClickSubscription != null) {
            tvClickSubscription.setVisibility(showSubscriptionBtn ? View.VISIBLE : View.GONE);
            btnClickSubscription.setVisibility(showSubscriptionBtn ? View.VISIBLE : View.GONE);
            refreshSubscriptionState();
        }
        if (ivProgramCompereIcon != null)
            ImageLoadUtils.loadCircleWithBorderImage(getContext(), logoUrl, ivProgramCompereIcon, 2, R.color.white);
        if (tvProgramName != null)
            tvProgramName.setText(title);

        // An empty or null introduction hides both the pointer view and the content box together.
        if (ivProgramIntroductionTriangle != null) {
            ivProgramIntroductionTriangle.setVisibility(StringUtils.isEmpty(introduction) ? View.GONE : View.VISIBLE);
            clProgramIntroductionContent.setVisibility(StringUtils.isEmpty(introduction) ? View.GONE : View.VISIBLE);
            tvProgramIntroductionContent.setText(introduction);
        }

        if (mProgramCompereAdapter != null) mProgramCompereAdapter.setList(result.getCompereInfos());
    }


    /**
     * Label shows the unsubscribe text when subscribed and the subscribe text otherwise.
     */
    final void refreshSubscriptionState() {
        if (tvClickSubscription != null) {
            tvClickSubscription.setText(mIsSubscibe ? "取消订阅" : "订阅节目");
        }
    }

    @NeedLogin
    @OnClick(R.id.btnClickSubscription)
    public void onClick() {
        // Requests the opposite of the current state; if the request does not succeed, the flag,
        // label and listener are left as they were.
        UserInteractionInfoManager.getInstance().attentionSubscriptionRequest(!mIsSubscibe, mProgramId, new JsonCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                mIsSubscibe = !mIsSubscibe;
                refreshSubscriptionState();
                // Listener is told the new state only after the label has been updated.
                if (mOnUpdateSubscriptionStateCallback != null)
                    mOnUpdateSubscriptionStateCallback.onUpdateSubscriptionState(mIsSubscibe);
            }
        });
    }

    @OnClick({R.id.viewClickClose, R.id.ivProgramCompereIcon})
    public void onClickView(View view) {
        // Only the close area dismisses; a click on the host icon matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.viewClickClose:
                dismiss();
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnUpdateSubscriptionStateCallback(OnUpdateSubscriptionStateCallback callback) {
        mOnUpdateSubscriptionStateCallback = callback;
    }

}
