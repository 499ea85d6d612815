// Stand-in for Easemob IM (needs the Easemob IM server): a message's content.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
