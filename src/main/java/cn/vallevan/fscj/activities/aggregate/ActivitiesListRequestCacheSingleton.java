/*
 * Process-wide holder that fetches the activities configuration and keeps the last successful data
 * for other screens to read. requestActivities issues a GET through CjHttpRequest. On success it
 * stores getData and forwards the result to the caller; on error it calls DialogManager.show and
 * forwards the error. getActivitiesListResult returns whatever was stored last, or null before the
 * first success.
 */
package cn.vallevan.fscj.activities.aggregate;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.data_model.activities.ActivitiesListResult;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;

import com.lzy.okgo.model.Response;

public class ActivitiesListRequestCacheSingleton {

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile ActivitiesListRequestCacheSingleton singleton;

    private ActivitiesListResult mActivitiesListResult;

    private ActivitiesListRequestCacheSingleton() {
    }

    public static ActivitiesListRequestCacheSingleton getInstance() {
        if (singleton == null) {
            synchronized (ActivitiesListRequestCacheSingleton.class) {
                if (singleton == null) {
                    singleton = new ActivitiesListRequestCacheSingleton();
                }
            }
        }
        return singleton;
    }

    public void requestActivities(JsonCallback<BaseResult<ActivitiesListResult>> jsonCallback) {
        CjHttpRequest.getInstance().get(this, new BaseRequest(RequestUrlConfig.GET_ACTIVITIES_CONFIG_PLUS), new JsonCallback<BaseResult<ActivitiesListResult>>(false, false) {
            @Override
            public void onError(Response<BaseResult<ActivitiesListResult>> response) {
                // A failed request keeps the previously stored result.
                super.onError(response);
                DialogManager.getInstance().show();
                if (jsonCallback != null) {
                    jsonCallback.onError(response);
                }
            }

            @Override
            public void onSuccess(BaseResult<ActivitiesListResult> activitiesListResultBaseResult) {
                // A success whose data is null overwrites the stored result with null.
                mActivitiesListResult = activitiesListResultBaseResult.getData();

                if (jsonCallback != null) {
                    jsonCallback.onSuccess(activitiesListResultBaseResult);
                }
            }
        });
    }

    public ActivitiesListResult getActivitiesListResult() {
        return mActivitiesListResult;
    }


}
