/*
 * Builds the app's home screen inside a pull-to-refresh list whose single row is the whole content
 * layout: an auto-scrolling news pager, a grid of hot articles, weather, a traffic text line, an
 * advertisement banner and a live-radio panel with play and stop. onCreate seeds the pager from
 * the "homeinfo" argument or the local database and schedules an update check. onCreateView wires
 * the views and calls startRequestAllDatas, which, like each pull-down refresh, starts one
 * background thread per section. Each thread posts its result to a main-thread Handler that fills
 * only its own section, so sections arrive in any order. Taps on pager pages and grid cells open a
 * detail screen for result, and onActivityResult writes the returned counts into the tapped item
 * before redrawing.
 */
package cn.bravalin.trafficapp.ui.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.db.DBManager;
import cn.bravalin.trafficapp.domain.HomeInfoData;
import cn.bravalin.trafficapp.domain.MainHotListData;
import cn.bravalin.trafficapp.domain.NewActListData;
import cn.bravalin.trafficapp.domain.ReplaysData;
import cn.bravalin.trafficapp.ui.MainActivity;
import cn.bravalin.trafficapp.ui.WebviewActivity;
import cn.bravalin.trafficapp.ui.activity.MyMessageActivity;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.ui.activity.gouyisi.GouyisiMainActivity;
import cn.bravalin.trafficapp.ui.activity.lukuang.ReportEditActivity;
import cn.bravalin.trafficapp.ui.activity.lukuang.TrafficTotalActivity;
import cn.bravalin.trafficapp.ui.activity.quanzi.CircleActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo.HActMessageActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo.HActWebMsgActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.jingxuanshiting.HAudioListActivity;
import cn.bravalin.trafficapp.ui.service.RadioPlayerService;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.AppClickCount;
import cn.bravalin.trafficapp.util.AppTimeTools;
import cn.bravalin.trafficapp.util.Constant;
import cn.bravalin.trafficapp.util.FileUtil;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
import cn.bravalin.trafficapp.util.circleImage.CircleImageDisplayer;
import cn.bravalin.trafficapp.util.version.AppUpdateUtil;
import cn.bravalin.trafficapp.util.version.ResourceInfo;
import cn.bravalin.trafficapp.widget.MyGridView2;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.hnewmethod.NavViewPager;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class Main_Fragment_Shouye extends Fragment {
    /**
     * 相关服务接口
     */
    private String api_url;
    /**
     * 请求码
     */
    private static int REQ_CODE_SCROLL_PAGER = 10101, REQ_CODE_HOT_TOPIC = 20202;
    /**
     * 图片加载器
     */
    private ImageLoader imageLoader;
    /**
     * 图片滚动图片
     */
    private ArrayList<HomeInfoData> scrollPagerData = new ArrayList<>();
    /**
     * Holds one inflated page per entry of scrollPagerData, in the same order;
     * setupScrollPagerView replaces the list on each rebuild and ImageScrollerAdapter serves pages
     * from it, so page n of the pager belongs to entry n of the data.
     */
    private List<View> scrollPagerViews = new ArrayList<>();
    private NavViewPager scrollPager = null;
    /**
     * -1 until a pager item is clicked. onActivityResult updates the clicked item, so a result must
     * follow a click.
     */
    private int scrollPagerClickedIndex = -1;
    /**
     * The tapped pager entry itself, taken straight from scrollPagerData, so the counts
     * onActivityResult sets on it are seen by later reads of that list while the list is not
     * replaced.
     */
    private HomeInfoData scrollPagerClickedItem;
    /**
     * Index and object of the last tapped hot-topic cell; set by TopicItemClicked and read by
     * onActivityResult for REQ_CODE_HOT_TOPIC.
     */
    private int hottopicClickedIndex = -1;
    private MainHotListData hottopicClickedItem;

    private ImageView iv_advertisement, iv_circle;
    private MyGridView2 hottopicGridView;
    /**
     * Parsed by hotListHandler; null until the first usable response, which TopicAdapter.getCount
     * treats as zero cells.
     */
    private List<MainHotListData> hottopicData;
    private TopicAdapter hottopicAdapter;
    /**
     * Built once in onCreate: the pager uses the generic empty, error and default images, the
     * banner shows its own placeholder in every state, and live program logos are drawn round
     * through CircleImageDisplayer.
     */
    private DisplayImageOptions options_imagescroller, options_advertisement, options_live_programlogo;

    /**
     * 主页面下拉刷新相关
     */
    private View pullDownContentView;
    private PullDownView pullDownView;

    /**
     * Preferences file "PUSH" holding the LatestNotification and AwardNotification flags; either
     * being true shows the dot iv_circle, and opening the message screen writes both back to false
     * through edit.
     */
    private SharedPreferences sp_push;
    private SharedPreferences.Editor edit;

    /**
     * 收音机直播相关UI
     */
    private TextView tv_trafficInfo, tv_weather, tv_weather_detail;
    private ImageView iv_main_me;
    private ImageView iv_main_message;
    /**
     * The play button and the spinner take turns: while a start is pending the spinner shows and
     * the button is gone, and checkAndPlay uses the spinner's visibility to tell a pending start
     * apart from a stopped player.
     */
    private ImageView iv_live_play;
    private ProgressBar progress_bar_live_play;
    private View liveToastView;
    /**
     * Current and following program of the live schedule, set by requestLiveInfoData on a worker
     * thread; the id of liveProgram decides whether the panel has to be redrawn.
     */
    private ReplaysData liveProgram, nextProgram;
    private DBManager mgr;
    /**
     * Copies of the two preference flags, read in onCreate and read again in every onResume.
     */
    private boolean LatestNotification, AwardNotification;
    /**
     * 检测更新
     */
    private ResourceInfo info;
    /**
     * Reads the installed version name and fetches the server's ResourceInfo, which is kept in
     * info so the main-thread handler can pass it to the update dialog.
     */
    private AppUpdateUtil version;
    private String localVersion;
    /**
     * liveHandler carries the live panel and play-button updates; versionHandler only runs the
     * delayed update check.
     */
    private Handler liveHandler = new Handler();
    private Handler versionHandler = new Handler();
    /**
     * 主线程handler
     */

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Main-thread dispatcher for pager, update and weather results posted from worker
            // threads; a message code not listed here is ignored.
            switch (msg.what) {
                case Constant.GETHOMEINFO_SUCCEED:

                    setupScrollPagerView();
                    break;
                case Constant.UPDATA_CLIENT:
                    version.showUpdataDialog(info);
                    break;
                case Constant.GETWEATHER_SUCCEED:
                    // A null obj, which requestWeatherData sends on any failure, leaves the
                    // previous temperature and detail texts in place.
                    if (msg.obj != null && msg.obj instanceof Map) {
                        Map<String, String> weatherMap = (Map<String, String>) msg.obj;
                        tv_weather.setText(weatherMap.get("temp"));
                        tv_weather_detail.setText(weatherMap.get("weather"));
                    }
                    break;
                case Constant.GETHOMEINFO_FAILED:
                    // On failure the existing pages are kept and only their auto-scroll is
                    // restarted.
                    scrollPager.AutoScroll(5000);
                    break;
            }
        }
    };
    /**
     * Shows the traffic text when a message carries one and hides the line otherwise; only obj is
     * looked at, so the what 0 and what 1 messages from requestTrafficInfoData are treated alike.
     */
    private Handler TrafficinfoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String trafficinfo = (String) msg.obj;
            if (trafficinfo != null) {
                trafficinfo = FileUtil.ToDBC(trafficinfo);
                tv_trafficInfo.setText(trafficinfo);
                tv_trafficInfo.setVisibility(View.VISIBLE);
            } else
                tv_trafficInfo.setVisibility(View.GONE);
        }
    };
    private Handler hotListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Returns early when the fragment is detached, because the new adapter needs an
            // activity context.
            if (getActivity() == null) {
                return;
            }
            String hotListString = (String) msg.obj;
            if (hotListString != null && !hotListString.equals("")) {
                try {
                    JSONObject jsonObject = new JSONObject(hotListString);
                    Type listType = new TypeToken<ArrayList<MainHotListData>>() {
                    }.getType();
                    // Only a body.data object leads to a rebuild; if list is missing inside it,
                    // jsonArray is null, the resulting exception is caught, and the grid stays as
                    // it was.
                    if (jsonObject.optJSONObject("body") != null && jsonObject.optJSONObject("body").optJSONObject("data") != null) {
                        JSONArray jsonArray = jsonObject.optJSONObject("body").optJSONObject("data").optJSONArray("list");
                        hottopicData = new Gson().fromJson(jsonArray.toString(), listType);
                        // A fresh adapter is set on each response instead of notifying the old
                        // one; it reads hottopicData, which was just replaced.
                        hottopicAdapter = new TopicAdapter(getActivity());
                        hottopicGridView.setAdapter(hottopicAdapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Prepares preferences, image options and the database, then fills scrollPagerData before any
     * view exists and queues the pager build and the update check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AliConstants.shareInstance(getActivity());
        api_url = getString(R.string.api_url);
        sp_push = getActivity().getSharedPreferences("PUSH", Context.MODE_PRIVATE);
        edit = sp_push.edit();
        version = new AppUpdateUtil(getActivity());
        imageLoader = ImageLoader.getInstance();
        options_imagescroller = DisplayImageOptionsUtil.getOptions(
                R.drawable.ic_empty, R.drawable.ic_error,
                R.drawable.default_image);
        options_advertisement = DisplayImageOptionsUtil.getOptions(
                R.drawable.banner_main_ad, R.drawable.banner_main_ad,
                R.drawable.banner_main_ad);
        options_live_programlogo = DisplayImageOptionsUtil.getOptions(
                R.drawable.default_head, R.drawable.default_head,
                R.drawable.default_head,  new CircleImageDisplayer());
        scrollPagerData = new ArrayList<>();
        mgr = new DBManager(getActivity());
        LatestNotification = sp_push.getBoolean("LatestNotification", false);
        AwardNotification = sp_push.getBoolean("AwardNotification", false);
        // getArguments() must be non-null here. A "homeinfo" Object[] of HomeInfoData replaces the
        // rows cached in the database; an absent value, or one equal to the string "null", falls
        // back to the rows last cached, read by queryHomeinfo.
        if (getArguments().getSerializable("homeinfo") != null && !getArguments().getSerializable("homeinfo").equals("null")) {
            Object[] cobjs = (Object[]) getArguments().getSerializable("homeinfo");
            for (int i = 0; i < cobjs.length; i++) {
                HomeInfoData homeinfo = (HomeInfoData) cobjs[i];
                scrollPagerData.add(homeinfo);
            }
            mgr.deleteHomeinfo();
            mgr.addHomeinfo(scrollPagerData);
            // The pager is built from the handler, not directly, and setupScrollPagerView does
            // nothing while no activity is attached.
            handler.sendEmptyMessage(Constant.GETHOMEINFO_SUCCEED);
        } else {
            scrollPagerData = mgr.queryHomeinfo();
            handler.sendEmptyMessage(Constant.GETHOMEINFO_SUCCEED);
        }
        /**
         * 检查版本更新
         */
        versionHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after onCreate on the main thread, where only the local version name
                // is read; the server request runs on its own thread because it is a network call.
                try {
                    localVersion = version.getVersionName(); //获取本地版本号
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                info = version.getResourceInfo();// 从服务器获取版本信息
                                // Any difference from the local name, higher or lower, posts
                                // UPDATA_CLIENT; a null server version or an exception during the
                                // fetch shows no dialog.
                                if (info.getVersion() != null && !info.getVersion().equals(localVersion)) {
                                    handler.sendEmptyMessage(Constant.UPDATA_CLIENT);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500);
    }

    /**
     * Inflates two layers: the outer layout holds the pull-down list and the live panel, while the
     * scrolling content is inflated separately and served as the list's only row.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View backgroundView = inflater.inflate(R.layout.layout_shouye, container, false);
        liveToastView = backgroundView.findViewById(R.id.layout_shouye_zhibo);
        iv_live_play = (ImageView) backgroundView.findViewById(R.id.iv_live_play);
        progress_bar_live_play = (ProgressBar) backgroundView.findViewById(R.id.progress_bar_live_play);
        pullDownView = (PullDownView) backgroundView.findViewById(R.id.pulldownview_main_shouye);
        pullDownView.enablePullDown(true);
        pullDownView.enableLoadMore(false);
        pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // notifyDidRefresh is called as soon as the threads are started, so the pull
                // indicator closes without waiting for any result.
                startRequestAllDatas();
                pullDownView.notifyDidRefresh(false);
            }

            @Override
            public void onLoadMore() {
            }
        });
        // A one-row adapter lets the whole content layout scroll inside the pull-down list;
        // getView returns the same pullDownContentView each time, or an empty LinearLayout if it
        // is asked before that view is inflated below.
        pullDownView.getListView().setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public Object getItem(int position) {
                return String.valueOf(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return pullDownContentView != null ? pullDownContentView : new LinearLayout(getActivity());
            }
        });
        pullDownView.getListView().setVerticalScrollBarEnabled(false);
        pullDownView.getListView().setDividerHeight(0);
        pullDownView.notifyDidDataLoad(true);
        // Inflated with a null parent, so its root gets its layout params from the list when it is
        // added as the row.
        pullDownContentView = inflater.inflate(R.layout.layout_shouye_content, null);
        iv_main_me = (ImageView) pullDownContentView.findViewById(R.id.iv_main_me);
        iv_main_message = (ImageView) pullDownContentView.findViewById(R.id.iv_main_message);
        tv_weather = (TextView) pullDownContentView.findViewById(R.id.tv_weather);
        tv_weather_detail = (TextView) pullDownContentView.findViewById(R.id.tv_weather_detail);
        iv_circle = (ImageView) pullDownContentView.findViewById(R.id.iv_circle);
        // The dot is shown if either flag is set; nothing here hides it, only the message tap
        // handler does.
        if (LatestNotification | AwardNotification) {
            iv_circle.setVisibility(View.VISIBLE);
        }
        scrollPager = (NavViewPager) pullDownContentView.findViewById(R.id.navpager_shouye);
        tv_trafficInfo = (TextView) pullDownContentView.findViewById(R.id.tv_main_trafficinfo);
        iv_advertisement = (ImageView) pullDownContentView.findViewById(R.id.iv_main_ad);
        // A null URI makes the image loader show the options' empty-URI image, here the banner
        // placeholder, until requestAdvertisementList supplies a real photo.
        imageLoader.displayImage(null, iv_advertisement, options_advertisement);
        hottopicGridView = (MyGridView2) pullDownContentView.findViewById(R.id.gv_main);
        hottopicGridView.setOnItemClickListener(new TopicItemClicked());
        setupListener(pullDownContentView);
        // The first load starts only after every view the result handlers write to has been found.
        startRequestAllDatas();
        return backgroundView;
    }

    /**
     * Result codes 101, 102 and 103 carry a new comment, like or forward count in the "count"
     * extra, 0 when absent, stored as a string in the tapped item; any other result code changes
     * no count but still redraws. For example, resultCode 102 with count 7 sets countLike to "7".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQ_CODE_SCROLL_PAGER) {
            if (resultCode == 101) {
                scrollPagerClickedItem.setCountComment(String.valueOf(data.getIntExtra("count", 0)));
            } else if (resultCode == 102) {
                scrollPagerClickedItem.setCountLike(String.valueOf(data.getIntExtra("count", 0)));
            } else if (resultCode == 103) {
                scrollPagerClickedItem.setCountForward(String.valueOf(data.getIntExtra("count", 0)));
            }
            // The rebuild recreates every page from scrollPagerData, which holds the updated item.
            setupScrollPagerView();
        }
        if (requestCode == REQ_CODE_HOT_TOPIC) {
            if (resultCode == 101) {
                hottopicClickedItem.setCountComment(String.valueOf(data.getIntExtra("count", 0)));
            } else if (resultCode == 102) {
                hottopicClickedItem.setCountLike(String.valueOf(data.getIntExtra("count", 0)));
            } else if (resultCode == 103) {
                hottopicClickedItem.setCountForward(String.valueOf(data.getIntExtra("count", 0)));
            }
            // The grid's like label reads countLike, so after a 102 result with count 7 the cell
            // shows "7 赞" once redrawn.
            hottopicAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the user's head image on each resume and re-reads both notification flags; this can
     * switch the dot on but never off.
     */
    @Override
    public void onResume() {
        super.onResume();
        DisplayImageOptions head_options = DisplayImageOptionsUtil.getOptions(
                R.drawable.default_head, R.drawable.default_head,
                R.drawable.default_head,  new CircleImageDisplayer());
        imageLoader.displayImage(StUserInfoUtil.getUserHeadImage(getActivity()), iv_main_me, head_options, null);
        LatestNotification = sp_push.getBoolean("LatestNotification", false);
        AwardNotification = sp_push.getBoolean("AwardNotification", false);
        if (LatestNotification | AwardNotification) {
            iv_circle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Starts six independent background requests; each posts its own result to the main thread, so
     * the sections fill in whatever order the responses arrive.
     */
    public void startRequestAllDatas() {
        requestWeatherData();
        requestImageFlowFromNetwork();
        requestHotListFromNetwork();
        requestAdvertisementList();
        requestTrafficInfoData();
        requestLiveInfoData();
    }

    /**
     * The icon is picked 400 ms after the call from the player state at that moment: stop only
     * when the fragment is visible and the radio is playing, play otherwise. A non-null
     * iv_live_play means onCreateView has run, which both the icon update and the live-schedule
     * refresh depend on.
     */
    public void fragmentVisibilityChanged(final boolean isVisible) {

        if (iv_live_play != null) {
            liveHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    iv_live_play.setImageResource(isVisible && isRadioPlaying() ? R.drawable.ic_main_live_stop : R.drawable.ic_main_live_play);
                }
            }, 400);
        }
        if (iv_live_play != null)
            requestLiveInfoData();
    }

    /**
     * Binds the taps on the header, weather, live panel and shortcut entries; it has to run after
     * the views are found in onCreateView, since it dereferences each of them.
     */
    private void setupListener(View parentview) {
        /**
         * 顶部头像点击事件
         */
        iv_main_me.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).resetChoutiView();
                hideLiveToastView();
            }
        });
        /**
         * 顶部消息点击事件
         */
        iv_main_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveToastView();
                // isUserLogIn() opens the login screen itself when not logged in
                if (isUserLogIn()) {
                    //我的消息
                    Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                    // Only a logged-in user reaches this point; both flags are then cleared in
                    // preferences and the dot hidden, so the next onResume keeps it hidden until a
                    // flag is true again.
                    startActivityForResult(intent, 10013);
                    iv_circle.setVisibility(View.GONE);
                    edit.putBoolean("LatestNotification", false);
                    edit.putBoolean("AwardNotification", false);
                    edit.commit();
                }
            }
        });
        /**
         * 天气详细
         */
        tv_weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the temperature shows the detail line and tapping the detail hides it,
                // so the two listeners form a toggle.
                tv_weather_detail.setVisibility(View.VISIBLE);
            }
        });
        tv_weather_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_weather_detail.setVisibility(View.GONE);
            }
        });
        // Setting a listener makes the panel clickable, so taps on it are consumed by the panel
        // instead of reaching views beneath it.
        liveToastView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        iv_live_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndPlay();
            }
        });
        /**
         * 狗仔思点击事件
         */
        parentview.findViewById(R.id.tv_main_gouyisi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveToastView();
                Intent intent = new Intent(getActivity(), GouyisiMainActivity.class);
                getActivity().startActivity(intent);
            }
        });
        /**
         * 畅驾商城点击事件
         */
        parentview.findViewById(R.id.tv_main_changjiashangcheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveToastView();
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra(WebviewActivity.KEY_TITLE, "畅驾商城");
                intent.putExtra(WebviewActivity.KEY_URL, "https://wap.koudaitong.com/v2/tag/g2t3ok8v");
                getActivity().startActivity(intent);
            }
        });
        /**
         * 精选视听点击事件
         */
        parentview.findViewById(R.id.tv_main_jingxuanshiting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveToastView();
                Intent intent = new Intent(getActivity(), HAudioListActivity.class);
                Bundle bundle = new Bundle();
                // The current pager entries travel as an Object[] under "homeinfo", the same shape
                // onCreate reads from its own arguments.
                bundle.putSerializable("homeinfo", scrollPagerData.toArray());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        /**
         * 全市消息点击事件
         */
        parentview.findViewById(R.id.tv_main_redianzixun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveToastView();
                Intent intent = new Intent(getActivity(), HActMessageActivity.class);
                intent.putExtra("contenttype", "huodong");
                getActivity().startActivity(intent);
            }
        });
        /**
         * 路监爆料点击事件
         */
        parentview.findViewById(R.id.ll_main_baoliao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveToastView();
                if (isUserLogIn()) {
                    Intent intent = new Intent(getActivity(), ReportEditActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        /**
         * 交通圈点击事件
         */
        parentview.findViewById(R.id.ll_main_quanzi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveToastView();
                Intent intent = new Intent(getActivity(), CircleActivity.class);
                getActivity().startActivity(intent);
            }
        });
        /**
         * 今日路况点击事件
         */
        parentview.findViewById(R.id.ll_main_lukuang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLiveToastView();
                Intent intent = new Intent(getActivity(), TrafficTotalActivity.class);
                getActivity().startActivity(intent);
            }
        });
    }

    /**
     * A non-null user id counts as logged in. Otherwise the login screen is started for
     * Constant.LOGIN_REQUESTCODE and false is returned, so callers skip their action and the user
     * has to tap again after logging in.
     */
    public boolean isUserLogIn() {
        if (StUserInfoUtil.getUserId(getActivity()) != null) {
            return true;
        } else {
            Intent intent = new Intent(getActivity(), StLoginActivity.class);
            startActivityForResult(intent, Constant.LOGIN_REQUESTCODE);
            return false;
        }
    }

    /**
     * Weather is taken only when errorCode is "-1". Missing fields fall back to fixed defaults:
     * with just city X and temp 25 the texts become "25°" and "X:  良好  22° ~ 28°C", and a missing
     * temp shows only "°". Any other errorCode, a null response or a parsing exception posts a
     * null map, which the handler ignores.
     */
    private void requestWeatherData() {
        new Thread() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/common/aliyun/weather", params);
                try {
                    if (result != null && "-1".equals(new JSONObject(result).optString("errorCode"))) {
                        JSONObject weatherObj = new JSONObject(result).optJSONObject("body").optJSONObject("data");
                        Map<String, String> weatherMap = new HashMap<String, String>();

                        weatherMap.put("temp", weatherObj.optString("temp") + "°");
                        weatherMap.put("weather", weatherObj.optString("city", "佛山") + ":  "
                                + weatherObj.optString("weather", "良好") + "  "
                                + weatherObj.optString("templow", "22") + "° ~ "
                                + weatherObj.optString("tempheight", "28") + "°C");

                        handler.obtainMessage(Constant.GETWEATHER_SUCCEED, weatherMap).sendToTarget();
                    } else
                        handler.obtainMessage(Constant.GETWEATHER_SUCCEED, null).sendToTarget();
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.obtainMessage(Constant.GETWEATHER_SUCCEED, null).sendToTarget();
                }
            }
        }.start();
    }

    /**
     * Asks for the first page of at most five index articles (isIndex 1, pageNo 1, pageSize 5).
     * Parsing runs on the worker thread; a null or empty response, a missing body.data or a
     * missing list posts nothing, so the pager keeps its earlier pages.
     */
    private void requestImageFlowFromNetwork() {
        new Thread() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("isIndex", "1"));
                params.add(new BasicNameValuePair("pageNo", "1"));
                params.add(new BasicNameValuePair("pageSize", "5"));
                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/article/news/list", params);
                if (result != null && !result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Type listType = new TypeToken<ArrayList<HomeInfoData>>() {
                        }.getType();
                        if (jsonObject.optJSONObject("body") != null && jsonObject.optJSONObject("body").optJSONObject("data") != null) {
                            JSONArray jsonArray = jsonObject.optJSONObject("body").optJSONObject("data").optJSONArray("list");
                            // scrollPagerData is replaced on the main thread, together with the
                            // pager rebuild, because the pager click handlers read it there.
                            final ArrayList<HomeInfoData> newPagerData = new Gson().fromJson(jsonArray.toString(), listType);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    scrollPagerData = newPagerData;
                                    // A list from Gson rebuilds the pager. Otherwise the existing
                                    // pages only get their auto-scroll restarted (10047).
                                    if (scrollPagerData != null)
                                        setupScrollPagerView();
                                    else
                                        handler.sendEmptyMessage(Constant.GETHOMEINFO_FAILED);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Reads body.data.abstractText, null when the field is absent; a missing body or data throws,
     * the exception is caught and null is still posted, so every outcome ends in at least one
     * message and the line is shown or hidden to match.
     */
    private void requestTrafficInfoData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String trafficinfo = null;
                List<NameValuePair> params = new ArrayList<>();
                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/road/studioText/view", params);
                if (result != null) {
                    try {
                        trafficinfo = new JSONObject(result).optJSONObject("body").optJSONObject("data").optString("abstractText", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else
                    TrafficinfoHandler.sendEmptyMessage(0);
                TrafficinfoHandler.obtainMessage(1, trafficinfo).sendToTarget();
            }
        }).start();
    }

    /**
     * 请求热点新闻列表
     */
    private void requestHotListFromNetwork() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // First page of six entries flagged isHot 1, from the same article endpoint as the
                // pager. The raw response, even null, goes to hotListHandler, which does all
                // parsing on the main thread.
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("action", "GetHotList"));
                params.add(new BasicNameValuePair("isHot", "1"));
                params.add(new BasicNameValuePair("pageNo", "1"));
                params.add(new BasicNameValuePair("pageSize", "6"));
                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/article/news/list", params);
                hotListHandler.obtainMessage(1, result).sendToTarget();
            }
        }).start();
    }

    /**
     * Only the first advertisement returned is shown. A tap depends on its source: "1" opens the
     * server's view page for the ad id, "2" opens the ad's third-party link and reports the click
     * through requestIncreaseAdCount, and any other value makes the tap do nothing. Every failure
     * is swallowed and leaves the banner as it was.
     */
    private void requestAdvertisementList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/ad/advert/list", new ArrayList<NameValuePair>());
                if (result != null) {
                    try {
                        if ("-1".equals(new JSONObject(result).optString("errorCode"))) {
                            java.lang.reflect.Type listType = new TypeToken<List<AdvertisementData>>() {
                            }.getType();
                            Gson gson = new Gson();
                            final List<AdvertisementData> advertisementList = gson.fromJson(new JSONObject(result).optJSONObject("body").optJSONArray("data").toString(), listType);
                            if (advertisementList != null && advertisementList.size() > 0) {
                                final AdvertisementData showingItem = advertisementList.get(0);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        imageLoader.displayImage(showingItem.getPhoto(), iv_advertisement, options_advertisement);
                                        iv_advertisement.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                                intent.putExtra(WebviewActivity.KEY_TITLE, "广告欣赏");
                                                if ("1".equals(showingItem.getSource())) {
                                                    intent.putExtra(WebviewActivity.KEY_URL, api_url + "/fsdt/f/fsdt/ad/advert/view?id=" + showingItem.getId());
                                                    startActivity(intent);
                                                } else if ("2".equals(showingItem.getSource())) {
                                                    intent.putExtra(WebviewActivity.KEY_URL, showingItem.getThirdLink());
                                                    startActivity(intent);
                                                    requestIncreaseAdCount(showingItem.getId());
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                    }
                }

            }
        }).start();
    }

    /**
     * Reports one click for the given ad id; the response is not read, so a failed report has no
     * visible effect.
     */
    private void requestIncreaseAdCount(final String advertismentId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("id", advertismentId));
                HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/ad/advert/click", params);
            }
        }).start();
    }

    /**
     * Rebuilds the pager from scratch: old pages are removed, one page per entry of
     * scrollPagerData is inflated with its photo and title, then the pager is re-initialised,
     * given a new adapter and its auto-scroll started with 5000. A null or empty list leaves the
     * pager without pages and without auto-scroll. It touches views, so it must run on the main
     * thread, as every caller here does.
     */
    private void setupScrollPagerView() {
        if (getActivity() == null) {
            return;
        }
        scrollPager.removeAllViews();
        scrollPagerViews = new ArrayList<>();
        if (scrollPagerData != null && scrollPagerData.size() > 0) {
            for (int i = 0; i < scrollPagerData.size(); i++) {
                // position is copied into a final local so each page's listener opens its own
                // entry.
                final int position = i;
                HomeInfoData itemData = scrollPagerData.get(position);
                View itemView = View.inflate(getActivity(), R.layout.textview_item, null);
                imageLoader.displayImage(itemData.getPhoto(), (ImageView) itemView.findViewById(R.id.iv_main), options_imagescroller);
                ((TextView) itemView.findViewById(R.id.texView)).setText(itemData.getTitle());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        scrollPagerClickedIndex = position;
                        scrollPagerClickedItem = scrollPagerData.get(position);
                        // The detail screen gets a ListBean copy of the entry's id, title, photo,
                        // counts and third-party link, plus the id as its own extra; its result
                        // returns to onActivityResult under REQ_CODE_SCROLL_PAGER.
                        NewActListData.BodyBean.DataBean.ListBean bean = new NewActListData.BodyBean.DataBean.ListBean();
                        bean.setId(scrollPagerData.get(scrollPagerClickedIndex).getId());
                        bean.setTitle(scrollPagerData.get(scrollPagerClickedIndex).getTitle());
                        bean.setPhoto(scrollPagerData.get(scrollPagerClickedIndex).getPhoto());
                        // A missing or empty count field is taken as 0.
                        bean.setCountLike(parseCount(scrollPagerData.get(scrollPagerClickedIndex).getCountLike()));
                        bean.setCountComment(parseCount(scrollPagerData.get(scrollPagerClickedIndex).getCountComment()));
                        bean.setCountForward(parseCount(scrollPagerData.get(scrollPagerClickedIndex).getCountForward()));
                        bean.setThirdLink(scrollPagerData.get(scrollPagerClickedIndex).getThirdLink());
                        Intent intent = new Intent(getActivity(), HActWebMsgActivity.class);
                        intent.putExtra("id", bean.getId());
                        intent.putExtra("data", bean);
                        startActivityForResult(intent, REQ_CODE_SCROLL_PAGER);
                    }
                });
                scrollPagerViews.add(itemView);
            }
            scrollPager.InitView();
            scrollPager.SetAdapter(new ImageScrollerAdapter());
            scrollPager.AutoScrollNoCancel(5000);
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for bad text, so "12"
     * gives 12, while null, "", "1.5" and a value past Integer.MAX_VALUE such as "3000000000" all
     * give 0.
     */
    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void hideLiveToastView() {
    }

    /**
     * Fetches today's live schedule (isLive 1 plus the weekday from AppTimeTools) and takes the
     * first program AppTimeTools reports as playing; with none playing nothing changes. The panel
     * is redrawn only when that program's id differs from the one shown, so repeated calls within
     * one program do nothing. The next program wraps: with programs 0 to 3 and program 3 playing,
     * nextProgram is program 0.
     */
    private void requestLiveInfoData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("isLive", "1"));
                    params.add(new BasicNameValuePair("week", String.valueOf(AppTimeTools.getCurrentWeekDay())));
                    String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/section/section/list", params);
                    if (result != null && "-1".equals(new JSONObject(result).optString("errorCode"))) {
                        java.lang.reflect.Type listType = new TypeToken<List<ReplaysData>>() {
                        }.getType();
                        Gson gson = new Gson();
                        List<ReplaysData> programList = gson.fromJson(new JSONObject(result).optJSONObject("body").optJSONArray("data").toString(), listType);
                        if (programList != null) {
                            for (int i = 0; i < programList.size(); i++) {
                                //找到正在播放节目
                                if (AppTimeTools.checkProgramPlaying(programList.get(i).getStart(), programList.get(i).getEnd())) {
                                    if (liveProgram == null || !liveProgram.getId().equals(programList.get(i).getId())) {
                                        liveProgram = programList.get(i);
                                        nextProgram = i + 1 < programList.size() ? programList.get(i + 1) : programList.get(0);
                                        liveHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((TextView) liveToastView.findViewById(R.id.live_tips_now)).setText(liveProgram.getName());
                                                ((TextView) liveToastView.findViewById(R.id.live_tips_next)).setText(nextProgram.getName());
                                                imageLoader.displayImage(liveProgram.getPhotoLogo(), (ImageView) liveToastView.findViewById(R.id.live_tips_icon), options_live_programlogo);
                                            }
                                        });
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Three states: stopped with no start pending starts the stream, playing stops it, and a
     * pending start (spinner visible, not yet playing) ignores the tap, so a second start is not
     * issued while one is under way.
     */
    private void checkAndPlay() {
        if (!isRadioPlaying() && progress_bar_live_play.getVisibility() == View.GONE) {
            startRadioLive(2);
        } else if (isRadioPlaying()) {
            stopRadioLive();
        }
    }

    /**
     * Reads RadioPlayerService's static player; a null player counts as not playing.
     */
    private boolean isRadioPlaying() {
        return RadioPlayerService.mMediaPlayer != null && RadioPlayerService.mMediaPlayer.isPlaying();
    }

    /**
     * Swaps the play button for the spinner, then starts RadioPlayerService with action under
     * "MSG" and the stream URL from AliConstants' audio bean under "url"; the watcher thread below
     * is what brings the button back.
     */
    private void startRadioLive(int action) {
        iv_live_play.setVisibility(View.GONE);
        progress_bar_live_play.setVisibility(View.VISIBLE);
        Intent intent = new Intent();
        intent.putExtra("MSG", action);
        intent.putExtra("url", AliConstants.getAudioBean().getAndroid());
        intent.setClass(getActivity(), RadioPlayerService.class);
        getActivity().startService(intent);
        new Thread() {
            @Override
            public void run() {
                // Polls every 400 ms until playback starts, when the posted runnable hides the
                // progress bar. A start the service gave up (it clears av_url) or no playback
                // within 30 s ends it too, and the play button comes back for another try.
                int polls = 0;
                // The sleep comes before the check, so playback is first noticed 400 ms after the
                // service is started.
                do {
                    try {
                        sleep(400);
                        if (isRadioPlaying()) {
                            liveHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress_bar_live_play.setVisibility(View.GONE);
                                    iv_live_play.setVisibility(View.VISIBLE);
                                    iv_live_play.setImageResource(R.drawable.ic_main_live_stop);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (progress_bar_live_play.getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(RadioPlayerService.av_url) && ++polls < 75);
                // Posts run in order on liveHandler, so after a success the earlier runnable has
                // already hidden the spinner and this one changes nothing; it only restores the
                // play icon after a give-up or the timeout.
                liveHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (progress_bar_live_play.getVisibility() == View.VISIBLE) {
                            progress_bar_live_play.setVisibility(View.GONE);
                            iv_live_play.setVisibility(View.VISIBLE);
                            iv_live_play.setImageResource(R.drawable.ic_main_live_play);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Acts only on a playing player; reset returns the MediaPlayer to its idle state, so it needs
     * a data source and preparation again before the next start. The icon goes back to play.
     */
    private void stopRadioLive() {
        if (RadioPlayerService.mMediaPlayer != null && RadioPlayerService.mMediaPlayer.isPlaying()) {
            RadioPlayerService.mMediaPlayer.stop();
            RadioPlayerService.mMediaPlayer.reset();
            iv_live_play.setImageResource(R.drawable.ic_main_live_play);
        }
    }

    private class TopickBean {
        private String topic, dianzan, content, imageurl;

        public String getTopic() {
            return topic;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public String getDianzan() {
            return dianzan;
        }

        public void setDianzan(String dianzan) {
            this.dianzan = dianzan;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImageurl() {
            return imageurl;
        }

        public void setImageurl(String imageurl) {
            this.imageurl = imageurl;
        }
    }

    /**
     * Caches the four views of one grid cell in the cell's tag, so a recycled convertView is
     * refilled without repeated findViewById calls.
     */
    static class ViewHolder {
        public TextView tv_topic;
        public TextView tv_dianzan;
        public ImageView iv_image;
        public TextView tv_content;
    }

    /**
     * Draws hottopicData as grid cells: photo with rounded corners, title, creation date in the
     * content line and the like count followed by " 赞", for example "12 赞". It reads the
     * fragment's list directly, so either notifying it or setting a new adapter after the list
     * changes refreshes the grid.
     */
    private class TopicAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private DisplayImageOptions options;
        private ImageLoader imageLoader;

        public TopicAdapter() {
        }

        public TopicAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            imageLoader = ImageLoader.getInstance();
            options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_error, R.drawable.default_image, new RoundedBitmapDisplayer(1));
        }

        @Override
        public int getCount() {
            return hottopicData == null ? 0 : hottopicData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_zhuye_grid_item, parent, false);
                holder = new ViewHolder();
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_main_grid_image);
                holder.tv_topic = (TextView) convertView.findViewById(R.id.tv_main_grid_topic);
                holder.tv_dianzan = (TextView) convertView.findViewById(R.id.tv_main_grid_good);
                holder.tv_content = (TextView) convertView.findViewById(R.id.tv_main_grid_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            imageLoader.displayImage(hottopicData.get(position).getPhoto(), holder.iv_image, options);
            holder.tv_topic.setText(hottopicData.get(position).getTitle());
            holder.tv_content.setText(hottopicData.get(position).getCreateDate());
            holder.tv_dianzan.setText(hottopicData.get(position).getCountLike() + " 赞");
            return convertView;
        }

    }

    /**
     * Records the tap through AppClickCount, then opens the detail screen for the tapped cell;
     * positions past the end of hottopicData are ignored. The tapped object is kept so
     * onActivityResult can update its counts under REQ_CODE_HOT_TOPIC.
     */
    private class TopicItemClicked implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            new AppClickCount(getActivity(), "热点区文章");
            hideLiveToastView();
            if (position < hottopicData.size()) {
                hottopicClickedIndex = position;
                hottopicClickedItem = hottopicData.get(position);
                NewActListData.BodyBean.DataBean.ListBean bean = new NewActListData.BodyBean.DataBean.ListBean();
                bean.setId(hottopicData.get(hottopicClickedIndex).getId());
                bean.setTitle(hottopicData.get(hottopicClickedIndex).getTitle());
                bean.setPhoto(hottopicData.get(hottopicClickedIndex).getPhoto());
                // A missing or empty count field is taken as 0.
                bean.setCountLike(parseCount(hottopicData.get(hottopicClickedIndex).getCountLike()));
                bean.setCountComment(parseCount(hottopicData.get(hottopicClickedIndex).getCountComment()));
                bean.setCountForward(parseCount(hottopicData.get(hottopicClickedIndex).getCountForward()));
                Intent intent = new Intent(getActivity(), HActWebMsgActivity.class);
                intent.putExtra("id", bean.getId());
                intent.putExtra("data", bean);
                startActivityForResult(intent, REQ_CODE_HOT_TOPIC);
            }
        }
    }

    /**
     * Serves the prebuilt views in scrollPagerViews as pages; each page object is the view itself,
     * which is why isViewFromObject compares by identity. destroyItem removes the same stored view
     * that instantiateItem added, so that view can be added again when its page comes back.
     */
    public class ImageScrollerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return scrollPagerViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(scrollPagerViews.get(position));
            return scrollPagerViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(scrollPagerViews.get(position));
        }
    }

    /**
     * Gson fills these fields by name from each element of body.data; of them this class reads
     * only id, photo, source and thirdLink.
     */
    private class AdvertisementData {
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

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getThirdLink() {
            return thirdLink;
        }

        public void setThirdLink(String thirdLink) {
            this.thirdLink = thirdLink;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        private String id;
        private String remarks;
        private String createDate;
        private String updateDate;
        private String title;
        private String photo;
        private String source;
        private String thirdLink;
        private String position;
    }
}
