// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): how the prompt should look.
package com.xuexiang.xupdate.entity;

public class PromptEntity {

    private final int mTopResId;

    public PromptEntity(int topResId) {
        mTopResId = topResId;
    }

    public int getTopResId() {
        return mTopResId;
    }
}
