/*
 * User-scoped request, extending BaseUserIdRequest, bound to the GET_924_SHOPPING_CLICK URL config
 * and carrying the clicked shoppingId, which is fixed at construction.
 */
package cn.vallevan.fscj.data_model.activities;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;

/**
 * 商品点击统计请求
 */
public class Activities924ShoppingClickRequest extends BaseUserIdRequest {

    private String shoppingId;

    public Activities924ShoppingClickRequest(String shoppingId) {
        super(RequestUrlConfig.GET_924_SHOPPING_CLICK);
        this.shoppingId = shoppingId;
    }
}
