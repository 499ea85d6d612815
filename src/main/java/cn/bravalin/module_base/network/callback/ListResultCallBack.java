package cn.bravalin.module_base.network.callback;

import java.util.List;

/**
 * 请求的时候 带列表结构的 回调
 */
public interface ListResultCallBack<T> {


    /**
     * @param pageIndex  页码
     * @param pageSize   每页显示大小
     * @param totalCount 总共个数
     * @param rows       数据
     */
    void onSuccess(int pageIndex, int pageSize, int totalCount, List<T> rows);


}
