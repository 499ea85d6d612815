/*
 * Runs the live radio screen. When the view is created, a worker thread fetches today's live
 * schedule and picks the section whose start and end cover the current time. It then starts three
 * more worker requests for that section: its announcement, its live-room status and its timeline
 * comments. Results come back through requestHandler, which posts them to the main thread. A
 * live-room status of "1" switches the screen to video: the SurfaceHolder callback attaches the
 * shared AliPlayerUtil player to the surface. Audio is played by RadioPlayerService and watched
 * through its static media player. The public fragmentVisibilityChanged pauses or resumes playback
 * and refreshes the program. The fields currentProgram, zhiboData and commentListData are written
 * on worker threads and read on the main thread.
 */
package cn.bravalin.trafficapp.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.MyGridViewAdapter;
import cn.bravalin.trafficapp.adapter.RadioCommentListAdapter;
import cn.bravalin.trafficapp.domain.ReplaysData;
import cn.bravalin.trafficapp.domain.ReplyCommentListData;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.ui.activity.hudong.RadioCommentDetailActivity;
import cn.bravalin.trafficapp.ui.activity.hudong.RadioCommentEditActivity;
import cn.bravalin.trafficapp.ui.activity.zhibo.ZhiboFullScreenActivity;
import cn.bravalin.trafficapp.ui.activity.zhibo.ZhiboReplayActivity;
import cn.bravalin.trafficapp.ui.activity.zhibo.ZhiboWuraoActivity;
import cn.bravalin.trafficapp.ui.service.RadioPlayerService;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.AliPlayerUtil;
import cn.bravalin.trafficapp.util.AppTimeTools;
import cn.bravalin.trafficapp.util.Constant;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
import cn.bravalin.trafficapp.util.circleImage.CircleImageDisplayer;
import cn.bravalin.trafficapp.util.newmethod.MethodConfig;
import cn.bravalin.trafficapp.widget.MyGridView2;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;
import cn.bravalin.trafficapp.widget.photoview.ViewPagerActivity;
import cn.bravalin.trafficapp.widget.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Main_Fragment_RadioLive extends Fragment {
    /**
     * Base URL read from a string resource in onCreate. Each REST path in the request methods is
     * appended to it.
     */
    private String api_url;
    private ImageLoader imageLoader;
    private DisplayImageOptions options_icon;
    private DisplayImageOptions options_bg;
    /**
     * Created during field initialisation, so it posts to the thread that builds the fragment.
     * Every worker thread below uses it to reach the views. The surface view is also used as the
     * token for the pending overlay-hide runnables.
     */
    private Handler requestHandler = new Handler();
    /**
     * Stays null until the schedule request finds a section in progress. The menu, fullscreen and
     * comment buttons do nothing, or only show a message, while it is null. Every follow-up
     * request also returns early while it is null.
     */
    private ReplaysData currentProgram = null;

    private ImageView iv_history;
    private ImageView iv_input;
    private ImageView iv_menus;
    private ImageView iv_volumn;
    private ImageView iv_fullscreen;
    private ImageView iv_voice_live;

    private TextView tv_djname;
    private ImageView iv_djicon;
    private RelativeLayout rl_introduce;
    private ImageView iv_introduce;
    private TextView tv_introduce;
    private MyGridView2 gv_introduce;

    private View view_useronline_hot;//在线热度
    private TextView tv_useronline_count;
    private LinearLayout ll_useronline_hot;

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Replaced whole by each live-room status response. The share menu, the visibility handling
     * and surfaceCreated read the latest object.
     */
    private ZhiboData zhiboData = null;//当前广播直播绑定的电台数据

    private PullDownView commentLisPullDownView;
    private RadioCommentListAdapter commentListAdapter;
    /**
     * Never edited in place by the requests. A refresh or a comment response assigns a new list,
     * and reloadCommentListView builds the adapter from whatever list the field holds at that
     * moment.
     */
    private List<ReplyCommentListData> commentListData = new ArrayList<ReplyCommentListData>();
    /**
     * Index into commentListData of the last tapped comment, or -1 if none. onActivityResult uses
     * it to copy updated counts back into that item.
     */
    private int clickedPosition = -1;

    private ProgressBar progressBar;
    private boolean isFragmentVisible;//判断fragment是否可视
//==================================================================================================//
    public Main_Fragment_RadioLive() {
    }
//==================================================================================================//
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These settings are needed before the first image is displayed. The avatar options pass
        // the same drawable for all three placeholder slots and round the image with
        // CircleImageDisplayer. The background options pass one video placeholder for all three
        // slots.
        api_url = getResources().getString(R.string.api_url);
        imageLoader = ImageLoader.getInstance();
        options_icon = DisplayImageOptionsUtil.getOptions(R.drawable.default_head,R.drawable.default_head,R.drawable.default_head,new CircleImageDisplayer());
        options_bg = DisplayImageOptionsUtil.getOptions(R.drawable.video_bg,R.drawable.video_bg,R.drawable.video_bg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Views and listeners are set up before the first request starts, so the runnables posted
        // back from worker threads always find their fields set.
        View rootView = inflater.inflate(R.layout.activity_zhibo, null);
        initViews(rootView);
        initListeners();

        //获取当前直播节目信息
        requestCurrentProgram();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Finishes the player singleton held by AliPlayerUtil when the fragment is destroyed.
        // Audio started through RadioPlayerService is not stopped here.
        AliPlayerUtil.shareInstance().finishVideo();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A submitted comment reloads the list 400 ms later. The Runnable runs on the main thread
        // and starts a fresh worker request from there.
        if (requestCode == Constant.PINGLUN_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            //评论已提交，刷新评论列表
            requestHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestCommentList();
                }
            }, 400);
        }
        if (requestCode == Constant.REPLY_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            // Copies the reply, like and forward counts returned by the detail screen into the
            // tapped item. Each extra is optional, and an absent one leaves its count unchanged.
            // An index outside the list skips the copy, but the adapter is still notified.
            if (clickedPosition >= 0 && clickedPosition < commentListData.size()) {
                if (data.getStringExtra("replynum") != null)
                    commentListData.get(clickedPosition).setCountReply(data.getStringExtra("replynum"));
                if (data.getStringExtra("goodnum") != null)
                    commentListData.get(clickedPosition).setCountLike(data.getStringExtra("goodnum"));
                if (data.getStringExtra("sharecount") != null)
                    commentListData.get(clickedPosition).setCountForward(data.getStringExtra("sharecount"));
            }
            commentListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Can be called before onCreateView has run, so every view access is null-checked. It pauses
     * or resumes the shared video player, shows the surface only while the live-room status is
     * "1", and updates the audio icon. It also asks for the current program again whenever the
     * fragment becomes visible.
     */
    public void fragmentVisibilityChanged(final boolean visible) {
        isFragmentVisible = visible;

        //视屏播放状态控制
        if (AliPlayerUtil.shareInstance().getAliPlayer() != null) {
            if (isFragmentVisible)
                AliPlayerUtil.shareInstance().getAliPlayer().play();
            else
                AliPlayerUtil.shareInstance().getAliPlayer().pause();
        }


        // Only a status of "1" toggles the surface here. For any other status, or before a status
        // has arrived, the surface keeps its current visibility.
        if (mSurfaceView != null && zhiboData != null && "1".equals(zhiboData.getStatus())) {
            mSurfaceView.setVisibility(isFragmentVisible ? View.VISIBLE : View.GONE);
        }

        //续插直播“声音”ui状态
        if (iv_voice_live != null) {
            if (isFragmentVisible) {
                // The icon is chosen 400 ms later, reading the service's player state at that
                // moment. It uses the captured visible argument, so it shows volume only if the
                // fragment was made visible and audio is playing.
                requestHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iv_voice_live.setImageResource(visible && isRadioPlaying() ? R.drawable.icon_zhibo_volumn : R.drawable.icon_zhibo_volumn_mute);
                    }
                }, 400);
            }
        }

        //每次切回直播恢复直播数据
        if (isFragmentVisible) {
            // iv_djicon being non-null shows the views exist. requestCurrentProgram replaces the
            // program and reloads its data only when a different section id is now on air.
            if (iv_djicon != null) {
                requestCurrentProgram();
            }
        }
    }
