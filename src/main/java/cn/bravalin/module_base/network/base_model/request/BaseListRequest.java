/*
 * Adds paging fields to BaseRequest, starting at page 1 with 10 items. The no-argument constructor
 * passes a null url config, so setRequestUrlConfig must run before the request is sent.
 */
package cn.bravalin.module_base.network.base_model.request;

import cn.bravalin.module_base.network.RequestUrlConfig;

/**
 * 分页请求: current 页码(从1开始), size 每页个数, timeMillis 为上一页结果带回的服务器时间
 */
public class BaseListRequest extends BaseRequest {

    public int current = 1;
    public int size = 10;
    private String timeMillis;

    public BaseListRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    /**
     * 地址之后用 setRequestUrlConfig 设置
     */
    public BaseListRequest() {
        this(null);
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTimeMillis(String timeMillis) {
        this.timeMillis = timeMillis;
    }

    /**
     * 查询全部: 第一页, 每页个数不设上限
     */
    public void queryAll() {
        current = 1;
        // A later setCurrent or setSize call replaces these values; size stays at
        // Integer.MAX_VALUE until then.
        size = Integer.MAX_VALUE;
    }
}
