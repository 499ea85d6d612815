/*
 * Shows the current program's chat room in a fragment, switching among four layouts: message list,
 * login prompt, error with retry, and no-program. initData builds the list and, unless the
 * no-program flag is set, calls updateData, which either asks for login or joins the room whose id
 * is in ConstantData.chatRoomId. The join callbacks and app events only post codes to a Handler,
 * whose handleMessage then loads, refreshes or prepends messages and rebuilds chatInfoList, the
 * list the adapter shows. messageList holds the SDK messages and chatInfoList their converted
 * rows, and each rebuild refills chatInfoList in place.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.ui.home.adapter.ChatAdapter;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.library.base.fragment.BaseFragment;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private ChatAdapter chatAdapter;

    private LinearLayout listLayout, loginLayout, errorLayout, noAirLayout;
    private TextView tvLogin, tvRefreshFail, tvRefresh;
    /**
     * Set when the user taps retry, so that a later join failure also shows the refresh-failed
     * text; nothing here sets it back to false.
     */
    private boolean refreshed = false;

    /**
     * Fetched once by getAllMessage and then reused; it stays null until a join succeeds, which is
     * why refreshList returns early before that.
     */
    private EMConversation conversation;
    /**
     * SDK messages behind the list; older history loaded from the database is always put in front
     * of it.
     */
    private List<EMMessage> messageList = new ArrayList<>();
    /**
     * The same instance is handed to ChatAdapter in initData and is cleared and refilled, never
     * replaced, so the adapter sees each change.
     */
    private List<ChatInfo> chatInfoList = new ArrayList<>();

    /**
     * Handler codes: the first two act on the message list, the last two report the outcome of a
     * join.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_MORE_LIST = 1;
    private static final int HANDLER_JOINROOM_SUCCESS = 2;
    private static final int HANDLER_JOINROOM_FAIL = 3;

    /**
     * True after a successful join; ProgramInteractionRefresh uses it to choose between loading
     * older messages and retrying the whole join.
     */
    private boolean enterChatRoom = false;

    /**
     * May be set before the view exists; initData reads it to choose the no-program layout.
     */
    private boolean noAirNoCompere = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_chat;
    }

    @Override
    protected void initData() {
        // Added here and removed in onDestroy, so events sent before initData runs are not
        // received.
        Event.addListener(mOnRetryListener);
        recyclerView = getView(R.id.recyclerView);
        listLayout = getView(R.id.listLayout);
        loginLayout = getView(R.id.loginLayout);
        errorLayout = getView(R.id.errorLayout);
        noAirLayout = getView(R.id.noAirLayout);
        tvLogin = getView(R.id.tvLogin);
        tvRefreshFail = getView(R.id.tvRefreshFail);
        tvRefresh = getView(R.id.tvRefresh);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JiGuangUtil.requestReadPhone(getActivity());
            }
        });
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks any failure that follows as a retry failure, so the extra failure text
                // appears.
                refreshed = true;
                joinChatRoom();
            }
        });
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        chatAdapter = new ChatAdapter(getActivity(), chatInfoList,true);
        recyclerView.setAdapter(chatAdapter);
        recyclerView.scrollToPosition(chatInfoList.size()-1);

        // The no-program state takes precedence over login and join: in that case the room is not
        // joined at all.
        if (noAirNoCompere) {
            noAirLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        } else {
            updateData();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * If called before initData, only the flag is stored, because the null check skips the
     * layouts, and initData applies it later. Passing false calls updateData, which does nothing
     * until the views exist.
     */
    public void setNoAirNoCompere(boolean noAirNoCompere) {
        this.noAirNoCompere = noAirNoCompere;
        if (noAirNoCompere) {
            if (noAirLayout != null && listLayout != null && loginLayout != null && errorLayout != null) {
                noAirLayout.setVisibility(View.VISIBLE);
                listLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
            }

        } else {
            updateData();
        }
    }

    public void updateData() {
        // Does nothing until initData has bound the views. Being logged out or having an empty
        // account id shows the login layout; otherwise the room is joined and the Handler picks
        // the next layout.
        if (listLayout != null && loginLayout != null && errorLayout != null) {
            if (!Configure.isLogin() || TextUtils.isEmpty(Configure.getAccountId())) {
                noAirLayout.setVisibility(View.GONE);
                listLayout.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
                errorLayout.setVisibility(View.GONE);
            } else {
                joinChatRoom();
            }
        }
    }


    /**
     * 加入聊天室
     */
    private void joinChatRoom() {
        // Both callbacks only post to handler, so layout changes run in handleMessage on the
        // handler's Looper, not on the SDK callback thread.
        EMClient.getInstance().chatroomManager().joinChatRoom(ConstantData.chatRoomId, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom emChatRoom) {
                Log.d("chatMessage", "加入聊天室成功");
                handler.sendMessage(handler.obtainMessage(HANDLER_JOINROOM_SUCCESS));
            }

            @Override
            public void onError(int i, String s) {
                Log.d("chatMessage", "加入聊天室失败");
                handler.sendMessage(handler.obtainMessage(HANDLER_JOINROOM_FAIL));
            }
        });
    }

    /**
     * Called after a successful join: it gets or creates the room conversation (the true argument
     * asks the SDK to create it if absent), loads its messages, marks them read and redraws at the
     * newest row.
     */
    public void getAllMessage(String chatId) {

        if (conversation == null) {
            conversation = EMClient.getInstance().chatManager().getConversation(chatId, EMConversation.EMConversationType.ChatRoom, true);
        }
        if (conversation != null) {
            messageList = conversation.getAllMessages();
            // With 1 to 4 messages in memory, up to 20 earlier ones are loaded from the local
            // database, starting from the oldest held. The loaded ones are put before the held ones.
            // For example, 3 held and 20 returned gives 23.
            if (messageList != null && messageList.size() > 0 && messageList.size()<5) {
                List<EMMessage> tempList = conversation.loadMoreMsgFromDB(messageList.get(0).getMsgId(),20);
                if (tempList != null && tempList.size() > 0) {
                    List<EMMessage> allList = new ArrayList<>(tempList);
                    allList.addAll(messageList);
                    messageList = allList;
                }
            }
            // Marking the messages read happens before the rebuild, so the rows shown are the ones
            // just marked.
            conversation.markAllMessagesAsRead();
            messageToChatInfo();
            chatAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(chatInfoList.size()-1);
        }
    }

    /**
     * Turns messageList into ChatInfo rows and keeps only chat-room messages. Types other than
     * text, image and video still get a row, with time and sender set but no content. The rows are
     * built in a temporary list, so chatInfoList changes only through the final clear and addAll.
     */
    private void messageToChatInfo() {
        List<ChatInfo> tempList = new ArrayList<>();
        for (EMMessage message : messageList) {
            if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setMsgId(message.getMsgId());
                chatInfo.setUserId(message.getFrom());
                chatInfo.setMessageLongTime(message.getMsgTime());
                chatInfo.setChatRoom(true);
                // msgTime is in milliseconds, which is why it goes straight into a Date for
                // formatting and is also kept raw as the long time.
                chatInfo.setMessageTime(DateUtil.getChatTime(new Date(message.getMsgTime())));

                // Reading an attribute may throw; any exception is swallowed, so the row is still
                // added without a name or picture. If nickName throws, headUrl is never read.
                try {
                    String nickName = message.getStringAttribute("nickName");
                    String headUrl = message.getStringAttribute("headUrl");
                    if (!TextUtils.isEmpty(nickName)) {
                        chatInfo.setUserName(nickName);
                    }
                    if (!TextUtils.isEmpty(headUrl)) {
                        chatInfo.setUserPicture(headUrl);
                    }
                } catch (Exception e) {

                }

                // Images and video keep only their remote URL.
                if (message.getType() == EMMessage.Type.TXT) {
                    EMTextMessageBody body = (EMTextMessageBody) message.getBody();
                    chatInfo.setContent(body.getMessage());
                }else if (message.getType() == EMMessage.Type.IMAGE) {
                    EMImageMessageBody body = (EMImageMessageBody) message.getBody();
                    chatInfo.setImageUrl(body.getRemoteUrl());
                }else if (message.getType() == EMMessage.Type.VIDEO) {
                    EMVideoMessageBody body = (EMVideoMessageBody) message.getBody();
                    chatInfo.setVideoUrl(body.getRemoteUrl());
                }
                tempList.add(chatInfo);
            }
        }
        chatInfoList.clear();
        chatInfoList.addAll(tempList);
    }

    /**
     * 接收注册人数据
     */
    public void setData(List<ChatInfo> list, String loginId) {
        //设置聊天类型是否为单聊或群聊
        chatAdapter = new ChatAdapter(getContext(), list, true);
        // chatAdapter now points at an adapter over the given list, so later notifyDataSetChanged
        // calls reach this adapter while messageToChatInfo keeps filling chatInfoList.
        recyclerView.setAdapter(chatAdapter);

    }

    /**
     * A Handler built without a Looper uses the Looper of the thread that creates the fragment, so
     * all four codes are handled there, one at a time, and list updates never overlap.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_MESSAGE_REFRESH_LIST:
                    refreshList();
                    break;
                case HANDLER_MESSAGE_MORE_LIST:
                    getMoreList();
                    break;
                case HANDLER_JOINROOM_SUCCESS:
                    joinRoomSuccess();
                    break;
                case HANDLER_JOINROOM_FAIL:
                    joinRoomFail();
                    break;
            }
        }

        // Messages are loaded before the list layout is made visible.
        private void joinRoomSuccess() {
            enterChatRoom = true;
            getAllMessage(ConstantData.chatRoomId);
            noAirLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        }

        private void joinRoomFail() {
            enterChatRoom = false;
            noAirLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            if (refreshed) {
                tvRefreshFail.setVisibility(View.VISIBLE);
            } else {
                tvRefreshFail.setVisibility(View.GONE);
            }
        }

        // Replaces messageList with the conversation's current messages, redraws at the newest row
        // and sends CHATROOMSHOWNEW to other listeners.
        private void refreshList() {
            if (conversation == null) {
                return;
            }
            messageList = conversation.getAllMessages();
            conversation.markAllMessagesAsRead();
            messageToChatInfo();
            chatAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(chatInfoList.size()-1);
            Event.sendEvent(EventId.CHATROOMSHOWNEW);
        }

        // Loads up to 20 messages older than the first one held and puts them in front, without
        // scrolling. For example, 23 held and 20 returned gives 43. With an empty list there is no
        // first id to load from, so nothing happens.
        private void getMoreList() {
            if (messageList.size() > 0) {
                List<EMMessage> tempList = conversation.loadMoreMsgFromDB(messageList.get(0).getMsgId(), 20);
                List<EMMessage> nowList = new ArrayList<>();
                nowList.addAll(messageList);
                messageList.clear();
                messageList.addAll(tempList);
                messageList.addAll(nowList);
                messageToChatInfo();
                chatAdapter.notifyDataSetChanged();
            }
        }
    };

    public void ProgramInteractionRefresh() {
        // Once in the room, this loads older messages; otherwise it starts again from the login
        // check and join.
        if (enterChatRoom) {
            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_MORE_LIST));
        } else {
            updateData();
        }
    }

    public void ProgramInteractionLoadmore() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the addListener in initData, so no events arrive after destruction.
        Event.removeListener(mOnRetryListener);
    }

    /**
     * 刷新事件
     */
    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId event, Object[] param) {
            // Each branch posts to handler rather than changing the list here; UPDATEMESSAGE
            // always triggers a refresh.
            if (EventId.UPDATEMESSAGE == event) {
                handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
            } else if (EventId.RECEIVEMESSAGE == event) {
                // param[0] is cast unchecked to a message list; a refresh is posted only if at
                // least one message is a chat-room message, and at most once per event.
                List<EMMessage> emMessages = (List<EMMessage>) param[0];
                if (emMessages != null && emMessages.size() > 0) {
                    boolean chatRoom = false;
                    for (EMMessage message : emMessages) {
                        if (message.getChatType() == EMMessage.ChatType.ChatRoom) {
                            chatRoom = true;
                        }
                    }
                    if (chatRoom) {
                        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                    }
                }
            } else if (EventId.CHAT_REVOKE == event) {
                // Only chat-room rows with a message id are handled, and that id is matched
                // against messageList, not chatInfoList.
                ChatInfo chatInfo = (ChatInfo) param[0];
                if (chatInfo != null && chatInfo.isChatRoom() && !TextUtils.isEmpty(chatInfo.getMsgId())) {
                    // Every message with a matching id is recalled. If a recall throws, its message
                    // is shown as a toast and that refresh is skipped.
                    for (EMMessage message : messageList) {
                        if (message != null && !TextUtils.isEmpty(message.getMsgId())) {
                            if (message.getMsgId().equals(chatInfo.getMsgId())) {
                                try {
                                    EMClient.getInstance().chatManager().recallMessage(message);
                                    handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                                } catch (Exception e) {
                                    showShortToast(e.getMessage());
                                }
                            }
                        }
                    }
                }

            } else if (EventId.CHAT_REMOVE == event) {
                // Removes the message from the conversation by id without looking it up in
                // messageList, then refreshes so the row disappears.
                ChatInfo chatInfo = (ChatInfo) param[0];
                if (chatInfo != null && chatInfo.isChatRoom()&& !TextUtils.isEmpty(chatInfo.getMsgId())) {
                    conversation.removeMessage(chatInfo.getMsgId());
                    handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                }
            }
        }
    };


}
