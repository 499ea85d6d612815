/*
 * Bottom dialog for a news page, offering report, block, cancel and an optional collect row. The
 * isShow flag from the constructor decides whether the collect row is visible and whether
 * updateView touches it. Callers set the collect state with setCollect and receive collect taps
 * through IClickCallBack. Blocking dismisses the dialog and finishes the activity that opened it.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

/**
 * 新闻弹窗
 */
public class ReportDialog extends BaseDialog {
    @BindView(R.id.tvReport)
    TextView tvReport;
    @BindView(R.id.tvShield)
    TextView tvShield;
    @BindView(R.id.tv_news_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_news_collect)
    LinearLayout ll_news_collect;
    @BindView(R.id.iv_icon)
    CjCommImageView iv_icon;
    @BindView(R.id.tv_news_collect)
    TextView tvCollect;
    private Activity mActivity;//关闭页面
    private boolean isCollect;
    private boolean isShow;

    public ReportDialog(Context context, boolean isShow) {
        super(context, Gravity.BOTTOM);
        // The context must be an Activity, or this cast throws ClassCastException; it is kept so
        // that blocking can close that page.
        mActivity = (Activity) context;
        this.isShow = isShow;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_report;
    }

    @Override
    protected void initView() {
        ll_news_collect.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The icon and label are refreshed each time the dialog starts, so a setCollect call made
        // before show appears.
        updateView();
    }

    /**
     * Call this after setCollect while the dialog is showing to update the icon and label at once;
     * it does nothing when isShow is false.
     */
    public void updateView() {
        if (isShow) {
            iv_icon.setImageResource(isCollect ? R.drawable.yp_icon_dz_checked : R.drawable.wz_icon_xh);
            tvCollect.setText(isCollect ? "已收藏" : "收藏");
        }
    }

    private IClickCallBack iClickCallBack;

    public void setClickCallBack(IClickCallBack iClickCallBack) {
        this.iClickCallBack = iClickCallBack;
    }

    @Override
    protected void initListener() {
        super.initListener();
        ll_news_collect.setOnClickListener(view -> {
            // The decision rests on the current label: only the exact uncollected text triggers
            // the callback, so tapping an already collected item does nothing.
            String s = tvCollect.getText().toString();
            if (iClickCallBack != null && "收藏".equals(s)) {
                iClickCallBack.onClickCollect();
            }
        });
        tvReport.setOnClickListener(view -> {
            // Reporting only dismisses and shows a toast; no request is sent from here.
            dismiss();
            CjToast.showShort("举报成功，系统将在24小时内反馈处理结果");
        });
        tvShield.setOnClickListener(view -> {
            dismiss();
            if (mActivity != null) {
                // The opening activity is finished after the dialog is dismissed; the null check
                // guards a missing reference.
                mActivity.finish();
            }
            CjToast.showShort("屏蔽成功");
        });
        tvCancel.setOnClickListener(view -> {
            dismiss();
        });
    }

    public interface IClickCallBack {
        void onClickCollect();
    }
}