//==================================================================================================//
    private void initViews(View view){
        // Looks up all views of the inflated layout. The online-heat header comes from a separate
        // layout so it can be attached to the list later.
        progressBar = (ProgressBar) view.findViewById(R.id.progressbar_zhibo);

        iv_history = (ImageView) view.findViewById(R.id.iv_zhibo_history);
        iv_menus = (ImageView) view.findViewById(R.id.iv_zhibo_menus);
        iv_volumn = (ImageView) view.findViewById(R.id.iv_volumn_zhibo);
        iv_fullscreen = (ImageView) view.findViewById(R.id.iv_fullscreen_zhibo);

        iv_djicon = (ImageView) view.findViewById(R.id.iv_zhibo_djicon);
        tv_djname = (TextView) view.findViewById(R.id.tv_zhibo_djname);
        iv_introduce = (ImageView) view.findViewById(R.id.iv_zhibo_introduce);
        tv_introduce = (TextView) view.findViewById(R.id.tv_zhibo_introduce);
        rl_introduce = (RelativeLayout) view.findViewById(R.id.rl_zhibo_introduce);
        gv_introduce = (MyGridView2) view.findViewById(R.id.gv_zhibo_introduce);

        mSurfaceView= (SurfaceView) view.findViewById(R.id.surfaceview_zhibo);
        // The player is attached in surfaceCreated, which fires once the SurfaceView is shown and
        // attached. checkZhiboStatus and fragmentVisibilityChanged control that visibility.
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfCallback);

        // Inflated without a parent and kept detached until addHotUsersIcons adds it as a list
        // header. The item-click and reload code test getParent() to learn whether it is attached.
        view_useronline_hot = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhibo_useronline,null);
        tv_useronline_count = (TextView) view_useronline_hot.findViewById(R.id.tv_zhibo_useronline_count);
        ll_useronline_hot = (LinearLayout) view_useronline_hot.findViewById(R.id.ll_zhibo_useronline_hot);

        commentLisPullDownView = (PullDownView) view.findViewById(R.id.pulldownview_zhibo_comments);
        commentLisPullDownView.getListView().setDividerHeight(0);
        // Only pull-to-refresh is enabled. requestCommentList fetches a single page of up to 60
        // items, so load-more has nothing to fetch.
        commentLisPullDownView.notifyDidDataLoad(false);
        commentLisPullDownView.enableLoadMore(false);
        commentLisPullDownView.enablePullDown(true);

        iv_input = (ImageView) view.findViewById(R.id.iv_zhibo_input);
        iv_voice_live = (ImageView) view.findViewById(R.id.iv_zhibo_voice_live);
    }

    private void initListeners() {
        // Wires up every button, the surface tap, pull-to-refresh and comment taps. Most handlers
        // do nothing until currentProgram is set.
        iv_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(),ZhiboReplayActivity.class);
                startActivity(intent);
            }
        });

        iv_menus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentProgram != null) {
                    // The popup is 140 dp wide, converted to pixels, and as tall as its content.
                    // It is rebuilt on every tap of the menu button.
                    final PopupWindow popupWindow = new PopupWindow(MethodConfig.dip2px(getActivity(),140),ViewGroup.LayoutParams.WRAP_CONTENT);

                    View shareview = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhibo_popup_menus,null);
                    shareview.findViewById(R.id.mTxt_menu0).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ZhiboWuraoActivity.Jump(getActivity(),currentProgram);
                            popupWindow.dismiss();
                        }
                    });
                    shareview.findViewById(R.id.mTxt_menu1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            if (zhiboData != null) {
                                // The shared link is the live URL from the latest status response.
                                // Without one, only the "no live program" message is shown.
                                showShare(getActivity(),currentProgram.getName(),currentProgram.getIntro(),currentProgram.getPhotoLogo(),zhiboData.getLiveUrl());
                            } else {
                                showMessage("暂无直播节目");
                            }
                        }
                    });

                    //设置弹出窗体的背景
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setContentView(shareview);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAsDropDown(iv_menus);
                }
            }
        });

        iv_volumn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (AliPlayerUtil.shareInstance().getAliPlayer() != null) {
                    // The icon follows the boolean returned by changeMudeMode: true selects the
                    // mute icon, false the volume icon. Nothing happens until the player exists.
                    iv_volumn.setImageResource(AliPlayerUtil.shareInstance().changeMudeMode() ? R.drawable.icon_zhibo_aliplayer_volumn_mute : R.drawable.icon_zhibo_aliplayer_volumn);
                }
            }
        });

        iv_fullscreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentProgram != null)
                    ZhiboFullScreenActivity.Jump(getActivity(),currentProgram.getName());
            }
        });

        iv_input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View thisview) {
                // isUserLogin opens the login screen when no user id is stored, so an anonymous
                // tap never reaches the editor.
                if (isUserLogin()) {
                    if (currentProgram != null) {
                        Intent intent = new Intent(getActivity(), RadioCommentEditActivity.class);
                        // The editor gets the section id and the live flag "1". Its RESULT_OK
                        // answer triggers the delayed reload in onActivityResult.
                        intent.putExtra("id", currentProgram.getId());
                        intent.putExtra("islive", "1");
                        startActivityForResult(intent, Constant.PINGLUN_REQUESTCODE);
                    } else {
                        showMessage("当前时段无节目");
                    }
                }
            }
        });

        iv_voice_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // isRadioPlaying reads the service's static player, so the toggle reflects
                // playback started by any screen.
                if (!isRadioPlaying()) {
                    startRadioLive();
                } else {
                    stopRadioLive();
                }
            }
        });

        //视屏界面点击过度效果
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The visibility of tv_djname stands for the visibility of the whole overlay. The
                // five overlay views are always shown or hidden together.
                if (tv_djname.getVisibility() == View.VISIBLE) {
                    tv_djname.setVisibility(View.GONE);
                    iv_history.setVisibility(View.GONE);
                    iv_menus.setVisibility(View.GONE);
                    iv_volumn.setVisibility(View.GONE);
                    iv_fullscreen.setVisibility(View.GONE);
                } else {
                    tv_djname.setVisibility(View.VISIBLE);
                    iv_history.setVisibility(View.VISIBLE);
                    iv_menus.setVisibility(View.VISIBLE);
                    iv_volumn.setVisibility(View.VISIBLE);
                    iv_fullscreen.setVisibility(View.VISIBLE);

                }

                // Each tap removes the pending hide and posts a new one, so the overlay hides 8 s
                // after the latest tap.
                requestHandler.removeCallbacksAndMessages(arg0);
                // The token is the tapped view, so removeCallbacksAndMessages(arg0) cancels only
                // earlier hide runnables and leaves other posts on the shared handler untouched.
                requestHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        tv_djname.setVisibility(View.GONE);
                        iv_history.setVisibility(View.GONE);
                        iv_menus.setVisibility(View.GONE);
                        iv_volumn.setVisibility(View.GONE);
                        iv_fullscreen.setVisibility(View.GONE);
                    }
                }, arg0, SystemClock.uptimeMillis() + 8000);
            }
        });

        commentLisPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // Clears the list first, and rebuilds the adapter only if one exists, so the old
                // comments disappear at once. The refresh indicator is closed before the new
                // request completes.
                commentListData = new ArrayList<ReplyCommentListData>();//获取新列表清空旧数据
                if (commentListAdapter != null)
                    reloadCommentListView();
                commentLisPullDownView.notifyDidRefresh(false);
                requestCommentList();
            }

            @Override
            public void onLoadMore() {
            }
        });

        commentLisPullDownView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The online-heat header, once added by addHotUsersIcons, sits at list position 0,
                // so while it is attached the tapped position is shifted down by one to index
                // commentListData. For example, the first comment under the header arrives as
                // position 1 and maps to index 0.
                clickedPosition = view_useronline_hot.getParent() != null ? position-1 : position;
                // A tap on the header itself maps to -1 and fails this bounds check, so it opens
                // nothing.
                if (commentListData != null && clickedPosition >= 0 && clickedPosition < commentListData.size()) {
                    Intent intent = new Intent(getActivity(), RadioCommentDetailActivity.class);
                    // The cast needs ReplyCommentListData to implement Serializable. Otherwise it
                    // throws ClassCastException before the detail screen starts.
                    intent.putExtra("ReplyCommentListData", (Serializable) commentListData.get(clickedPosition));
                    startActivityForResult(intent,Constant.REPLY_REQUESTCODE);
                }
            }
        });
    }


    /**
     * Called from the schedule worker thread, so the text and images are set in a posted Runnable.
     * The label is "name/host", for example "Morning/Li" for name Morning and host Li.
     */
    private void setupCurrentProgramInfo() {
        if (currentProgram != null) {
            requestHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_djname.setText(currentProgram.getName() + "/" + currentProgram.getHost());
                    imageLoader.displayImage(currentProgram.getPhotoLogo(), iv_djicon, options_icon);
                    imageLoader.displayImage(currentProgram.getPhotoLiveBg(), iv_introduce, options_bg);
                }
            });
        }
    }
    /**
     * imagepath is a "|"-separated list of URLs. The split escapes "|" because split takes a
     * regex, so "a.jpg|b.jpg" becomes ["a.jpg","b.jpg"]. One intent is built per response and
     * reused for every tap; tapping the second image overwrites "ID" with 1 before starting the
     * viewer.
     */
    private void setupCurrentProgramIntroduce(final String introduce,final String imagepath) {
        requestHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                tv_introduce.setText(introduce);
                if (!TextUtils.isEmpty(imagepath)) {
                    final Intent intent = new Intent(getActivity(), ViewPagerActivity.class);
                    intent.putExtra("imgurl",imagepath.split("\\|"));
                    MyGridViewAdapter gvadapter = new MyGridViewAdapter(getActivity());
                    gvadapter.setUrls(imagepath);
                    gv_introduce.setAdapter(gvadapter);
                    gv_introduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            intent.putExtra("ID",position);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }
    /**
     * Builds a new adapter on every call instead of updating the old one, passing the program name
     * and screen density. The getActivity() check drops the update after the fragment has been
     * detached.
     */
    private void reloadCommentListView() {
        requestHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                commentListAdapter = new RadioCommentListAdapter(getActivity(),commentListData, getActivity().getLayoutInflater(),currentProgram.getName(), MethodConfig.metrics.densityDpi);
                commentLisPullDownView.getListView().setAdapter(commentListAdapter);
                commentListAdapter.notifyDataSetChanged();
                // If the header is already attached, its avatar row is filled from the fresh
                // comments. addHotUsersIcons adds avatars only while that row is empty.
                if (view_useronline_hot.getParent() != null)
                    addHotUsersIcons();
            }
        });
    }
 //==================================================================================================//
    private void checkZhiboStatus() {
        // Acts only on status "1", and 400 ms later on the main thread. It stops radio audio,
        // hides the audio button, DJ info and overlay, and shows the surface. Any other status
        // leaves the screen in audio mode.
        if (zhiboData != null) {
            if ("1".equals(zhiboData.getStatus())) {
                //直播
                requestHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only attaching the header needs a live activity, because the avatars are
                        // built from getActivity(). The remaining view changes run either way.
                        if (getActivity() != null)
                            addHotUsersIcons();

                        stopRadioLive();
                        iv_voice_live.setVisibility(View.GONE);

                        //直播内容修改
                        iv_djicon.setVisibility(View.GONE);
                        rl_introduce.setVisibility(View.GONE);
                        tv_djname.setVisibility(View.GONE);
                        iv_history.setVisibility(View.GONE);
                        iv_menus.setVisibility(View.GONE);
                        iv_volumn.setVisibility(View.GONE);
                        iv_fullscreen.setVisibility(View.GONE);
                        // Making the surface visible fires surfaceCreated, which creates the
                        // player with zhiboData's live URL or rebinds the existing one.
                        if (mSurfaceView.getVisibility() == View.GONE)
                            mSurfaceView.setVisibility(View.VISIBLE);
                    }
                }, 400);
            }
        }
    }
    private void addHotUsersIcons() {
        // A non-null parent means the header is already attached, so repeated status checks do
        // not add it a second time. The avatars are added once, when comments are available.
        if (view_useronline_hot.getParent() == null) {
            commentLisPullDownView.getListView().addHeaderView(view_useronline_hot);
            tv_useronline_count.setText(zhiboData != null ? zhiboData.getCountOnline() : "0");
        }
        if (ll_useronline_hot.getChildCount() == 0) {
            // Takes at most the first 12 comments' head images. For example, 5 comments give 5
            // avatars, and 0 comments give none and leave the row empty, so a later call can still
            // fill it.
            for (int i=0;i<12;i++) {
                if (i < commentListData.size()) {
                    ImageView iv_hot = new ImageView(getActivity());
                    imageLoader.displayImage(commentListData.get(i).getPerson().getHeadImg(), iv_hot, options_icon);
                    // Each avatar is a 32 dp square with a 12 dp right margin, both converted to
                    // pixels for the current screen.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MethodConfig.dip2px(getActivity(), 32), MethodConfig.dip2px(getActivity(), 32));
                    lp.setMargins(0, 0, MethodConfig.dip2px(getActivity(), 12), 0);
                    ll_useronline_hot.addView(iv_hot, lp);
                }
            }
        }
    }

    /**
     * Posted through the handler, so it can be called from worker threads as well as the main
     * thread.
     */
    private void showMessage(final String msg) {
        requestHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMsg.makeText(getActivity(),msg,AppMsg.STYLE_ALERT).show();
            }
        });
    }

    //==================================================================================================//
    public boolean isUserLogin() {
        if (StUserInfoUtil.getUserId(getActivity()) != null) {
            return true;
        } else {
            Intent intent = new Intent(getActivity(), StLoginActivity.class);
            startActivity(intent);
        }

        return false;
    }


    /**
     * Posts isLive "1" and the current weekday, then parses body.data as a list of ReplaysData.
     * Any exception, including a missing JSON object, is printed and swallowed. In that case, and
     * when no section is on air, currentProgram keeps its previous value.
     */
    private void requestCurrentProgram() {
        new Thread() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("isLive", "1"));
                    params.add(new BasicNameValuePair("week", String.valueOf(AppTimeTools.getCurrentWeekDay())));
                    String jsonString = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/section/section/list", params);
                    // Only an errorCode equal to the string "-1" leads to parsing. Any other code,
                    // or a null response, ends the thread without a message.
                    if (jsonString != null && "-1".equals(new JSONObject(jsonString).optString("errorCode"))) {
                        Type typelistperson = new TypeToken<List<ReplaysData>>() {}.getType();
                        Gson gsonObject = new Gson();
                        List<ReplaysData> replaysDatas = gsonObject.fromJson(new JSONObject(jsonString).optJSONObject("body").optJSONArray("data").toString(),typelistperson);
                        if (replaysDatas != null) {
                            // The first section for which checkProgramPlaying is true wins, so the
                            // server's list order decides between overlapping sections.
                            for (int i=0;i<replaysDatas.size();i++) {
                                if (AppTimeTools.checkProgramPlaying(replaysDatas.get(i).getStart(),replaysDatas.get(i).getEnd())) {
                                    // A first match, or a match with a new id, replaces
                                    // currentProgram and starts the info, introduce, status and
                                    // comment loads. A match with the same id stops without
                                    // reloading anything.
                                    if (currentProgram == null) {
                                        currentProgram = replaysDatas.get(i);
                                        setupCurrentProgramInfo();
                                        requestProgramIntroduce();
                                        requestZhiboStatus();
                                        requestCommentList();
                                        break;
                                    } else {
                                        //当前直播播放节目不需要更新
                                        if (currentProgram.getId().equals(replaysDatas.get(i).getId()))
                                            break;
                                        else {
                                            currentProgram = replaysDatas.get(i);
                                            setupCurrentProgramInfo();
                                            requestProgramIntroduce();
                                            requestZhiboStatus();
                                            requestCommentList();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * Reads body.data.content and body.data.photo for the current section. Any parsing failure is
     * printed and leaves the previous introduction on screen.
     */
    private void requestProgramIntroduce() {
        if (currentProgram != null) {
            new Thread() {
                @Override
                public void run() {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("section.id", currentProgram.getId()));
                    String jsonString = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/section/proclamation/info", params);
                    if (jsonString != null) {
                        try {
                            if ("-1".equals(new JSONObject(jsonString).optString("errorCode"))) {
                                String introduce = new JSONObject(jsonString).optJSONObject("body").optJSONObject("data").optString("content");
                                // The photo string is trimmed, and one leading "|" is then
                                // dropped. For example, " |a.jpg|b.jpg " becomes "a.jpg|b.jpg", so
                                // the split does not produce an empty first URL.
                                String temppath = new JSONObject(jsonString).optJSONObject("body").optJSONObject("data").optString("photo").trim();
                                String imagepath = temppath.startsWith("|") ? temppath.substring(1) : temppath;
                                setupCurrentProgramIntroduce(introduce,imagepath);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }
    /**
     * Sends type "1" with the section id. The parsed body.data object becomes zhiboData, and
     * checkZhiboStatus then decides whether to switch to video.
     */
    private void requestZhiboStatus() {//例如：广播直播，直播状态、在线热度

        if (currentProgram != null) {
            new Thread() {
                @Override
                public void run() {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("section.id", currentProgram.getId()));
                    params.add(new BasicNameValuePair("type", String.valueOf(1)));
                    String jsonString = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/live/liveRoom/info", params);
                    if (jsonString != null) {
                        try {
                            if ("-1".equals(new JSONObject(jsonString).optString("errorCode"))) {

                                Type typeobj = new TypeToken<ZhiboData>() {}.getType();
                                JSONObject jsonobject = new JSONObject(jsonString).optJSONObject("body").optJSONObject("data");
                                Gson gson = new Gson();
                                // zhiboData is replaced on every status request. The visibility
                                // handling reads it.
                                zhiboData = gson.fromJson(jsonobject.toString(),typeobj);
                                checkZhiboStatus();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Always requests page 1 with 60 items, so at most the newest server page is shown. A
     * successful response replaces commentListData and rebuilds the list view.
     */
    private void requestCommentList() {
        if (currentProgram != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("section.id", currentProgram.getId()));
                    params.add(new BasicNameValuePair("pageNo", String.valueOf(1)));
                    params.add(new BasicNameValuePair("pageSize", String.valueOf(60)));
                    String jsonString = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/section/sectionTimeline/list", params);
                    if (jsonString != null) {
                        try {
                            if ("-1".equals(new JSONObject(jsonString).optString("errorCode"))) {

                                Type typelistperson = new TypeToken<List<ReplyCommentListData>>() {}.getType();
                                Gson gsonObject = new Gson();

                                JSONArray jsonarray = new JSONObject(jsonString).optJSONObject("body").optJSONObject("data").optJSONArray("list");
                                // The new list is assigned on the worker thread.
                                // reloadCommentListView then reads the field inside its posted
                                // Runnable on the main thread.
                                commentListData = gsonObject.fromJson(jsonarray.toString(),typelistperson);
                                reloadCommentListView();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }
    //Plays video
    private SurfaceHolder.Callback mSurfCallback = new SurfaceHolder.Callback() {

        // The first surface creates and starts the player with zhiboData's live URL. Later
        // surfaces, for example after the view is hidden and shown again, reattach the existing
        // player 400 ms later by releasing the old surface and setting the new one.
        @Override
        public void surfaceCreated(final SurfaceHolder holder) {
            if (AliPlayerUtil.shareInstance().getAliPlayer() == null) {
                AliPlayerUtil.shareInstance().initAliPlayer(getActivity(),zhiboData.getLiveUrl(),mSurfaceView);
                AliPlayerUtil.shareInstance().getAliPlayer().prepareAndPlay(zhiboData.getLiveUrl());
            } else {
                requestHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AliPlayerUtil.shareInstance().getAliPlayer().releaseVideoSurface();
                        AliPlayerUtil.shareInstance().getAliPlayer().setVideoSurface(holder.getSurface());
                    }
                }, 400);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Tells the player about size or format changes only once it exists. Before that, the
            // change is ignored.
            if (AliPlayerUtil.shareInstance().getAliPlayer() != null) {
                AliPlayerUtil.shareInstance().getAliPlayer().setSurfaceChanged();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Detaches the player from the destroyed surface but keeps the player itself. The next
            // surfaceCreated therefore takes the reattach branch.
            if (AliPlayerUtil.shareInstance().getAliPlayer() != null) {
                AliPlayerUtil.shareInstance().getAliPlayer().releaseVideoSurface();
            }
        }
    };

//==================================================================================================//
    private boolean isRadioPlaying() {
        // Reads the service's static player directly. A null player counts as not playing.
        return RadioPlayerService.mMediaPlayer != null && RadioPlayerService.mMediaPlayer.isPlaying();
    }
    /**
     * Starts RadioPlayerService with MSG 2 and the Android URL from AliConstants' audio bean, then
     * shows the progress bar. A polling thread then waits for playback to start.
     */
    private void startRadioLive() {
        Intent intent = new Intent();
        intent.putExtra("MSG", 2);
        intent.putExtra("url", AliConstants.getAudioBean().getAndroid());
        intent.setClass(getActivity(), RadioPlayerService.class);

        progressBar.setVisibility(View.VISIBLE);
        getActivity().startService(intent);
        new Thread() {
            @Override
            public void run() {
                // Polls every 400 ms. The loop ends after the posted runnable has hidden the
                // progress bar, so it may run extra ticks after playback is first detected. A start
                // the service gave up (it clears av_url) or no playback within 30 s ends it too.
                int polls = 0;
                // polls is pre-incremented in the condition, so the loop runs at most 75 times. 75
                // sleeps of 400 ms each gives the 30 000 ms limit.
                do {
                    try {
                        Thread.sleep(400);
                        if (isRadioPlaying()) {
                            requestHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    iv_voice_live.setImageResource(R.drawable.icon_zhibo_volumn);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (progressBar.getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(RadioPlayerService.av_url) && ++polls < 75);
                // Hides the progress bar on every exit path: playback found, a start the service
                // gave up, or the timeout.
                requestHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }.start();
    }
    /**
     * Stops and resets the service's player directly, which returns it to idle so isRadioPlaying
     * becomes false. If nothing is playing, even the icon is left unchanged.
     */
    private void stopRadioLive() {
        if (isRadioPlaying()) {
            RadioPlayerService.mMediaPlayer.stop();
            RadioPlayerService.mMediaPlayer.reset();
            iv_voice_live.setImageResource(R.drawable.icon_zhibo_volumn_mute);
        }
    }

  //==================================================================================================//
    private void showShare(final Context ctx, String actName, String actIntro, String actImagePath,String shareUrl) {
        // Initialises ShareSDK and shows the one-key share sheet with the program name, intro and
        // the given URL. An empty image path falls back to the qrcode_url string resource.
        // Failure, success and cancel each show a short toast.
        ShareSDK.initSDK(ctx);
        OnekeyShare oks = new OnekeyShare();
        // title标题
        oks.setTitle(actName);
        //分享内容
        oks.setText(actIntro);

        //启动按钮链接 分享的url
        oks.setUrl(shareUrl);//（当前直播广播流）
        //图片路径
        oks.setImageUrl(TextUtils.isEmpty(actImagePath) ? ctx.getResources().getString(R.string.qrcode_url) : actImagePath);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
                Toast.makeText(ctx, "分享失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                Toast.makeText(ctx, "分享成功", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onCancel(Platform platform, int arg1) {
                Toast.makeText(ctx, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });

        // 执行图文分享
        oks.show(ctx);
    }

    /**
     * Holds the live-room data object. Gson fills it by matching JSON keys to these field names.
     * Every field is a string: status is compared with "1", and countOnline is shown as text in
     * the header.
     */
    private class ZhiboData {
        private String id;
        private String remarks;           // 备注
        private String createDate;        // 创建时间
        private String updateDate;        // 更新时间
        private String countOnline;       // 在线人数
        private String status;            // 直播状态
        private String liveUrl;           // 直播链接

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getCountOnline() {
            return countOnline;
        }

        public void setCountOnline(String countOnline) {
            this.countOnline = countOnline;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public void setLiveUrl(String liveUrl) {
            this.liveUrl = liveUrl;
        }
    }
}
