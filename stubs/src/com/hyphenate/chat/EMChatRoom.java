// Stand-in for Easemob IM (needs the Easemob IM server): a chat room.
package com.hyphenate.chat;

public class EMChatRoom {
}
