/*
 * Generic request envelope holding a code, a data payload and paging values, which toJson writes
 * out with Gson. Transient fields stay out, so only code, data, page and limit appear in the JSON.
 * Callers call setRefreshPage or setLoadMorePage before a request and a finishRefreshOrLoadMore
 * overload after it, which rolls page back when a load-more returns nothing. Fields named through
 * setExclusionFields are also dropped from the JSON.
 */
package cn.vallevan.fscj.model;

import android.util.Log;

import cn.vallevan.fscj.constant.RequestCode;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.Arrays;
import java.util.List;

public class BaseRequest<T>  {

    private int code;
    private T data;
    private transient String[] fields;//需要过滤的字段组
    private transient List<String> mustFields;//排除在fields中的必要字段
    private transient String[] defaultExclusionFields = new String[]{"page","limit"};
    private transient boolean isRefresh;
    private transient String TAG ="BaseRequest.AAA";
    private transient String url;

    public  int getCode() {
        return code;
    }

    public BaseRequest<T> setRequestCode(RequestCode codeInfo) {
        if(codeInfo!=null)
        this.setCode(codeInfo.code);
        if(codeInfo!=null)
        this.setUrl(codeInfo.url);
        return this;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String  getUrl(){
        return url;
    }
    public  BaseRequest setCode(int code) {
        this.code = code;
        return this;
    }

    public T getData() {
        return data;
    }

    public BaseRequest setData(T data) {
        this.data = data;
        return this;
    }

    private int page=1;
    private int limit=10;


    public int getPage() {
        return page;
    }

    public BaseRequest setPage(int page) {
        this.page = page;
        return this;
    }

    public int getLimit() {
        return limit;
    }

    public BaseRequest setLimit(int limit) {
        this.limit = limit;
        return this;
    }
    private transient int pageCount;
    public int getPageCount(int total){
        // Ceiling division: with limit 10, a total of 25 gives 24/10+1 = 3 pages and a total of 20
        // gives 19/10+1 = 2.
        this.pageCount = (total-1)/limit+1;
        return pageCount;
    }

    public BaseRequest userDefaultExclusionField(){
        setExclusionFields(this.defaultExclusionFields);
        return BaseRequest.this;
    }
    public BaseRequest setExclusionFields(String... fields){
        this.fields = fields;
        return BaseRequest.this;
    }
    public BaseRequest clearEmptyExclusionFields(){
        this.fields = null;
        return BaseRequest.this;
    }
    public String toJson(){
       // When exclusions are set, the strategy drops those field names. In both branches nulls are
       // written as JSON null rather than left out.
       return fields!=null? new GsonBuilder().serializeNulls().setExclusionStrategies(new  CustomExclusionStrategy()).create().toJson(this):new GsonBuilder().serializeNulls().create().toJson(this);
    }
    public void setRefreshPage() {
        isRefresh = true;
        setPage(1);
    }

    public void setLoadMorePage() {
        // Advances one page; if the response turns out empty, finishRefreshOrLoadMore steps it
        // back.
        this.page++;
        isRefresh = false;
        setPage(page);
    }
    /**
     * isNull marks an empty response. After a refresh, page is forced to 1; after an empty
     * load-more on page 3 it goes back to 2.
     */
    public void finishRefreshOrLoadMore(boolean isNull) {
        if (isRefresh) {
            setPage(1);
        } else {
            if (isNull && this.page == 1) {
                setPage(1);
            } else if (isNull && page > 1) {
                page--;
                setPage(page);
            }
        }
    }

    /**
     * A null or empty list steps page back by one. Otherwise it delegates with false, which only
     * resets page to 1 after a refresh.
     */
    public void finishRefreshOrLoadMore(List list) {
        if (list == null || list.size() == 0) {
            page--;
            setPage(page);
        } else {
            finishRefreshOrLoadMore(false);
        }
    }

    public boolean finishRefreshOrLoadMore(List list,List mList, SmartRefreshLayout refreshLayout) {
        if (list == null || list.size() == 0) {
            page--;
            setPage(page);
        } else {
            finishRefreshOrLoadMore(false);
        }

        // Old items are cleared only when the first page came back non-empty, so an empty refresh
        // keeps what was shown.
        if(getPage()==1&&mList.size()>0&&list!=null&&list.size()>0){
            mList.clear();
        }


        // A full page, with size at least limit, leaves load-more on; a short or empty page turns
        // it off.
        if (list!=null&&list.size()>= getLimit()) {
            refreshLayout.setEnableLoadMore(true);
        } else {
            refreshLayout.setEnableLoadMore(false);

        }

        return list == null || list.size() == 0;
    }

    private class CustomExclusionStrategy implements ExclusionStrategy {
        public CustomExclusionStrategy() {
            super();
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Runs only while fields is non-null, because toJson installs this strategy only then;
            // it matches by Java field name.
            if(Arrays.asList(fields).contains(f.getName())){
                Log.i(TAG, "字段:"+f.getName()+" 过滤");
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }



}
