// Stand-in for Easemob IM (needs the Easemob IM server): conversations kept in memory; sending fails,
// as no IM server can be reached. Failed messages stay in their conversation as with the SDK.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {
    private final Map<String, EMConversation> mConversations = new LinkedHashMap<>();

    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = mConversations.get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation();
            mConversations.put(id, conversation);
        }
        return conversation;
    }

    public Map<String, EMConversation> getAllConversations() {
        return mConversations;
    }

    /** Everything is already in memory. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        return mConversations.remove(id) != null;
    }

    public void sendMessage(EMMessage message) {
        getConversation(message.getTo(), null, true).add(message);
        final EMCallBack callback = message.mCallback;
        if (callback != null) {
            EMClient.post(() -> callback.onError(EMError.SERVER_NOT_REACHABLE, EMClient.NO_SERVER));
        }
    }

    public void recallMessage(EMMessage message) {
        throw new IllegalStateException(EMClient.NO_SERVER);
    }

    /** No message ever comes in here. */
    public void addMessageListener(EMMessageListener listener) {
    }

    public void removeMessageListener(EMMessageListener listener) {
    }
}
