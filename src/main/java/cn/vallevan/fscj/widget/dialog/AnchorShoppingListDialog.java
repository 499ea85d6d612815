/*
 * Bottom dialog that lists the goods of one live room, fetched by room id, and lets the user act
 * on each item. initView either shows the list kept from the last fetch or requests it;
 * pull-to-refresh and updateData request it again. Tapping an item's explain button opens that
 * item's link when mIsShowUseClient is true. Otherwise it posts a start or stop request and then
 * fetches the list again. Each successful fetch replaces the adapter data and reports the new item
 * count through IOnUpdateDataCallback.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.ShoppingClickSkipHandler;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.data_model.live.ShoppingExplainStatus;
import cn.vallevan.fscj.data_model.live.request.BaseShoppingIdRequest;
import cn.vallevan.fscj.data_model.live.result.LiveShoppingListResult;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.dialog.adapter.AnchorShoppingAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * @Description: 带货商品列表
 */
public class AnchorShoppingListDialog extends BaseDialog implements OnItemChildClickListener, OnRefreshListener {
    @BindView(R.id.tvShoppingTitle)
    TextView tvShoppingTitle;
    @BindView(R.id.rvAnchorShopping)
    RecyclerView rvAnchorShopping;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Created in initView. Network callbacks check it for null because updateData is public and
     * may run before initView has built the views.
     */
    private AnchorShoppingAdapter mAnchorShoppingAdapter;
    /**
     * Chooses viewer mode or anchor mode. In viewer mode (true) the title is "推荐买" and the explain
     * button opens the goods link. In anchor mode the title is "带货商品" and the button toggles
     * explaining. The adapter gets the same flag.
     */
    private boolean mIsShowUseClient;
    /**
     * Last list from the server. It is kept so initView can show it without a new request, and its
     * size is the count passed to the callback.
     */
    private List<LiveShoppingListResult> mLiveShoppingList;
    private View mFootView;
    private IOnUpdateDataCallback mIOnUpdateDataCallback;
    private String mRoomId;
    @Override
    protected Drawable getWindowBackgroundDrawable() {
        return CommShape.shapeBgRadius(getContext(), R.color.comm_white_bg, 10, 10, 0, 0);
    }

    @Override
    protected int getWindowHeight() {
        // Returns 70% of the screen height, with the fraction dropped by the cast: a 2340 px
        // screen gives 1638 px.
        return (int) (ScreenUtils.getScreenHeight()*0.7d);
    }

    public AnchorShoppingListDialog(boolean isShowUseClient,String roomId,Context context,IOnUpdateDataCallback iOnUpdateDataCallback) {
        super(context, Gravity.BOTTOM);
        mIsShowUseClient = isShowUseClient;
        mRoomId = roomId;
        mIOnUpdateDataCallback = iOnUpdateDataCallback;
    }

