/*
 * Shows the user's wallet bills grouped under monthly income and spending summaries, with a type
 * filter, pull-to-refresh and paging. Startup first fetches the monthly summaries. Only a
 * non-empty answer seeds one header item per "yyyy-MM" month and starts the first bill query. Each
 * page of bills is merged into the month map by creation month, each month's items are tagged with
 * a draw position, and the map is flattened into billList, which the adapter draws. The page field
 * holds the next page to ask for: refresh and a new filter set it back to 1, and a successful page
 * with more remaining advances it.
 */
package cn.vallevan.fscj.ui.wallet.bill;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.popupwindow.SelectQueryBillTypePopupwindow;
import cn.vallevan.fscj.ui.wallet.adapter.WalletBillAdapter;
import cn.vallevan.fscj.ui.wallet.bean.IncomeSpendInfo;
import cn.vallevan.fscj.ui.wallet.bean.QueryBillInfo;
import cn.vallevan.fscj.ui.wallet.upload.IncomeSpendUpload;
import cn.vallevan.fscj.ui.wallet.upload.QueryBillUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class WalletBillActivity extends BaseLoadingDialogActivity implements View.OnClickListener
        , SelectQueryBillTypePopupwindow.OnCurSelectCallback, OnRefreshLoadMoreListener, com.chad.library.adapter.base.listener.OnItemClickListener {
    private RecyclerView rvBill;
    private SmartRefreshLayout srlLayout;
    private WalletBillAdapter walletBillAdapter;
    /**
     * This list is shared with the adapter built in initData, so it is only cleared and refilled
     * in place and then followed by notifyDataSetChanged. Assigning a new list would leave the
     * adapter drawing the old one.
     */
    private List<QueryBillInfo> billList = new ArrayList<>();
    private BaseRequest<QueryBillUpload> baseRequest;
    /**
     * Next page to request. It starts at 1 and is raised only after a page arrives and the page
     * count shows that more pages remain.
     */
    private int page = 1;//分页
    /**
     * Maps a "yyyy-MM" key to that month's items, with the summary header first and then its
     * bills. Insertion order follows the summary list, so it decides the order in which months are
     * displayed.
     */
    private LinkedHashMap<String, List<QueryBillInfo>> incomeSpendInfoLinkedHashMap = new LinkedHashMap<>();
    /**
     * Monthly summaries from the summary request, kept so the month headers can be rebuilt after
     * the map is cleared.
     */
    private List<IncomeSpendInfo> incomeSpendList;
    private TextView tvSelectQueryType;
    private SelectQueryBillTypePopupwindow.SelectStateEnum selectStateEnum;
    private SelectQueryBillTypePopupwindow selectQueryBillTypePopupwindow;
    private TextView tvBillInfo;
    private ConstraintLayout clSubTitle;
    private View viewPlaceholder;
    /**
     * The pattern matches the month keys built in handlerIncomeSpend, so a parsed creation date
     * re-formats to the same key.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM", Locale.getDefault());

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet_bill;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        rvBill = findViewById(R.id.rvBill);
        rvBill = findViewById(R.id.rvBill);
        srlLayout = findViewById(R.id.srlLayout);
        clSubTitle = findViewById(R.id.clSubTitle);
        viewPlaceholder = findViewById(R.id.viewPlaceholder);
        tvSelectQueryType = findViewById(R.id.tvSelectQueryType);
        tvSelectQueryType.setOnClickListener(this);
        tvBillInfo = findViewById(R.id.tvBillInfo);

        walletBillAdapter = new WalletBillAdapter(billList);
        rvBill.setAdapter(walletBillAdapter);
        rvBill.setLayoutManager(new LinearLayoutManager(this));
        // Load-more stays off until a bill response shows that further pages exist.
        srlLayout.setEnableLoadMore(false);
        selectStateEnum = SelectQueryBillTypePopupwindow.SelectStateEnum.ALL;
        walletBillAdapter.setSelectState(selectStateEnum);
        walletBillAdapter.setOnItemClickListener(this);

        srlLayout.setOnRefreshLoadMoreListener(this);

        // Bills are queried only after the month summaries arrive, because a bill without a
        // matching month header is never added to the list.
        billIncomeSpendingRequest();
    }

    /**
     * 按月查询收入支出
     */
    private void billIncomeSpendingRequest() {
        IncomeSpendUpload incomeSpendUpload = new IncomeSpendUpload();
        incomeSpendUpload.setCreaterId(Configure.getUserId());
        // This is a local request, separate from the field that query uses. The callback below
        // refers to this local one.
        BaseRequest<IncomeSpendUpload> baseRequest = new BaseRequest<>();
        baseRequest.setRequestCode(RequestCode.CODE_INCOME_SPEND);
        baseRequest.setData(incomeSpendUpload);
        baseRequest.userDefaultExclusionField();
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("按月份查询收入支出", response);
                Type type = new TypeToken<BasicResult<List<IncomeSpendInfo>>>() {
                }.getType();
                BasicResult<List<IncomeSpendInfo>> result = new Gson().fromJson(response, type);
                // Only a success flag of true is handled. Any other result leaves the screen as it
                // is.
                if ("true".equals(result.isSuccess() + "")) {
                    // With no summaries the bill query is never started, so the list stays empty.
                    if (result.getData() == null || result.getData().size() == 0) {
                        showShortToast("当前暂无账单记录");
                    } else {
                        incomeSpendList = result.getData();
                        handlerIncomeSpend();
                        baseRequest.setRefreshPage();
                        query();
                    }
                }
            }
        });
    }

    // 处理收入支出按月份收入
    private void handlerIncomeSpend() {
        for (IncomeSpendInfo incomeSpendInfo : incomeSpendList) {
            // Builds the month key with a zero-padded month, so month 5 becomes "05" and the key
            // lines up with the "yyyy-MM" format of sdf.
            String formatDate = String.format("%s-%02d", incomeSpendInfo.year, incomeSpendInfo.month);
            // A repeated month keeps its first summary, and later summaries for the same key are
            // skipped.
            if (!incomeSpendInfoLinkedHashMap.containsKey(formatDate)) {
                List<QueryBillInfo> items = new ArrayList<>();
                QueryBillInfo queryBillInfo1 = new QueryBillInfo();
                // 月份收入支出汇总条目
                queryBillInfo1.setItemType(1);
                queryBillInfo1.setIncomeSpendInfo(incomeSpendInfo);
                items.add(queryBillInfo1);
                incomeSpendInfoLinkedHashMap.put(formatDate, items);
            }
        }
    }

    /**
     * page was already advanced by the previous successful response, so this call asks for the
     * following page.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // 加载更多数据
        query();
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // 刷新查询查询全部
        page = 1;
        query();
    }

    /**
     * 查询账单
     */
    private void query() {
        // Each call builds a fresh request for the current page and filter and stores it in the
        // field. The response handler later calls that field's getPageCount.
        QueryBillUpload queryBillUpload = new QueryBillUpload();
        queryBillUpload.setCreaterId(Configure.getUserId());
        queryBillUpload.setType(selectStateEnum.state);

        baseRequest = new BaseRequest<>();
        baseRequest.setPage(page);
        baseRequest.setRequestCode(RequestCode.CODE_QUERY_BILL);
        baseRequest.setData(queryBillUpload);

        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
                // Both finish calls also run on failure, so the refresh or load-more indicator
                // stops.
                srlLayout.finishRefresh();
                srlLayout.finishLoadMore();
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("查询账单记录成功", response);
                srlLayout.finishRefresh();
                srlLayout.finishLoadMore();

                Type type = new TypeToken<BasicResult<List<QueryBillInfo>>>() {
                }.getType();
                BasicResult<List<QueryBillInfo>> basicResult = new Gson().fromJson(response, type);
                if ("true".equals(basicResult.isSuccess() + "")) {
                    List<QueryBillInfo> queryBillInfo = basicResult.getData();
                    if (queryBillInfo != null && queryBillInfo.size() > 0) {
                        // A first page replaces everything: the map is cleared here, and
                        // handlerDatas rebuilds the month headers from incomeSpendList before
                        // adding bills. Later pages keep the map and add to it.
                        if ((page == 1) && !incomeSpendInfoLinkedHashMap.isEmpty()) {
                            incomeSpendInfoLinkedHashMap.clear();
                        }
                        //完善账单记录数据
                        handlerDatas(queryBillInfo);
                        //  根据总页数判断下一次是否可刷新
                        int count = baseRequest.getPageCount(basicResult.getTotal());
                        // Example: if getPageCount gives 3 for the total and page is 1, page
                        // becomes 2 and load-more turns on. Once page reaches 3 it no longer
                        // advances and load-more turns off.
                        if (page < count) {
                            page++;
                            srlLayout.setEnableLoadMore(true);
                        } else {
                            srlLayout.setEnableLoadMore(false);
                        }
                    } else {
                        // An empty first page, such as one for a filter with no bills, empties the
                        // list including the month headers. An empty later page changes nothing.
                        if (page == 1) {
                            incomeSpendInfoLinkedHashMap.clear();
                            billList.clear();
                            walletBillAdapter.notifyDataSetChanged();
                        }
                    }

                }
            }
        });
    }

    /**
     * Merges one page of bills into the month map, tags positions, then flattens the map into
     * billList. The headers are re-seeded only when the map is empty, which is the case right
     * after a page-1 clear.
     */
    private void handlerDatas(List<QueryBillInfo> data) {
        // 处理收入支出
        if (incomeSpendInfoLinkedHashMap.isEmpty() && incomeSpendList != null) {
            handlerIncomeSpend();
        }

        for (int i = 0; i < data.size(); i++) {
            QueryBillInfo queryBillInfo = data.get(i);

            String date = queryBillInfo.getCreateDate();
            try {
                // Parsing reads the leading year and month of the creation date, and formatting
                // turns them back into a "yyyy-MM" key. A bill whose month has no header is
                // dropped, and an unparseable date prints a stack trace and skips that bill.
                String formatDate = sdf.format(sdf.parse(date));
                if (incomeSpendInfoLinkedHashMap.containsKey(formatDate)) {
                    incomeSpendInfoLinkedHashMap.get(formatDate).add(queryBillInfo);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        //统一处理positon：0 首条，1 中间，2 末条
        for (String key : incomeSpendInfoLinkedHashMap.keySet()) {
            List<QueryBillInfo> queryBillInfos = incomeSpendInfoLinkedHashMap.get(key);

            // The header sits at index 0, so it gets 0. In a month with a header and two bills,
            // the first bill gets 1 and the last gets 2. A month holding only its header keeps 0.
            for (int i = 0; i < queryBillInfos.size(); i++) {
                QueryBillInfo queryBillInfo = queryBillInfos.get(i);
                if (i == 0) {
                    queryBillInfo.position = 0;
                } else if (i == queryBillInfos.size() - 1) {
                    queryBillInfo.position = 2;
                } else {
                    queryBillInfo.position = 1;
                }
            }
        }

        //将处理的数据最终放到billList里
        billList.clear();
        for (String key : incomeSpendInfoLinkedHashMap.keySet()) {
            List<QueryBillInfo> queryBillInfos = incomeSpendInfoLinkedHashMap.get(key);
            billList.addAll(queryBillInfos);
        }
        walletBillAdapter.notifyDataSetChanged();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSelectQueryType:
                // The popup is created only once, and its default selection is set only at that
                // point. Later choices come back through onCurSelect.
                if (selectQueryBillTypePopupwindow == null) {
                    selectQueryBillTypePopupwindow = new SelectQueryBillTypePopupwindow(this);
                    selectQueryBillTypePopupwindow.setDefaultSelect(selectStateEnum);
                    selectQueryBillTypePopupwindow.setOnCurSelectCallback(this);
                }
                selectQueryBillTypePopupwindow.showPopupWindow(clSubTitle, viewPlaceholder, tvSelectQueryType);
                break;
        }
    }

    @Override
    public void onCurSelect(SelectQueryBillTypePopupwindow.SelectStateEnum selectState, String content) {
        // A new filter restarts from page 1. The adapter also receives the state, and query clears
        // the month map once the first page for the new filter comes back non-empty.
        this.selectStateEnum = selectState;
        walletBillAdapter.setSelectState(selectState);
        page = 1;
        query();

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes billList directly, and billList holds both month headers and bills in
        // display order.
        int type = billList.get(position).getType();
        // 提现记录才有详情
        if (type == 20) {
            WalletBillDetailActivity.skipToWalletBillDetailActivity(getApplicationContext(), billList.get(position).getId());
        }
    }
}
