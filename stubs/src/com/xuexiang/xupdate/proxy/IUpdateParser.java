// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): turns the check answer into an
// UpdateEntity; isAsyncParser chooses which parseJson is called.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.listener.IUpdateParseCallback;

public interface IUpdateParser {

    UpdateEntity parseJson(String json) throws Exception;

    boolean isAsyncParser();

    void parseJson(String json, IUpdateParseCallback callback) throws Exception;
}