    @Override
    protected void initView() {
        tvShoppingTitle.setText(mIsShowUseClient ? "推荐买" : "带货商品");
        mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);
        // Load-more is off because the whole list arrives in one request; only pull-to-refresh
        // reloads it.
        smartRefreshLayout.setEnableLoadMore(false);
        mAnchorShoppingAdapter = new AnchorShoppingAdapter(mIsShowUseClient);
        mAnchorShoppingAdapter.setFooterView(mFootView);
        rvAnchorShopping.setAdapter(mAnchorShoppingAdapter);
        rvAnchorShopping.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 4, 1, 24));
        // Reuses the cached list when there is one; a null or empty cache is fetched again. false
        // means the list does not scroll to the top after loading.
        if(mLiveShoppingList == null || mLiveShoppingList.isEmpty()){
            requestLiveRoomShoppingList(false);
        }else{
            mAnchorShoppingAdapter.setList(mLiveShoppingList);
        }
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        DarkModeViewColor.changeTextViewColor(isNightMode,tvShoppingTitle);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Needs mAnchorShoppingAdapter, which initView creates, so this must run after initView.
        mAnchorShoppingAdapter.setOnItemChildClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // position indexes the adapter's current data, and each successful fetch replaces that
        // data.
        LiveShoppingListResult liveShoppingListResult = mAnchorShoppingAdapter.getData().get(position);
        if(view.getId() == R.id.tvExplainBtn){
               // In viewer mode the item's link, id, source, URL type, goods type and original id
               // are passed to ShoppingClickSkipHandler together with the context.
               if(mIsShowUseClient) {
                   String link = liveShoppingListResult.getShopLink();
                   String shoppingId = liveShoppingListResult.getShoppingId();
                   int iLinkSource = liveShoppingListResult.getLinkSource();
                   int urlType = liveShoppingListResult.getUrlType();
                   int shoppingType = liveShoppingListResult.getShoppingType();
                   String originalId = liveShoppingListResult.getOriginalId();

                   ShoppingClickSkipHandler.clickHandler(getContext(), iLinkSource, urlType, link, shoppingId, shoppingType, originalId);

               }else{
                   ShoppingExplainStatus explainStatus = liveShoppingListResult.getExplainStatus();
                   String shoppingId = liveShoppingListResult.getShoppingId();
                   // In anchor mode the button toggles. Any status other than EXPLAIN_PROCESS
                   // sends a start request for this item, and EXPLAIN_PROCESS sends a stop
                   // request.
                   requestLiveRoomState(explainStatus != ShoppingExplainStatus.EXPLAIN_PROCESS,shoppingId);
               }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        updateData();
    }

    /**
     * Public way to fetch the list again without scrolling; onRefresh also routes here.
     */
    public void updateData(){
        requestLiveRoomShoppingList(false);
    }


    /**
     * Replaces the callback given to the constructor; null turns count reporting off.
     */
    public void setIOnUpdateDataCallback(IOnUpdateDataCallback iOnUpdateDataCallback) {
        this.mIOnUpdateDataCallback = iOnUpdateDataCallback;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_anchor_shopping_list;
    }

    private void requestLiveRoomShoppingList(boolean isSkipToFirstItem){
        // The room id is appended directly after the configured URL with no separator, so the
        // configured URL must already end where the id belongs.
        String url = String.format("%s%s",RequestUrlConfig.GET_LIVE_ROOM_SHOPPING_LIST.getCompletionUrl(),mRoomId);
        CjHttpRequest.getInstance().get(this, url, new JsonCallback<BaseResult<List<LiveShoppingListResult>>>(false,false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // The binding's unbind sets these fields to null, so a reply can arrive after the
                // views are gone.
                if(smartRefreshLayout != null){
                    smartRefreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(BaseResult<List<LiveShoppingListResult>> data) {
                mLiveShoppingList = data.getData();
                if(mAnchorShoppingAdapter != null){
                    mAnchorShoppingAdapter.setList(mLiveShoppingList);
                    // Scrolls to the first row only when asked, which happens after a start
                    // request, and only when the new list has at least one item.
                    if(isSkipToFirstItem && rvAnchorShopping != null && mAnchorShoppingAdapter.getData().size() > 0){ //跳转到顶部
                        RecyclerView.LayoutManager layoutManager = rvAnchorShopping.getLayoutManager();
                        if(layoutManager instanceof LinearLayoutManager){
                            ((LinearLayoutManager)layoutManager).smoothScrollToPosition(rvAnchorShopping,null,0);
                        }
                    }
                }
                // The count is reported even when the adapter has not been created yet.
                if(mIOnUpdateDataCallback != null){
                    mIOnUpdateDataCallback.onUpdateData(mLiveShoppingList.size());
                }
            }
        });

    }
    /**
     * Posts a start or stop request for one item in this room, then fetches the list again on
     * success. After a start the list also scrolls to its first row; after a stop it stays where
     * it is.
     */
    private void requestLiveRoomState(boolean isStartRequest,String shoppingId){
        BaseShoppingIdRequest baseShoppingIdRequest;
        if(isStartRequest){
            baseShoppingIdRequest = new BaseShoppingIdRequest(RequestUrlConfig.POST_START_EXPLAIN_SHOPPING);
        }else{
            baseShoppingIdRequest = new BaseShoppingIdRequest(RequestUrlConfig.POST_STOP_EXPLAIN_SHOPPING);
        }
        baseShoppingIdRequest.setRoomId(mRoomId);
        baseShoppingIdRequest.setShoppingId(shoppingId);
        CjHttpRequest.getInstance().post(this,baseShoppingIdRequest,new JsonCallback<BaseResult<Object>>(true,true){
            @Override
            public void onSuccess(BaseResult<Object> data) {
                requestLiveRoomShoppingList(isStartRequest);
            }
        });
    }

    /**
     * Receives the item count after each successful list fetch.
     */
    public interface IOnUpdateDataCallback{
        void onUpdateData(int count);
    }
}
