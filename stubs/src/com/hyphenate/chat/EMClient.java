// Stand-in for Easemob IM (needs the Easemob IM server): nothing leaves the machine; login and chat
// room calls fail with SERVER_NOT_REACHABLE, logout clears the (never set) local user.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMValueCallBack;

public class EMClient {
    static final String NO_SERVER = "IM server not reachable: no Easemob service here";
    private static EMClient sInstance;
    private final EMChatManager mChatManager = new EMChatManager();

    public static synchronized EMClient getInstance() {
        if (sInstance == null) {
            sInstance = new EMClient();
        }
        return sInstance;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void login(String user, String password, final EMCallBack callback) {
        post(() -> callback.onError(EMError.SERVER_NOT_REACHABLE, NO_SERVER));
    }

    public void logout(boolean unbindToken, final EMCallBack callback) {
        post(callback::onSuccess);
    }

    /** null: nobody is logged in. */
    public String getCurrentUser() {
        return null;
    }

    /** There is no connection to watch. */
    public void addConnectionListener(EMConnectionListener listener) {
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public RoomManager chatroomManager() {
        return new RoomManager();
    }

    public GroupManager groupManager() {
        return new GroupManager();
    }

    public static class RoomManager {
        public void joinChatRoom(String roomId, final EMValueCallBack<EMChatRoom> callback) {
            post(() -> callback.onError(EMError.SERVER_NOT_REACHABLE, NO_SERVER));
        }
    }

    public static class GroupManager {
        /** No group is known without the server. */
        public void loadAllGroups() {
        }
    }
}
