// Stand-in for Easemob IM (needs the Easemob IM server): a message, kept only in this process.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    public enum Type { TXT, IMAGE, VIDEO }

    private final String mMsgId = UUID.randomUUID().toString();
    private final long mMsgTime = System.currentTimeMillis();
    private final Map<String, String> mAttributes = new HashMap<>();
    private final Type mType;
    private final EMMessageBody mBody;
    private final String mFrom;
    private final String mTo;
    private ChatType mChatType = ChatType.Chat;
    EMCallBack mCallback;

    private EMMessage(Type type, EMMessageBody body, String to) {
        mType = type;
        mBody = body;
        mTo = to;
        // The sender is always null here, since this stub's EMClient never has a logged-in user;
        // in Easemob, a message created for sending gets the current user as its sender.
        mFrom = EMClient.getInstance().getCurrentUser();
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    /**
     * sendOriginal is ignored here, and no thumbnail or upload is made.
     */
    public static EMMessage createImageSendMessage(String imagePath, boolean sendOriginal, String to) {
        return new EMMessage(Type.IMAGE, new EMImageMessageBody(imagePath), to);
    }

    /**
     * thumbPath and lengthSeconds are ignored here; only the video path reaches the body.
     */
    public static EMMessage createVideoSendMessage(String videoPath, String thumbPath, int lengthSeconds, String to) {
        return new EMMessage(Type.VIDEO, new EMVideoMessageBody(videoPath), to);
    }

    public void setAttribute(String key, String value) {
        mAttributes.put(key, value);
    }

    /** null when the attribute was never set. */
    public String getStringAttribute(String key) {
        return mAttributes.get(key);
    }

    public void setChatType(ChatType chatType) {
        mChatType = chatType;
    }

    public ChatType getChatType() {
        return mChatType;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        mCallback = callback;
    }

    public String getMsgId() {
        return mMsgId;
    }

    public String getFrom() {
        return mFrom;
    }

    public String getTo() {
        return mTo;
    }

    public long getMsgTime() {
        return mMsgTime;
    }

    public Type getType() {
        return mType;
    }

    public EMMessageBody getBody() {
        return mBody;
    }
}
