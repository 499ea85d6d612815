/*
 * A dialog that shows the popup activities in a looping banner, and is queued in DialogManager at
 * priority 9 when it is constructed. requestActivities fetches the list through
 * ActivitiesListRequestCacheSingleton and keeps the data here. show then opens the dialog, falls
 * back to the floating window, or does nothing. When the dialog is dismissed, the manager's
 * listener is told and the floating window opens if the data asks for it. refreshDialogUi needs
 * both the stored data and the bound banner, so it fills the banner only once both exist.
 */
package cn.vallevan.fscj.activities.aggregate;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.activities.ActivitiesConfigResult;
import cn.vallevan.fscj.data_model.activities.ActivitiesListResult;
import cn.vallevan.fscj.ui.information.posts.ActivitiesTopicPostsActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;
import cn.vallevan.fscj.widget.dialog.manager.DialogParam;
import cn.vallevan.fscj.widget.dialog.manager.IDialog;

import com.blankj.utilcode.util.ScreenUtils;
import com.lzy.okgo.model.Response;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

/**
 * 活动弹窗的管理类
 */
public class ActivitiesListDialog extends BaseDialog implements IDialog {

    /**
     * Same value as ActivitiesFloatDialog.ACTIVITIES_TAG.
     */
    public static final String ACTIVITIES_TAG = "activities";

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.bannerActivities)
    Banner<ActivitiesConfigResult, ActivitiesBannerAdapter> bannerActivities;

    private final Activity mActivity;
    private ActivitiesListResult mActivitiesListResult;
    //banner的adapter
    private ActivitiesBannerAdapter mActivitiesBannerAdapter;
    /**
     * Keeps the flag from the last dismiss(boolean) call so the dismiss listener can pass it on. A
     * plain dismiss() leaves the previous value.
     */
    private boolean isCrowdOut;

    public ActivitiesListDialog(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        // Registration happens in the constructor, so each instance is added to the manager once,
        // before any data is loaded.
        DialogParam dialogParam = new DialogParam.Builder().dialog(this).priority(9).build();
        DialogManager.getInstance().add(dialogParam);
    }

    @Override
    protected void initView() {
        //init banner
        bannerActivities
                .setLoopTime(3000)
                .setIndicator(new RectangleIndicator((getContext())))
                .setOrientation(Banner.HORIZONTAL);

        ViewGroup.LayoutParams layoutParams = bannerActivities.getLayoutParams();

        // The banner takes 83% of the screen width and 46% of its height. For example, a 1080 x
        // 2340 screen gives 896 x 1076 px after the casts truncate.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth() * 0.83);
        layoutParams.height = (int) (ScreenUtils.getScreenHeight() * 0.46);



        // Fills the banner only if data was stored before the views were set up; otherwise the
        // adapter stays null here.
        refreshDialogUi();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The click listener is attached only if an adapter exists at this point. An adapter that
        // refreshDialogUi creates later gets no listener from here.
        if (mActivitiesBannerAdapter != null) {
            mActivitiesBannerAdapter.setOnBannerListener((data, position) -> {
                ActivitiesConfigResult activitiesConfigResult = data;
                int type = activitiesConfigResult.getType();
                // Type 1 opens a web page and type 2 opens topic posts; any other type is ignored.
                switch (type) {
                    case 1:
                        skipToWeb(activitiesConfigResult);
                        break;
                    case 2:
                        ActivitiesTopicPostsActivity.toActivitiesTopicPostsActivity(getContext(), activitiesConfigResult.getName(), activitiesConfigResult.getTopicCategory());
                        break;
                }

            });
        }

        ivClose.setOnClickListener(v -> dismiss());
    }

    /**
     * On success the data is kept in mActivitiesListResult for show and the dismiss listener, then
     * passed on to the caller. On error the singleton's own handler has already called
     * DialogManager.show, and this handler calls it again, so one failure reaches it twice.
     */
    public void requestActivities(JsonCallback<BaseResult<ActivitiesListResult>> jsonCallback) {
        ActivitiesListRequestCacheSingleton.getInstance().requestActivities(new JsonCallback<BaseResult<ActivitiesListResult>>() {
            @Override
            public void onError(Response<BaseResult<ActivitiesListResult>> response) {
                super.onError(response);
                DialogManager.getInstance().show();
                if(jsonCallback != null){
                    jsonCallback.onError(response);
                }
            }

            @Override
            public void onSuccess(BaseResult<ActivitiesListResult> activitiesListResultBaseResult) {
                // The banner is not refreshed here; a caller that needs it refilled must call
                // refreshDialogUi.
                mActivitiesListResult = activitiesListResultBaseResult.getData();
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(activitiesListResultBaseResult);
                }
            }
        });
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activities_list_dialog;
    }

    @Override
    public boolean isCanShow() {
        // The manager is always allowed to show this dialog; the real choice is made in show().
        return true;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        // The flag is stored before dismissing so the listener set through setOnDismissListener
        // can report it.
        this.isCrowdOut = isCrowdOut;
        super.dismiss();
    }

    @Override
    public void setOnDismissListener(cn.vallevan.fscj.widget.dialog.manager.OnDismissListener dismissListener) {
        // The cast selects Dialog's own setOnDismissListener, not this method. That listener first
        // reports isCrowdOut to the manager, then may open the floating window. A later call
        // replaces it.
        this.setOnDismissListener((DialogInterface.OnDismissListener) dialog -> {
            dismissListener.onDismiss(isCrowdOut);
            //判断是否需要打开悬浮窗
            if(mActivitiesListResult != null && mActivitiesListResult.isShowFloatActivities()){
                openFloatDialog();
            }
        });
    }

    @Override
    public void setOnShowListener(cn.vallevan.fscj.widget.dialog.manager.OnShowListener onShowListener) {
        // Wraps the manager's listener so it runs when the dialog is really shown.
        this.setOnShowListener(dialog -> onShowListener.onShow(

        ));
    }

    @Override
    public void show() {

        // With no stored data, nothing happens. Dialog activities come first: the float opens
        // directly only when the dialog is not wanted, and when the dialog is shown the float
        // waits for it to be dismissed.
        if (mActivitiesListResult != null) {
            if (mActivitiesListResult.isShowDialogActivities()) {
                super.show();
            } else if (mActivitiesListResult.isShowFloatActivities()) {
                openFloatDialog();
            }

        }

    }

    /**
     * 刷新dialog的界面数据
     */
    public void refreshDialogUi() {
        // Returns without change when there is no data, the dialog list is null or empty, or the
        // banner is not bound yet. The first successful call creates and attaches the adapter, and
        // later calls swap its data.
        if (mActivitiesListResult != null && mActivitiesListResult.hasData()) {
            List<ActivitiesConfigResult> dialogActivitiesList = mActivitiesListResult.getDialogActivitiesList();
            if (dialogActivitiesList == null || dialogActivitiesList.isEmpty() || bannerActivities == null) {
                return;
            }

            if (mActivitiesBannerAdapter == null) {
                mActivitiesBannerAdapter = new ActivitiesBannerAdapter(dialogActivitiesList);
                bannerActivities.setAdapter(mActivitiesBannerAdapter);
            } else {
                mActivitiesBannerAdapter.setDatas(dialogActivitiesList);
            }

            CjLog.i("size:", dialogActivitiesList.size());
            // Loops only with more than one page: 1 item stays still, 3 items rotate.
            bannerActivities.isAutoLoop(dialogActivitiesList.size() > 1);
        }
    }

    /**
     * 打开活动悬浮窗
     */
    public void openFloatDialog() {
        // Each call builds a new ActivitiesFloatDialog, which reads the singleton's cache rather
        // than mActivitiesListResult.
        if(mActivity != null){
            new ActivitiesFloatDialog(mActivity);
        }
    }

    /**
     * Same steps as ActivitiesFloatDialog.skipToWeb, but with the dialog's own context.
     */
    private void skipToWeb(ActivitiesConfigResult data) {
        if (data == null) {
            return;
        }
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        webViewPageBean.setCanBack(true);
        webViewPageBean.setUrl(data.getJumpUrl());
        webViewPageBean.setTitle(data.getName());
        CjWebViewActivity.toCjWebViewActivity(getContext(), webViewPageBean);
    }

}
