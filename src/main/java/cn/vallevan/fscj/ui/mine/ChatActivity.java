/*
 * Runs a one-to-one chat screen on top of the EMClient chat SDK: it loads the conversation with
 * `toChatUsername`, turns SDK messages into `ChatInfo` rows for a `ChatAdapter`, and sends text,
 * picture and video messages. Each send goes through the SDK with `nickName` and `headUrl`
 * attributes that `messageToChatInfo` later reads back. Text is also reported to the app server at
 * once by `postMessage`; media is reported only after the SDK upload succeeds. SDK callbacks,
 * pull-to-refresh and app-wide `Event` notifications all post codes to one `Handler`, so list
 * rebuilds and scrolling happen on the thread that owns the views. `messageList` holds the SDK
 * messages and `chatInfoList` holds the same list instance the adapter draws, refilled in place
 * after every change.
 */
package cn.vallevan.fscj.ui.mine;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.StatusTips;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.adapter.ChatAdapter;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.emoji.Emoji;
import cn.vallevan.fscj.utils.emoji.FaceFragment;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.utils.Base64Encoder;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.Utils;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.jay.daguerre.Daguerre;
import com.jay.daguerre.provider.ImageLoader;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity that hosts the message list, the text box with send button, an emoji panel
 * (`FaceFragment`) and a media panel for picking one picture or one mp4 video; it also receives
 * emoji clicks and deletes from the emoji panel.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, FaceFragment.OnEmojiClickListener {
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private ImageView topBar_back;
    private TextView tvTitle, tvSend;
    private ImageView ivEmotion, ivMore;
    private StatusTips statusTips;

    private ChatAdapter chatAdapter;
    private RefreshLayout smartRefreshLayout;
    private int pageCount = 2;
    private int loadMore;
    private List<ChatInfo> data;
    private List<String> dataList;
    private int flag = 1;
    private FragmentTransaction fragmentTran;
    private ArrayList<String> imagePaths = new ArrayList<>();
    private LinearLayout layoutPicture, layoutVideo;
    private LinearLayout layoutMedia;
    private View linearEmoj;
    private EditText etContent;
    private FaceFragment faceFragment;
    private String toChatUsername;//对方的ID
    private String chatUsername;//对方的昵称
    /**
     * When true, every outgoing message is switched to `GroupChat` before sending; this class only
     * ever assigns false.
     */
    private boolean chatRoom = false;
    private String videoPath;
    private EMConversation conversation;
    /**
     * SDK messages in display order, oldest first; `messageToChatInfo` reads it, `getMoreList`
     * prepends older pages to it, and `refreshList` replaces it with
     * `conversation.getAllMessages()`.
     */
    private List<EMMessage> messageList = new ArrayList<>();
    /**
     * The exact list object handed to `ChatAdapter`, so it is cleared and refilled in place rather
     * than reassigned; a new list would leave the adapter drawing stale rows.
     */
    private List<ChatInfo> chatInfoList = new ArrayList<>();
    private String vadio;
    private String programId;
    /**
     * Codes handled by `handler`: 0 rebuilds the list from the conversation, 1 prepends older
     * messages from the database.
     */
    private static final int HANDLER_MESSAGE_REFRESH_LIST = 0;
    private static final int HANDLER_MESSAGE_MORE_LIST = 1;
    /**
     * Request code for the picture picker; `onActivityResult` turns its `select_result` into an
     * image message.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Request code passed to `Daguerre.launch` for the video picker and matched again in
     * `onActivityResult`.
     */
    private static final int VIDEO = 124;

    /**
     * Written in the picture and video `onSuccess` callbacks just before a refresh is posted, then
     * read and reset to 0 by `postMediaMessage` at the end of `refreshList`.
     */
    private int sendMediaSuccess = 0;//待上报的媒体消息，0无，1发送图片成功，2发送视频成功

    /**
     * Built with no looper argument, so it is tied to the thread that constructs the activity.
     * Callbacks from the SDK, the refresh layout and `Event` post codes here, so the list and
     * adapter are only touched on that thread.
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
            }
        }
    };

    /**
     * 刷新列表
     */
    private void refreshList(){
        // Reloads the conversation and marks it read, then rebuilds `chatInfoList` before
        // notifying the adapter. The order matters: the adapter must be notified only after the
        // rows have been rebuilt.
        messageList = conversation.getAllMessages();
        conversation.markAllMessagesAsRead();
        messageToChatInfo();
        chatAdapter.notifyDataSetChanged();
        // Jumps to the newest row after a short delay; `postMediaMessage` then sees the freshly
        // rebuilt list, whose last row is the message that just finished sending.
        recyclerViewScroll();
        // 是否有图片或视频已经上传成功了
        postMediaMessage();
    }

    /**
     * 获取更多
     */
    private void getMoreList(){
        // The oldest shown message's id is the anchor for the database query, so with an empty
        // list nothing is loaded.
        if (messageList.size() > 0) {
            // Asks for up to 20 messages older than the anchor. For example, 12 messages shown
            // plus 20 older ones found gives 32 messages, with the 20 older ones first.
            List<EMMessage> moreMsgList = conversation.loadMoreMsgFromDB(messageList.get(0).getMsgId(), 20);
            // The local `data` hides the field of the same name. It keeps a copy of the current
            // messages so they can be appended after the older page, which keeps the list in time
            // order.
            List<EMMessage> data = new ArrayList<>();
            data.addAll(messageList);
            messageList.clear();
            messageList.addAll(moreMsgList);
            messageList.addAll(data);
            // The adapter is not scrolled here, so the rows the user was reading stay in view
            // while older rows are added above them.
            messageToChatInfo();
            chatAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No title bar view is supplied to the base activity; the layout's own back button and title
     * are wired in `initData`.
     */
    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat;
    }

    /**
     * Reads the partner's id and nickname from the launching intent, wires every view, then loads
     * the conversation and builds the adapter. `toChatUsername` must be present before the
     * conversation is opened, because it is both the conversation key and the recipient of every
     * send.
     */
    @Override
    protected void initData() {
        toChatUsername = getIntent().getStringExtra("toChatUsername");
        chatUsername = getIntent().getStringExtra("chatUsername");
        // Registered here and removed in `onDestroy`, so emoji-panel and incoming-message events
        // reach only an activity that is still alive.
        Event.addListener(mOnRetryListener);
        ImmersionBar.with(this)
                .statusBarColor(R.color.theme_level_color2)
                .statusBarAlpha(0.2f)
                .autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .keyboardEnable(true)
                .init();
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        topBar_back = (ImageView) getView(R.id.topBar_back);
        topBar_back.setOnClickListener(this);
        tvTitle = (TextView) getView(R.id.tvTitle);
        tvSend = (TextView) getView(R.id.tvSend);
        ivEmotion = (ImageView) getView(R.id.ivEmotion);
        ivEmotion.setOnClickListener(this);
        ivMore = (ImageView) getView(R.id.ivMore);
        ivMore.setOnClickListener(this);
        layoutPicture = (LinearLayout) getView(R.id.layoutPicture);
        layoutPicture.setOnClickListener(this);
        layoutVideo = (LinearLayout) getView(R.id.layoutVideo);
        layoutVideo.setOnClickListener(this);
        layoutMedia = (LinearLayout) getView(R.id.layoutMedia);
        etContent = (EditText) getView(R.id.etContent);
        statusTips = (StatusTips) findViewById(R.id.statusTips);
        linearEmoj = findViewById(R.id.linearEmoj);
        // Swaps the send button and the more button as the text goes from empty to non-empty and
        // back.
        etContent.addTextChangedListener(watcher);
        if (!TextUtils.isEmpty(chatUsername)) {
            // When no nickname was passed, the layout's default title stays.
            tvTitle.setText(chatUsername);
        }
        // Send-button path for text: create the message with the sender's nickname and avatar as
        // attributes, attach a status callback, hand it to the SDK, report the same text to the
        // app server, and only then clear the box. Clearing last is needed because both calls read
        // the text from `etContent` again.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    EMMessage message = EMMessage.createTxtSendMessage(etContent.getText().toString(), toChatUsername);
                    message.setAttribute("nickName", Configure.getNickName());
                    message.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 发送成功
                            Log.d("chatMessage333", "发送成功");
                            // Both success and failure post a refresh, so a message that failed to
                            // send is still redrawn from the conversation.
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "发送失败" + s);
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                    postMessage(toChatUsername, Configure.getUserId(), etContent.getText().toString(), Configure.getUserPhoto(),
                            "", Configure.getNickName());
                    etContent.setText("");
                }
            }
        });
        // Runs on every layout pass of the window. The keyboard height is the root view height
        // minus the bottom of the visible frame. For example, with a root height of 2400 px and a
        // visible bottom of 1500 px, the height is 900 px and the panels close.
        etContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //计算出可见屏幕的高度
                int dispayHight = r.bottom;
                //获得屏幕整体的高度
                int hight = getWindow().getDecorView().getRootView().getHeight();
                //获得键盘高度
                int keyboardHeight = hight - dispayHight;
                showAViewOverKeyBoard(keyboardHeight);
            }
        });
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same send path as the send button, triggered by the editor action 0x4 with
                // non-empty text. Returning false leaves the editor's own handling of the action
                // in place.
                if (actionId == 0x4 && !TextUtils.isEmpty(etContent.getText().toString())) {
                    EMMessage message = EMMessage.createTxtSendMessage(etContent.getText().toString(), toChatUsername);
                    message.setAttribute("nickName", Configure.getNickName());
                    message.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 发送成功
                            Log.d("chatMessage444", "发送成功");
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "发送失败" + s);
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                    postMessage(toChatUsername, Configure.getUserId(), etContent.getText().toString(), Configure.getUserPhoto(),
                            "", Configure.getNickName());
                    etContent.setText("");
                }
                return false;
            }
        });
        // The final `true` asks the SDK to create the conversation when none exists yet, so a
        // first chat with this partner still gets a conversation object.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EMConversation.EMConversationType.Chat, true);
        if (conversation != null) {
            messageList = conversation.getAllMessages();
            // Only when memory holds 1 to 4 messages are up to 20 older ones pulled from the
            // database. With 0 there is no anchor id; with 5 or more the in-memory set is used as
            // is.
            if (messageList != null && messageList.size() > 0 && messageList.size() < 5) {
                // 消息较少时从数据库补充加载
                List<EMMessage> moreMsgList = conversation.loadMoreMsgFromDB(messageList.get(0).getMsgId(), 20);
                // The database result, older messages, is put before the ones already there.
                if (moreMsgList != null && moreMsgList.size() > 0) {
                    List<EMMessage> allList = new ArrayList<>(moreMsgList);
                    allList.addAll(messageList);
                    messageList = allList;
                }
            }
            // Marks everything read on open, so the partner's unread count is cleared as soon as
            // the screen shows.
            conversation.markAllMessagesAsRead();
        }
        // `chatInfoList` is filled before the adapter is created, so the first draw already has
        // the rows; `recyclerViewScroll` then moves to the last one.
        messageToChatInfo();
        chatAdapter = new ChatAdapter(this, chatInfoList,false);
        recyclerView.setAdapter(chatAdapter);
        recyclerViewScroll();
        smartRefreshLayout = (RefreshLayout) getView(R.id.smartRefreshLayout);
        // Pull-down is the only way to page back through older messages; pull-up load-more is
        // turned off.
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_MORE_LIST));
                // The spinner ends 500 ms later whether or not `getMoreList` found older messages.
                refreshLayout.finishRefresh(500);
            }
        });
    }

    /**
     * The delay gives the adapter time to lay out the new rows. `chatInfoList.size()` is read when
     * the runnable runs, not when it is posted, so rows added in between are counted.
     */
    private void recyclerViewScroll() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(chatInfoList.size() - 1);
            }
        }, 500);
    }

    /**
     * @param receptionId 接收者id
     * @param sendId      发送者id
     * @param content     发送内容
     * @param userPhoto   发送者头像
     * @param imgUrl      图片路径
     * @param sendUsername 发送者昵称
     */
    private void postMessage(String receptionId, String sendId, String content, String userPhoto,
                             String imgUrl, String sendUsername) {
        // Builds the server-side copy of a chat message and posts it as JSON to the
        // `CODE_SendChatMessage` url. Text sends pass the text with an empty `imgUrl`; media sends
        // pass an empty content with the uploaded media URL.
        SendMessageUpload sendMessageUpload = new SendMessageUpload();
        sendMessageUpload.setCode(RequestCode.CODE_SendChatMessage.code + "");
        sendMessageUpload.data.setType("30");
        sendMessageUpload.data.setReceptionId(receptionId);
        sendMessageUpload.data.setSendId(sendId);
        sendMessageUpload.data.setContent(content);
        sendMessageUpload.data.setUserPhoto(userPhoto);
        sendMessageUpload.data.setImgUrl(imgUrl);
        sendMessageUpload.data.setSendUsername(sendUsername);
        PLog.out("发送信息:" + sendMessageUpload.toJson());
        // This report is separate from the SDK send. A failure only logs and shows a toast, and
        // the chat message itself is unaffected.
        HttpUtils.getInstance().postString(RequestCode.CODE_SendChatMessage.url, sendMessageUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String message) {
                PLog.out("上传信息失败:" + message);
                showShortToast(message);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("上传信息成功", response);
            }
        });
    }

    /**
     * 消息列表转换为ChatInfo
     */
    private void messageToChatInfo(){
        // Converts only `ChatType.Chat` messages, so group messages in the list produce no row.
        // Rows are built in a temporary list and then copied into `chatInfoList`, so the shared
        // list is only changed by the final clear-and-add.
        List<ChatInfo> tmpChatInfoList = new ArrayList<>();
        for (EMMessage message : messageList) {
            if (message.getChatType() == EMMessage.ChatType.Chat) {
                ChatInfo messageBean = new ChatInfo();
                messageBean.setMsgId(message.getMsgId());
                messageBean.setUserId(message.getFrom());
                messageBean.setMessageLongTime(message.getMsgTime());
                messageBean.setChatRoom(false);
                messageBean.setMessageTime(DateUtil.getChatTime(new Date(message.getMsgTime())));
                // Any exception while reading the attributes is ignored and the row keeps no name
                // or picture. If reading `nickName` throws, `headUrl` is not read at all.
                try {
                    String nickName = message.getStringAttribute("nickName");
                    String headUrl = message.getStringAttribute("headUrl");
                    if (!TextUtils.isEmpty(nickName)) {
                        messageBean.setUserName(nickName);
                    }
                    if (!TextUtils.isEmpty(headUrl)) {
                        messageBean.setUserPicture(headUrl);
                    }
                } catch (Exception e) {
                }
                // Text rows get the message text; image rows get the remote URL of the uploaded
                // file; video rows get the remote URL, the `getVideoFileLength` value and the
                // thumbnail URL. Any other type keeps only the common fields set above.
                if (message.getType() == EMMessage.Type.TXT) {
                    EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
                    messageBean.setContent(textMessageBody.getMessage());
                }else if(message.getType() == EMMessage.Type.IMAGE){
                    EMImageMessageBody imageMessageBody = (EMImageMessageBody) message.getBody();
                    messageBean.setImageUrl(imageMessageBody.getRemoteUrl());
                }else if(message.getType() == EMMessage.Type.VIDEO){
                    EMVideoMessageBody videoMessageBody = (EMVideoMessageBody) message.getBody();
                    messageBean.setVideoUrl(videoMessageBody.getRemoteUrl());
                    messageBean.setVideoLength(videoMessageBody.getVideoFileLength());
                    messageBean.setVideoThumb(videoMessageBody.getThumbnailUrl());
                }
                tmpChatInfoList.add(messageBean);
            }
        }
        // Cleared and refilled in place because this list object is shared with the adapter.
        chatInfoList.clear();
        chatInfoList.addAll(tmpChatInfoList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBar_back:
                finish();
                break;
            // Toggles the emoji panel. Opening it hides the media panel and resets the more icon,
            // so only one panel is open at a time.
            case R.id.ivEmotion:
                if (linearEmoj.isShown()) {
                    linearEmoj.setVisibility(View.GONE);
                } else {
                    layoutMedia.setVisibility(View.GONE);
                    linearEmoj.setVisibility(View.VISIBLE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);

                    // The "needSend" flag goes to the emoji panel. The FaceFragment is added to
                    // the container the first time the panel is opened.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needSend", true);
                    // The fragment is created and added to `R.id.Container` once; later toggles
                    // only change the panel's visibility, so a new bundle built on later opens is
                    // not used.
                    if (faceFragment == null) {
                        faceFragment = FaceFragment.ChatInstance(bundle);
                        fragmentTran = getSupportFragmentManager().beginTransaction();
                        fragmentTran.add(R.id.Container, faceFragment).commit();
                        fragmentTran.show(faceFragment);
                    }
                }
                break;
            case R.id.ivMore:
                // Toggles the media panel and swaps the more icon between its two images. Opening
                // it also hides the emoji panel and the keyboard, so the keyboard listener does
                // not close the panel again right away.
                if (layoutMedia.getVisibility() == View.VISIBLE) {
                    layoutMedia.setVisibility(View.GONE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);
                } else {
                    linearEmoj.setVisibility(View.GONE);
                    Utils.hideInput(this);
                    layoutMedia.setVisibility(View.VISIBLE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more2);
                }
                break;
            case R.id.layoutPicture:
                // `flag` tells `requestCemeraAndStorage` which picker to open: 1 for a picture, 2
                // for a video.
                flag = 1;
                requestCemeraAndStorage();
                break;
            case R.id.layoutVideo:
                flag = 2;
                requestCemeraAndStorage();
                break;
        }
    }

    /**
     * @param keyboardHeight 键盘的高度（单位px）
     */
    private void showAViewOverKeyBoard(int keyboardHeight) {
        // Any height of 200 px or less is treated as keyboard closed and changes nothing. A larger
        // height closes both panels and resets the more icon, so a panel never stays open under
        // the keyboard.
        if (keyboardHeight > 200) {//表明键盘是点开的
            layoutMedia.setVisibility(View.GONE);
            ivMore.setImageResource(R.mipmap.icon_chat_more1);
            linearEmoj.setVisibility(View.GONE);
        }
    }

    //选择图片
    private void requestCemeraAndStorage() {
        // Both camera and storage permissions must be held. Otherwise they are requested and the
        // same picker choice runs inside `permissionGranted`, reading `flag` at that time. A
        // denial opens nothing.
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (flag == 1) {
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(1); // 最多选择照片数量
                // At most one picture can be picked. With `imagePaths` empty, as this class leaves
                // it, the value passed is 1 - 0 = 1.
                intent.setHasSelect(1 - imagePaths.size());//已经选择几张
                intent.setSelectedPaths(imagePaths);//已经选了哪张图
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            } else if (flag == 2) {
                // Video picker allowing one item of mime type `video/mp4`, shown three per row
                // with Glide-based thumbnails from `MyImageLoader`; its result comes back under
                // request code `VIDEO`.
                Daguerre.with(this)
                        .theme(R.style.DaguerreTheme)
                        .spanCount(3)
                        .maxSelectable(1)
                        .mimeType(2, "video/mp4")
                        .setImageLoader(new MyImageLoader())
                        .launch(VIDEO);
            }
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    //用户授予了访问摄像头的权限
                    if (flag == 1) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(ChatActivity.this);
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(true); // 是否显示拍照
                        intent.setMaxTotal(1); // 最多选择照片数量
                        intent.setHasSelect(1 - imagePaths.size());//已经选择几张
                        intent.setSelectedPaths(imagePaths);//已经选了哪张图
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    } else if (flag == 2) {
                        Daguerre.with(ChatActivity.this)
                                .theme(R.style.DaguerreTheme)
                                .spanCount(3)
                                .maxSelectable(1)
                                .mimeType(2, "video/mp4")
                                .setImageLoader(new MyImageLoader())
                                .launch(VIDEO);
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    //用户拒绝了访问摄像头的权限
                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers return here, before `data` is read, so `data` is only used
        // on `RESULT_OK`.
        if (resultCode != RESULT_OK) return;

        EMMessage message;
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                //这里的list便是多选图片的集合
                ArrayList<String> selectList = data.getStringArrayListExtra("select_result");
                if (selectList != null && selectList.size() > 0 && !TextUtils.isEmpty(selectList.get(0))) {
                    // Only the first selected path is sent. The `false` argument is the SDK's
                    // send-original-image flag.
                    message = EMMessage.createImageSendMessage(selectList.get(0), false, toChatUsername);
                    message.setAttribute("nickName", Configure.getNickName());
                    message.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 发送成功
                            Log.d("chatMessage555", "发送成功");
                            // On success the pending report is set to picture and a refresh is
                            // posted. `postMediaMessage` then takes the uploaded URL from the last
                            // row. On error only a log line is written: no refresh and no server
                            // report.
                            sendMediaSuccess = 1;
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "发送失败" + s);
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                    layoutMedia.setVisibility(View.GONE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);
                }
                break;
            case VIDEO:
                // Path of the chosen video; an empty result sends nothing.
                videoPath = Daguerre.obtainResult(data);
                PLog.out("pwl222222", videoPath);
                if (!TextUtils.isEmpty(videoPath)) {
                    MediaMetadataRetriever media = new MediaMetadataRetriever();
                    media.setDataSource(videoPath);
                    // The frame is taken at 1 microsecond, using the nearest sync frame, and
                    // becomes the thumbnail.
                    Bitmap bitmap = media.getFrameAtTime(1, android.media.MediaMetadataRetriever.OPTION_CLOSEST_SYNC);//获得视频开头的一帧作为缩略图
                    try {
                        media.release();
                    } catch (Exception e) {
                    }
                    // The thumbnail path is the video path with its extension replaced, for
                    // example `/x/clip.mp4` becomes `/x/clip.jpg`. `saveBitmap` writes PNG data to
                    // that path.
                    String imagPath = videoPath.substring(0, videoPath.lastIndexOf(".")) + ".jpg";
                    // The thumbnail file is written only when a frame was decoded; the message
                    // still names `imagPath` either way.
                    if (bitmap != null) {
                        saveBitmap(bitmap, imagPath);
                    }
                    // The player reports milliseconds, and integer division turns them into whole
                    // seconds, for example 65432 ms gives 65. Any failure while preparing leaves
                    // the duration at 0.
                    int duration = 0;
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(videoPath);
                        mp.prepare();
                        duration = mp.getDuration();
                        duration = duration / 1000;
                    } catch (Exception e) {

                    }
                    mp.release();
                    message = EMMessage.createVideoSendMessage(videoPath, imagPath,duration, toChatUsername);
                    message.setAttribute("nickName", Configure.getNickName());
                    message.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 发送成功
                            Log.d("chatMessage111", "发送成功");
                            // Video success sets the pending report to 2, so `postMediaMessage`
                            // reads `getVideoUrl()` from the last row instead of the image URL.
                            sendMediaSuccess = 2;
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "发送失败" + s);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                    layoutMedia.setVisibility(View.GONE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);
                }
                break;
            case REQUEST_PREVIEW_CODE:
                // Handles a `preview_result` list the same way as the picker result: the first
                // path is sent as an image and reported after upload.
                ArrayList<String> result = data.getStringArrayListExtra("preview_result");
                if (result != null && result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                    message = EMMessage.createImageSendMessage(result.get(0), false, toChatUsername);
                    message.setAttribute("nickName", Configure.getNickName());
                    message.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 发送成功
                            Log.d("chatMessage666", "发送成功");
                            sendMediaSuccess = 1;
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "发送失败" + s);
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                    layoutMedia.setVisibility(View.GONE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);
                }
                break;
        }
    }

    /**
     * Removes any existing file at `path`, then writes the bitmap as PNG. The quality value 90 has
     * no effect on PNG, which is lossless. Errors are printed and the caller gets no signal.
     */
    public void saveBitmap(Bitmap bitmap, String path) {
        File toTransferThumb = new File(path);
        if (toTransferThumb.exists()) {
            toTransferThumb.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(toTransferThumb);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩选项，用来压缩Bitmap
     *
     * @param size 缩放倍数
     */
    private BitmapFactory.Options getBitmapOption(int size) {
        //系统内存不足时可以回收相应的内存
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        //允许系统在内存不足时回收bitmap的像素内存
        options.inPurgeable = true;
        // With a size of 2, width and height are halved and the decoded bitmap holds a quarter of
        // the pixels; a size of 1 keeps full size.
        options.inSampleSize = size; // width，hight设为原来的size分一
        return options;
    }

    /**
     * base 64 encode
     *
     * @param paths 传入文件路径
     * @return 返回Base64编码过的字节数组字符串
     * @throws Exception
     */
    public static String encodeBase64File(String paths) throws Exception {
        // Reads the whole file into an array sized by `file.length()` with a single `read` call,
        // then returns the string produced by `Base64Encoder.encode` for those bytes. A missing
        // file throws `FileNotFoundException` to the caller.
        File file = new File(paths);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        Base64Encoder base64Encoder = new Base64Encoder();
        return Base64Encoder.encode(buffer);
    }

    /**
     * 列表转换成string,逗号分隔
     */
    private String dataToString(List<String> data) {
        // Joins with commas, adding a comma only when something is already there, so `["a", "b",
        // "c"]` gives `a,b,c`. An empty list returns `""`.
        StringBuilder sb = new StringBuilder();
        String pushIds = "";
        // 用java自带的StringBuilder的append方法实现循环拼接
        for (int i = 0; i < data.size(); i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(data.get(i));
            pushIds = sb.toString();
        }
        System.out.println(sb.toString());
        return pushIds;
    }

    /**
     * 文本变化监听
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The send button shows only while there is text; the more button takes its place when
            // the box is empty.
            if (!TextUtils.isEmpty(etContent.getText().toString())) {
                tvSend.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
            } else {
                tvSend.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 删除表情
     */
    @Override
    public void onEmojiDelete() {
        // Deletes a whole `[...]` emoji token when the text ends with `]`. For example,
        // `hi[smile]` has its last `[` at index 2, so deleting from 2 to 9 leaves `hi`. A `]` with
        // no `[` before it, or any other last character, is removed by a simulated delete key
        // press.
        String text = etContent.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                etContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                return;
            }
            etContent.getText().delete(index, text.length());
            return;
        }
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        etContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * 点击表情
     */
    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // Inserts the emoji text at the cursor. When the selection start is negative (no
            // cursor), the emoji text is appended at the end.
            int index = etContent.getSelectionStart();
            Editable editable = etContent.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    /**
     * 是否有图片或视频已经上传成功了
     */
    private void postMediaMessage(){
        // Runs after every refresh but acts only when a media upload has succeeded. It assumes the
        // last row is that message, so a picture report needs a non-empty image URL on that row
        // and a video report needs a video URL.
        if(chatInfoList  != null && chatInfoList.size() > 0 && sendMediaSuccess != 0){
            ChatInfo chatInfo = chatInfoList.get(chatInfoList.size() - 1);
            String mediaUrl = "";
            if(chatInfo != null && !TextUtils.isEmpty(chatInfo.getImageUrl()) && sendMediaSuccess == 1){
                mediaUrl = chatInfo.getImageUrl();
            }else if(chatInfo != null && !TextUtils.isEmpty(chatInfo.getVideoUrl()) && sendMediaSuccess == 2){
                mediaUrl = chatInfo.getVideoUrl();
            }
            // Reset before posting, so each successful upload is reported at most once even if
            // more refreshes follow. If the last row has no matching URL, the pending report is
            // dropped.
            sendMediaSuccess = 0;
            if(!TextUtils.isEmpty(mediaUrl)){
                postMessage(toChatUsername, Configure.getUserId(), "", Configure.getUserPhoto(),
                        mediaUrl, Configure.getNickName());
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes the emoji panel; only a second press, with the panel hidden, leaves
        // the activity.
        if (linearEmoj.isShown()) {
            linearEmoj.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the `addListener` call in `initData`, so `Event` no longer calls into this
        // finished activity.
        Event.removeListener(mOnRetryListener);
    }

    /**
     * Handles app-wide events: `PACKUP` hides the emoji panel, `CHATSENDEMOJ` sends the box's text
     * through the same path as the send button, and the receive, recall and remove events end in a
     * list refresh.
     */
    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId id, Object[] args) {
            if (EventId.PACKUP == id) {
                linearEmoj.setVisibility(View.GONE);
            }
            if (EventId.CHATSENDEMOJ == id) {
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    EMMessage message = EMMessage.createTxtSendMessage(etContent.getText().toString(), toChatUsername);
                    message.setAttribute("nickName", Configure.getNickName());
                    message.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        message.setChatType(EMMessage.ChatType.GroupChat);
                    }
                    message.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // 发送成功
                            Log.d("chatMessage222", "发送成功");
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "发送失败" + s);
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        }

                        @Override
                        public void onProgress(int i, String s) {
                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(message);
                    postMessage(toChatUsername, Configure.getUserId(), etContent.getText().toString(), Configure.getUserPhoto(),
                            "", Configure.getNickName());
                    etContent.setText("");
                }
            } else if (EventId.RECEIVEMESSAGE == id) {
                // `args[0]` must be the list of received SDK messages. A refresh is posted if any
                // of them is a one-to-one message, whoever sent it; the refresh then reads only
                // this conversation.
                List<EMMessage> messages = (List<EMMessage>) args[0];
                if(messages != null && messages.size() > 0){
                    boolean hasChat = false;
                    for (EMMessage message : messages) {
                        if (message.getChatType() == EMMessage.ChatType.Chat) {
                            hasChat = true;
                        }
                    }
                    if(hasChat){
                        handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                    }
                }
            } else if (EventId.CHAT_REVOKE == id) {
                // 撤回消息
                ChatInfo chatInfo = (ChatInfo) args[0];
                if(chatInfo == null || chatInfo.isChatRoom() || TextUtils.isEmpty(chatInfo.getMsgId())){
                    return;
                }
                for (EMMessage message : messageList) {
                    if(message != null && !TextUtils.isEmpty(message.getMsgId())
                            && message.getMsgId().equals(chatInfo.getMsgId())){
                        // A failed recall is shown as a toast and the list is not refreshed.
                        try {
                            EMClient.getInstance().chatManager().recallMessage(message);
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
                        } catch (Exception e) {
                            showShortToast(e.getMessage());
                        }
                    }
                }
            } else if (EventId.CHAT_REMOVE == id) {
                // 删除消息
                ChatInfo chatInfo = (ChatInfo) args[0];
                if(chatInfo == null || chatInfo.isChatRoom() || TextUtils.isEmpty(chatInfo.getMsgId())){
                    return;
                }
                conversation.removeMessage(chatInfo.getMsgId());
                handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_REFRESH_LIST));
            }
        }
    };


    /**
     * 选择视频时使用的图片加载实现
     */
    class MyImageLoader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView view, String loadImageUrl, boolean cutUrl, boolean waterMark) {
            Glide.with(context).load(loadImageUrl).into(view);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView view, String previewImageUrl, boolean cutUrl, boolean waterMark) {
            Glide.with(context).load(previewImageUrl).into(view);
        }

        @Override
        public void loadAlbumImage(Context context, ImageView view, String albumImageUrl) {
            Glide.with(context).load(albumImageUrl).into(view);
        }
    }
}
