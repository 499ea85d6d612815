// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): shows the app's update prompt.
package com.xuexiang.xupdate.proxy;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;

public interface IUpdatePrompter {

    void showPrompt(UpdateEntity updateEntity, IUpdateProxy updateProxy, PromptEntity promptEntity);
}
