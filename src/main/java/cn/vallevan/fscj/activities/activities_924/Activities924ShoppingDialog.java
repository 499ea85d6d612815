/*
 * A bottom dialog, 80% of the screen high, that lists event products with pull-to-refresh and
 * load-more. It starts with a first page and total supplied by the caller, which updateList can
 * later replace. Further pages come through the shared Activities924Request, so this dialog moves
 * that request's page cursor. Tapping an item's button first posts a click record for the item;
 * once that request finishes, the item's link data goes to ShoppingClickSkipHandler.
 */
package cn.vallevan.fscj.activities.activities_924;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.data_model.activities.Activities924ShoppingClickRequest;
import cn.vallevan.fscj.data_model.activities.Activities924ShoppingListResult;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class Activities924ShoppingDialog extends BaseDialog implements OnRefreshLoadMoreListener, OnItemChildClickListener {


    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tvShoppingTitle)
    TextView tvShoppingTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rv_924_shopping)
    RecyclerView rv924Shopping;
    /**
     * Footer appended below the list items.
     */
    private View mFootView;
    private Activities924ShoppingAdapter mActivities924ShoppingAdapter;
    private List<Activities924ShoppingListResult> shoppingListResultList;
    /**
     * Count shown in the title; it is also compared with the page size to decide whether load-more
     * is enabled.
     */
    private int totalSize;

    public Activities924ShoppingDialog(@NonNull Context context, int totalSize, List<Activities924ShoppingListResult> shoppingListResultList) {
        super(context, Gravity.BOTTOM);
        this.shoppingListResultList = shoppingListResultList;
        this.totalSize = totalSize;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activities_924_shopping_dialog;
    }


    @Override
    protected Drawable getWindowBackgroundDrawable() {
        // Top corners are rounded by 10 and the bottom is square, to suit a panel anchored at the
        // bottom of the screen.
        return CommShape.shapeBgRadius(getContext(), R.color.comm_white_bg, 10, 10, 0, 0);
    }

    @Override
    protected int getWindowHeight() {
        // Example: a 2000 px screen gives a height of 1600.
        return (int) (ScreenUtils.getScreenHeight() * 0.8);
    }

    @Override
    protected void initView() {
        setCanceledOnTouchOutside(true);
        mActivities924ShoppingAdapter = new Activities924ShoppingAdapter();
        rv924Shopping.setAdapter(mActivities924ShoppingAdapter);
        rv924Shopping.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 13, 1, 12));


        // Inflated without a parent and added as the adapter's footer, so it sits below the last
        // item and is not part of getData.
        mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);
        mActivities924ShoppingAdapter.addFooterView(mFootView);
        // Must run after the adapter is created and the views are bound, since it writes to both.
        setList();
    }

    @Override
    protected void notifyNightModeChange(boolean isDarkMode) {
        super.notifyNightModeChange(isDarkMode);
        DarkModeViewColor.changeTextViewColor(isDarkMode, tvShoppingTitle);
    }

    public void updateList(int totalSize, List<Activities924ShoppingListResult> shoppingListResultList) {
        this.totalSize = totalSize;
        this.shoppingListResultList = shoppingListResultList;
        setList();
    }

    private void setList() {
        tvShoppingTitle.setText(String.format("共%s件商品", totalSize));
        mActivities924ShoppingAdapter.setList(shoppingListResultList);
        // Load-more is on only when the total is more than one page. With a page size of 10, a
        // total of 10 disables it and 11 enables it.
        if (totalSize <= Activities924Request.getInstance().getBaseShoppingListRequest().size) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    protected void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mActivities924ShoppingAdapter.setOnItemChildClickListener(this);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked() {
        dismiss();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        getData(false, refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getData(true, refreshLayout);
    }

    /**
     * Always forces a network request, so the cached first page is never reused here. Refresh
     * resets the shared cursor to 1; load-more uses the cursor left by the last full page.
     */
    private void getData(boolean isRefresh, RefreshLayout refreshLayout) {


        Activities924Request.getInstance().getShoppingList(this, isRefresh, true, new JsonCallback<BaseListResult<Activities924ShoppingListResult>>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Ends both animations because the same callback serves refresh and load-more.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseListResult<Activities924ShoppingListResult> activitiesShoppingListResultBaseResult) {
                List<Activities924ShoppingListResult> records = activitiesShoppingListResultBaseResult.getRecords();
                int current = activitiesShoppingListResultBaseResult.getCurrent();
                int size = activitiesShoppingListResultBaseResult.getSize();
                int total = activitiesShoppingListResultBaseResult.getTotal();
                int rowSize = records.size();
                // A first page replaces the list; later pages are appended after what is already
                // shown.
                if (current == 1) {
                    mActivities924ShoppingAdapter.setList(new ArrayList<>());
                }

                // A zero total sets the title count to zero and stops further loading.
                if (total == 0) {
                    totalSize = total;
                    tvShoppingTitle.setText(String.format("共%s件商品", totalSize));
                    smartRefreshLayout.setEnableLoadMore(false);
                } else {
                    totalSize = total;
                    tvShoppingTitle.setText(String.format("共%s件商品", totalSize));
                    // A short page means no more results. Example: size 10 with 4 rows turns
                    // load-more off.
                    if (rowSize < size) {
                        smartRefreshLayout.setEnableLoadMore(false);
                    } else {
                        smartRefreshLayout.setEnableLoadMore(true);
                    }
                    mActivities924ShoppingAdapter.addData(records);
                }


            }
        });
    }

    @SingleClick
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        switch (view.getId()) {
            case R.id.tvExplainBtn:
                // The position indexes the adapter's data, which doesn't include the footer.
                Activities924ShoppingListResult activities924ShoppingListResult = mActivities924ShoppingAdapter.getData().get(position);

                shoppingClick(activities924ShoppingListResult);
                break;
            default:
                break;
        }

    }

    private void shoppingClick(Activities924ShoppingListResult activities924ShoppingListResult) {
        String shoppingId = activities924ShoppingListResult.getShoppingId();
        String shopLink = activities924ShoppingListResult.getShopLink();
        int linkSource = activities924ShoppingListResult.getLinkSource();

        int urlType = activities924ShoppingListResult.getUrlType();
        int shoppingType = activities924ShoppingListResult.getShoppingType();
        String originalId = activities924ShoppingListResult.getOriginalId();


        String id = activities924ShoppingListResult.getId();


        // Posts the click record with the item id while the loading dialog is shown.
        CjHttpRequest.getInstance()
                .post(this, new Activities924ShoppingClickRequest(id), new JsonCallback<Object>(true, false) {

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Navigation runs in onFinish, so it happens whether or not the click
                        // record succeeded.
                        ShoppingClickSkipHandler.clickHandler(Activities924ShoppingDialog.this.getContext(), linkSource, urlType, shopLink, shoppingId, shoppingType,originalId);
                    }

                    @Override
                    public void onSuccess(Object nullDataBaseResult) {

                    }
                });

    }


}
