/*
 * Shows the detail screen for one post: it reads the post id and related extras from the host
 * activity's intent, loads the post, its topic's follow data and its comment list over HTTP, and
 * binds them to views. With no programId it runs in post mode and loads the post and the topic
 * card; with a programId it loads only that program's comments and hides the info block. Methods
 * share state through fields: data holds the loaded post, recply and commentId pick the reply
 * target, path and realPath carry an attached picture, and str_Array holds the image URLs. Events
 * on the shared Event bus drive replying, refreshing and follow state; the listener is added in
 * initView and removed in onDestroy. A reply with a picture runs uploadImage, then getReply, then
 * getCommentList, and app-wide ConstantData lists remember likes and follows.
 */
package cn.vallevan.fscj.ui.invitation.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingFragment;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.DeletePostsDialog;
import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostFileHttp;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.UserViewInfo;
import cn.vallevan.fscj.ui.home.activity.ImageBigActivity;
import cn.vallevan.fscj.ui.home.upload.AttentionUpload;
import cn.vallevan.fscj.ui.home.upload.CanShareUpload;
import cn.vallevan.fscj.ui.home.upload.DeletePostUpload;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.invitation.bean.AttentionInfo;
import cn.vallevan.fscj.ui.invitation.bean.CommentsInfo;
import cn.vallevan.fscj.ui.invitation.bean.DeletePosts;
import cn.vallevan.fscj.ui.invitation.upload.CommentListAskUpload;
import cn.vallevan.fscj.ui.invitation.upload.CommentListUpload;
import cn.vallevan.fscj.ui.invitation.upload.GiveLikeUpload;
import cn.vallevan.fscj.ui.invitation.upload.InvitationUpload;
import cn.vallevan.fscj.ui.invitation.upload.ReplyUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.personal.activity.list.UserInvitationActivity;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.ui.release.adapter.CommentListAdapter;
import cn.vallevan.fscj.ui.release.bean.CommentListInfo;
import cn.vallevan.fscj.ui.release.bean.ImageInfo;
import cn.vallevan.fscj.ui.release.bean.InvitationGoodInfo;
import cn.vallevan.fscj.ui.release.bean.InvitationInfo;
import cn.vallevan.fscj.utils.ClickGoodAnimation;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.listvideo.BigVideoEvent;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.view.showalltext.SpannableFoldTextView;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.song.videoplayer.ConfigManage;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.media.AndroidMedia;

/**
 * 帖子详情显示界面
 *
 */
public class InvitationFragment extends BaseLoadingFragment implements View.OnClickListener {
    /**
     * *儲存帖子的id
     */
    private String id;


    /**
     * 儲存用戶信息的id
     */
    private String userInfoId;
    /**
     * *帖子的主题id
     */
    private String subjectId;

    /**
     * 儲存帖子資料的實體類
     */
    private InvitationInfo data;
    private LinearLayout linear_comments;
    private LinearLayout linear_turn;
    private RelativeLayout rl;

    /**
     * 右上角，刪除按鈕和用戶標籤
     */
    private ImageView ivDelete, ivTab;

    /**
     * 顯示帖子內容的文本框
     */
    private SpannableFoldTextView tv_content;
    private ImageView iv_head;
    private TextView tv_attention;
    private TextView tv_alreadyattention;
    private TextView tv_people;
    private TextView tv_attention_comment;
    /**
     * 帖子的評論集合
     */
    private ArrayList<CommentListInfo> commentData;
    private RecyclerView recyclerView;
    private CommentListAdapter adapter;
    private ImageView topBar_back;

    private ImageView iv_log;  //用戶頭像

    private TextView topBar_left_title;
    /**
     * Reply target flag read by getReply. A COMMENT event sets it to 1 (reply to commentId).
     * Clicks on mLinear or rl_main set it to 0 (top-level comment), and so does a successful
     * reply. Any other value sends no reply id at all.
     */
    private int recply; //回覆
    /**
     * Id of the comment being answered, set from args[0] of a COMMENT event. getReply reads it
     * only while recply is 1.
     */
    private String commentId;//回复的评论id
    private int position;
    private TextView tv_name;    //用戶名字
    private TextView tv_create_time;   //創建時間
    private TextView tv_good;   //點贊數目
    private TextView tv_comments;    //評論數目
    private TextView tv_turn_count;    //轉載數目
    private LinearLayout linear_info;
    private View linear_good;
    private ImageView iv_like;
    /**
     * Passed through unchanged from the "selectPosition" extra to the comment adapter each time
     * the list is rebuilt.
     */
    private int selectPosition;
    /**
     * Time of the last accepted tap, shared by the RELEASE event, follow, unfollow and like. Any
     * of these taps blocks all the others for 500 ms.
     */
    private long lastClickTime = 0;
    /**
     * Distance label from the intent, shown as it is unless it is empty or exactly "0千米".
     */
    private String distance;
    private TextView tvDistance;
    private ImageView iv_icon;
    private RelativeLayout layout_info;
    /**
     * List position and page count of the post in the screen that opened it. Both are read from
     * the intent and sent back in the INVITATION event from onDestroyView.
     */
    private int listPosition;
    private int pages;
    /**
     * Passed to CommentListAdapter.setType each time the adapter is rebuilt; it defaults to 0 when
     * the extra is missing.
     */
    private int portType;
    private boolean isMeasured;
    private int heightmiddle;
    private int mHeaderViewHeight;
    private LinearLayoutManager manager;
    /**
     * In-flight guard for goodLike. It is true while a like request is pending, and every exit
     * path of goodLike sets it back to false.
     */
    private boolean clickLike = false;

    //大图显示
    private ArrayList<UserViewInfo> list;
    /**
     * path is the local picture file from a PIC event, and realPath is the server path returned by
     * the upload. topicId comes from getInfo, and attention and cancleAttention send it.
     */
    private String content, path, realPath, topicId;
    private TextView tv_text, tvText;
    private String type;
    private int limit;
    /**
     * Non-empty only when the screen was opened for a program. It switches the like, reply and
     * comment-list requests to the program id with portType 2.
     */
    private String programId;//节目id
    /**
     * Time of the last SUCCESSCOMMENT event sent, so that event goes out at most once every 2000
     * ms.
     */
    private long lastTime;//避免多次回复帖子
    /**
     * True when opened from a topic screen. Tapping the topic card then finishes this screen
     * instead of opening another topic screen.
     */
    private boolean fromTopic = false;
    /**
     * Image URLs from splitting the post's comma-separated imgUrl. ClickPic reads it for the
     * viewer, and canShare uses its first entry as the thumbnail.
     */
    private String[] str_Array;

    /**
     * Inline video player. It is set up only when the post has a video URL, paused in onPause and
     * released in onDestroyView.
     */
    private MyQSVideoView qs_video;
    /**
     * Image slots of the inflated grid layout. Only the first n are assigned, where n is the
     * number of URLs, and each forwards clicks to onClick, which maps its id to an index for
     * ClickPic.
     */
    private ImageView ngl_images2, ngl_images3, ngl_images4, ngl_images5, ngl_images6, ngl_images7, ngl_images8, ngl_images, ngl_images1;
    private View VideoView;
    private Bitmap bitmap;
    private View mLinear, rl_main, fl_emotionview_main;
    private LinearLayout emptyView;
    private NestedScrollView myScrollView;

    private UserViewInfo info;

