// Stand-in for Easemob IM (needs the Easemob IM server): a conversation, kept only in this process.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final List<EMMessage> mMessages = new ArrayList<>();

    void add(EMMessage message) {
        mMessages.add(message);
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages);
    }

    /** Up to pageSize messages older than startMsgId, oldest first. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = 0;
        while (end < mMessages.size() && !mMessages.get(end).getMsgId().equals(startMsgId)) {
            end++;
        }
        return new ArrayList<>(mMessages.subList(Math.max(0, end - pageSize), end));
    }

    /** Only sent messages are kept here, so nothing is ever unread. */
    public void markAllMessagesAsRead() {
    }

    public int getUnreadMsgCount() {
        return 0;
    }

    public void removeMessage(String msgId) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).getMsgId().equals(msgId)) {
                mMessages.remove(i);
                return;
            }
        }
    }
}
