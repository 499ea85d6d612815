// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): told about every failed check,
// download or install.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}