    /**
     * Handles app-wide events by EventId. COMMENT picks a reply target, REFRESHCOMMENT reloads
     * comments, PIC and DELETE set or clear the attached picture, RELEASE sends the typed text,
     * UPDATA redraws one row, SHARE bumps the share count, and the two attention events flip the
     * follow buttons.
     */
    private Event.OnEventListener mOnCommentListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId id, Object[] args) {
            //头评
            if (EventId.COMMENT == id) {
                // args[0] is the id of the comment being answered, and args[1] its position.
                // Setting recply to 1 makes the next getReply send commentId as the reply id
                // instead of "0".
                commentId = (String) args[0];
                position = (int) args[1];
                recply = 1;
            } else if (EventId.REFRESHCOMMENT == id) {
                // Rebuilds the whole list and a new adapter, the same as the first load.
                getCommentList();
            } else if (EventId.PIC == id) {
                PLog.out("回调","回调");
                // Only the local path is stored here; the file is uploaded when the next RELEASE
                // event arrives.
                path = (String) args[0];

            } else if (EventId.RELEASE == id) {
                // Drops a second send within 500 ms. For example, a send at t=1000 followed by one
                // at t=1300 gives 300 < 500, so the second returns. Because lastClickTime is
                // shared, a like tap 200 ms earlier also blocks the send.
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                content = (String) args[0];
                // Without a login, JiGuangUtil.requestReadPhone runs instead. Status 30 opens the
                // profile-completion screen, status 10 sends, and any other status does nothing.
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        // With a picture attached, uploadImage runs first and calls getReply with
                        // content only after the upload succeeds. Without one, the text goes
                        // straight to getReply.
                        if (path != null && !"".equals(path)) {
                            uploadImage(path);
                        } else {
                            getReply(content);
                        }

                    }
                } else {
                    JiGuangUtil.requestReadPhone(getActivity());
                }
            }  else if (EventId.DELETE == id) {
                // Clearing both paths makes the next send text-only and stops getReply from
                // attaching an image.
                realPath = "";
                path = "";
            } else if (EventId.UPDATA == id) {
                // This local position shadows the field of the same name. It indexes the current
                // adapter, which getCommentList replaces on every reload.
                int position = (int) args[0];
                if (adapter != null) {
                    adapter.notifyItemChanged(position);
                }
            } else if (EventId.SHARE == id) {
                //每分享一次，分享数目加1
                tv_turn_count.setText(Integer.parseInt(tv_turn_count.getText().toString()) + 1 + "");
            } else if (EventId.CLICK_ATTANTION == id) {
                //关注成功
                Event.sendEvent(EventId.TOPIC_ATTANTION, 1);
                // The event is forwarded as TOPIC_ATTANTION with 1 just above. Here the buttons
                // switch to the followed state without any request.
                tv_attention.setVisibility(View.GONE);
                tv_alreadyattention.setVisibility(View.VISIBLE);
            } else if (EventId.CANCEL_ATTANTION == id) {
                //取消关注
                Event.sendEvent(EventId.TOPIC_ATTANTION, 2);
                // The mirror of the follow case: after forwarding TOPIC_ATTANTION with 2, the
                // buttons switch to the unfollowed state without any request.
                tv_attention.setVisibility(View.VISIBLE);
                tv_alreadyattention.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Relies on id, subjectId and programId having been read from the intent in initView. In post
     * mode, getInfo returns at once when subjectId is empty, and getInvitationInfo later fills
     * subjectId from the post and calls getInfo again.
     */
    @Override
    protected void initData() {
        if (TextUtils.isEmpty(programId)) {
            //初始化数据
            getInvitationInfo();
            getInfo();
        } else {
            getCommentList();
        }
    }

    @Override
    protected void initView() {
        // Added here and removed in onDestroy, so events reach this fragment from view setup until
        // it is destroyed, even while it is paused.
        Event.addListener(mOnCommentListener);
        // White status bar at 0.2 alpha, with dark icons switched on automatically. keyboardEnable
        // lets ImmersionBar adjust the layout when the soft keyboard opens.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarAlpha(0.2f).autoDarkModeEnable(true).autoStatusBarDarkModeEnable(true, 0.2f).keyboardEnable(true).init();
        emptyView = (LinearLayout) getView(R.id.emptyView);
        myScrollView = (NestedScrollView) getView(R.id.myScrollView);

        // The blank placeholder is added to emptyView once. The scroll view and the empty view
        // both stay visible until getCommentList decides which to show.
        BlankViewEnum view = BlankViewEnum.Blank_MyHomeComment;
        View blankView = view.getView(getContext(), view, null);
        myScrollView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.addView(blankView);

        mLinear = getView(R.id.mLinear);
        mLinear.setOnClickListener(this);

        rl_main = getView(R.id.rl_main);
        rl_main.setOnClickListener(this);

        tvText = (TextView) getView(R.id.tvText);

        // Missing string extras come back as null and missing int extras as 0, so programId is
        // null for a normal post and falls into post mode.
        Intent intent = getActivity().getIntent();
        //获取上一级的id
        id = intent.getStringExtra("id");
        //儲存用戶信息的id
        userInfoId = intent.getStringExtra("userInfoId");
        //帖子的主题id
        subjectId = intent.getStringExtra("subjectId");
        //上一级传过来的类型
        type = intent.getStringExtra("type");

        distance = intent.getStringExtra("distance");
        selectPosition = intent.getIntExtra("selectPosition", 0);
        programId = intent.getStringExtra("programId");
        listPosition = intent.getIntExtra("position", 0);
        pages = intent.getIntExtra("pages", 0);
        portType = intent.getIntExtra("portType", 0);
        fromTopic = intent.getBooleanExtra("fromTopic", false);

        topBar_left_title = (TextView) getView(R.id.topBar_left_title);

        // Sets the title and comment label from type. Types 1 and 2 get the same texts, and any
        // other value keeps the layout's defaults.
        if ("0".equals(type)) {
            topBar_left_title.setText("帖子详情");
            tvText.setText("评论");
        } else if ("1".equals(type)) {
            topBar_left_title.setText("问答详情");
            tvText.setText("回答");
        } else if ("2".equals(type)) {
            topBar_left_title.setText("问答详情");
            tvText.setText("回答");
        } else if ("3".equals(type)) {
            topBar_left_title.setText("报料详情");
            tvText.setText("回答");
        }

        linear_info = getView(R.id.linear_info);
        layout_info = (RelativeLayout) getView(R.id.layout_info);
        if (TextUtils.isEmpty(programId)) {
            //帖子进入显示
            linear_info.setVisibility(View.VISIBLE);
        } else {
            //从节目进去，隐藏
            linear_info.setVisibility(View.GONE);
        }
        iv_icon = (ImageView) getView(R.id.iv_icon);
        tvDistance = (TextView) getView(R.id.tvDistance);

        // An empty distance or exactly "0千米" hides both the icon and the text; any other string,
        // such as "3.2千米", is shown unchanged.
        if ("0千米".equals(distance) || TextUtils.isEmpty(distance)) {
            iv_icon.setVisibility(View.GONE);
            tvDistance.setVisibility(View.GONE);
        } else {
            iv_icon.setVisibility(View.VISIBLE);
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(distance);
        }

        VideoView = getView(R.id.video_view);
        qs_video = (MyQSVideoView) getView(R.id.qs_video);
        // Sets the flag before any video is set up, so the player's Wi-Fi prompt is already on
        // when a video is loaded in getInvitationInfo.
        qs_video.isShowWifiDialog = true;

        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        topBar_back = (ImageView) getView(R.id.topBar_back);
        ivDelete = (ImageView) getView(R.id.ivDelete);
        ivTab = (ImageView) getView(R.id.ivTab);


        //点击刪除，跳出dialog
        ivDelete.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The dialog lists "删除" at index 0 and "取消" at index
                                            // 1. Both dismiss it, and only index 0 calls
                                            // deletePosts. ivDelete is shown only once data has
                                            // loaded and the post belongs to the current user, so
                                            // data is set by the time this runs.
                                            final DeletePostsDialog deletePostsDialog = new DeletePostsDialog(getActivity());
                                            List<DeletePosts> deletePostsList = new ArrayList<>();
                                            DeletePosts deletePosts = new DeletePosts();
                                            deletePosts.setTitle("删除");
                                            deletePosts.setRed(true);
                                            deletePostsList.add(deletePosts);
                                            DeletePosts deletePosts1 = new DeletePosts();
                                            deletePosts1.setTitle("取消");
                                            deletePosts1.setRed(false);
                                            deletePostsList.add(deletePosts1);
                                            deletePostsDialog.setDatas(deletePostsList);
                                            deletePostsDialog.show();
                                            deletePostsDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                    deletePostsDialog.dismiss();
                                                    if (position == 0) {
                                                        deletePosts(data.getId());
                                                    }
                                                }
                                            });
                                        }
                                    }
        );


        // Replaces the back button's background with the back arrow; its clicks go to onClick,
        // which finishes the activity.
        topBar_back.setBackgroundResource(R.mipmap.ft_icon_fh);


        topBar_back.setOnClickListener(this);


        tv_attention = (TextView) getView(R.id.tv_attention);
        tv_alreadyattention = (TextView) getView(R.id.tv_alreadyattention);

        linear_turn = (LinearLayout) getView(R.id.linear_turn);
        linear_turn.setOnClickListener(this);
        linear_comments = (LinearLayout) getView(R.id.linear_comments);
        linear_comments.setOnClickListener(this);
        // Follow tap, gated by login, status and the shared 500 ms throttle. The buttons flip
        // before the request is sent, and attention flips them again on success; its failure path
        // only shows a toast.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关注
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        //完善资料
                        startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        //正常状态，可以请求关注
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        tv_attention.setVisibility(View.GONE);
                        tv_alreadyattention.setVisibility(View.VISIBLE);
                        attention();

                    }
                } else {
                    //未登录，去登录
                    JiGuangUtil.requestReadPhone(getActivity());
                }


            }
        });
        // Unfollow tap, mirroring the follow handler: the buttons switch back at once and
        // cancleAttention sends the request.
        tv_alreadyattention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消关注
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        //完善资料
                        startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        //正常状态，可以取消关注
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        tv_attention.setVisibility(View.VISIBLE);
                        tv_alreadyattention.setVisibility(View.GONE);
                        cancleAttention();

                    }
                } else {
                    //未登录，去登录
                    JiGuangUtil.requestReadPhone(getActivity());
                }


            }
        });
        // When the screen came from a topic, finishing returns to that topic rather than stacking
        // a new copy. Otherwise it opens the topic screen with this post's id as fromId.
        layout_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromTopic) {
                    getActivity().finish();
                } else {
                    //跳转主题详情
                    Intent intent = new Intent(getActivity(), TopicInfoActivity.class);
                    intent.putExtra("subjectId", subjectId);
                    intent.putExtra("fromInvitation", true);
                    intent.putExtra("fromId", id);
                    getActivity().startActivity(intent);
                }
            }
        });
        //评论列表
        manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        manager.setAutoMeasureEnabled(true);


        tv_name = (TextView) getView(R.id.tv_name);
        tv_create_time = (TextView) getView(R.id.tv_create_time);
        iv_log = (ImageView) getView(R.id.iv_log);
        // Avatar clicks go to onClick, which opens the author's post list only for posts with
        // isAnonymity 10.
        iv_log.setOnClickListener(this);

        tv_good = (TextView) getView(R.id.tv_good);
        tv_comments = (TextView) getView(R.id.tv_comments);
        tv_turn_count = (TextView) getView(R.id.tv_turn_count);
        linear_good = getView(R.id.linear_good);
        iv_like = (ImageView) getView(R.id.iv_like);

        tv_content = (SpannableFoldTextView) getView(R.id.tv_content);

        // Like taps go to onClick, which applies the login, status and 500 ms checks before
        // goodLike.
        linear_good.setOnClickListener(this);


        rl = (RelativeLayout) getView(R.id.rl);
        tv_people = (TextView) getView(R.id.tv_people);
        tv_attention_comment = (TextView) getView(R.id.tv_attention_comment);
        iv_head = (ImageView) getView(R.id.iv_head);
        tv_text = (TextView) getView(R.id.tv_text);


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unfollows the topic in topicId for the current user. On success it sends TOPIC_ATTANTION 2,
     * shows the follow button, drops the topic from the cached follow list and calls getInfo to
     * refresh the follower count.
     */
    private void cancleAttention() {

        final AttentionUpload upload = new AttentionUpload();
        upload.setCode("" + RequestCode.CODE_Attention_HomePage_Delete.code);
        upload.data.setTopicId(topicId);
        upload.data.setUserinfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage_Delete.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out(errorMsg);
                showShortToast(errorMsg);

            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("取消关注成功", response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult instance = new Gson().fromJson(response, type);
                // "" + isSuccess() turns the result into text, so the branch runs only when that
                // text is exactly "true". The same test is used in every response handler here.
                if ("true".equals("" + instance.isSuccess())) {
                    Event.sendEvent(EventId.TOPIC_ATTANTION, 2);


                    tv_attention.setVisibility(View.VISIBLE);
                    tv_alreadyattention.setVisibility(View.GONE);


                    // List.remove(Object) drops only the first matching entry. The null and size
                    // checks skip the removal when nothing is cached.
                    if (ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0) {
                        ConstantData.myAttentionTopicList.remove(topicId);
                    }

                    // Re-reads the topic card so the "人" follower count reflects the change.
                    getInfo();
                }
            }
        });
    }


    /**
     * Follows the topic in topicId for the current user. On success it sends TOPIC_ATTANTION 1,
     * shows the followed button, records the topic in the cached list and refreshes the topic
     * card.
     */
    private void attention() {
        AttentionUpload upload = new AttentionUpload();
        upload.setCode("" + RequestCode.CODE_Attention_HomePage.code);
        upload.data.setTopicId(topicId);
        upload.data.setUserinfoId(Configure.getUserId());

        HttpUtils.getInstance().postString(RequestCode.CODE_Attention_HomePage.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out(errorMsg);
                showShortToast(errorMsg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("关注成功", response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult instance = new Gson().fromJson(response, type);
                if ("true".equals("" + instance.isSuccess())) {
                    Event.sendEvent(EventId.TOPIC_ATTANTION, 1);

                    tv_attention.setVisibility(View.GONE);
                    tv_alreadyattention.setVisibility(View.VISIBLE);

                    // The cached list is created on first use, so a null or empty list records
                    // the topic too.
                    if (ConstantData.myAttentionTopicList == null) {
                        ConstantData.myAttentionTopicList = new ArrayList<>();
                    }
                    // add does not check for duplicates, so following the same topic twice stores
                    // it twice.
                    ConstantData.myAttentionTopicList.add(topicId);


                    getInfo();
                }
            }
        });
    }

    /**
     * Removing the listener here ends event delivery; from then on, events no longer touch this
     * fragment's views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Event.removeListener(mOnCommentListener);
    }

    /**
     * 用户点赞，调用接口
     */

    private void goodLike() {
        // The sound plays on every call, before the in-flight guard and the already-liked check.
        ClickGoodAnimation.playSound();
        if (clickLike) {
            return;
        }

        clickLike = true;
        final GiveLikeUpload giveLikeUpload = new GiveLikeUpload();
        giveLikeUpload.setCode("" + RequestCode.CODE_CLICK_GOOD.code);
        // The like goes to the post id in post mode and to the program id in program mode, and the
        // same id forms the cache key below.
        if (TextUtils.isEmpty(programId)) {
            giveLikeUpload.data.setId(id);
        } else {
            giveLikeUpload.data.setId(programId);
        }
        giveLikeUpload.data.setUserInfoId(Configure.getUserId());
        // The count sent is whatever text tv_good shows, as loaded from the post or raised by
        // earlier likes.
        giveLikeUpload.data.setGoodClickCount(tv_good.getText().toString());


        // The cache key is the target id joined to the user id; for example, "p12" and "u7" give
        // "p12u7". If that key is already cached, only the colour and animation are replayed, no
        // request is sent, and the guard is released.
        if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0
                && !TextUtils.isEmpty(giveLikeUpload.data.getId()) && !TextUtils.isEmpty(giveLikeUpload.data.getUserInfoId())
                && ConstantData.myGiveLikeList.contains(giveLikeUpload.data.getId() + Configure.getUserId())) {
            tv_good.setTextColor(getActivity().getResources().getColor(R.color.oringe));
            AnimationDrawable drawable = ClickGoodAnimation.getClickGoodAnimation(getContext());
            iv_like.setImageDrawable(drawable);
            // AnimationDrawable.start does nothing while the animation is running, so stop comes
            // first to replay it from the first frame.
            drawable.stop();
            drawable.start();
            clickLike = false;
            return;
        }
        HttpUtils.getInstance().postString(RequestCode.CODE_CLICK_GOOD.url, giveLikeUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                showShortToast(errorMsg);
                PLog.out(errorMsg);
                clickLike = false;
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("点赞成功", response);
                Type type1 = new TypeToken<BasicResult<InvitationGoodInfo>>() {
                }.getType();
                BasicResult instance = new Gson().fromJson(response, type1);
                if ("true".equals("" + instance.isSuccess())) {

                    // The cache list is created on the first successful like, and the same key
                    // format as the check above is stored.
                    if (ConstantData.myGiveLikeList == null) {
                        ConstantData.myGiveLikeList = new ArrayList<>();
                    }
                    if (!TextUtils.isEmpty(giveLikeUpload.data.getId())) {
                        ConstantData.myGiveLikeList.add(giveLikeUpload.data.getId() + Configure.getUserId());
                    }

                    Toast.makeText(getActivity(), "点赞成功", Toast.LENGTH_SHORT).show();
                    Event.sendEvent(EventId.MYCLICK);
                    //儲存點贊的数目,每点赞一次加一
                    int i = Integer.parseInt(tv_good.getText().toString()) + 1;
                    tv_good.setText("" + i);
                    tv_good.setTextColor(getActivity().getResources().getColor(R.color.oringe));
                    AnimationDrawable drawable = ClickGoodAnimation.getClickGoodAnimation(getContext());
                    iv_like.setImageDrawable(drawable);
                    drawable.stop();
                    drawable.start();
                    // Only type "3" posts send CLICK_GOOD_SUCCESS after a like.
                    if ("3".equals(type)) {
                        Event.sendEvent(EventId.CLICK_GOOD_SUCCESS);
                    }
                    clickLike = false;

                } else {
                    // When the server does not report success, nothing changes on screen; only the
                    // guard is released.
                    clickLike = false;
                }
            }
        });


    }

    /**
     * 对评论进行回复的网络请求
     *
     * @param comment 回复内容
     */
    private void getReply(final String comment) {
        // Post mode needs the loaded post for its comment count, so a reply sent before
        // getInvitationInfo returns is dropped. Program mode needs no post.
        if (TextUtils.isEmpty(programId) && data == null) {
            return;
        }

        ReplyUpload upload = new ReplyUpload();
        upload.setCode("" + RequestCode.CODE_COMMENT.code);
        upload.data.setContent(comment);
        if (TextUtils.isEmpty(programId)) {
            // Post mode sends the post's comment count, the post id and portType 0. Program mode
            // sends a fixed count of 30, the program id and portType 2.
            upload.data.setCommentCount(data.getCommentCount());
            upload.data.setForumId(id);
            upload.data.setPortType(0);
        } else {
            upload.data.setCommentCount(30);
            upload.data.setForumId(programId);
            upload.data.setPortType(2);
        }
        // An image URL is attached only when uploadImage has stored a server path; a local path
        // alone is never sent.
        if (realPath != null && !"".equals(realPath)) {
            upload.data.setImgUrl(realPath);
        }
        upload.data.setUserInfoId(Configure.getUserId());
        // recply 0 sends reply id "0" for a top-level comment, and recply 1 sends the chosen
        // comment's id.
        if (recply == 0) {
            //儲存頭一級评论Id的值为0
            upload.data.setReplyId("0");
        } else if (recply == 1) {
            //儲存头评id的值
            upload.data.setReplyId(commentId);
        }
        // Both callbacks dismiss this dialog. In the image flow, uploadImage's dialog has already
        // been dismissed before this one opens.
        showLoadingDialog();

        HttpUtils.getInstance().postString(RequestCode.CODE_COMMENT.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out(errorMsg);
                showShortToast(errorMsg);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String response) {
                dimissLoadingDialog();
                PLog.out("回复成功", response);

                Type type = new TypeToken<BasicResult<CommentsInfo>>() {
                }.getType();
                BasicResult<CommentsInfo> instance = new Gson().fromJson(response, type);
                if ("true".equals("" + instance.isSuccess())) {
                    // The shown comment count goes up by one once the server accepts the comment.
                    // Program mode loads no post, so it shows no count.
                    if (data != null) {
                        // Raises the shown count by one; for example, "5" becomes "6".
                        tv_comments.setText(Integer.parseInt(tv_comments.getText().toString()) + 1 + "");
                    }
                    //將頭一級評論的儲存,變为零
                    int replied = recply;
                    // The old value is copied into replied before the reset, so SUCCESSCOMMENT
                    // still reports whether this was a reply. The reset makes the next send a
                    // top-level comment unless a new COMMENT event arrives.
                    recply = 0;
                    limit = 0;
                    //再次进行网络操作，刷新评论列表
                    getCommentList();
                    // Clearing both paths stops the same picture from being attached to the next
                    // comment.
                    path = "";
                    realPath = "";

                    // The list refresh and the count update above always run, but the event is
                    // throttled. For example, replies at t=10000 and t=11500 give 1500 < 2000, so
                    // only the first sends SUCCESSCOMMENT.
                    if (System.currentTimeMillis() - lastTime < 2000) {
                        return;
                    }
                    lastTime = System.currentTimeMillis();
                    Event.sendEvent(EventId.SUCCESSCOMMENT, replied);
                } else {
                    // The server answered but did not report success, so the count, the list and
                    // recply are left as they were.
                    Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }


    /**
     * 获取评论列表的数据
     */
    private void getCommentList() {
        // Builds one of two request bodies. A loaded post with forum type 20 uses the accept-aware
        // upload with isDelete 0; everything else, including program mode where data is null, uses
        // the hot-sorted upload. Both ask for page 1 with limit 999, so a single request returns
        // up to 999 comments and there is no paging.
        String json = null;
        if (data != null && data.getForumType() == 20) {
            final CommentListAskUpload upload = new CommentListAskUpload();
            upload.setCode("" + RequestCode.CODE_CommentsList.code);
            upload.data.setSelectAccept(1);
            upload.setLimit(999);
            upload.setPage(1);
            upload.data.setIsDelete(0);
            if (TextUtils.isEmpty(programId)) {
                upload.data.setForumId(id);
                upload.data.setPortType(0);
            } else {
                upload.data.setForumId(programId);
                upload.data.setPortType(2);
            }
            json = upload.toJson();
        } else {
            final CommentListUpload upload = new CommentListUpload();
            upload.setCode("" + RequestCode.CODE_CommentsList.code);
            upload.data.setSelectHot(1);
            upload.setLimit(999);
            upload.setPage(1);
            if (TextUtils.isEmpty(programId)) {
                upload.data.setForumId(id);
                upload.data.setPortType(0);
            } else {
                upload.data.setForumId(programId);
                upload.data.setPortType(2);
            }
            json = upload.toJson();
        }
        // The response replaces commentData and the adapter; a failure only shows a toast and
        // keeps the current list.
        HttpUtils.getInstance().postString(RequestCode.CODE_CommentsList.url, json, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out(errorMsg);
                showShortToast(errorMsg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("获取评论列表成功", response);

                Type type = new TypeToken<BasicResult<ArrayList<CommentListInfo>>>() {
                }.getType();
                BasicResult<ArrayList<CommentListInfo>> instance = new Gson().fromJson(response, type);
                if ("true".equals("" + instance.isSuccess())) {
                    //儲存评论列表的集合
                    ArrayList<CommentListInfo> mList = new ArrayList<CommentListInfo>();

                    commentData = instance.getData();
                    if (commentData != null && commentData.size() > 0) {
                        mList.addAll(commentData);
                    }
                    if (mList.size() > 0) {
                        for (int i = 0; i < mList.size(); i++) {
                            for (int j = 0; j < commentData.size(); j++) {
                                if (!TextUtils.isEmpty(commentData.get(j).getId()) && !TextUtils.isEmpty(mList.get(i).getId())) {
                                    if (commentData.get(j).getId().equals(mList.get(i).getId())) {
                                        commentData.get(j).setShowAllContent(mList.get(i).isShowAllContent());
                                    }
                                }
                            }
                        }
                    }
                    // An empty or missing list shows the scroll view with the blank placeholder
                    // and hides the RecyclerView; a non-empty list does the reverse.
                    if (commentData == null || commentData.size() == 0) {
                        myScrollView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        myScrollView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // In program mode, the program id and the new comment count are sent out
                        // so the program list can update its count.
                        if (!TextUtils.isEmpty(programId)) {
                            if (instance.getData() != null) {
                                Event.sendEvent(EventId.UPDATEPROGRAMCOMMIT, programId, commentData.size());
                            }
                        }
                        if (data != null && data.getForumType() == 20) {
                            //问答
                            boolean isZero = false;
                            // The loop runs only for index 0, so an accepted comment (accept 20)
                            // is detected only when the server lists it first.
                            for (int i = 0; i < 1; i++) {
                                if (commentData.get(i) != null && commentData.get(i).accept == 20) {
                                    //说明已经存在被采纳的评论
                                    isZero = true;
                                }
                            }
                            // Once an accepted comment is found, the accept control is hidden and
                            // disabled on every comment; both branches of the loop set the same
                            // values.
                            if (isZero) {
                                //隐藏采纳按钮
                                for (int i = 0; i < commentData.size(); i++) {
                                    if (commentData.get(i) != null && commentData.get(i).accept == 20) {
                                        //保留不显示
                                        commentData.get(i).setShowAccept(false);
                                        commentData.get(i).setAcceptAble(false);
                                    } else {
                                        commentData.get(i).setShowAccept(false);
                                        commentData.get(i).setAcceptAble(false);
                                    }
                                }
                            } else {
                                //是否当前用户是题主
                                if (!TextUtils.isEmpty(Configure.getUserId()) && !TextUtils.isEmpty(data.getUserInfoId()) && Configure.getUserId().equals(data.getUserInfoId())) {
                                    //显示采纳按钮
                                    for (int i = 0; i < commentData.size(); i++) {
                                        // Only the post's author, matched by user id, gets a
                                        // visible, enabled accept control on every comment;
                                        // everyone else gets it hidden.
                                        commentData.get(i).setShowAccept(true);
                                        commentData.get(i).setAcceptAble(true);
                                    }
                                } else {
                                    //隐藏采纳按钮
                                    for (int i = 0; i < commentData.size(); i++) {
                                        commentData.get(i).setShowAccept(false);
                                        commentData.get(i).setAcceptAble(false);
                                    }
                                }
                            }
                        }
                    }
                    // The reward id stays empty unless the loaded post carries one.
                    String rewardId = "";
                    if (data != null && !TextUtils.isEmpty(data.getRewardId())) {
                        rewardId = data.getRewardId();
                    }
                    // Rewards are offered unless a post is loaded with forum type 20; in program
                    // mode data is null, so rewards are on.
                    boolean isCanReward = false;
                    if (data == null || data.getForumType() != 20) {
                        isCanReward = true;
                    }
                    // A new adapter is built on every load and replaces the old one, so the UPDATA
                    // handler's notifyItemChanged targets the newest list.
                    adapter = new CommentListAdapter(getActivity(), commentData, rewardId, isCanReward);
                    adapter.setType(portType);
                    adapter.setSelectPosition(selectPosition);
                    // Passes the source list position and page count through to the adapter along
                    // with the comments.
                    adapter.setUpdata(listPosition, pages);
                    recyclerView.setAdapter(adapter);


                }
            }
        });
    }


    /**
     * Loads the topic card for subjectId and returns at once when it is empty. The fully qualified
     * upload class is the invitation-package one, not the imported home-package AttentionUpload
     * that attention and cancleAttention use.
     */
    private void getInfo() {
        if (TextUtils.isEmpty(subjectId)) {
            return;
        }
        final cn.vallevan.fscj.ui.invitation.upload.AttentionUpload upload = new cn.vallevan.fscj.ui.invitation.upload.AttentionUpload();
        upload.setCode("" + RequestCode.CODE_Attention.code);
        upload.data.setId(subjectId);
        upload.data.setUserinfoId(Configure.getUserId());
        showLoadingDialog();
        HttpUtils.getInstance().postString(RequestCode.CODE_Attention.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out(errorMsg);
                showShortToast(errorMsg);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String response) {
                dimissLoadingDialog();
                PLog.out("获取关注内容成功", response);

                Type type = new TypeToken<BasicResult<ArrayList<AttentionInfo>>>() {
                }.getType();
                BasicResult<ArrayList<AttentionInfo>> instance = new Gson().fromJson(response, type);
                if ("true".equals("" + instance.isSuccess())) {

                    // Only the first topic in the response is read. A missing or empty list, or
                    // isFollow false, shows the follow button.
                    if (instance.getData() != null && instance.getData().size() > 0 && instance.getData().get(0).isFollow) {
                        tv_attention.setVisibility(View.GONE);
                        tv_alreadyattention.setVisibility(View.VISIBLE);
                    } else {
                        tv_attention.setVisibility(View.VISIBLE);
                        tv_alreadyattention.setVisibility(View.GONE);
                    }


                    if (instance.getData() != null && instance.getData().size() > 0) {
                        // Stores the topic id used by follow and unfollow. The counts get unit
                        // suffixes; for example, follow 12 shows "12人" and forum count 30 shows
                        // "30帖子".
                        topicId = instance.getData().get(0).getId();
                        tv_people.setText(instance.getData().get(0).getFollow() + "人");
                        tv_attention_comment.setText(instance.getData().get(0).getForumCount() + "帖子");
                        Glide.with(getActivity()).load(instance.getData().get(0).getBackground()).into(iv_head);
                        tv_text.setText(instance.getData().get(0).getTitle());
                    }
                }

            }
        });
    }


    /**
     * The layout id handed to the base fragment, which holds every view looked up in initView.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_invitation;
    }

    /**
     * Routes clicks for the comment bar, image slots, back button, avatar, share, like and comment
     * buttons; image slot ids map to indexes 0 to 8 for ClickPic.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLinear:
            case R.id.rl_main:
                // Sets a top-level comment as the target before asking the input to open, so a
                // reply target picked earlier is dropped.
                recply = 0;
                Event.sendEvent(EventId.RELEASECOMMENT);
                break;
            case R.id.ngl_images:
                ClickPic(0);
                break;
            case R.id.ngl_images1:
                ClickPic(1);
                break;
            case R.id.ngl_images2:
                ClickPic(2);
                break;
            case R.id.ngl_images3:
                ClickPic(3);
                break;
            case R.id.ngl_images4:
                ClickPic(4);
                break;
            case R.id.ngl_images5:
                ClickPic(5);
                break;
            case R.id.ngl_images6:
                ClickPic(6);
                break;
            case R.id.ngl_images7:
                ClickPic(7);
                break;
            case R.id.ngl_images8:
                ClickPic(8);
                break;
            case R.id.topBar_back:
                getActivity().finish();
                break;

            case R.id.iv_log:
                //非匿名帖子才可以点击头像
                if ((!TextUtils.isEmpty(userInfoId) && !TextUtils.isEmpty(id))) {
                if (data != null && data.isAnonymity == 10) {
                        Intent intent = new Intent(getActivity(), UserInvitationActivity.class);
                        intent.putExtra("userid", userInfoId);
                        intent.putExtra("postid", id);
                        getActivity().startActivity(intent);
                    }
                   }
                break;




            case R.id.linear_turn:
                // Share taps do nothing until the post has loaded, because canShare returns when
                // data is null.
                canShare();
                break;
            case R.id.linear_good:
                // Like taps use the same login and status gate and the shared 500 ms throttle as
                // the follow buttons; goodLike then applies its own in-flight guard.
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        //完善资料
                        startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        //正常状态，可以点赞
                        if (System.currentTimeMillis() - lastClickTime < 500) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        goodLike();

                    }
                } else {
                    //未登录，去登录
                    JiGuangUtil.requestReadPhone(getActivity());
                }

                break;
            case R.id.linear_comments:
                // The keyboard opens only when the host is InvitationActivity; under any other
                // host the tap is ignored.
                if (getActivity() instanceof InvitationActivity) {
                    InvitationActivity invitationActivity = (InvitationActivity) getActivity();
                    if (invitationActivity != null) {
                        invitationActivity.showSoftInput();
                    }

                }
                break;
        }

    }

    /**
     * 出现帖子的分享
     */
    private void canShare() {
        // Requires the loaded post. The server's response body is only logged, and the share
        // screen opens on any response.
        if (data == null) {
            return;
        }
        final CanShareUpload upload = new CanShareUpload();
        upload.setCode("" + RequestCode.CODE_CanShare_popular.code);
        upload.data.setId(data.getId());
        HttpUtils.getInstance().postString(RequestCode.CODE_CanShare_popular.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out(errorMsg);
                Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("是否可以分享成功", response);
                // Puts the post id into the web link; for example, id "88" gives the H5 link
                // followed by "invitation?id=88".
                String mUrl = String.format(Configure.getH5Link() + "invitation?id=%s", data.getId());
                if (TextUtils.isEmpty(mUrl)) {
                    mUrl = Configure.getH5Link() + "downLoad";
                }
                String mThumbUrl = "";
                // The first post image becomes the thumbnail; a post without images sends an empty
                // string.
                if (str_Array != null && str_Array.length > 0) {
                    mThumbUrl = str_Array[0];
                }
                Intent intent = new Intent();
                // The topic title from the card is wrapped in '#'; for example, "Cars" becomes
                // "#Cars#".
                intent.putExtra("mTitle", "#" + tv_text.getText().toString() + "#");
                intent.putExtra("mUrl", mUrl);
                intent.putExtra("mDescription", data.getContent());
                intent.putExtra("mThumbUrl", mThumbUrl);
                // The callback id is the post id from the intent, which identifies the post the
                // share belongs to.
                intent.putExtra("mCallBackId", id);
                intent.setClass(getActivity(), ShareDialogActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }


    /**
     * Opens the full-size viewer at the tapped index with every post image URL. It relies on
     * str_Array, which getInvitationInfo fills when it builds the image grid, and finishes with a
     * fade transition.
     */
    private void ClickPic(int position) {

        // Both list and urls are rebuilt from str_Array on each tap; only urls and the index go to
        // the viewer.
        list = new ArrayList<>();
        ArrayList<String> urls = new ArrayList<String>();
        for (int i = 0; i < str_Array.length; i++) {
            info = new UserViewInfo("");
            info.setUrl(str_Array[i]);
            list.add(info);
            urls.add(str_Array[i]);
        }
        Intent intent = new Intent();
        intent.setClass(getContext(), ImageBigActivity.class);
        intent.putExtra("url", urls);
        intent.putExtra("position", position);
        startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }


    /**
     * 获取帖子的信息
     */


    private void getInvitationInfo() {
        // Requests the post by id with isDelete 0 and portType 0. The user id is added only for a
        // logged-in user, and subjectId is sent even when it is empty.
        InvitationUpload upload = new InvitationUpload();
        upload.setCode("" + RequestCode.CODE_Invitation.code);
        upload.data.setId(id);
        upload.data.setIsDelete(0);
        upload.data.setPortType(0);

        if (Configure.isLogin()) {
            upload.data.setUserInfoId(Configure.getUserId());

        }
        upload.data.setSubjectId(subjectId);
        HttpUtils.getInstance().postString(RequestCode.CODE_Invitation.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out(errorMsg);
                showShortToast(errorMsg);
            }

            @Override
            public void onPostResponse(String response) {

                PLog.out("获取帖子详情成功", response);
                Type type = new TypeToken<BasicResult<InvitationInfo>>() {
                }.getType();
                BasicResult<InvitationInfo> instance = new Gson().fromJson(response, type);
                if ("true".equals("" + instance.isSuccess())) {
                    // data is set before getCommentList runs, so the forum type 20 branch and the
                    // accept and reward rules see this post.
                    data = instance.getData();
                    // When the intent carried no topic id, the post's own subjectId is used and
                    // the topic card is loaded now.
                    if (TextUtils.isEmpty(subjectId)) {
                        //如果未传过来主题信息
                        subjectId = data.getSubjectId();
                        getInfo();
                    }

                    getCommentList();
                    // The delete button appears only when the current user id equals the post's
                    // author id.
                    if (Configure.getUserId().equals(data.getUserInfoId())) {
                        ivDelete.setVisibility(View.VISIBLE);
                    } else {
                        ivDelete.setVisibility(View.GONE);
                    }


                    // isAnonymity 20 shows a fixed placeholder image and name instead of the
                    // author. In that case the avatar click in onClick does nothing, because it
                    // requires 10.
                    if (data.isAnonymity == 20) {
                        //匿名，匿名图片
                        iv_log.setBackgroundResource(R.mipmap.home_icon_lmtx);
                        tv_name.setText("你估我唔到");
                    } else {
                        iv_log.setVisibility(View.VISIBLE);
                        //显示用户头像
                        tv_name.setVisibility(View.VISIBLE);
                        tv_name.setText(data.createName);
                        Glide.with(getActivity()).load(data.getUserPhoto()).into(iv_log);

                        //显示帖子右上角标签
                        if (data.getUserTagUrl() != null) {
                            Glide.with(getActivity()).load(data.getUserTagUrl()).into(ivTab);
                            ivTab.setVisibility(View.VISIBLE);
                        } else {
                            ivTab.setVisibility(View.GONE);
                        }


                    }
                    // Parses createDate with the pattern "yyyy-MM-dd HH:m:s" and formats it
                    // through DateUtil.getInvitationTime.
                    tv_create_time.setText(DateUtil.getInvitationTime(DateUtil.string2Date(data.createDate, "yyyy-MM-dd HH:m:s")));
                    // The like, comment and share counts are shown as plain numbers, because
                    // goodLike, getReply and the SHARE event later parse them back with
                    // Integer.parseInt.
                    tv_good.setText(data.getGoodClickCount() + "");
                    tv_comments.setText(data.getCommentCount() + "");
                    tv_turn_count.setText(data.getShareCount() + "");

                    // Non-empty content is passed through the emotion span converter; empty
                    // content hides the text view.
                    if (!TextUtils.isEmpty(data.getContent())) {
                        tv_content.setText(SpanStringUtils.getEmotionContent(1, getActivity(), tv_content,
                                data.getContent()));
                    } else {
                        tv_content.setText("");
                        tv_content.setVisibility(View.GONE);
                    }


                    // The liked state comes from the app-wide cache, keyed by post id joined to
                    // user id as in goodLike; there is no server field for it.
                    if (ConstantData.myGiveLikeList != null && ConstantData.myGiveLikeList.size() > 0 &&
                            ConstantData.myGiveLikeList.contains(data.getId() + Configure.getUserId())) {
                        iv_like.setImageResource(R.mipmap.icon_thumbsup_white36);
                        tv_good.setTextColor(getActivity().getResources().getColor(R.color.oringe));
                    } else {
                        iv_like.setImageResource(R.mipmap.icon_home_dz);
                        tv_good.setTextColor(getActivity().getResources().getColor(R.color.home_default_color));
                    }


                    // With a video URL, the player is set up with caching, muted and played at
                    // once, and ConfigManage.releaseOther releases other players. A tap posts a
                    // BigVideoEvent on EventBus with the video URL; a status of 5 mutes the player
                    // and plays again.
                    if (data.getVideoUrl() != null && !"".equals(data.getVideoUrl())) {

                        qs_video.setVisibility(View.VISIBLE);
                        VideoView.setVisibility(View.VISIBLE);
                        qs_video.setDecodeMedia(AndroidMedia.class);
                        //打开缓存
                        qs_video.openCache();
                        qs_video.setUp(QSVideo.Build(data.getVideoUrl()).title("").definition("").resolution("畅驾").build());
                        qs_video.enterFullMode = -1;
                        // Called after setUp and before play, so other players are released before
                        // this one starts.
                        ConfigManage.releaseOther(qs_video);
                        qs_video.setMute(true);
                        qs_video.play();
                        VideoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                EventBus.getDefault().post(new BigVideoEvent(data.getVideoUrl(), 1));

                            }
                        });
                        qs_video.setPlayListener(new PlayListener() {
                            int mode;

                            @Override
                            public void onEvent(int what, Integer... ints) {

                            }

                            @Override
                            public void onStatus(int status) {

                                // 状态为5时静音重新播放
                                if (status == 5) {
                                    qs_video.setMute(true);
                                    qs_video.play();
                                }

                            }

                            @Override
                            public void onMode(int mode) {
                                this.mode = mode;
                            }
                        });

                    } else {
                        qs_video.setVisibility(View.GONE);
                        VideoView.setVisibility(View.GONE);
                    }

                    // Splits the comma-separated list; for example, "a.jpg,b.jpg,c.jpg" gives 3
                    // URLs and the three-image layout. String.split drops trailing empty entries,
                    // so "a.jpg,b.jpg," gives 2. Counts 1 to 9 each inflate their own layout, and
                    // any other count only clears rl.
                    if (data.getImgUrl() != null && !"".equals(data.getImgUrl())) {
                        String icon = data.getImgUrl();
                        if (!TextUtils.isEmpty(icon)) {
                            str_Array = icon.split(",");
                        }
                        if (str_Array.length == 1) {
                            // removeAllViews runs before addView in every branch, so a reload
                            // replaces the grid instead of stacking a second one.
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular1_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            // Glide is bound to this fragment, so loads follow its lifecycle, and
                            // the same image is used as placeholder and error fallback.
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                        } else if (str_Array.length == 2) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular2_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            ngl_images1 = (ImageView) inflate.findViewById(R.id.ngl_images1);
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            Glide.with(InvitationFragment.this).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                            ngl_images1.setOnClickListener(InvitationFragment.this);
                        } else if (str_Array.length == 3) {
                            // Counts from three up use the pic3 to pic9 layouts, while one and two
                            // images use their own popular1 and popular2 layouts.
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular_pic3_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            ngl_images1 = (ImageView) inflate.findViewById(R.id.ngl_images1);
                            ngl_images2 = (ImageView) inflate.findViewById(R.id.ngl_images2);
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            Glide.with(InvitationFragment.this).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                            Glide.with(InvitationFragment.this).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                            ngl_images1.setOnClickListener(InvitationFragment.this);
                            ngl_images2.setOnClickListener(InvitationFragment.this);
                        } else if (str_Array.length == 4) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular_pic4_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            ngl_images1 = (ImageView) inflate.findViewById(R.id.ngl_images1);
                            ngl_images2 = (ImageView) inflate.findViewById(R.id.ngl_images2);
                            ngl_images3 = (ImageView) inflate.findViewById(R.id.ngl_images3);
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            Glide.with(InvitationFragment.this).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                            Glide.with(InvitationFragment.this).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                            Glide.with(InvitationFragment.this).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                            ngl_images1.setOnClickListener(InvitationFragment.this);
                            ngl_images2.setOnClickListener(InvitationFragment.this);
                            ngl_images3.setOnClickListener(InvitationFragment.this);
                        } else if (str_Array.length == 5) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular_pic5_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            ngl_images1 = (ImageView) inflate.findViewById(R.id.ngl_images1);
                            ngl_images2 = (ImageView) inflate.findViewById(R.id.ngl_images2);
                            ngl_images3 = (ImageView) inflate.findViewById(R.id.ngl_images3);
                            ngl_images4 = (ImageView) inflate.findViewById(R.id.ngl_images4);
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            Glide.with(InvitationFragment.this).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                            Glide.with(InvitationFragment.this).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                            Glide.with(InvitationFragment.this).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                            Glide.with(InvitationFragment.this).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                            ngl_images1.setOnClickListener(InvitationFragment.this);
                            ngl_images2.setOnClickListener(InvitationFragment.this);
                            ngl_images3.setOnClickListener(InvitationFragment.this);
                            ngl_images4.setOnClickListener(InvitationFragment.this);
                        } else if (str_Array.length == 6) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular_pic6_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            ngl_images1 = (ImageView) inflate.findViewById(R.id.ngl_images1);
                            ngl_images2 = (ImageView) inflate.findViewById(R.id.ngl_images2);
                            ngl_images3 = (ImageView) inflate.findViewById(R.id.ngl_images3);
                            ngl_images4 = (ImageView) inflate.findViewById(R.id.ngl_images4);
                            ngl_images5 = (ImageView) inflate.findViewById(R.id.ngl_images5);
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            Glide.with(InvitationFragment.this).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                            Glide.with(InvitationFragment.this).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                            Glide.with(InvitationFragment.this).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                            Glide.with(InvitationFragment.this).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                            Glide.with(InvitationFragment.this).load(str_Array[5]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images5);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                            ngl_images1.setOnClickListener(InvitationFragment.this);
                            ngl_images2.setOnClickListener(InvitationFragment.this);
                            ngl_images3.setOnClickListener(InvitationFragment.this);
                            ngl_images4.setOnClickListener(InvitationFragment.this);
                            ngl_images5.setOnClickListener(InvitationFragment.this);
                        } else if (str_Array.length == 7) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular_pic7_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            ngl_images1 = (ImageView) inflate.findViewById(R.id.ngl_images1);
                            ngl_images2 = (ImageView) inflate.findViewById(R.id.ngl_images2);
                            ngl_images3 = (ImageView) inflate.findViewById(R.id.ngl_images3);
                            ngl_images4 = (ImageView) inflate.findViewById(R.id.ngl_images4);
                            ngl_images5 = (ImageView) inflate.findViewById(R.id.ngl_images5);
                            ngl_images6 = (ImageView) inflate.findViewById(R.id.ngl_images6);
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            Glide.with(InvitationFragment.this).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                            Glide.with(InvitationFragment.this).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                            Glide.with(InvitationFragment.this).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                            Glide.with(InvitationFragment.this).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                            Glide.with(InvitationFragment.this).load(str_Array[5]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images5);
                            Glide.with(InvitationFragment.this).load(str_Array[6]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images6);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                            ngl_images1.setOnClickListener(InvitationFragment.this);
                            ngl_images2.setOnClickListener(InvitationFragment.this);
                            ngl_images3.setOnClickListener(InvitationFragment.this);
                            ngl_images4.setOnClickListener(InvitationFragment.this);
                            ngl_images5.setOnClickListener(InvitationFragment.this);
                            ngl_images6.setOnClickListener(InvitationFragment.this);
                        } else if (str_Array.length == 8) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular_pic8_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            ngl_images1 = (ImageView) inflate.findViewById(R.id.ngl_images1);
                            ngl_images2 = (ImageView) inflate.findViewById(R.id.ngl_images2);
                            ngl_images3 = (ImageView) inflate.findViewById(R.id.ngl_images3);
                            ngl_images4 = (ImageView) inflate.findViewById(R.id.ngl_images4);
                            ngl_images5 = (ImageView) inflate.findViewById(R.id.ngl_images5);
                            ngl_images6 = (ImageView) inflate.findViewById(R.id.ngl_images6);
                            ngl_images7 = (ImageView) inflate.findViewById(R.id.ngl_images7);
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            Glide.with(InvitationFragment.this).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                            Glide.with(InvitationFragment.this).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                            Glide.with(InvitationFragment.this).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                            Glide.with(InvitationFragment.this).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                            Glide.with(InvitationFragment.this).load(str_Array[5]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images5);
                            Glide.with(InvitationFragment.this).load(str_Array[6]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images6);
                            Glide.with(InvitationFragment.this).load(str_Array[7]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images7);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                            ngl_images1.setOnClickListener(InvitationFragment.this);
                            ngl_images2.setOnClickListener(InvitationFragment.this);
                            ngl_images3.setOnClickListener(InvitationFragment.this);
                            ngl_images4.setOnClickListener(InvitationFragment.this);
                            ngl_images5.setOnClickListener(InvitationFragment.this);
                            ngl_images6.setOnClickListener(InvitationFragment.this);
                            ngl_images7.setOnClickListener(InvitationFragment.this);
                        } else if (str_Array.length == 9) {
                            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.item_home_popular_pic9_img, null);
                            rl.removeAllViews();
                            rl.addView(inflate);
                            ngl_images = (ImageView) inflate.findViewById(R.id.ngl_images);
                            ngl_images1 = (ImageView) inflate.findViewById(R.id.ngl_images1);
                            ngl_images2 = (ImageView) inflate.findViewById(R.id.ngl_images2);
                            ngl_images3 = (ImageView) inflate.findViewById(R.id.ngl_images3);
                            ngl_images4 = (ImageView) inflate.findViewById(R.id.ngl_images4);
                            ngl_images5 = (ImageView) inflate.findViewById(R.id.ngl_images5);
                            ngl_images6 = (ImageView) inflate.findViewById(R.id.ngl_images6);
                            ngl_images7 = (ImageView) inflate.findViewById(R.id.ngl_images7);
                            ngl_images8 = (ImageView) inflate.findViewById(R.id.ngl_images8);
                            Glide.with(InvitationFragment.this).load(str_Array[0]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images);
                            Glide.with(InvitationFragment.this).load(str_Array[1]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images1);
                            Glide.with(InvitationFragment.this).load(str_Array[2]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images2);
                            Glide.with(InvitationFragment.this).load(str_Array[3]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images3);
                            Glide.with(InvitationFragment.this).load(str_Array[4]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images4);
                            Glide.with(InvitationFragment.this).load(str_Array[5]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images5);
                            Glide.with(InvitationFragment.this).load(str_Array[6]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images6);
                            Glide.with(InvitationFragment.this).load(str_Array[7]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images7);
                            Glide.with(InvitationFragment.this).load(str_Array[8]).placeholder(R.mipmap.kby_img_wjztp).error(R.mipmap.kby_img_wjztp).dontAnimate().into(ngl_images8);
                            ngl_images.setOnClickListener(InvitationFragment.this);
                            ngl_images1.setOnClickListener(InvitationFragment.this);
                            ngl_images2.setOnClickListener(InvitationFragment.this);
                            ngl_images3.setOnClickListener(InvitationFragment.this);
                            ngl_images4.setOnClickListener(InvitationFragment.this);
                            ngl_images5.setOnClickListener(InvitationFragment.this);
                            ngl_images6.setOnClickListener(InvitationFragment.this);
                            ngl_images7.setOnClickListener(InvitationFragment.this);
                            ngl_images8.setOnClickListener(InvitationFragment.this);
                        } else {
                            // Only counts from one to nine have a layout; any other count clears
                            // the grid and shows no images.
                            rl.removeAllViews();
                        }

                    }

                }

            }
        });
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadImage(String path) {
        // Uploads the picked picture; on success it stores the server path in realPath and calls
        // getReply with the text saved from the RELEASE event.
        showLoadingDialog();
        File file = new File(path);
        // The upload is sent with file type "1". The type read from the intent is left as it is.
        HttpUtils.getInstance().postFile("/zuul/ext/common/upload_v1", file, "1", new PostFileHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out("上传图片失败" + errorMsg);
                showShortToast(errorMsg);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String response) {
                dimissLoadingDialog();
                PLog.out("上传图片成功", response);
                Type type1 = new TypeToken<BasicResult<ImageInfo>>() {
                }.getType();
                BasicResult<ImageInfo> instance = new Gson().fromJson(response, type1);
                // On success getReply opens its own loading dialog. When the server does not
                // report success, the comment is not sent and the picture stays attached for the
                // next try.
                if ("true".equals("" + instance.isSuccess())) {
                    realPath = instance.getData().getRealPath();
                    getReply(content);
                } else {
                    dimissLoadingDialog();
                }
            }
        });
    }

    /**
     * 进行图片压缩。inSampleSize表示压缩图片的大小
     *
     * @param inSampleSize
     * @return
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Returns decode options for a given sample size; for example, 4 decodes at a quarter of
        // the width and height, so one sixteenth of the pixels. System.gc only asks the VM for a
        // collection, and inPurgeable is ignored on newer Android releases.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 删除帖子
     */
    private void deletePosts(final String id) {
        // The parameter id shadows the field; the click handler passes data.getId(). On success
        // the id goes out in DELETE_POST and the activity finishes; a failure only shows a toast.
        final DeletePostUpload upload = new DeletePostUpload();
        upload.setCode("" + RequestCode.CODE_DELETE_POST.code);
        upload.data.setId(id);

        HttpUtils.getInstance().postString(RequestCode.CODE_DELETE_POST.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out("删除帖子失败" + errorMsg);
                showShortToast(errorMsg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("删除帖子成功", response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult instance = new Gson().fromJson(response, type);
                // Only a successful result sends DELETE_POST with the post id and closes the
                // screen.
                if ("true".equals("" + instance.isSuccess())) {
                    Event.sendEvent(EventId.DELETE_POST, id);
                    getActivity().finish();
                }
            }
        });

    }

    @Override
    public void onPause() {
        // Pauses a playing video when the screen leaves the foreground; it does not resume
        // automatically in onResume.
        super.onPause();
        if (qs_video != null) {
            if (qs_video.isPlaying()) {
                qs_video.pause();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A page count of 0, the default for a missing extra, is sent as 1, so the opening list
        // receives at least one page along with the list position.
        if (pages == 0) {
            pages = 1;
        }
        PLog.out("pwl666", pages + "");
        PLog.out("pwl777", listPosition + "");
        Event.sendEvent(EventId.INVITATION, listPosition, pages);

        // The player is released when the view is torn down, after the INVITATION event has been
        // sent.
        if (qs_video != null) {
            qs_video.release(); //重要，回收释放播放器
        }
    }


}
