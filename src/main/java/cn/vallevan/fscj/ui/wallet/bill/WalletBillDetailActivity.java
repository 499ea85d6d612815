/*
 * Shows the details of one withdrawal bill whose id arrives as an intent extra. initData binds the
 * views and adapter, then posts a single detail request while a loading dialog shows. A successful
 * answer drives two steps: switchBillState sets up the three-step review progress header for the
 * status, and initBottomBillDetail appends label and value rows to the list below. Statuses 10, 20
 * and 30 each have a branch. Any other status changes no progress step and adds no result row.
 */
package cn.vallevan.fscj.ui.wallet.bill;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.BillDetailAdapter;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.model.OneIdBean;
import cn.vallevan.fscj.ui.wallet.bean.BillLayoutBean;
import cn.vallevan.fscj.ui.wallet.bean.QueryBillDetailResult;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 提现账单详情
 */
public class WalletBillDetailActivity extends BaseLoadingDialogActivity {
    /**
     * Shared with the adapter created in initData. Rows are appended to this list and then the
     * adapter is notified.
     */
    private List<BillLayoutBean> billDetailDatas = new ArrayList<>();
    private RecyclerView rvBillDetail;
    private BillDetailAdapter billDetailAdapter;

    // TextView
    private TextView tvBillType;
    private TextView tvAmountCount;
    private TextView tvProcessStartDesc;
    private TextView tvProcessStartDate;
    private TextView tvProcessMiddleDesc;
    private TextView tvProcessEndDesc;
    private TextView tvProcessEndDate;
    private ImageView ivProcessStart;
    private ImageView ivProcessMiddle;
    private ImageView ivProcessEnd;
    private View viewSubsidiaryLine;
    /**
     * Extra key written by skipToWalletBillDetailActivity and read in initData.
     */
    public static final String KeyBillId = "key_bill_id";
    private Resources mResources;
    /**
     * Server timestamps are parsed and re-formatted with this pattern, which keeps them only down
     * to the minute. A string that fails to parse prints a stack trace, and its text or row is
     * left out.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_bill_detail;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        tvBillType = findViewById(R.id.tvBillType);
        tvAmountCount = findViewById(R.id.tvAmountCount);
        tvProcessStartDesc = findViewById(R.id.tvProcessStartDesc);
        tvProcessStartDate = findViewById(R.id.tvProcessStartDate);
        tvProcessMiddleDesc = findViewById(R.id.tvProcessMiddleDesc);
        tvProcessEndDesc = findViewById(R.id.tvProcessEndDesc);
        tvProcessEndDate = findViewById(R.id.tvProcessEndDate);

        ivProcessStart = findViewById(R.id.ivProcessStart);
        ivProcessMiddle = findViewById(R.id.ivProcessMiddle);
        ivProcessEnd = findViewById(R.id.ivProcessEnd);
        rvBillDetail = findViewById(R.id.rvBillDetail);
        viewSubsidiaryLine = findViewById(R.id.viewSubsidiaryLine);

        rvBillDetail.setLayoutManager(new LinearLayoutManager(this));
        billDetailAdapter = new BillDetailAdapter(billDetailDatas);
        rvBillDetail.setAdapter(billDetailAdapter);
        mResources = getResources();
        // getStringExtra gives null when the activity was started without the extra, and the id is
        // passed on unchanged.
        queryBillDetailRequest(getIntent().getStringExtra(KeyBillId));
    }

    // 切换提现账单状态
    private void switchBillState(QueryBillDetailResult.DataBean dataBean) {
        // 10审核中，20审核通过，30审核不通过

        switch (dataBean.getStatus()) {
            // Under review: the end label is centred on the end icon through its top and bottom
            // constraints, and the connector line and end date are hidden. The existing layout
            // params object is changed in place.
            case 10:
                ConstraintLayout.LayoutParams llTpProcessEndDesc = (ConstraintLayout.LayoutParams) tvProcessEndDesc.getLayoutParams();
                llTpProcessEndDesc.topToTop = ivProcessEnd.getId();
                llTpProcessEndDesc.bottomToBottom = ivProcessEnd.getId();
                viewSubsidiaryLine.setVisibility(View.GONE);
                tvProcessEndDate.setVisibility(View.GONE);
                tvProcessEndDesc.setTextColor(mResources.getColor(R.color.home_default_color));
                tvProcessEndDesc.setText("审核通过");
                break;
            // Approved: the middle step is marked done and the end icon shows approval. The end
            // label is constrained left to the start label and bottom to the top of the connector
            // line.
            case 20:
                tvProcessMiddleDesc.setTextColor(mResources.getColor(R.color.home_default_color));
                ivProcessMiddle.setBackgroundResource(R.mipmap.qb_icon_ok);
                ivProcessEnd.setBackgroundResource(R.mipmap.qn_icon_tg);
                viewSubsidiaryLine.setVisibility(View.VISIBLE);
                tvProcessEndDate.setVisibility(View.VISIBLE);
                tvProcessEndDesc.setTextColor(mResources.getColor(R.color.praise_item_default));
                ConstraintLayout.LayoutParams ll20ProcessEndDesc = (ConstraintLayout.LayoutParams) tvProcessEndDesc.getLayoutParams();
                ll20ProcessEndDesc.leftToLeft = tvProcessStartDesc.getId();
                ll20ProcessEndDesc.bottomToTop = viewSubsidiaryLine.getId();
                tvProcessEndDesc.setText("审核通过");

                try {
                    tvProcessEndDate.setText(sdf.format(sdf.parse(dataBean.getAuditDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            // Rejected: this uses the same constraints as approval, but with the rejection icon
            // and a red end label. The audit date is shown only when one is present.
            case 30:
                tvProcessMiddleDesc.setTextColor(getResources().getColor(R.color.home_default_color));
                ivProcessMiddle.setBackgroundResource(R.mipmap.qb_icon_ok);
                ivProcessEnd.setBackgroundResource(R.mipmap.qb_icon_btg);
                viewSubsidiaryLine.setVisibility(View.VISIBLE);
                tvProcessEndDate.setVisibility(View.VISIBLE);
                tvProcessEndDesc.setTextColor(getResources().getColor(R.color.color_F9463A));
                ConstraintLayout.LayoutParams llTp30ProcessEndDesc = (ConstraintLayout.LayoutParams) tvProcessEndDesc.getLayoutParams();
                llTp30ProcessEndDesc.leftToLeft = tvProcessStartDesc.getId();
                llTp30ProcessEndDesc.bottomToTop = viewSubsidiaryLine.getId();
                tvProcessEndDesc.setText("审核不通过");
                try {
                    if (!TextUtils.isEmpty(dataBean.getAuditDate())) {
                        tvProcessEndDate.setVisibility(View.VISIBLE);
                        tvProcessEndDate.setText(sdf.format(sdf.parse(dataBean.getAuditDate())));
                    } else {
                        tvProcessEndDate.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Amount and application date are set for every status, including statuses that no case
        // handles.
        tvAmountCount.setText(checkIsNull(dataBean.getMoney()));
        try {
            tvProcessStartDate.setText(sdf.format(sdf.parse(dataBean.getCreateDate())));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询提现账单详情
     */
    private void queryBillDetailRequest(String id) {
        OneIdBean oneIdBean = new OneIdBean();
        oneIdBean.setId(id);
        BaseRequest request = new BaseRequest()
                .setData(oneIdBean)
                .setRequestCode(RequestCode.CODE_QUERY_BILL_DETAIL)
                .userDefaultExclusionField();
        // The dialog is dismissed in both callbacks, so it closes whether the post fails or
        // answers.
        showLoadingDialog();
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String response) {
                dimissLoadingDialog();
                QueryBillDetailResult queryBillDetailResult = new Gson().fromJson(response, QueryBillDetailResult.class);
                // A response whose success flag is false only closes the dialog and shows nothing
                // else.
                if (queryBillDetailResult.isSuccess()) {
                    switchBillState(queryBillDetailResult.getData());
                    initBottomBillDetail(queryBillDetailResult.getData());
                }
            }
        });
    }

    // 初始底部账单详情列表
    private void initBottomBillDetail(QueryBillDetailResult.DataBean dataBean) {
        // Rows are appended in this order: amount, application time, audit time when one exists,
        // account, then review result. They are added to the existing list rather than replacing
        // it.
        int normalColor = mResources.getColor(R.color.praise_item_default);
        billDetailDatas.add(new BillLayoutBean("提现金额(元)", checkIsNull(dataBean.getMoney()), normalColor));
        try {
            billDetailDatas.add(new BillLayoutBean("申请时间", sdf.format(sdf.parse(dataBean.getCreateDate())), normalColor));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(dataBean.getAuditDate())) {
            try {
                billDetailDatas.add(new BillLayoutBean("审核时间", sdf.format(sdf.parse(dataBean.getAuditDate())), normalColor));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        billDetailDatas.add(new BillLayoutBean("提现账号", dataBean.getAliPayAccount(), normalColor));

        // A status other than 10, 20 or 30 adds no result row.
        switch (dataBean.getStatus()) {
            case 10:
                billDetailDatas.add(new BillLayoutBean("审核结果", "审核中", normalColor));
                break;
            case 20:
                billDetailDatas.add(new BillLayoutBean("审核结果", "审核通过", normalColor));
                break;
            case 30:
                // A rejected bill shows the refusal cause as its result, in red.
                billDetailDatas.add(new BillLayoutBean("审核结果", dataBean.getRefusalCause(), mResources.getColor(R.color.color_F9463A)));
                break;
        }
        billDetailAdapter.notifyDataSetChanged();
    }

    public static void skipToWalletBillDetailActivity(Context context, String id) {
        Intent intent = new Intent(context, WalletBillDetailActivity.class);
        intent.putExtra(KeyBillId, id);
        // NEW_TASK is needed because callers may pass a non-activity context. WalletBillActivity
        // passes the application context, and Android refuses to start an activity from such a
        // context without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
