/*
 * Keeps one process-wide instance that makes two GET requests for the activity and holds the flag
 * recording that the activity dialog was closed. queryGameStatus passes the first configuration in
 * the response to its callback. It then asks DialogManager to show on failure as well as success,
 * so the manager proceeds whether or not a config arrived. queryJudgeHeadFrame turns a numeric
 * status into a yes/no answer. ActivitiesDialog reads the close flag in show() and sets it in
 * dismiss(boolean).
 */
package cn.vallevan.fscj.activities.activities_1111;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.data_model.activities.ActivitiesConfigResult;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;

import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 双十一活动请求
 */
@Deprecated
public class ActivitiesDoubleElevenRequest {
    /**
     * volatile makes the instance built inside the lock visible to threads that read it on the
     * unlocked first check.
     */
    private static volatile ActivitiesDoubleElevenRequest singleton = null;

    private String gameId;
    private boolean isClickCloseDialog;


    private ActivitiesDoubleElevenRequest() {

    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two threads from both creating one.
     */
    public static ActivitiesDoubleElevenRequest getInstance() {
        if (singleton == null) {
            synchronized (ActivitiesDoubleElevenRequest.class) {
                if (singleton == null) {
                    singleton = new ActivitiesDoubleElevenRequest();
                }
            }
        }
        return singleton;
    }

    /**
     * 查询游戏配置
     */
    public void queryGameStatus(JsonCallback<ActivitiesConfigResult> jsonCallback) {
        CjHttpRequest.getInstance().get(
                this,
                new BaseRequest(RequestUrlConfig.GET_ACTIVITIES_CONFIG),
                new JsonCallback<BaseResult<List<ActivitiesConfigResult>>>(false, false) {
                    @Override
                    public void onError(Response<BaseResult<List<ActivitiesConfigResult>>> response) {
                        super.onError(response);
                        DialogManager.getInstance().show();
                    }

                    @Override
                    public void onSuccess(BaseResult<List<ActivitiesConfigResult>> result) {
                        // 游戏配置
                        List<ActivitiesConfigResult> gameConfig = result.getData();
                        // A null or empty list skips the callback; a list with several entries
                        // still delivers only the first.
                        if (jsonCallback != null && gameConfig != null && !gameConfig.isEmpty()) {
                            jsonCallback.onSuccess(gameConfig.get(0));
                        }
                        DialogManager.getInstance().show();
                    }
                });
    }


    /**
     * 请求判定头像挂件
     */
    public void queryJudgeHeadFrame(JsonCallback<Boolean> jsonCallback) {
        CjHttpRequest.getInstance().get(
                this,
                new BaseRequest(RequestUrlConfig.GET_JUDGE_HEAD_FRAME),
                new JsonCallback<BaseResult<Integer>>(false, false) {
                    @Override
                    public void onSuccess(BaseResult<Integer> result) {
                        int data = result.getData();
                        if (jsonCallback != null) {
                            // Only 20 and 30 map to true; for example 20 gives true and 25 gives
                            // false.
                            jsonCallback.onSuccess(data == 20 || data == 30);
                        }
                    }
                });
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isClickCloseDialog() {
        return isClickCloseDialog;
    }

    public void setClickCloseDialog(boolean clickCloseDialog) {
        isClickCloseDialog = clickCloseDialog;
    }
}
