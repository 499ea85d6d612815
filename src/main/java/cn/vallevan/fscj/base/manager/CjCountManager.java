/*
 * Sends click and launch statistics without waiting for a result: a caller passes one of the CODE_
 * constants to sendCountRequest, which wraps it in a ClickCountRequest and issues a GET to
 * "clickCount".
 */
package cn.vallevan.fscj.base.manager;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.data_model.ClickCountRequest;

/**
 * <b>功能描述：</b>应用启动统计统计量的控制类 <br/>
 * <b>使用注意：</b>无 <br/>
 */
public class CjCountManager {

    /**
     * Codes step by 10 from 10 to 80, and each event needs its own value.
     */
    public static final int CODE_LAUNCH=10;//启动应用的移动端code
    public static final int CODE_CLICK_BANNER=20;//Banner的移动端code
    public static final int CODE_CLICK_TOUTIAO=30;//click_toutiao的移动端code
    public static final int CODE_CLICK_SHOPPING=40;//点击购物
    public static final int CODE_CLICK_ROAD=50;//点击道路
    public static final int CODE_CLICK_PROGRAM_INTERACTION=60; //点击节目互动
    public static final int CODE_CLICK_CIVILIZATION_TRIP=70; //点击文明行
    public static final int CODE_CLICK_HOME_HOT_OR_NEARBY=80; //点击首页热门或附近

    /**
     * 发送统计请求
     * @param code 应用code
     */
    public static void sendCountRequest(int code){
        ClickCountRequest clickCountRequest=new ClickCountRequest().setCode(code);

        // onSuccess is empty, so the caller gets no result and no completion signal, and nothing
        // follows the request on this side.
        CjHttpRequest.getInstance().get("clickCount", clickCountRequest, new JsonCallback<BaseRequest>(false, false) {

            @Override
            public void onSuccess(BaseRequest o) {
            }
        });
    }
}
