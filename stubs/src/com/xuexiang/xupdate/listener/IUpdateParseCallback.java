// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): receives the result of an async
// parser.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdateParseCallback {

    void onParseResult(UpdateEntity updateEntity);
}
