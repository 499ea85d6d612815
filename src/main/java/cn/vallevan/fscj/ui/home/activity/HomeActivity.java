/*
 * The app's main tabbed screen. It keeps four fragments in one container and switches between them
 * by showing and hiding, so each keeps its state. A chat input bar sends text, image and video
 * messages through the EMClient chat manager to toChatUsername, as chat-room messages while
 * chatRoom is set. The screen reacts to the app-wide Event bus, incoming chat messages, a
 * WebSocket listener and several broadcasts by switching tabs, toggling unread dots, launching
 * game screens and showing a floating game window. initData does the one-time setup (location,
 * unread query, chat re-login, listeners, update check, notice dialog), and onResume asks the
 * server for a running game each time. ConstantData.gameData is shared state: the socket listener
 * and checkGame write it, and enterGame and the floating window's click handler read it.
 */
package cn.vallevan.fscj.ui.home.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.MapActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.StatusTips;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.StartNoticeDialog;
import cn.vallevan.fscj.dialog.UpdateVersionDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.game.activity.CountMoneyActivity;
import cn.vallevan.fscj.ui.game.activity.GameActivity;
import cn.vallevan.fscj.ui.game.activity.MoneyRainActivity;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.ui.home.bean.WebSocketJson;
import cn.vallevan.fscj.ui.home.bean.WebSocketJsonBean;
import cn.vallevan.fscj.ui.home.fragment.HomeFragment;
import cn.vallevan.fscj.ui.home.fragment.NewOwnerServicesFragment;
import cn.vallevan.fscj.ui.home.fragment.ProgramInteractionFragment;
import cn.vallevan.fscj.ui.home.service.MediaMP3Service;
import cn.vallevan.fscj.ui.home.service.MediaPlayerService;
import cn.vallevan.fscj.ui.home.service.ServiceUtil;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.mine.ChatActivity;
import cn.vallevan.fscj.ui.personal.activity.PersonalActivity;
import cn.vallevan.fscj.ui.personal.bean.UnreadMessageCountResult;
import cn.vallevan.fscj.ui.personal.bean.UpdateVersionResult;
import cn.vallevan.fscj.ui.personal.fragment.NewMyFragment;
import cn.vallevan.fscj.ui.player.activity.PlayerActivity;
import cn.vallevan.fscj.ui.postmsg.activity.FriendsActivity;
import cn.vallevan.fscj.ui.postmsg.activity.PostMessageActivity;
import cn.vallevan.fscj.ui.release.activity.FreshActivity;
import cn.vallevan.fscj.ui.test.TestActivity;
import cn.vallevan.fscj.utils.BadgeUtils;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DownloadApkUtils;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.KeyUtil;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.SpUtils.SharePreferenceUtil;
import cn.vallevan.fscj.utils.emoji.Emoji;
import cn.vallevan.fscj.utils.emoji.FaceFragment;
import cn.vallevan.library.base.activity.ActivityManager;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.Utils;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.jay.daguerre.Daguerre;
import com.jay.daguerre.provider.ImageLoader;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.yhao.floatwindow.FloatWindow;
import com.zhangke.websocket.SimpleListener;
import com.zhangke.websocket.SocketListener;
import com.zhangke.websocket.WebSocketHandler;
import com.zhangke.websocket.WebSocketManager;
import com.zhangke.websocket.response.ErrorResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements View.OnClickListener, FaceFragment.OnEmojiClickListener, AMapLocationListener {
    /**
     * Created in showLocation; onLocationChanged calls stopLocation on it once a successful fix
     * arrives while flag is 1.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Last successful fix from onLocationChanged, which also copies these values into Configure.
     */
    private double curLatitude, curLongitude;
    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 2000 ms.
     */
    private long exitTime = 0;
    private EditText etContent;
    private TextView tvSend;
    private ViewPager viewPager;
    private RadioButton rb_home, rb_service, rb_jmhd, rb_personal;
    private ImageView iv_home_release, rb_hometop;
    private LinearLayout rb_hometop_layout,
            layoutMedia,
            layoutPicture,
            layoutVideo;
    private View linearEmoj, programGroupView, programGroupTopView, viewMessageDot, viewJmhdDot;
    private ImageView ivEmotion, ivMore, ivFloatWindow;
    private StatusTips statusTips;
    private FragmentTransaction fragmentTran;
    private FaceFragment faceFragment;
    private RadioGroup radioGroup;
    /**
     * Remembers whether the back-to-top button was showing when the home tab was last active, so
     * selecting rb_home again restores the same state.
     */
    private boolean lastShowBackToTop = false;
    /**
     * The order matters: index 0 home, 1 services, 2 interaction, 3 mine. switchFragment,
     * switchInteractionFragment and the Event handlers all address tabs by these indexes.
     */
    ArrayList<BaseFragment> fragments;
    private HomeFragment homeFragment = new HomeFragment();
    private NewOwnerServicesFragment ownerServicesFragment = new NewOwnerServicesFragment();
    private ProgramInteractionFragment interactionFragment = new ProgramInteractionFragment();
    private NewMyFragment myFragment = new NewMyFragment();
    /**
     * Written only by switchFragment. The release button checks it for 2 to decide between the
     * chat/publish flow and the popup menu.
     */
    private int currentFragmentPosition = 0;
    /**
     * Read with two meanings. onLocationChanged treats 0 as "store the POI name" and 1 as "stop
     * after this fix". The picture and video buttons set it to 1 or 2 to choose which picker
     * requestCemeraAndStorage opens. With 2, neither location branch runs.
     */
    private int flag = 1;
    private TextView tvTitle;
    /**
     * Set from data[0] of an EventId.CHAT event. On the interaction tab, 0 makes the release
     * button open FreshActivity and any other value opens the chat input bar.
     */
    private int tag;
    /**
     * Recipient of every outgoing chat message. It is set only by the CHAT event's optional second
     * argument and stays null until such an event arrives.
     */
    private String toChatUsername;
    /**
     * When 1, the global layout listener on etContent measures the keyboard and repositions
     * programGroupView. The release button sets it to 0 or 1.
     */
    private int isClick;
    /**
     * Request codes that onActivityResult uses to tell photo-picker, preview and video-picker
     * results apart.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final int REQUEST_PREVIEW_CODE = 20;
    private static final int VIDEO = 0X007C;
    private String videoPath;
    /**
     * Built on the first call to showUpdataVersionDialog and reused after that.
     */
    private UpdateVersionDialog updateVersionDialog;
    /**
     * Built in initData as an endless 10-second linear spin about the view's centre, and handed
     * out by getRotatePlay.
     */
    private RotateAnimation rotatePlay;
    /**
     * Kept in fields so onDestroy can unregister them; both are null-checked there.
     */
    private BroadcastReceiver closeReceiver;
    private BroadcastReceiver itemReceiver;
    /**
     * Wobble animation of the floating game icon. Its listener restarts it after each end unless
     * it was cancelled.
     */
    private AnimatorSet gameAnimatorSet;

    /**
     * 选中图片
     **/
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * While true, every outgoing text, image and video message is marked as a chat-room message
     * before it is sent.
     */
    private boolean chatRoom = true;
    /**
     * Set through the handler after a successful send. The next keyboard-closed layout pass in
     * showAViewOverKeyBoard clears it and hides programGroupView.
     */
    private boolean hideBottom = false;
    private static final int HANDLER_MESSAGE_HIDEBOTTOM = 100;
    /**
     * Users already @-mentioned in the input. contains relies on ChatInfo.equals, and a fresh
     * ChatInfo is built for each check.
     */
    private List<ChatInfo> chatSelectUser = new ArrayList<>();
    /**
     * Set when the app returns to the foreground, so the next enterGame relaunches the game even
     * when the id matches lastGameId.
     */
    private boolean backForegroundGame = false;
    /**
     * Id of the last game that enterGame launched. Empty means none yet, and any non-empty id then
     * counts as new.
     */
    private String lastGameId = "";

    /**
     * Created while the activity's fields are initialised, so it is bound to that thread's looper.
     * Chat send callbacks use it to run the hide step there, whatever thread the callback itself
     * runs on.
     */
    Handler handler = new Handler() {
        // Hiding the keyboard triggers a layout pass. showAViewOverKeyBoard then sees a small
        // height difference and, because the flag is set, hides the input bar.
        private void hideBottom() {
            HomeActivity.this.hideBottom = true;
            Utils.hideInput(HomeActivity.this);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == HANDLER_MESSAGE_HIDEBOTTOM) {
                hideBottom();
            }
        }
    };

    /**
     * Swaps the send button and the "more" button depending on whether the input holds any text.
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
            // For example, typing "a" shows tvSend and hides ivMore; deleting back to "" reverses
            // it.
            if (!TextUtils.isEmpty(etContent.getText().toString())) {
                tvSend.setVisibility(View.VISIBLE);
                ivMore.setVisibility(View.GONE);
            } else {
                tvSend.setVisibility(View.GONE);
                ivMore.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
    }

    /**
     * Views are looked up before listeners are attached, and the fragments are added before the
     * tab click listeners, so an early click finds every view and fragment in place.
     */
    @Override
    protected void initData() {
        // Clears the launcher icon badge count on entering the main screen.
        BadgeUtils.setBadgeCount(this, 0);
        showLocation();
        // The same listener is removed in onDestroy. Until then every Event.sendEvent in the app
        // reaches mOnRetryListener.
        Event.addListener(mOnRetryListener);
        statusTips = (StatusTips) getView(R.id.statusTips);
        viewMessageDot = getView(R.id.viewMessageDot);
        viewJmhdDot = getView(R.id.viewJmhdDot);
        viewPager = (ViewPager) getView(R.id.viewPager);
        radioGroup = (RadioGroup) getView(R.id.radioGroup);
        rb_home = (RadioButton) getView(R.id.rb_home);
        rb_service = (RadioButton) getView(R.id.rb_service);
        rb_jmhd = (RadioButton) getView(R.id.rb_jmhd);
        rb_personal = (RadioButton) getView(R.id.rb_personal);
        iv_home_release = (ImageView) getView(R.id.iv_home_release);
        etContent = (EditText) getView(R.id.etContent);
        tvSend = (TextView) getView(R.id.tvSend);
        etContent.addTextChangedListener(watcher);
        rb_hometop_layout = (LinearLayout) getView(R.id.rb_hometop_layout);
        rb_hometop = (ImageView) getView(R.id.rb_hometop);
        rb_hometop.setOnClickListener(this);

        //查询未读信息
        queryMessageCount();

        interactionFragment.refreshMessageDot();

        // Re-login only happens when the app has a user id and the chat SDK already holds a
        // session. Success and failure of the logout both call loginEasy. Without a current chat
        // user this block is skipped and no login starts here.
        if (!TextUtils.isEmpty(Configure.getUserId()) && EMClient.getInstance().getCurrentUser() != null) {
            EMClient.getInstance().logout(false, new EMCallBack() {
                @Override
                public void onSuccess() {
                    Log.d("chatMessage", "退出成功");
                    loginEasy();
                }

                @Override
                public void onError(int i, String s) {
                    Log.d("chatMessage", "退出失败" + s);
                    loginEasy();
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
        // Sends the typed text as a chat message with the sender's nickname and photo URL as
        // attributes, so receivers can show them without a lookup.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    EMMessage txtmsg = EMMessage.createTxtSendMessage(etContent.getText().toString(), toChatUsername);
                    txtmsg.setAttribute("nickName", Configure.getNickName());
                    txtmsg.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        txtmsg.setChatType(EMMessage.ChatType.ChatRoom);
                    }
                    Log.d("chatMessage", toChatUsername + "," + txtmsg.getChatType());
                    txtmsg.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("chatMessage9999", "发送成功");
                            Event.sendEvent(EventId.UPDATEMESSAGE);
                            // Only a successful send hides the input bar. The handler moves that
                            // step to the handler's looper thread.
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_HIDEBOTTOM));
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "发送失败" + s);
                            // UPDATEMESSAGE is sent on failure too, so listeners refresh the
                            // message list either way.
                            Event.sendEvent(EventId.UPDATEMESSAGE);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(txtmsg);
                }
                // The input is cleared even when it was empty or the send later fails.
                etContent.setText("");
            }
        });

        // Runs on every layout pass of the window. While isClick is 1, it derives the keyboard
        // height from the visible frame and moves the chat bar above the keyboard.
        etContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isClick == 1) {
                    Rect r = new Rect();
                    getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取当前界面可视部分
                    //获取屏幕的高度
                    int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                    //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                    int heightDifference = screenHeight - r.bottom;

                    showAViewOverKeyBoard(heightDifference);
                }

            }
        });

        programGroupView = getView(R.id.programGroupView);
        programGroupTopView = getView(R.id.programGroupTopView);
        programGroupTopView.setOnClickListener(this);
        // Index order here must match the positions used by switchFragment and
        // switchInteractionFragment.
        fragments = new ArrayList<>();
        {
            fragments.add(homeFragment);
            fragments.add(ownerServicesFragment);
            fragments.add(interactionFragment);
            fragments.add(myFragment);
        }
        // Selecting 1, 2 and 3 before 0 adds all four fragments to fl_container up front. The last
        // call leaves home shown, the others hidden, and currentFragmentPosition at 0.
        switchFragment(1);
        switchFragment(2);
        switchFragment(3);
        switchFragment(0);

        rb_home.setOnClickListener(this);
        rb_service.setOnClickListener(this);
        rb_jmhd.setOnClickListener(this);
        rb_personal.setOnClickListener(this);
        iv_home_release.setOnClickListener(this);

        // Pivot at 50% of width and height, so the view spins in place; one turn takes 10 s and
        // repeats forever.
        rotatePlay = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotatePlay.setInterpolator(new LinearInterpolator());
        rotatePlay.setDuration(10000);
        rotatePlay.setRepeatCount(Animation.INFINITE);

        // Each of these buttons only starts another screen, except bt_login, which goes through
        // JiGuangUtil.requestReadPhone.
        findViewById(R.id.bt_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JiGuangUtil.requestReadPhone(HomeActivity.this);
            }
        });

        findViewById(R.id.bt_ym).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HomeActivity.this, TestActivity.class));
            }
        });

        findViewById(R.id.bt_scanning).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        findViewById(R.id.bt_emoji).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(HomeActivity.this, PostMessageActivity.class));
            }
        });

        findViewById(R.id.bt_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(HomeActivity.this, FriendsActivity.class));
            }
        });

        findViewById(R.id.bt_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(HomeActivity.this, MapActivity.class));
            }
        });

        findViewById(R.id.bt_player).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(HomeActivity.this, PlayerActivity.class));
            }
        });

        findViewById(R.id.bt_personal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(HomeActivity.this, PersonalActivity.class));
            }
        });


        tvTitle = (TextView) getView(R.id.tvTitle);
        ivEmotion = (ImageView) getView(R.id.ivEmotion);
        ivEmotion.setOnClickListener(this);
        ivMore = (ImageView) getView(R.id.ivMore);
        ivMore.setOnClickListener(this);
        layoutPicture = (LinearLayout) getView(R.id.layoutPicture);
        layoutPicture.setOnClickListener(this);
        layoutVideo = (LinearLayout) getView(R.id.layoutVideo);
        layoutVideo.setOnClickListener(this);
        layoutMedia = (LinearLayout) getView(R.id.layoutMedia);
        statusTips = (StatusTips) findViewById(R.id.statusTips);
        linearEmoj = findViewById(R.id.linearEmoj);
        // Does the same as the send button when the keyboard's send action fires. It returns
        // false, so the editor's default action handling still runs afterwards.
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    if (!TextUtils.isEmpty(etContent.getText().toString())) {
                        EMMessage txtSendMessage = EMMessage.createTxtSendMessage(etContent.getText().toString(), toChatUsername);
                        txtSendMessage.setAttribute("nickName", Configure.getNickName());
                        txtSendMessage.setAttribute("headUrl", Configure.getUserPhoto());
                        if (chatRoom) {
                            txtSendMessage.setChatType(EMMessage.ChatType.ChatRoom);
                        }
                        Log.d("chatMessage", toChatUsername + "," + txtSendMessage.getChatType());
                        txtSendMessage.setMessageStatusCallback(new EMCallBack() {
                            @Override
                            public void onSuccess() {
                                Log.d("chatMessage122131", "发送成功");
                                Event.sendEvent(EventId.UPDATEMESSAGE);
                                handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_HIDEBOTTOM));
                            }

                            @Override
                            public void onError(int code, String error) {
                                Log.d("chatMessage", "发送失败" + error);
                                Event.sendEvent(EventId.UPDATEMESSAGE);
                            }

                            @Override
                            public void onProgress(int progress, String status) {

                            }
                        });
                        EMClient.getInstance().chatManager().sendMessage(txtSendMessage);
                    }
                    etContent.setText("");
                }
                return false;
            }
        });


        // Adds the connection and message listeners. Any exception from the SDK here is swallowed,
        // and the screen then runs without chat callbacks.
        if (EMClient.getInstance() != null) {
            try {
                EMClient.getInstance().addConnectionListener(new MyConnectionListener());
                EMClient.getInstance().chatManager().addMessageListener(msgListener);
            } catch (Exception e) {
            }
        }

        // The socket listener is only attached when a default WebSocket manager exists; otherwise
        // socket messages do not reach this screen.
        WebSocketManager webSocketManager = WebSocketHandler.getDefault();
        if (webSocketManager != null && socketListener0 != null) {
            webSocketManager.addListener(socketListener0);
        }

        checkCurVersion();

        initReceiver();

        showStartNoticeDialog();
    }

    /**
     * Registers three receivers. The exit action finishes this activity, the close-notification
     * action stops the music services and pauses playback, and the item-notification action brings
     * the app forward.
     */
    private void initReceiver() {
        //接收退出广播，关闭activity。
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.loonggg.exitapp");
        registerReceiver(finishAppReceiver, filter);

        //注册关闭通知音乐播放服务的广播接收器
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("action.closenotification");
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Each service is stopped only if ServiceUtil reports it running by its class
                // name. Renaming either service class requires updating these strings.
                if (ServiceUtil.isServiceRunning(HomeActivity.this, "cn.vallevan.fscj.ui.home.service.MediaMP3Service")) {
                    stopService(new Intent(HomeActivity.this, MediaMP3Service.class));
                }
                if (ServiceUtil.isServiceRunning(HomeActivity.this, "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
                    stopService(new Intent(HomeActivity.this, MediaPlayerService.class));
                }
                // PASEMUSEIC tells other listeners that playback stopped, and the shade is then
                // collapsed because the broadcast comes from a notification action.
                Event.sendEvent(EventId.PASEMUSEIC);
                collapseStatusBar();
            }
        };
        registerReceiver(closeReceiver, filter1);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("action.itemnotification");
        itemReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                foregroundActivity();
            }
        };
        registerReceiver(itemReceiver, filter2);
    }

    /**
     * Logs into the chat server with the app user id. Both success and failure load groups and
     * conversations, so local chat data is available even when the login fails.
     */
    private void loginEasy() {
        EMClient.getInstance().login(Configure.getUserId(), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {
            //回调
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("chatMessage", Configure.getUserId() + "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("chatMessage", Configure.getUserId() + "登录聊天服务器失败," + message);
            }
        });
    }

    public RotateAnimation getRotatePlay() {
        return rotatePlay;
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        if (null != location) {
            try {
                if (location.getErrorCode() == 0) {
                    curLongitude = location.getLongitude();
                    curLatitude = location.getLatitude();
                    Configure.setLon(curLongitude);
                    Configure.setLat(curLatitude);
                    if (flag == 0) {
                        if (!TextUtils.isEmpty(location.getPoiName())) {
                            Configure.setLocation(location.getPoiName());
                        }
                    } else if (flag == 1) {
                        mlocationClient.stopLocation();
                    }

                } else {
                    Configure.setLon(0.0);
                    Configure.setLat(0.0);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Exits only on two back presses within 2000 ms. Example: a press at 10000 ms shows the toast
     * and stores 10000; a press at 11500 (diff 1500) exits; a press at 12500 instead (diff 2500)
     * shows the toast again.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 点击的是返回键
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this.getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();

            } else {
                exitApp();
            }
            // Returning true consumes the back key, so the activity is never finished by the
            // default back handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops service threads through the event bus, removes the floating window, then broadcasts
     * the exit action that finishAppReceiver turns into finish().
     */
    private void exitApp() {
        //通知service结束线程.
        Event.sendEvent(EventId.STOPSERVICE);
        hideFloatWindow();
        Intent destroy = new Intent();
        destroy.setAction("net.loonggg.exitapp");
        sendBroadcast(destroy);
    }

    protected BroadcastReceiver finishAppReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        checkGame();
    }

    /**
     * Brings the app to the front from a notification tap. If the app is backgrounded, it restarts
     * the first task topped by one of this package's activities; a HomeActivity top is replaced by
     * AppStart. If the app is already in front, it closes all other activities, selects tab 2 and
     * collapses the status bar.
     */
    private void foregroundActivity() {
        android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> appTask = activityManager.getRunningTasks(100);
        if (!ConstantData.appIsForeground) {
            for (android.app.ActivityManager.RunningTaskInfo task : appTask) {
                String packageName = getPackageName();
                if (!TextUtils.isEmpty(packageName)) {
                    if (task.topActivity != null && !TextUtils.isEmpty(task.topActivity.getPackageName()) && task.topActivity.getPackageName().equals(packageName)) {
                        Intent intent2 = new Intent(Intent.ACTION_MAIN);
                        intent2.putExtra("empty", true);
                        ComponentName resolve = new ComponentName(packageName, task.topActivity.getClassName());
                        if (task.topActivity.getClassName().equals("cn.vallevan.fscj.ui.home.activity.HomeActivity")) {
                            resolve = new ComponentName(packageName, "cn.vallevan.fscj.ui.start.AppStart");
                        }
                        intent2.setComponent(resolve);
                        startActivity(intent2);
                        return;
                    }
                    // Reached for each task examined before a matching one. Each posts its own 500
                    // ms delayed reset to tab 2.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ActivityManager.getActivityManager().popAllActivityExceptOne(HomeActivity.class);
                            switchInteractionFragment(2);
                            collapseStatusBar();
                        }
                    }, 500);
                }
            }
        } else {
            ActivityManager.getActivityManager().popAllActivityExceptOne(HomeActivity.class);
            switchInteractionFragment(2);
            collapseStatusBar();
        }
    }

    /**
     * 通过反射收起通知栏
     */
    public void collapseStatusBar() {
        Object statusBarService = getSystemService("statusbar");
        if (statusBarService == null) {
            return;
        }
        try {
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapse;
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                collapse = statusBarManager.getMethod("collapse");
            } else {
                collapse = statusBarManager.getMethod("collapsePanels");
            }
            collapse.setAccessible(true);
            collapse.invoke(statusBarService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * After unregistering and removing listeners, this kills the process, so destroying this
     * activity ends the whole app.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishAppReceiver);
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
        if (itemReceiver != null) {
            unregisterReceiver(itemReceiver);
        }
        Event.removeListener(mOnRetryListener);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Dispatches clicks for the tab buttons, the release button and the chat bar controls.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the back-to-top button, shows the home tab button again and scrolls the home
            // fragment back to the top.
            case R.id.rb_hometop:
                rb_hometop_layout.setVisibility(View.GONE);
                rb_home.setVisibility(View.VISIBLE);
                if (homeFragment != null) {
                    homeFragment.BackToTop();
                }
                break;
            // Restores the back-to-top state saved by showBackToTop and hideBackToTop when the
            // home tab was last left.
            case R.id.rb_home:
                radioGroup.setBackgroundResource(R.drawable.tab_bg);
                switchFragment(0);
                if (lastShowBackToTop) {
                    showBackToTop();
                } else {
                    hideBackToTop();
                }
                break;
            case R.id.rb_service:
                radioGroup.setBackgroundResource(R.drawable.tab_bg);
                switchFragment(1);
                rb_hometop_layout.setVisibility(View.GONE);
                rb_home.setVisibility(View.VISIBLE);
                break;
            // This tab uses its own bar background, sends EventId.IS before switching, and then
            // starts the fragment's new-user guide.
            case R.id.rb_jmhd:
                Event.sendEvent(EventId.IS);
                radioGroup.setBackgroundResource(R.drawable.jmhd_tab_bg);
                switchFragment(2);
                rb_hometop_layout.setVisibility(View.GONE);
                rb_home.setVisibility(View.VISIBLE);
                interactionFragment.enterNewGuide();
                break;
            case R.id.rb_personal:
                radioGroup.setBackgroundResource(R.drawable.tab_bg);
                switchFragment(3);
                rb_hometop_layout.setVisibility(View.GONE);
                rb_home.setVisibility(View.VISIBLE);
                break;
            // On tab 2, a logged-in user with status 30 goes to PerfectingInformationActivity.
            // Status 10 with tag 0 goes to FreshActivity; status 10 with any other tag opens the
            // chat bar with the keyboard. Other statuses do nothing, and a logged-out user goes
            // through requestReadPhone. Other tabs open PopupActivity sliding up from the bottom.
            case R.id.iv_home_release:
                if (currentFragmentPosition == 2) {
                    if (Configure.isLogin()) {
                        if (Configure.getStatus() == 30) {
                            Intent intent = new Intent(HomeActivity.this, PerfectingInformationActivity.class);
                            startActivity(intent);
                        } else if (Configure.getStatus() == 10) {
                            // isClick is set before programGroupView changes, so the global layout
                            // listener knows whether to position the bar above the keyboard.
                            if (tag == 0) {
                                isClick = 0;
                                requestLocation("1");
                                programGroupView.setVisibility(View.GONE);
                            } else {
                                isClick = 1;
                                programGroupView.setVisibility(View.VISIBLE);
                                Utils.showInput(etContent);
                            }
                        }
                    } else {
                        JiGuangUtil.requestReadPhone(HomeActivity.this);
                    }
                } else {
                    Intent intent = new Intent(this, PopupActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                }
                break;
            // Toggles the emoji panel and closes the media panel. The FaceFragment is created and
            // added to Container only once and is reused on later toggles.
            case R.id.ivEmotion:
                if (linearEmoj.isShown()) {
                    linearEmoj.setVisibility(View.GONE);
                } else {
                    layoutMedia.setVisibility(View.GONE);
                    linearEmoj.setVisibility(View.VISIBLE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("needSend", true);
                    if (faceFragment == null) {
                        faceFragment = FaceFragment.ChatInstance(bundle);
                        fragmentTran = getSupportFragmentManager().beginTransaction();
                        fragmentTran.add(R.id.Container, faceFragment).commit();
                        fragmentTran.show(faceFragment);
                    }
                }
                break;
            // Toggles the media panel, closing the emoji panel and the keyboard first. The more
            // icon switches between its two images to show the state.
            case R.id.ivMore:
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
            // Hands the typed text to Event listeners as a SEND event instead of sending it
            // through the chat SDK; empty input only shows a toast.
            case R.id.tv_send:
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    Toast.makeText(HomeActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
                } else {
                    Event.sendEvent(EventId.SEND, etContent.getText().toString());
                }
                break;
            // flag must be set before requestCemeraAndStorage, because both its direct path and
            // its permission callback read it to choose the picker.
            case R.id.layoutPicture:
                flag = 1;
                requestCemeraAndStorage();
                break;
            case R.id.layoutVideo:
                flag = 2;
                requestCemeraAndStorage();
                break;
            case R.id.programGroupTopView:
                programGroupView.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Opens FreshActivity with the given type and hasTopic true once location permission is held.
     * If permission is missing it asks first; a denial does nothing.
     */
    private void requestLocation(final String type) {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Intent intent = new Intent();
            intent.setClass(HomeActivity.this, FreshActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("hasTopic", true);
            startActivity(intent);
        } else {
            PermissionListener listener = new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {

                    Intent intent = new Intent();
                    intent.setClass(HomeActivity.this, FreshActivity.class);
                    intent.putExtra("type", type);
                    intent.putExtra("hasTopic", true);
                    startActivity(intent);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {

                }
            };
            PermissionsUtil.requestPermission(this, listener, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Selects tabs through performClick, so the tab's whole onClick branch runs (background,
     * back-to-top state, events). Positions other than 0 to 3 are ignored.
     */
    public void switchInteractionFragment() {
        switchInteractionFragment(2);
    }

    public void switchInteractionFragment(int position) {
        switch (position) {
            case 0:
                rb_home.performClick();
                break;
            case 1:
                rb_service.performClick();
                break;
            case 2:
                rb_jmhd.performClick();
                break;
            case 3:
                rb_personal.performClick();
                break;
        }
    }

    /**
     * Uses one transaction: the target is shown, or added on first use, and every other added
     * fragment is hidden. commitAllowingStateLoss lets this run after state is saved without
     * throwing, at the cost of losing the change if the activity is recreated.
     */
    public void switchFragment(int position) {
        currentFragmentPosition = position;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            BaseFragment mFragment = fragments.get(i);
            if (i == position) {
                if (mFragment.isAdded()) {
                    fragmentTransaction.show(mFragment);
                } else {
                    fragmentTransaction.add(R.id.fl_container, mFragment);
                }
            } else {
                if (mFragment.isAdded()) {
                    fragmentTransaction.hide(mFragment);
                }
            }
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 在键盘上显示一个浮动布局
     *
     * @param distanceFromBottom 键盘的高度
     */
    private void showAViewOverKeyBoard(int distanceFromBottom) {
        if (distanceFromBottom > 200) {
            // 打开键盘事件
            linearEmoj.setVisibility(View.GONE);
            layoutMedia.setVisibility(View.GONE);
            ivMore.setImageResource(R.mipmap.icon_chat_more1);

            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) programGroupView.getLayoutParams();
            if (KeyUtil.isNavigationBarShown(this)) {//虚拟键的情况
                int height = KeyUtil.getNavigationBarHeight(this);
                layoutParams.bottomMargin = distanceFromBottom - height;
            } else if (KeyUtil.checkDeviceHasNavigationBar(this)) {
                layoutParams.bottomMargin = distanceFromBottom - KeyUtil.getVirtualBarHeigh(this);
            } else {
                layoutParams.bottomMargin = distanceFromBottom;
            }
            programGroupView.setLayoutParams(layoutParams);
            programGroupView.setVisibility(View.VISIBLE);
        } else {

            // hideBottom is consumed here, so the bar hides only on the first keyboard-closed pass
            // after a successful send.
            if (hideBottom) {
                hideBottom = false;
                programGroupView.setVisibility(View.GONE);
            }

            if (this.programGroupView.getVisibility() == View.VISIBLE) {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) programGroupView.getLayoutParams();
                layoutParams.bottomMargin = 0;
                programGroupView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * flag 1 opens the photo picker limited to one photo, with the camera shown; flag 2 opens
     * Daguerre limited to one mp4 video under request code VIDEO. If permission is missing, the
     * same choice is made inside the grant callback; a denial does nothing.
     */
    private void requestCemeraAndStorage() {
        if (PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (flag == 1) {
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                intent.setSelectModel(SelectModel.MULTI);
                intent.setShowCarema(true); // 是否显示拍照
                intent.setMaxTotal(1); // 最多选择照片数量
                // With an empty imagePaths this passes 1, so exactly one photo can still be
                // picked.
                intent.setHasSelect(1 - imagePaths.size());
                intent.setSelectedPaths(imagePaths); // 传入已选图片
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            } else if (flag == 2) {
                // 只选择 mp4 视频
                Daguerre.with(this)
                        .theme(R.style.DaguerreTheme)
                        .spanCount(3)
                        .maxSelectable(1)
                        .mimeType(2, "video/mp4")
                        .setImageLoader(new MyImageLoader())
                        .launch(VIDEO);
            }
        } else {
            PermissionListener listener = new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    if (flag == 1) {
                        PhotoPickerIntent intent = new PhotoPickerIntent(HomeActivity.this);
                        intent.setSelectModel(SelectModel.MULTI);
                        intent.setShowCarema(true); // 是否显示拍照
                        intent.setMaxTotal(1); // 最多选择照片数量
                        intent.setHasSelect(1 - imagePaths.size());
                        intent.setSelectedPaths(imagePaths); // 传入已选图片
                        startActivityForResult(intent, REQUEST_CAMERA_CODE);
                    } else if (flag == 2) {
                        Daguerre.with(HomeActivity.this)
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

                }
            };
            PermissionsUtil.requestPermission(this, listener, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Non-OK results, such as cancelled pickers, are dropped before data is read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Sends the first returned path as an image message. false is passed as the SDK's
            // original-image flag. A failed send is only logged, without an UPDATEMESSAGE event.
            case REQUEST_PREVIEW_CODE:
                ArrayList<String> result = data.getStringArrayListExtra("preview_result");
                if (result != null && result.size() > 0 && !TextUtils.isEmpty(result.get(0))) {
                    EMMessage imageSendMessage = EMMessage.createImageSendMessage(result.get(0), false, toChatUsername);
                    imageSendMessage.setAttribute("nickName", Configure.getNickName());
                    imageSendMessage.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        imageSendMessage.setChatType(EMMessage.ChatType.ChatRoom);
                    }
                    imageSendMessage.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("chatMessage5436346", "发送成功");
                            Event.sendEvent(EventId.UPDATEMESSAGE);
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_HIDEBOTTOM));
                        }

                        @Override
                        public void onError(int code, String error) {
                            Log.d("chatMessage", "发送失败" + error);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(imageSendMessage);
                    layoutMedia.setVisibility(View.GONE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);
                }
                break;
            // Same as the preview case, but the picker returns its list under "select_result".
            case REQUEST_CAMERA_CODE:
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(list.get(0))) {
                    EMMessage imageSendMessage = EMMessage.createImageSendMessage(list.get(0), false, toChatUsername);
                    imageSendMessage.setAttribute("nickName", Configure.getNickName());
                    imageSendMessage.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        imageSendMessage.setChatType(EMMessage.ChatType.ChatRoom);
                    }
                    imageSendMessage.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("chatMessage42151251", "发送成功");
                            Event.sendEvent(EventId.UPDATEMESSAGE);
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_HIDEBOTTOM));
                        }

                        @Override
                        public void onError(int code, String error) {
                            Log.d("chatMessage", "发送失败" + error);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(imageSendMessage);
                    layoutMedia.setVisibility(View.GONE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);
                }
                break;
            // Builds a video message. The thumbnail is the nearest sync frame at 1 µs, saved
            // beside the video with a .jpg extension ("/a/clip.mp4" becomes "/a/clip.jpg").
            // Duration comes from MediaPlayer in whole seconds.
            case VIDEO:
                videoPath = Daguerre.obtainResult(data);
                if (!TextUtils.isEmpty(videoPath)) {
                    MediaMetadataRetriever m = new MediaMetadataRetriever();
                    m.setDataSource(videoPath);
                    Bitmap b = m.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    try {
                        m.release();
                    } catch (Exception e) {
                    }
                    String target = videoPath.substring(0, videoPath.lastIndexOf(".")) + ".jpg";
                    if (b != null) {
                        saveBitmap(b, target);
                    }
                    int duration = 0;
                    MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(videoPath);
                        mp.prepare();
                        // Milliseconds are turned into whole seconds, e.g. 15600 ms becomes 15. If
                        // prepare throws, duration stays 0.
                        duration = mp.getDuration() / 1000;
                    } catch (Exception e) {
                    }
                    mp.release();
                    EMMessage videoSendMessage = EMMessage.createVideoSendMessage(videoPath, target, duration, toChatUsername);
                    videoSendMessage.setAttribute("nickName", Configure.getNickName());
                    videoSendMessage.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        videoSendMessage.setChatType(EMMessage.ChatType.ChatRoom);
                    }
                    videoSendMessage.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("chatMessage123214124", "发送成功");
                            Event.sendEvent(EventId.UPDATEMESSAGE);
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_HIDEBOTTOM));
                        }

                        @Override
                        public void onError(int code, String error) {
                            Log.d("chatMessage", "发送失败" + error);
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(videoSendMessage);
                    layoutMedia.setVisibility(View.GONE);
                    ivMore.setImageResource(R.mipmap.icon_chat_more1);
                }
                break;
        }
    }

    /**
     * Deletes any existing file first, then writes the bitmap as PNG. PNG is lossless, so the
     * quality value 90 has no effect. IO errors are only printed.
     */
    public void saveBitmap(Bitmap b, String strFileName) {
        File file = new File(strFileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            b.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEmojiDelete() {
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
            // This deletion works on the end of the text, not at the cursor position.
            etContent.getText().delete(index, text.length());
            return;
        }
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        etContent.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (null != emoji) {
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
     * Receives app-wide events. Most tab switches are delayed 500 ms, which gives the sender time
     * to finish or close first. A second if-chain below handles chat and dot events; each id
     * matches at most one branch in total.
     */
    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId id, Object[] data) {
            if (EventId.CHAT == id) {
                // data[0] must be an int, and the optional data[1] sets the recipient for later
                // sends.
                tag = (int) data[0];
                if (data.length > 1) {
                    toChatUsername = (String) data[1];
                }
            } else if (EventId.SUCCESS == id) {
                etContent.setText("");
            } else if (EventId.SWITCHTABLE == id) {
                final int mPosition = (int) data[0];
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchInteractionFragment(mPosition);
                    }
                }, 500);
            } else if (EventId.SWITCH5X15 == id) {
                // Selects the home tab, then child page 2 of the home fragment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchInteractionFragment(0);
                        homeFragment.switchFragment(2);
                    }
                }, 500);
            } else if (EventId.SWITCHROAD == id) {
                // Selects the home tab, then child page 0 of the home fragment.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchInteractionFragment(0);
                        homeFragment.switchFragment(0);
                    }
                }, 500);
            } else if (EventId.SWITCH_CAR_LIFE == id) {
                // Switches immediately, without the 500 ms delay the other tab events use.
                switchInteractionFragment(1);
            } else if (EventId.PACKUP == id) {
                linearEmoj.setVisibility(View.GONE);
            } else if (EventId.SUBSCRIPTIONPROGRAM == id) {
                // The name is captured before posting so the delayed runnable can subscribe the
                // interaction fragment to it after the tab switch.
                final String selectProgramName = (String) data[0];
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        switchInteractionFragment(2);
                        interactionFragment.subscriptionProgram(selectProgramName);
                    }
                }, 500);
            } else if (EventId.PROGRAMGAME == id) {
                // Closes every other activity, then shows tab 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityManager.getActivityManager().popAllActivityExceptOne(HomeActivity.class);
                        switchInteractionFragment(2);
                    }
                }, 500);
            }

            // Sends the current input as text, the same as the send button; typical after choosing
            // an emoji with the needSend option.
            if (EventId.CHATSENDEMOJ == id) {
                if (!TextUtils.isEmpty(etContent.getText().toString())) {
                    EMMessage txtmsg = EMMessage.createTxtSendMessage(etContent.getText().toString(), toChatUsername);
                    txtmsg.setAttribute("nickName", Configure.getNickName());
                    txtmsg.setAttribute("headUrl", Configure.getUserPhoto());
                    if (chatRoom) {
                        txtmsg.setChatType(EMMessage.ChatType.ChatRoom);
                    }
                    Log.d("chatMessage", toChatUsername + "," + txtmsg.getChatType());
                    txtmsg.setMessageStatusCallback(new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.d("chatMessage", "发送成功");
                            Event.sendEvent(EventId.UPDATEMESSAGE);
                            handler.sendMessage(handler.obtainMessage(HANDLER_MESSAGE_HIDEBOTTOM));
                        }

                        @Override
                        public void onError(int i, String s) {
                            Log.d("chatMessage", "发送失败" + s);
                            Event.sendEvent(EventId.UPDATEMESSAGE);
                        }

                        @Override
                        public void onProgress(int i, String s) {

                        }
                    });
                    EMClient.getInstance().chatManager().sendMessage(txtmsg);
                }
                etContent.setText("");
            } else if (EventId.HAS_MESSAGE == id) {
                // Only the value 1 shows the message dot; any other value hides it.
                int hasMessage = (int) data[0];
                if (hasMessage == 1) {
                    viewMessageDot.setVisibility(View.VISIBLE);
                } else {
                    viewMessageDot.setVisibility(View.GONE);
                }
            } else if (EventId.ALLUNREADCOUNT == id) {
                // Same rule: only exactly 1 shows the dot, so a count of 2 hides it.
                int allUnreadCount = (int) data[0];
                if (allUnreadCount == 1) {
                    viewMessageDot.setVisibility(View.VISIBLE);
                } else {
                    viewMessageDot.setVisibility(View.GONE);
                }
            } else if (EventId.RECEIVEMESSAGE == id) {
                // Shows the dot if any message in the batch is a one-to-one chat. This branch only
                // turns the dot on, never off.
                List<EMMessage> list = (List<EMMessage>) data[0];
                if (list != null && list.size() > 0) {
                    boolean hasPrivate = false;
                    for (EMMessage message : list) {
                        if (message.getChatType() == EMMessage.ChatType.Chat) {
                            hasPrivate = true;
                        }
                    }
                    if (hasPrivate) {
                        if (viewMessageDot.getVisibility() == View.GONE) {
                            viewMessageDot.setVisibility(View.VISIBLE);
                        }
                    }
                }
            } else if (EventId.CHAT_SELECTUSER == id) {
                // Copies only id and name before the duplicate check. A new user gets "@name"
                // appended to the input. The bar is shown even when the user was already
                // mentioned.
                ChatInfo chatInfo = (ChatInfo) data[0];
                ChatInfo selectUser = new ChatInfo();
                selectUser.setUserId(chatInfo.getUserId());
                selectUser.setUserName(chatInfo.getUserName());
                if (!chatSelectUser.contains(selectUser)) {
                    chatSelectUser.add(selectUser);
                    etContent.setText(etContent.getText().toString() + "@" + chatInfo.getUserName());
                }
                programGroupView.setVisibility(View.VISIBLE);
            } else if (EventId.JMCW_UNREAD_MESSAGE == id) {
                boolean isUnreadMessage = (boolean) data[0];
                viewJmhdDot.setVisibility(isUnreadMessage ? View.VISIBLE : View.GONE);
            } else if (EventId.LOGIN == id) {
                interactionFragment.refreshMessageDot();
            } else if (EventId.APP_FOREGROUND == id) {
                // 1 marks a return to the foreground and rechecks the game, so enterGame
                // relaunches it. Any other value hides the floating window.
                if ((int) data[0] == 1) {
                    backForegroundGame = true;
                    checkGame();
                } else {
                    hideFloatWindow();
                }
            }
        }
    };


    /**
     * Forwards every batch as RECEIVEMESSAGE first, then raises a notification for one-to-one
     * messages. Variables are overwritten per message, so the notification shows the last private
     * message's text and sender. Types other than text, image or video keep the previous content.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            //收到消息
            Event.sendEvent(EventId.RECEIVEMESSAGE, messages);
            Log.d("chatMessage", "收到消息");
            if (messages != null && messages.size() > 0) {
                boolean hasPrivate = false;
                String content = "";
                String chatUsername = "";
                // This local shadows the field, so incoming messages do not change the recipient
                // used for outgoing sends.
                String toChatUsername = "";
                for (EMMessage message : messages) {
                    if (message.getChatType() == EMMessage.ChatType.Chat) {
                        Log.d("chatMessage0", "私信");
                        if (message.getType() == EMMessage.Type.TXT) {
                            content = ((EMTextMessageBody) message.getBody()).getMessage();
                        } else if (message.getType() == EMMessage.Type.IMAGE) {
                            content = "[图片]";
                        } else if (message.getType() == EMMessage.Type.VIDEO) {
                            content = "[视频]";
                        }
                        Log.d("chatMessage1", "私信：" + content);

                        // getStringAttribute throws when "nickName" is absent; chatUsername then
                        // keeps its previous value.
                        try {
                            chatUsername = message.getStringAttribute("nickName");
                        } catch (Exception e) {
                        }
                        Log.d("chatMessage2", "私信：" + chatUsername);

                        toChatUsername = message.getFrom();
                        Log.d("chatMessage3", "私信：" + toChatUsername);

                        hasPrivate = true;
                    }
                }
                if (hasPrivate) {
                    showNotification(content, toChatUsername, chatUsername);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            //收到透传消息
            Log.d("chatMessage", "收到透传消息");
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
            //收到已读回执
            Log.d("chatMessage", "收到已读回执");
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
            //收到已送达回执
            Log.d("chatMessage", "收到已送达回执");
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            //消息被撤回
            Log.d("chatMessage", "消息被撤回");
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
            //消息状态变动
            Log.d("chatMessage", "消息状态变动");
        }
    };

    /**
     * Only logs disconnect reasons on the UI thread. Account removal, login on another device,
     * server unreachable and no network are told apart by error code and hasNetwork.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == EMError.USER_REMOVED) {
                        // 显示帐号已经被移除
                        Log.d("chatMessage", "帐号已经被移除");
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        // 显示帐号在其他设备登录
                        Log.d("chatMessage", "帐号在其他设备登录");
                    } else {
                        if (Utils.hasNetwork(HomeActivity.this)) {
                            Log.d("chatMessage", "连接不到聊天服务器");
                            // 连接不到聊天服务器
                        } else {
                            Log.d("chatMessage", "当前网络不可用");
                            // 当前网络不可用，请检查网络设置
                        }
                    }
                }
            });
        }
    }

    /**
     * Battery-saving mode with a 60-second interval and a 15-second HTTP timeout. Any exception
     * during setup is swallowed, leaving location off and mlocationClient possibly null.
     */
    private void showLocation() {
        try {
            //初始化client
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置扫描间隔为1分
            mLocationOption.setInterval(1000 * 60);
            //设置定位超时时间
            mLocationOption.setHttpTimeOut(15000);
            //给定位客户端对象设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        } catch (Exception e) {
        }
    }

    /**
     * INVISIBLE rather than GONE keeps rb_home's space, so the other tabs do not shift while the
     * back-to-top button sits in its place.
     */
    public void showBackToTop() {
        rb_hometop_layout.setVisibility(View.VISIBLE);
        rb_home.setVisibility(View.INVISIBLE);
        lastShowBackToTop = true;
    }

    public void hideBackToTop() {
        rb_hometop_layout.setVisibility(View.GONE);
        rb_home.setVisibility(View.VISIBLE);
        lastShowBackToTop = false;
    }


    /**
     * Two literal channel names refresh or update the interaction fragment. Any other text is
     * parsed as a WebSocketJson whose message field holds a second JSON document, a
     * WebSocketJsonBean. That bean becomes ConstantData.gameData, goes through enterGame, and the
     * home fragment reloads its game area.
     */
    private SocketListener socketListener0 = new SimpleListener() {

        @Override
        public void onConnected() {
            Log.d("websocketMessage0", "连接成功");

        }

        @Override
        public void onConnectFailed(Throwable e) {
            if (e != null) {
                Log.d("websocketMessage0", "连接失败:" + e.toString());
            } else {
                Log.d("websocketMessage0", "连接失败:null");
            }
        }

        @Override
        public void onDisconnect() {
            Log.d("websocketMessage0", "断开连接");
        }

        @Override
        public void onSendDataError(ErrorResponse errorResponse) {
            Log.d("websocketMessage0", "发送数据错误:" + errorResponse.toString());
            // release is called once logging is done; the response is not used after this.
            errorResponse.release();
        }

        @Override
        public <T> void onMessage(String message, T data) {
            Log.d("websocketMessage0", "收到Socket信息:" + message);
            if (!TextUtils.isEmpty(message)) {
                if (message.equals("TOP_CHANNEL")) {
                    Log.d("websocketMessage0", "置顶");
                    if (interactionFragment != null) {
                        interactionFragment.refreshInteraction();
                    }
                } else if (message.equals("PROGRAM_TOPIC_CHANNEL")) {
                    Log.d("websocketMessage0", "更新节目");
                    if (interactionFragment != null) {
                        interactionFragment.updateInteraction();
                    }
                } else {
                    Type dataType = new TypeToken<WebSocketJson>() {
                    }.getType();
                    WebSocketJson webSocketJson = new Gson().fromJson(message, dataType);
                    Type dataType1 = new TypeToken<WebSocketJsonBean>() {
                    }.getType();
                    ConstantData.gameData = new Gson().fromJson(webSocketJson.getMessage(), dataType1);
                    enterGame(ConstantData.gameData);
                    homeFragment.getGameHome();
                }
            }
        }

        @Override
        public <T> void onMessage(ByteBuffer bytes, T data) {
            Log.d("websocketMessage0", "收到byte信息:" + bytes);
        }
    };

    /**
     * Lets fragments know which tab is shown; the value is whatever switchFragment last set.
     */
    public int getCurrentFragmentPosition() {
        return currentFragmentPosition;
    }

    private void checkCurVersion() {
        Gson gson = new Gson();
        BaseRequest baseRequest = new BaseRequest<>();
        baseRequest.setCode(RequestCode.CODE_VERSION_UPDATE.code);
        String json = gson.toJson(baseRequest);
        HttpUtils.getInstance().postString(RequestCode.CODE_VERSION_UPDATE.url, json, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String response) {
                UpdateVersionResult result = gson.fromJson(response, UpdateVersionResult.class);
                if (result.isSuccess()) {
                    if (result.getData() != null) {
                        UpdateVersionResult.DataBean dataBean = result.getData();
                        int curVersionInt = getCurAppVersionInt();
                        int versionInt = dataBean.getVersionInt();
                        String versionNumber = dataBean.getVersion();
                        LogUtils.i("AAA", "当前App版本:" + curVersionInt);
                        if (versionInt > curVersionInt) {
                            String packageSize = dataBean.getSize();
                            String versionContent = dataBean.getContent();
                            String downloadLinkAndroid = dataBean.getDownloadLinkAndroid();
                            if (!downloadLinkAndroid.contains("http://") && !downloadLinkAndroid.contains("https://")) {
                                downloadLinkAndroid = "http://" + downloadLinkAndroid;
                            }
                            showUpdataVersionDialog(versionNumber, packageSize, versionContent, downloadLinkAndroid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Returns 0 if the package lookup fails, and any positive server version then counts as newer.
     */
    private int getCurAppVersionInt() {
        int versionCode = 0;
        String packageName = this.getPackageName();
        //获取packagemanager的实例
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * The dialog is built only on the first call; later calls show that same dialog with its first
     * texts and link. The update button dismisses it, registers the download receiver, and starts
     * the APK download once storage permissions are held or granted.
     */
    private void showUpdataVersionDialog(String versionNumber, String packageSize,
                                         String versionContent, String downloadLinkAndroid) {
        if (updateVersionDialog == null) {
            String apkName = this.getString(R.string.app_name) + ".apk";
            updateVersionDialog = new UpdateVersionDialog(this).setPackageSize(packageSize)
                    .setVersionNumber(versionNumber)
                    .setVersionContent(versionContent)
                    .setAtOnceUpdateClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //立即更新
                            updateVersionDialog.dismiss();
                            setReceiver();
                            Toast.makeText(HomeActivity.this, "正在开始下载", Toast.LENGTH_SHORT).show();
                            if (PermissionsUtil.hasPermission(HomeActivity.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                DownloadApkUtils downloadApkUtils = new DownloadApkUtils();
                                downloadApkUtils.startDownload(HomeActivity.this,
                                        downloadLinkAndroid, apkName, "详细介绍");
                            } else {
                                PermissionListener permissionListener = new PermissionListener() {
                                    @Override
                                    public void permissionGranted(@NonNull String[] permission) {
                                        DownloadApkUtils downloadApkUtils = new DownloadApkUtils();
                                        downloadApkUtils.startDownload(HomeActivity.this,
                                                downloadLinkAndroid, apkName, "详细介绍");
                                    }

                                    @Override
                                    public void permissionDenied(@NonNull String[] permission) {

                                    }
                                };
                                PermissionsUtil.requestPermission(HomeActivity.this,
                                        permissionListener, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE);
                            }
                        }
                    });
        }
        updateVersionDialog.show();
    }

    /**
     * Ensures DownloadReceiver is registered at most once, however often the update button is
     * pressed.
     */
    private boolean apkDownLoadIsRegisterReceiver = false;

    private void setReceiver() {
        if (!apkDownLoadIsRegisterReceiver) {
            DownloadReceiver mDownReceiver = new DownloadReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
            registerReceiver(mDownReceiver, intentFilter);
            apkDownLoadIsRegisterReceiver = true;
        }
    }

    /**
     * A finished download triggers installApk; a tap on the download notification opens the system
     * downloads list. FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context need not be
     * an activity.
     */
    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                DownloadApkUtils.installApk(context);
            } else if (intent.getAction().equals
                    (DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
                Intent viewDownloadIntent = new Intent(
                        DownloadManager.ACTION_VIEW_DOWNLOADS);
                viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(viewDownloadIntent);
            }
        }
    }

    /**
     * Wraps the base context so requests for AUDIO_SERVICE return the application context's
     * AudioManager, while every other service comes from the activity context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    /**
     * Glide loader for the Daguerre picker. All three methods load the URL as-is and ignore the
     * circle and crop flags.
     */
    class MyImageLoader implements ImageLoader {


        @Override
        public void loadImage(Context context, ImageView view, String url, boolean isCircle, boolean isCrop) {
            Glide.with(context).
                    load(url)
                    .into(view);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView view, String url, boolean isCircle, boolean isCrop) {
            Glide.with(context).
                    load(url)
                    .into(view);

        }

        @Override
        public void loadAlbumImage(Context context, ImageView view, String url) {

            Glide.with(context).
                    load(url)
                    .into(view);
        }
    }

    /**
     * Asks for unread counts for the logged-in uid. The dot shows as soon as any count is
     * positive: [0,3,0] shows it at the second entry, [0,0] hides it, and an empty list leaves it
     * unchanged. A failed result hides it.
     */
    private void queryMessageCount() {
        BaseRequest baseRequest = new BaseRequest<Map<String, Object>>();
        baseRequest.setCode(RequestCode.CODE_QUERY_UNREAD_MESSAGE_COUNT.code);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("receptionId", Configure.getLoginUid());
        baseRequest.setData(data);

        String json = new Gson().toJson(baseRequest);
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_UNREAD_MESSAGE_COUNT.url, json,
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String error) {
                        showShortToast(error);
                    }

                    @Override
                    public void onPostResponse(String response) {
                        Type dataType = new TypeToken<BasicResult<Integer[]>>() {
                        }.getType();
                        BasicResult<Integer[]> result = new Gson().fromJson(response, dataType);
                        if (!result.isSuccess()) {
                            viewMessageDot.setVisibility(View.GONE);
                            return;
                        } else {

                            // The response is parsed a second time as UnreadMessageCountResult to
                            // get the counts as a List<Integer>.
                            UnreadMessageCountResult messageCountResult = new Gson().fromJson(response, UnreadMessageCountResult.class);
                            List<Integer> countResult = messageCountResult.getData();
                            for (Integer i : countResult) {
                                if (i > 0) {
                                    viewMessageDot.setVisibility(View.VISIBLE);
                                    return;
                                } else {
                                    viewMessageDot.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Builds a chat notification that opens ChatActivity for the sender. The request code and
     * notification id are both 200, so each new message replaces the previous notification.
     * FLAG_CANCEL_CURRENT makes the PendingIntent carry this sender's extras.
     */
    private void showNotification(String content, String toChatUsername, String chatUsername) {
        String CHANNEL_ID = "newMessageId";
        String CHANNEL_NAME = "newMessageName";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("您有新的消息")
                .setContentText(chatUsername + "：" + content);
        builder.setAutoCancel(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID);
        }

        Intent intent = new Intent(getApplicationContext(), ChatActivity.class);
        intent.putExtra("toChatUsername", toChatUsername);
        intent.putExtra("chatUsername", chatUsername);
        int requestCode = 200;
        //创建 延期Intent
        PendingIntent contentIntent = PendingIntent.getActivity(getApplication(),
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(contentIntent);

        //获取NotificationManager实例
        NotificationManager notifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O; creating one with an existing id is allowed, so this runs
        // on every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            notifyManager.createNotificationChannel(notificationChannel);
        }
        notifyManager.notify(requestCode, builder.build());
    }

    /**
     * Type 10000 sets the window scope (10 shows the floating window, 20 the fragment's game
     * window) and may launch a game; type 10001 hides both. A launch needs backForegroundGame or a
     * non-empty id different from lastGameId: "" then "g1" launches, and a repeated "g1" is
     * skipped.
     */
    public void enterGame(WebSocketJsonBean data) {
        if (data == null) {
            return;
        }
        if (data.getType() == 10000) {
            if (data.getScope() == 10) {
                showFloatWindow();
                interactionFragment.hideGameWindow();
            } else if (data.getScope() == 20) {
                interactionFragment.showGameWindow();
                hideFloatWindow();
            }
            if (backForegroundGame || (!TextUtils.isEmpty(data.getId()) && (TextUtils.isEmpty(lastGameId) || !lastGameId.equals(data.getId())))) {
                backForegroundGame = false;
                lastGameId = data.getId();
                // Open MoneyRain or CountMoney screens are finished first, then a screen is
                // started by gameType (10 or 20) from the current activity, unless that activity
                // is a GameActivity.
                Activity currentActivity = ActivityManager.getActivityManager().currentActivity();
                //如果当前是游戏页面，关闭游戏页
                if (currentActivity instanceof MoneyRainActivity) {
                    currentActivity.finish();
                }
                if (currentActivity instanceof CountMoneyActivity) {
                    currentActivity.finish();
                }
                if (!(currentActivity instanceof GameActivity)) {
                    if (data != null && data.getGameType() == 10) {
                        Intent intent = new Intent(currentActivity, MoneyRainActivity.class);
                        intent.putExtra("id", data.getId());
                        currentActivity.startActivity(intent);
                    } else if (data != null && data.getGameType() == 20) {
                        Intent intent = new Intent(currentActivity, CountMoneyActivity.class);
                        intent.putExtra("id", data.getId());
                        currentActivity.startActivity(intent);
                    }
                }
            }
        } else if (data.getType() == 10001) {
            hideFloatWindow();
            interactionFragment.hideGameWindow();
        }
    }

    /**
     * Builds the floating window only when none exists. The icon wobbles four times between -8°
     * and 8° and then rests through two flat segments: 6 × 300 ms = 1800 ms per cycle, restarted
     * on end. A 252 px square sits at the right edge; at 1920 px height and density 3, y = 1920 −
     * 420 − 350 = 1150.
     */
    private void showFloatWindow() {
        if (FloatWindow.get() == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_floatwindow, null);
            ivFloatWindow = (ImageView) view.findViewById(R.id.ivGameWindow);
            gameAnimatorSet = new AnimatorSet();
            gameAnimatorSet.playSequentially(gameAnim(ivFloatWindow, 0, -8, 0, 8, 0), gameAnim(ivFloatWindow, 0, -8, 0, 8, 0),
                    gameAnim(ivFloatWindow, 0, -8, 0, 8, 0), gameAnim(ivFloatWindow, 0, -8, 0, 8, 0),
                    gameAnim(ivFloatWindow, 0, 0), gameAnim(ivFloatWindow, 0, 0));
            gameAnimatorSet.start();
            gameAnimatorSet.addListener(new Animator.AnimatorListener() {
                private boolean cancelled = false;

                @Override
                public void onAnimationStart(Animator animator) {
                    cancelled = false;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (!cancelled) {
                        gameAnimatorSet.start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    cancelled = true;
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Activity currentActivity = ActivityManager.getActivityManager().currentActivity();
                    if (!(currentActivity instanceof GameActivity) && !(currentActivity instanceof CountMoneyActivity) && !(currentActivity instanceof MoneyRainActivity)) {
                        if (ConstantData.gameData != null && ConstantData.gameData.getGameType() == 10) {
                            Intent intent = new Intent(currentActivity, MoneyRainActivity.class);
                            intent.putExtra("id", ConstantData.gameData.getId());
                            currentActivity.startActivity(intent);
                        } else if (ConstantData.gameData != null && ConstantData.gameData.getGameType() == 20) {
                            Intent intent = new Intent(currentActivity, CountMoneyActivity.class);
                            intent.putExtra("id", ConstantData.gameData.getId());
                            currentActivity.startActivity(intent);
                        } else {
                            hideFloatWindow();
                        }
                    }
                }
            });

            Context applicationContext = getApplicationContext();
            if (applicationContext != null) {
                DisplayMetrics dm = applicationContext.getResources().getDisplayMetrics();
                if (dm != null) {
                    int screenWidth = dm.widthPixels;
                    int screenHeight = dm.heightPixels;

                    FloatWindow.with(applicationContext)
                            .setView(view)
                            .setWidth(252).setHeight(252).setX(screenWidth - 252).setY(screenHeight - DensityUtils.dp2px(this, 140) - 350)
                            .setDesktopShow(false)
                            .setFilter(false,
                                    GameActivity.class, MoneyRainActivity.class,
                                    CountMoneyActivity.class)
                            .build();
                }
            }
        }

        // Restarts the wobble when an existing window is reused after hideFloatWindow cancelled
        // it.
        if (gameAnimatorSet != null && !gameAnimatorSet.isStarted()) {
            gameAnimatorSet.start();
        }

        // gameType 20 uses one icon; every other value, including missing gameData, uses the
        // other.
        if (ivFloatWindow != null) {
            if (ConstantData.gameData != null && ConstantData.gameData.getGameType() == 20) {
                ivFloatWindow.setBackgroundResource(R.mipmap.rk_icon_sq);
            } else {
                ivFloatWindow.setBackgroundResource(R.mipmap.rk_icon_hby);
            }
        }

        Activity currentActivity = ActivityManager.getActivityManager().currentActivity();
        if (!(currentActivity instanceof GameActivity)) {
            FloatWindow.get().show();
        }
    }

    /**
     * Cancelling sets the listener's cancelled flag, so the wobble does not restart. Destroying
     * the window makes FloatWindow.get() return null, and the next showFloatWindow rebuilds it. A
     * window that exists but is not showing is left in place.
     */
    private void hideFloatWindow() {
        if (gameAnimatorSet != null && gameAnimatorSet.isRunning()) {
            gameAnimatorSet.cancel();
        }
        if (FloatWindow.get() != null && FloatWindow.get().isShowing()) {
            try {
                FloatWindow.get().hide();
                FloatWindow.destroy();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each response resets ConstantData.gameData. On success with data, the server's type becomes
     * gameType, id and scope are copied, and type 10000 sends it down enterGame's launch path.
     * Otherwise type 10001 hides the game windows. A request failure is only logged and leaves
     * gameData untouched.
     */
    private void checkGame() {
        BaseRequest baseRequest = new BaseRequest<Map<String, Object>>();
        baseRequest.setCode(RequestCode.CODE_CheckGame.code);
        PLog.out("检测游戏", new Gson().toJson(baseRequest));
        HttpUtils.getInstance().postString(RequestCode.CODE_CheckGame.url, new Gson().toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out("检测游戏失败", error);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("检测游戏成功", response);
                boolean inGame = false;
                Type dataType = new TypeToken<BasicResult<WebSocketJsonBean>>() {
                }.getType();
                BasicResult<WebSocketJsonBean> result = new Gson().fromJson(response, dataType);
                ConstantData.gameData = new WebSocketJsonBean();
                if (result.isSuccess()) {
                    WebSocketJsonBean checkGame = result.getData();
                    if (checkGame != null) {
                        inGame = true;
                        ConstantData.gameData.setGameType(checkGame.getType());
                        ConstantData.gameData.setId(checkGame.getId());
                        ConstantData.gameData.setScope(checkGame.getScope());
                        ConstantData.gameData.setType(10000);
                        enterGame(ConstantData.gameData);
                    }
                }
                if (!inGame) {
                    ConstantData.gameData.setType(10001);
                    enterGame(ConstantData.gameData);
                }
            }
        });
    }

    /**
     * Builds a 300 ms linear rotation through the given angles. Measuring with UNSPECIFIED gives a
     * size before layout, and the pivot is set to the bottom centre so the icon swings from its
     * base: an 84×84 image gets pivot (42, 84).
     */
    private ObjectAnimator gameAnim(ImageView gameWindow, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(gameWindow, "rotation", values).setDuration(300);
        gameWindow.measure(View.MeasureSpec.makeMeasureSpec
                        (0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        int measuredWidth = gameWindow.getMeasuredWidth() / 2;
        int measuredHeight = gameWindow.getMeasuredHeight();
        gameWindow.setPivotX(measuredWidth);
        gameWindow.setPivotY(measuredHeight);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * Shows the notice dialog only while the stored flag is false. The flag is saved right after
     * show(), so the dialog appears at most once even if it is dismissed unread.
     */
    private void showStartNoticeDialog() {
        boolean alreadyShowStartNotice = SharePreferenceUtil.getBoolean(this, "alreadyShowStartNotice", false);
        if (!alreadyShowStartNotice) {
            StartNoticeDialog mStartNoticeDialog = new StartNoticeDialog(this);
            mStartNoticeDialog.setNoticeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    queryPrivacyStatement("APP_USER_KNOW", "用户须知");
                }
            }).show();
            SharePreferenceUtil.setBoolean(this, "alreadyShowStartNotice", true);
        }
    }

    /**
     * Fetches the text stored under the given key. On success it opens WebViewActivity with that
     * text; a failed result shows the server message, and a request failure is ignored. The title
     * argument is not used in the request.
     */
    private void queryPrivacyStatement(String content, String tilte) {
        Gson gson = new Gson();
        BaseRequest baseRequest = new BaseRequest<Map<String, Object>>();
        baseRequest.setCode(RequestCode.CODE_USERSE_PRIVATE.code);
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("content", content);
        baseRequest.setData(data);
        String json = gson.toJson(baseRequest);
        HttpUtils.getInstance().postString(RequestCode.CODE_USERSE_PRIVATE.url, json, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {

            }

            @Override
            public void onPostResponse(String response) {
                BasicResult<String> result = gson.fromJson(response, BasicResult.class);
                if (result.isSuccess()) {
                    String content = result.getData();
                    WebViewActivity.skipWebViewActivity(HomeActivity.this, "", content, false);
                } else {
                    showShortToast(result.getMsg());
                }
            }
        });
    }
}
