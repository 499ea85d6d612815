/*
 * Loads the event's status, banner list and paged shopping list through CjHttpRequest, and keeps
 * the results in one shared instance that is created on first use. queryIsOver924 stores the
 * status result that isHas924Activities and getActivitiesName read later. getShoppingList moves
 * the page cursor held in the shared list request and keeps the first page and the total, so a
 * later non-forced refresh can be answered without a network call. The dialog reads its page size
 * from this same request object, so both sides depend on one cursor.
 */
package cn.vallevan.fscj.activities.activities_924;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.data_model.activities.Activities924IsOverResult;
import cn.vallevan.fscj.data_model.activities.Activities924ShoppingListResult;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;

import com.lzy.okgo.model.Response;

import java.util.List;

public class Activities924Request {

    /**
     * One paging request reused for every shopping-list call; its current page and time value are
     * changed in place after each full page.
     */
    private BaseListRequest mBaseShoppingListRequest;
    private boolean isShow924Banner = true;
    /**
     * Only ever set from a response whose current page is 1; it is what a non-forced refresh hands
     * back.
     */
    private BaseListResult<Activities924ShoppingListResult> mShoppingListBaseListResult;
    private Activities924IsOverResult mActivities924IsOverResult;
    /**
     * Total from the latest list response; while it is above zero, a non-forced refresh is served
     * from the cache.
     */
    private int shoppingTotal;

    private Activities924Request() {
        mBaseShoppingListRequest = new BaseListRequest(RequestUrlConfig.GET_924_SHOPPING);
    }

    /**
     * Synchronized so two threads can't both see a null instance and build two objects with
     * separate caches and cursors.
     */
    public static synchronized Activities924Request getInstance() {
        if (instance == null) {
            instance = new Activities924Request();
        }
        return instance;
    }

    private static Activities924Request instance = null;


    /**
     * Fetches the event status and always reports through onSuccess. On failure the callback gets
     * the previously stored result, which is null if no call has yet succeeded.
     */
    public void queryIsOver924(Object tag, boolean isShowLoadingDialog, JsonCallback<Activities924IsOverResult> jsonCallback) {
        CjHttpRequest.getInstance().get(tag, new BaseRequest(RequestUrlConfig.GET_924_IS_ACTIVITIES_OVER), new JsonCallback<BaseResult<Activities924IsOverResult>>(isShowLoadingDialog, false) {
            @Override
            public void onError(Response<BaseResult<Activities924IsOverResult>> response) {
                super.onError(response);
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(mActivities924IsOverResult);
                }
            }

            @Override
            public void onSuccess(BaseResult<Activities924IsOverResult> nullDataBaseResult) {
                // Stored before notifying, so isHas924Activities and getActivitiesName already
                // show the new result inside the callback.
                mActivities924IsOverResult = nullDataBaseResult.getData();
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(mActivities924IsOverResult);
                }
            }
        });
    }


    /**
     * 返回轮播图数据
     */
    public void update924BannerList(Object tag, JsonCallback<List<BaseBannerBean>> jsonCallback) {
        // Runs without a loading dialog and passes on only the records list, with the paging
        // fields dropped. Only onSuccess is overridden here, so the caller's callback hears
        // nothing when the request fails.
        CjHttpRequest.getInstance().get(tag, new BaseRequest(RequestUrlConfig.GET_924_BANNER), new JsonCallback<BaseResult<BaseListResult<BaseBannerBean>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<BaseListResult<BaseBannerBean>> baseBannerListResultBaseResult) {
                List<BaseBannerBean> records = baseBannerListResultBaseResult.getData().getRecords();
                if (jsonCallback != null) {
                    jsonCallback.onSuccess(records);
                }
            }
        });
    }


    public void getShoppingList(Object tag, boolean isRefresh, boolean isForceRefresh
            , JsonCallback<BaseListResult<Activities924ShoppingListResult>> jsonCallback) {
        if (isRefresh) {
            // Without a forced refresh, hand back the cached first page if there is one
            if (!isForceRefresh && shoppingTotal > 0 && jsonCallback != null) {
                // Put the cursor back where it stood after the cached first page was loaded
                boolean firstPageFull = mShoppingListBaseListResult != null && mShoppingListBaseListResult.getRecords() != null
                        && mShoppingListBaseListResult.getRecords().size() >= mShoppingListBaseListResult.getSize();
                // Example: with a page size of 10 and 10 cached records, page 2 is next. With 6
                // records the first page was also the last, so the cursor stays on 1.
                mBaseShoppingListRequest.setCurrent(firstPageFull ? 2 : 1);
                jsonCallback.onSuccess(mShoppingListBaseListResult);
                return;
            }
            // A real refresh always restarts from page 1; a load-more keeps whatever cursor the
            // previous full page left.
            mBaseShoppingListRequest.setCurrent(1);
        }
        CjHttpRequest.getInstance().get(tag, mBaseShoppingListRequest, new JsonCallback<BaseResult<BaseListResult<Activities924ShoppingListResult>>>(false, false) {
            @Override
            public void onFinish() {
                // Forwarded on both success and failure, so the caller can end its refresh or
                // load-more state either way.
                if (jsonCallback != null) {
                    jsonCallback.onFinish();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<Activities924ShoppingListResult>> activitiesShoppingListResultBaseResult) {
                BaseListResult<Activities924ShoppingListResult> data = activitiesShoppingListResultBaseResult.getData();
                // When data is null, the caller's onSuccess is skipped and only onFinish reaches
                // it.
                if (data != null) {
                    String timeMillis = activitiesShoppingListResultBaseResult.getTimeMillis();
                    int current = data.getCurrent();
                    int size = data.getSize();
                    List<Activities924ShoppingListResult> records = data.getRecords();
                    shoppingTotal = data.getTotal();

                    int rowSize = records.size();

                    // Only page 1 is cached, so the cache never mixes pages.
                    if (current == 1) {
                        mShoppingListBaseListResult = data;
                    }

                    if (shoppingTotal > 0) {
                        // A full page means more may follow. Example: with size 10 and 10 rows on
                        // page 3, the cursor becomes 4 and the response's time value goes out with
                        // the next request. A short page leaves the cursor unchanged.
                        if (rowSize >= size) {
                            mBaseShoppingListRequest.setCurrent(current + 1);
                            mBaseShoppingListRequest.setTimeMillis(timeMillis);
                        }
                    }
                    if (jsonCallback != null) {
                        jsonCallback.onSuccess(data);
                    }
                }
            }


        });
    }

    /**
     * Returns the shared request object itself; the dialog reads its page size from it.
     */
    public BaseListRequest getBaseShoppingListRequest() {
        return mBaseShoppingListRequest;
    }

    public boolean isShow924Banner() {
        return isShow924Banner;
    }

    /**
     * False until a status call has succeeded with the activity flag set.
     */
    public boolean isHas924Activities() {
        return mActivities924IsOverResult != null && mActivities924IsOverResult.isActivityFlag();
    }

    /**
     * Gives an empty string rather than null when no status has been loaded.
     */
    public String getActivitiesName() {
        return mActivities924IsOverResult != null ? mActivities924IsOverResult.getCategoryName() : "";
    }

    public void setShowBanner(boolean show) {
        isShow924Banner = show;
    }

    public int getShoppingTotal() {
        return shoppingTotal;
    }

}
