/*
 * Holds one page of a paged response. The fields have getters and no setters here, so they keep
 * their defaults (null list, zeros, false) until something outside fills them; callers must handle
 * a null records list.
 */
package cn.bravalin.module_base.network.base_model.result;

import java.util.List;

/**
 * 分页数据: records 为当前页, current 页码, size 每页个数, total 总数
 */
public class BaseListResult<T> {

    private List<T> records;
    private int current;
    private int size;
    private int total;
    private int totalPage;
    private boolean nextPage;

    public List<T> getRecords() {
        return records;
    }

    public int getCurrent() {
        return current;
    }

    public int getSize() {
        return size;
    }

    public int getTotal() {
        return total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public boolean isNextPage() {
        return nextPage;
    }
}
