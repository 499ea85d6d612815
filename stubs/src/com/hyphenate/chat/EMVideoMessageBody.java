// Stand-in for Easemob IM (needs the Easemob IM server): a video. Nothing is uploaded here, so it has
// no remote URLs.
package com.hyphenate.chat;

import java.io.File;

public class EMVideoMessageBody extends EMMessageBody {
    private final String mLocalPath;

    public EMVideoMessageBody(String localPath) {
        mLocalPath = localPath;
    }

    public String getRemoteUrl() {
        return null;
    }

    public String getThumbnailUrl() {
        return null;
    }

    public long getVideoFileLength() {
        return mLocalPath == null ? 0 : new File(mLocalPath).length();
    }
}
