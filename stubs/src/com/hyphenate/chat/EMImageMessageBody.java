// Stand-in for Easemob IM (needs the Easemob IM server): an image. Nothing is uploaded here, so it
// has no remote URL.
package com.hyphenate.chat;

public class EMImageMessageBody extends EMMessageBody {
    public EMImageMessageBody(String localPath) {
    }

    public String getRemoteUrl() {
        return null;
    }
}
