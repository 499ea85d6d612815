/*
 * Builds the private-chat list from the Hyphenate client's local conversations, with one ChatInfo
 * row per conversation. The name comes either from message attributes or from the host activity's
 * compere list. getMessageList refills dataList in place and notifies the adapter that shares it.
 * It runs on resume, on lazy load, 500 ms after a pull-to-refresh, and through autoRefresh when
 * the event bus reports a new single-chat message. Removing a row through onCancel deletes the
 * conversation and its messages.
 */
package cn.vallevan.fscj.ui.personal.fragment;

import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.PrivateLetterAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.ui.home.bean.CompereListInfo;
import cn.vallevan.fscj.ui.personal.activity.list.NewMyMessageActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;
import cn.vallevan.library.base.fragment.LazyLoadFragment;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class PrivateLetterFragment extends LazyLoadFragment implements OnRefreshListener,OnCancelListener {
    /**
     * Shared with PrivateLetterAdapter, so it is cleared and refilled rather than replaced.
     */
    List<ChatInfo > dataList = new ArrayList<>();
    private SmartRefreshLayout srlLayout;
    private RecyclerView rvMyMessage;
    private PrivateLetterAdapter privateLetterAdapter;
    /**
     * Runs the delayed reload posted by onRefresh, on the looper of the thread that created the
     * fragment.
     */
    Handler handler = new Handler();

    @Override
    protected int setContentView() {
        return R.layout.fragment_message;
    }
    /**
     * True until the first lazyLoad; that first load skips autoRefresh and only reads the list
     * directly.
     */
    private boolean isFirst = true;
    private boolean isRefreshNow;

    @Override
    public void onResume() {
        super.onResume();
        //初始化刷新列表数据
        if(srlLayout!=null){
            getMessageList();
        }
    }
    @Override
    protected void lazyLoad() {
        // Registered before the views are looked up; removed again in onDestroy.
        Event.addListener(mOnRetryListener);
        srlLayout = (SmartRefreshLayout) findViewById(R.id.srlLayout);
        rvMyMessage = (RecyclerView) findViewById(R.id.rvMyMessage);
        srlLayout.setOnRefreshListener(this);
        srlLayout.setEnableLoadMore(false);
        privateLetterAdapter =new PrivateLetterAdapter(getActivity(),dataList);
        privateLetterAdapter.setOnCancelListener(this);
        rvMyMessage.setAdapter(privateLetterAdapter);
        BlankViewEnum blankViewEnum= BlankViewEnum.Blank_MyLetter;
        View view = blankViewEnum.getView(getContext(),blankViewEnum, null);
        privateLetterAdapter.setEmptyView(view);
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(getContext(), 1);
        recyclerViewDecoration.setMarginLeft(68);
        rvMyMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyMessage.addItemDecoration(recyclerViewDecoration);
        // On later lazy loads the spinner is also started, unless the isRefreshNow flag is set.
        if (isFirst) {
            isFirst = false;
        } else if(!isRefreshNow){
            srlLayout.autoRefresh();
        }
        getMessageList();
    }
    public void startRefresh(){
        if(srlLayout !=null) {
            srlLayout.autoRefresh();
        }
    }
    /**
     * 获取消息列表
     **/
    public void getMessageList() {
        //若之前dataList有数据，则清空
        if(dataList.size()>0)
            dataList.clear();
        // Reads only what the chat client already holds locally or in its database; no server call
        // is made here.
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        if(srlLayout!=null) {
            // Ends the pull-to-refresh spinner before the list is rebuilt; the rebuild itself runs
            // synchronously on this thread.
            srlLayout.finishRefresh();
        }
        // Reassigned for each conversation in both branches, so no value carries over between
        // keys.
        List<EMMessage> list = null;
        for (String key : conversations.keySet()) {
            List<EMMessage> emMessageList = conversations.get(key).getAllMessages();
            // A conversation with 1 to 4 messages in memory gets up to 20 older ones loaded
            // starting from its first message. The loaded ones are put before the ones in memory.
            // For example, 3 in memory and 12 loaded gives 15.
            if (emMessageList != null && emMessageList.size() > 0 && emMessageList.size() < 5) {
                //当条数小于5条时，需要延长消息长度
                String latestMsgId = emMessageList.get(0).getMsgId();//获取第一条消息ID
                // Copied so that prepending older messages does not change the conversation's own
                // list.
                list = new ArrayList<>(emMessageList);
                List<EMMessage> moreList = conversations.get(key).loadMoreMsgFromDB(latestMsgId, 20);
                if (moreList != null) {
                    list.addAll(0, moreList);
                }
            }else {
                list = emMessageList;
            }
            // Only ChatType.Chat messages are converted, so a conversation with none of them is
            // skipped.
            List<ChatInfo> chatInfoList =this.messageToChatInfo(list, conversations.get(key).getUnreadMsgCount());
            if(chatInfoList ==null || chatInfoList.size()<=0)
                continue;
            // The last message in the list becomes the row; with 15 messages, entry 14 is used.
            ChatInfo chatInfo = chatInfoList.get(chatInfoList.size() - 1);
            boolean isSendMsg = false;
            // Adds that row at most once. This happens only when its sender differs from the
            // logged-in user (compared ignoring case), the user id is set, and at least one
            // message has a non-empty sender.
            for(ChatInfo info:chatInfoList){
                if(info!=null && !isSendMsg) {
                    if (TextUtils.isEmpty(info.userId) || TextUtils.isEmpty(Configure.getUserId()) || chatInfo.userId.toLowerCase().equals(Configure.getUserId().toLowerCase())) {
                        continue;
                    }
                    chatInfo.setUserName(chatInfo.getUserName());
                    chatInfo.setUserPicture(chatInfo.getUserPicture());
                    chatInfo.setUserId(chatInfo.getUserId());
                    isSendMsg = true;
                    dataList.add(chatInfo);
                }
            }
            if(!isSendMsg){
                // Falls back to the host's compere list; the host must be NewMyMessageActivity or
                // the cast throws. A compere whose user id equals the row's recipient supplies the
                // name, photo and id, and the row is then added.
                NewMyMessageActivity activity = (NewMyMessageActivity) getActivity();
                if(activity!=null && activity.getCompereList()!=null && activity.getCompereList().size()>0){
                    for (int i = 0; i < activity.getCompereList().size(); i++) {
                        CompereListInfo model = activity.getCompereList().get(i);
                        if(model!=null && model.getUserInfoEntity()!=null && model.getEmployeeEntity()!=null && !TextUtils.isEmpty(model.getUserInfoEntity().getId()) && model.getUserInfoEntity().getId().equals(chatInfo.toChatId)) {
                            chatInfo.setUserName(model.getEmployeeEntity().getRealName());
                            chatInfo.setUserPicture(model.getEmployeeEntity().getPhoto());
                            chatInfo.setUserId(model.getUserInfoEntity().getId());
                            dataList.add(chatInfo);
                        }
                    }
                }
            }
        }
        // Sorting uses ChatInfo's own compareTo; lists of 0 or 1 rows need none.
        if(dataList!=null && dataList.size()>1)
            Collections.sort(dataList);
        //通知更新列表数据
        privateLetterAdapter.notifyDataSetChanged();

    }

    /**
     * message 消息转为ChatInfo
     */
    private List<ChatInfo> messageToChatInfo(List<EMMessage> emMessages, int unreadMsgCount) {
        // Converts the messages in order and keeps only single-chat ones. Text, image and video
        // bodies fill content, with fixed labels for image and video; other types leave content
        // unset.
        List<ChatInfo> chatInfos = new ArrayList<>();
        for (EMMessage message : emMessages) {
            if(message.getChatType() == EMMessage.ChatType.Chat){
                ChatInfo liveMessageListInfo = new ChatInfo();
                liveMessageListInfo.setUserId(message.getFrom());
                liveMessageListInfo.setToChatId(message.getTo());


                // The same conversation-wide unread count is set on every message, not a
                // per-message value.
                liveMessageListInfo.setUnreadCount(unreadMsgCount);
                liveMessageListInfo.setMessageLongTime(message.getMsgTime());
                // Keeps both the raw millisecond time and a formatted label from DateUtil.
                liveMessageListInfo.setMessageTime(DateUtil.getChatTime(new Date(message.getMsgTime())));
                //获得扩展属性，缺少时保持默认值
                try{
                    String nickName = message.getStringAttribute("nickName");
                    String headUrl = message.getStringAttribute("headUrl");

                    if(!TextUtils.isEmpty(nickName)){
                        liveMessageListInfo.setUserName(nickName);
                    }
                    if(!TextUtils.isEmpty(headUrl)){
                        liveMessageListInfo.setUserPicture(headUrl);
                    }
                }catch (Exception e){
                }

                if (message.getType() == EMMessage.Type.TXT) {
                    //文本消息
                    liveMessageListInfo.setContent(((EMTextMessageBody) message.getBody()).getMessage());
                } else if (message.getType() == EMMessage.Type.IMAGE) {
                    //图片消息
                    liveMessageListInfo.setImageUrl(((EMImageMessageBody) message.getBody()).getRemoteUrl());
                    liveMessageListInfo.setContent("[图片]");
                } else if (message.getType() == EMMessage.Type.VIDEO) {
                    //视频消息
                    EMVideoMessageBody videoMessageBody = (EMVideoMessageBody) message.getBody();
                    liveMessageListInfo.setVideoUrl(videoMessageBody.getRemoteUrl());
                    liveMessageListInfo.setVideoLength(videoMessageBody.getVideoFileLength());
                    liveMessageListInfo.setVideoThumb(videoMessageBody.getThumbnailUrl());
                    liveMessageListInfo.setContent("[视频]");
                }
                chatInfos.add(liveMessageListInfo);
            }

        }
        return chatInfos;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms before reading the conversations; getMessageList then ends the refresh
        // spinner itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessageList();
            }
        },500);
    }

    @Override
    public void onCancel(int position,String id) {
        //删除会话
        EMClient.getInstance().chatManager().deleteConversation(id,true);
        // The conversation is deleted together with its messages (second argument true) before the
        // row at position is removed, so position must still match dataList.
        dataList.remove(position);
        privateLetterAdapter.notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so the event bus stops calling into a destroyed fragment.
        Event.removeListener(mOnRetryListener);
    }
    //收到新的单聊消息时刷新列表
    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] param) {
            // param[0] is cast to a list of EMMessage. Any single-chat message in it triggers
            // autoRefresh, which calls onRefresh and the delayed reload. srlLayout is used
            // unchecked, so such events must come only after lazyLoad.
            if (EventId.RECEIVEMESSAGE == eventId) {
                boolean isChat = false;
                List<EMMessage> list = (List<EMMessage>) param[0];
                if(list!=null && list.size()>0){
                    for(EMMessage message:list){
                        if(message.getChatType()==EMMessage.ChatType.Chat){
                            isChat = true;
                        }
                    }
                    if(isChat)
                        srlLayout.autoRefresh();
                }
            }
        }
    };
}
