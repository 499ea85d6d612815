// Stand-in for the Baidu map search SDK (needs Baidu's web services): base of search answers, with their error.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public ERRORNO error;

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND
    }
}
