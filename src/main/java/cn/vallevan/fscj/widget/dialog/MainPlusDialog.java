/*
 * Shows a full-width panel pinned to the bottom of the screen with four posting and road-report
 * entries, an optional activity entry and a close button. Each time it is shown, the four entry
 * views slide up together from a 600 px offset, staggered by start delay, driven by one shared
 * AnimatorSet whose evaluator overshoots and whose interpolator bounces. A click on an entry opens
 * the matching screen, in most cases after logging the tap with the current page, and then
 * dismisses the panel. Night mode recolors texts, the close icon and the background, and dismissal
 * cancels network requests tagged with the dialog.
 */
package cn.vallevan.fscj.widget.dialog;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.permission.CjPermission;
import cn.vallevan.fscj.base.permission.PermissionCallback;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.activities.Activities924IsOverResult;
import cn.vallevan.fscj.ui.information.posts.SendPostsActivity;
import cn.vallevan.fscj.ui.roadcondition.ask_road.AskRoadActivity;
import cn.vallevan.fscj.ui.roadcondition.report_road.VideoRecordActivity;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.ClickUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 主界面用于跳转功能面板
 */

public class MainPlusDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    @BindView(R.id.tv_ask_the_road)
    CjCommTextView tvAskTheRoad;
    @BindView(R.id.tv_road_conditions)
    CjCommTextView tvRoadConditions;
    @BindView(R.id.tv_send_fresh)
    CjCommTextView tvSendFresh;
    @BindView(R.id.tv_program_interaction)
    CjCommTextView tvProgramInteraction;
    @BindView(R.id.iv_close)
    CjCommImageView ivClose;
    @BindView(R.id.cl_dialog_layout)
    ConstraintLayout clDialogLayout;
    @BindView(R.id.group_924_activities)
    Group group924Activities;
    @BindView(R.id.iv_actvities_icon)
    CjCommImageView ivActivitiesIcon;
    @BindView(R.id.tv_actvities_text)
    CjCommTextView tvActivitiesText;
    @BindView(R.id.iv_activities_into)
    CjCommImageView ivActivitiesInto;
    /**
     * Picks the slide direction in showAnim: true runs the entries from 600 to 0 (sliding in);
     * false runs 0 to 600, and the end listener then dismisses the dialog.
     */
    private boolean mIsClickShow;

    /**
     * Built once by initAnim and restarted on every show; its interpolator is applied to each
     * child animator, so each reads a bounced fraction before the evaluator turns it into a
     * position.
     */
    private final AnimatorSet mAnimatorSet = new AnimatorSet();
    /**
     * One animator per entry view, in the order ask road, report road, send fresh, program
     * interaction; that order sets each one's start delay.
     */
    private final List<ObjectAnimator> mObjectAnimators = new ArrayList<>();

    public MainPlusDialog(Context context) {
        // Gravity.BOTTOM anchors the window at the screen bottom; with the MATCH_PARENT width
        // below, the panel spans the whole width.
        super(context, Gravity.BOTTOM);
    }

    @Override
    protected int getWindowWidth() {
        return MATCH_PARENT;
    }

    @Override
    protected void initView() {
        // Only the four entries get the pressed-scale effect; the close and activity icons do not.
        ClickUtils.applyPressedViewScale(tvAskTheRoad, tvRoadConditions, tvSendFresh, tvProgramInteraction);
        // Sets the activity group's visibility from the cached flag before the first show.
        isShow924ActivitiesInto();
        initAnim();
    }

    private void initAnim() {
        View[] views = new View[]{tvAskTheRoad, tvRoadConditions, tvSendFresh, tvProgramInteraction};
        for (int i = 0; i < views.length; i++) {
            ObjectAnimator animator = new ObjectAnimator();
            animator.setTarget(views[i]);
            animator.setPropertyName("translationY");
            animator.setDuration(800);
            // Staggers the starts at 0, 50, 100 and 150 ms for the four views, so they land one
            // after another.
            animator.setStartDelay(50 * i);
            KickBackAnimator kb = new KickBackAnimator();
            // The evaluator divides by this value, so it only has to be non-zero; its size cancels
            // out and does not change timing.
            kb.setDuration(300f);
            animator.setEvaluator(kb);
            //添加到集合中
            mObjectAnimators.add(animator);
        }
        mAnimatorSet.setInterpolator(new BounceInterpolator());
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation, boolean isReverse) {
                super.onAnimationEnd(animation, isReverse);
                // Only a closing run (direction false) dismisses at its end; an opening run leaves
                // the dialog up.
                if (!mIsClickShow) {
                    dismiss();
                }
            }
        });
        AnimatorSet.Builder builder = null;
        // The first animator goes to play and the rest to with, so all four start together and
        // differ only by their start delays.
        for (ObjectAnimator objectAnimator : mObjectAnimators) {
            if (builder == null) {
                builder = mAnimatorSet.play(objectAnimator);
            } else {
                builder.with(objectAnimator);
            }
        }
    }

    public void refreshUi() {
        // Re-reads the current skin mode so the panel can be recolored while it stays open.
        notifyNightModeChange(SkinManager.isDarkMode());
    }

    @Override
    protected void notifyNightModeChange(boolean isDarkMode) {
        super.notifyNightModeChange(isDarkMode);
        DarkModeViewColor.changeTextViewColor(isDarkMode, tvAskTheRoad);
        DarkModeViewColor.changeTextViewColor(isDarkMode, tvRoadConditions);
        DarkModeViewColor.changeTextViewColor(isDarkMode, tvSendFresh);
        DarkModeViewColor.changeTextViewColor(isDarkMode, tvProgramInteraction);
        DarkModeViewColor.changeTextViewColor(isDarkMode, tvActivitiesText);
        ivClose.setImageResource(isDarkMode ? R.drawable.phb_icon_close1 : R.drawable.tab_icon_add_sel);
        if (isDarkMode) {
            // The shape gets radii 10, 10, 0, 0, so two corners are rounded and two square; only
            // the fill color depends on the mode.
            clDialogLayout.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_EB33313F, 10, 10, 0, 0));
        } else {
            clDialogLayout.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_92_white, 10, 10, 0, 0));
        }
    }

    private SourceType getCurrentPageName() {
        // The saved navigation title names the page the dialog opened over; a missing value or any
        // title other than the two handled maps to UNKNOWN_PAGE for tracking.
        String title = CjSpUtils.getString("keySelectNavName");
        if (title == null) return SourceType.UNKNOWN_PAGE;
        switch (title) {
            case "首页":
                return SourceType.HOME_PAGE;
            case "我的":
                return SourceType.MY_PAGE;
            default:
                return SourceType.UNKNOWN_PAGE;
        }
    }

    @SingleClick
    @NeedLogin(filterIds = {R.id.iv_activities_into})
    @OnClick({R.id.tv_ask_the_road, R.id.tv_road_conditions, R.id.tv_send_fresh, R.id.tv_program_interaction, R.id.iv_activities_into, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_activities_into:
                // The dialog itself is passed in, the same object onDismiss uses as the OkGo
                // cancel tag; the dialog stays open until the answer arrives.
                Activities924Request.getInstance().queryIsOver924(this, true, new JsonCallback<Activities924IsOverResult>() {
                    @Override
                    public void onSuccess(Activities924IsOverResult result) {
                        // Checks the shared flag in the success callback rather than the result
                        // object; when it is false a toast is shown and the dialog stays open.
                        if (!Activities924Request.getInstance().isHas924Activities()) {
                            CjToast.showShort("活动已结束!");
                            return;
                        }
                        SendPostsActivity.toSendPostsActivity(getContext(), PageType.PAGE_TYPE_MAIN_PLUS_SEND_POSTS_924_ACTIVITIES_DIALOG, null);
                        closeAnimation();
                    }
                });
                break;
            case R.id.tv_ask_the_road:
                AliQtTracker.trackPostButtonClick(getCurrentPageName(), "问路况");
                // AskRoadActivity opens only from onGranted; a denial, permanent or not, does
                // nothing.
                CjPermission.Builder builder = CjPermission.newBuilder();
                builder.setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                builder.setExplainContent(getContext().getString(R.string.common_permissionLocationHint));
                builder.setPermissionCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        getContext().startActivity(new Intent(getContext(), AskRoadActivity.class));
                    }

                    @Override
                    public void onDenied(boolean isPermanentDenied) {

                    }
                });
                builder.build();
                // The dialog closes right after the request is built, without waiting for the
                // user's answer.
                closeAnimation();
                break;
            case R.id.tv_road_conditions:
                AliQtTracker.trackPostButtonClick(getCurrentPageName(), "报路况");
                getContext().startActivity(new Intent(getContext(), VideoRecordActivity.class));
                closeAnimation();
                break;
            case R.id.tv_send_fresh:
                AliQtTracker.trackPostButtonClick(getCurrentPageName(), "发新鲜事");
                SendPostsActivity.toSendPostsActivity(getContext(), PageType.PAGE_TYPE_MAIN_PLUS_SEND_POSTS_DIALOG, null);
                closeAnimation();
                break;
            case R.id.tv_program_interaction:
                AliQtTracker.trackPostButtonClick(getCurrentPageName(), "节目互动");
                SendPostsActivity.toSendPostsActivity(getContext(), PageType.PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION_DIALOG, null);
                closeAnimation();
                break;
            case R.id.iv_close:
                closeAnimation();
                break;
            default:
        }
    }

    public void isShow924ActivitiesInto() {
        boolean is924Activities = Activities924Request.getInstance().isHas924Activities();
        // Guards against a call before the views are bound, when the group is still null.
        if (group924Activities != null) {
            // INVISIBLE rather than GONE keeps the group's space in the layout, so the other views
            // do not shift.
            group924Activities.setVisibility(is924Activities ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void showAnim() {
        // Example: when opening, each entry goes from translationY 600 to 0, starting 600 px below
        // its place and rising into it.
        float startValues = mIsClickShow ? 600 : 0;
        float endValues = mIsClickShow ? 0 : 600;
        for (ObjectAnimator objectAnimator : mObjectAnimators) {
            objectAnimator.setFloatValues(startValues, endValues);
        }
        // end() snaps a running set to its final values before restarting, so a quick second show
        // begins from the new start value instead of mid-flight.
        if (mAnimatorSet.isRunning()) {
            mAnimatorSet.end();
        }
        mAnimatorSet.start();
    }

    private void showAnimation() {
        mIsClickShow = true;
        showAnim();
    }

    final void closeAnimation() {
        // Closes at once; no reverse slide is played.
        dismiss();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_main_plus;
    }

    @Override
    public void show() {
        // super.show comes first so the views are on screen when the slide starts.
        super.show();
        showAnimation();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When run as the dismiss listener this calls dismiss again on a dialog that is already
        // closing; the main work is cancelling pending OkGo requests tagged with this dialog.
        closeAnimation();
        OkGo.getInstance().cancelTag(MainPlusDialog.this);
    }

    /**
     * 自定义一个估值器
     */
    static class KickBackAnimator implements TypeEvaluator<Float> {
        /**
         * Starts at 0, which would make calculate divide zero by zero and return NaN, so
         * setDuration must give it a non-zero value first.
         */
        float mDuration = 0f;

        public void setDuration(float duration) {
            this.mDuration = duration;
        }

        @Override
        public Float evaluate(float fraction, Float startValue, Float endValue) {
            // Fraction times duration is divided by the same duration in calculate, so the curve
            // depends only on fraction.
            return calculate(mDuration * fraction, startValue, endValue - startValue, mDuration);
        }

        /**
         * Back-style ease-out curve with overshoot s = 1.70158: fraction 0 gives b, fraction 1
         * gives b + c, and fraction 0.5 gives b + 1.0877c; from 600 to 0 (c = -600) that is about
         * -52.6, so the view briefly rises past its resting place.
         */
        public Float calculate(float tt, float b, float c, float d) {
            float s = 1.70158f;
            float t = (tt / d) - 1.0f;
            return c * (t * t * ((s + 1) * t + s) + 1.0f) + b;
        }
    }
}
