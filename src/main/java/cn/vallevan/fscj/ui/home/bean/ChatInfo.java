/*
 * Holds one conversation row of a message list: who it is with, the latest content (text, picture
 * or video), an unread count, two forms of the last message time and a chat-room flag. Instances
 * sort newest first through compareTo, which reads only messageLongTime, so the string messageTime
 * plays no part in the order.
 */
package cn.vallevan.fscj.ui.home.bean;

public class ChatInfo implements Comparable<ChatInfo> {
    private String msgId;
    /**
     * userId and toChatId are public, unlike the other fields. toChatId has a setter but no
     * getter, so it is read through the field.
     */
    public String userId;
    public String toChatId;
    private String userName;
    private String userPicture;
    private String content;
    private String imageUrl;
    private String videoUrl;
    private String videoThumb;
    /**
     * Has a setter but no getter, and stays 0 until set.
     */
    private long videoLength;
    private int unreadCount;
    private String messageTime;
    /**
     * The only sort key, so setting messageTime alone does not move a row in the order.
     */
    private long messageLongTime;
    private boolean chatRoom;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPicture() {
        return userPicture;
    }

    public void setUserPicture(String userPicture) {
        this.userPicture = userPicture;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoThumb() {
        return videoThumb;
    }

    public void setVideoThumb(String videoThumb) {
        this.videoThumb = videoThumb;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setToChatId(String toChatId) {
        this.toChatId = toChatId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }

    public long getMessageLongTime() {
        return messageLongTime;
    }

    public void setMessageLongTime(long messageLongTime) {
        this.messageLongTime = messageLongTime;
    }

    public boolean isChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(boolean chatRoom) {
        this.chatRoom = chatRoom;
    }

    /** Newest message first (the private-letter list's order). */
    @Override
    public int compareTo(ChatInfo other) {
        // The arguments are swapped to give a descending order. With this at 100 and other at 200,
        // Long.compare(200, 100) = 1, so this sorts after the newer row. Equal times give 0, and a
        // stable sort such as Collections.sort keeps them in their input order.
        return Long.compare(other.messageLongTime, messageLongTime);
    }
}
