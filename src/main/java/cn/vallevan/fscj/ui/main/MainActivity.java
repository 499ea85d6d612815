/*
 * Hosts the bottom-tab home screen, with the selected tab held in curSelectTabPosition. Tab
 * clicks, EventBus messages and the home list's scroll callback change that index or the home icon
 * state, then call refreshHomeState, changeSelectTab and refreshBottomBarBackground to redraw.
 * Only the home and mine tabs are fragments swapped inside fl_container; the mall and program tabs
 * open other activities. initView builds the tab list, adds the fragments and starts the version,
 * activities and maintenance requests. initData loads remote tab icons with Glide and swaps them
 * in once every icon has called back.
 */
package cn.vallevan.fscj.ui.main;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.aggregate.ActivitiesListDialog;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.manager.CjCountManager;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.MaintainHelper;
import cn.vallevan.fscj.base.manager.MessagePushManager;
import cn.vallevan.fscj.base.manager.ProgramManager;
import cn.vallevan.fscj.base.manager.UserExtraInfoManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.activities.ActivitiesListResult;
import cn.vallevan.fscj.data_model.home.HomeIconState;
import cn.vallevan.fscj.data_model.home.MaintainInfo;
import cn.vallevan.fscj.data_model.home.SystemConfig;
import cn.vallevan.fscj.data_model.web.ErrandOrderBean;
import cn.vallevan.fscj.service.UploadLocationService;
import cn.vallevan.fscj.ui.information.posts.SendPostsActivity;
import cn.vallevan.fscj.ui.main.callback.GlideRequestListener;
import cn.vallevan.fscj.ui.main.callback.OnScrollStateCallback;
import cn.vallevan.fscj.ui.main.home.HomeFragment6;
import cn.vallevan.fscj.ui.main.home.NewMineFragment;
import cn.vallevan.fscj.ui.main.home.ProgramInteractionActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.dialog.MainPlusDialog;
import cn.vallevan.fscj.widget.dialog.UserExtraInfoDialog;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;
import cn.vallevan.fscj.widget.gray.GrayImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.EasyFloat;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.xuexiang.xupdate.XUpdate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 首页
 */
@BindEventBus
public class MainActivity extends BaseActivity implements OnScrollStateCallback {
    /**
     * ButterKnife binds these views, so tabViews, the click handler and the redraw helpers can use
     * them directly after binding.
     */
    @BindView(R.id.tvTabHome)
    TextView tvTabHome;
    @BindView(R.id.tvTabCjsc)
    TextView tvTabCjsc;
    @BindView(R.id.tvTabJmhd)
    TextView tvTabJmhd;
    @BindView(R.id.tvTabUser)
    TextView tvTabUser;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.guide_line)
    Guideline guideLine;
    @BindView(R.id.ivHomeRelease)
    CjCommImageView ivHomeRelease;
    @BindView(R.id.ivTabHomeState)
    ImageView ivTabHomeState;
    @BindView(R.id.clBottomBar)
    ConstraintLayout clBottomBar;
    @BindView(R.id.clTabHome)
    ConstraintLayout clTabHome;
    @BindView(R.id.viewJmhdDot)
    GrayImageView viewJmhdDot;
    @BindView(R.id.viewUserDot)
    GrayImageView viewUserDot;
    @BindView(R.id.container)
    View container;

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always
     * exceed the 2000 ms window and show the toast.
     */
    private long exitTime = 0;
    /**
     * Fragment index 0 is the home page and 1 is the mine page; changeSelectTab maps userPosition
     * to 1 and every other position to 0, so these indexes differ from the tab positions.
     */
    private Fragment[] fragments = new Fragment[]{new HomeFragment6(), new NewMineFragment()};

    /**
     * Set to homePosition or userPosition by clicks and to jmhdPosition by
     * TYPE_SKIP_TO_STREAM_PROGRAM; it is the previous tab when tracking calls read it.
     */
    private int curSelectTabPosition = 0;           //当前tab选中item
    /**
     * Filled in initView in position order, so index i is the view for tab position i.
     */
    private List<View> tabViews;

    /**
     * Updated only by onScrollState; decides between the refresh icon and the back-to-top icon
     * while home is selected.
     */
    private boolean mIsToTop = true;                //滚动状态，判断是否滑动到顶部

    private Map<Integer, Boolean> mSparseIntArray = new HashMap<>();
    /**
     * Shared by the release and program buttons; any older instance is dismissed before a new
     * check replaces it.
     */
    private Dialog mAppMaintainDialog;                                  //通用维护弹窗

    private ActivitiesListDialog mActivitiesListDialog;
    private UserExtraInfoDialog mUserExtraInfoDialog;

    /**
     * 导航栏position 默认主页
     */
    private int homePosition = 0;
    /**
     * These are indexes into tabViews and must match the insertion order in initView.
     */
    private int cjscPosition = 1;
    private int jmhdPosition = 2;
    private int userPosition = 3;

    /**
     * Starts as the plain home icon, matching the home tab being selected with the list at its
     * top.
     */
    private HomeIconState mHomeIconState = HomeIconState.STATE_HOME_ICON_HOME;

    //自定义配置 UI
    private HashMap<SystemConfig, Drawable> mTabConfig;

    private CjLocationHelper mLocationHelper; //位置定位助手

    /**
     * Set true when the user extra info dialog is created or the activities list has data; nothing
     * resets it, so once set, every later activities response calls DialogManager show.
     */
    private boolean isAddDialog;
    /**
     * Created on the first release tap and then reused, with refreshUi and isShow924ActivitiesInto
     * run before each later show.
     */
    private MainPlusDialog mMainPlusDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage event) {
        switch (event.getEventId()) {
            case TYPE_SKIP_TO_PROGRAM:
                //跳转到了节目互动
                if (tvTabJmhd != null) {
                    // performClick routes through onViewClicked, so tracking, the maintenance
                    // check and the activity start run exactly as for a tap.
                    tvTabJmhd.performClick();
                }
                break;
            case QUIT_LOGIN:
                //监听到退出登录清除红点
                viewUserDot.setVisibility(View.GONE);
                break;
            case TYPE_UPDATE_UNREAD_DOT_HOME:
                //新消息提示
                boolean showNew = (boolean) event.getData();
                viewUserDot.setVisibility(showNew ? View.VISIBLE : View.GONE);
                break;
            case TYPE_CLICK_NOTIFICATION:
                //点击通知栏
                String message = (String) event.getData();
                CjLog.iTag("PushMessageReceiver", "用户点击了通知栏 开始处理点击事件", "message:" + message);
                MessagePushManager.handlerMessage(this, message);
                break;
            case TYPE_SKIP_TO_HOME:
            case TYPE_ASK_ROAD_SEND_SUCCESS:
            case TYPE_REPORT_ROAD_SEND_SUCCESS:
                //跳转到首页
                if (clTabHome != null) {
                    // Goes through onViewClicked, which sets the home position and redraws tabs
                    // and fragments.
                    clTabHome.performClick();
                }
                break;
            case TYPE_ACTIVITIES_START:
                queryActivities();
                break;
            case TYPE_SKIP_TO_STREAM_PROGRAM:
                // Marks the program tab selected without opening ProgramInteractionActivity;
                // changeSelectTab swaps no fragment for this position, so the previous fragment
                // stays visible.
                curSelectTabPosition = jmhdPosition;
                changeSelectTab(false);
                refreshBottomBarBackground();
                break;
            case TYPE_LOCATION_TIMING_UPLOAD:
                // A null payload does nothing; a bean with orders starts UploadLocationService
                // with it as the "orderBean" extra, and a null or empty order list stops that
                // service.
                Object object = event.getData();
                CjLog.i("jsCallAndroidReceiveOrderList", "mainActivity.TYPE_LOCATION_TIMING_UPLOAD");
                if (object != null) {
                    ErrandOrderBean errandOrderBean = (ErrandOrderBean) object;
                    if (errandOrderBean.orderList != null && !errandOrderBean.orderList.isEmpty()) {
                        Intent intent = new Intent(this, UploadLocationService.class);
                        intent.putExtra("orderBean", errandOrderBean);
                        startService(intent);
                    } else {
                        stopService(new Intent(this, UploadLocationService.class));
                    }
                }
                break;
        }

    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    protected boolean canDragBack() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    public int getNavigationBarColor() {
        // Read by refreshBottomBarBackground, so the navigation bar follows the dark or light
        // theme.
        return isDarkTheme() ? R.color.color_33313F : R.color.white;
    }

    @Override
    protected void onResume() {
        // Only home and mine are pages of this activity, so only they are tracked; the onPause
        // calls close whichever page was opened here.
        if (curSelectTabPosition == homePosition) {
            AliQtTracker.onPageStart("home_page");
        } else if (curSelectTabPosition == userPosition) {
            AliQtTracker.onPageStart("my_page");
        }
        // Resets these preference values each time the screen returns to the front.
        CjSpUtils.put("currentPageName", "首页");
        CjSpUtils.put("keySelectchannellv2", "");

        super.onResume();
    }

    @Override
    protected void onPause() {
        if (curSelectTabPosition == homePosition) {
            AliQtTracker.onPageEnd("home_page");
        } else if (curSelectTabPosition == userPosition) {
            AliQtTracker.onPageEnd("my_page");
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing after destroy would leak its window, so it is dismissed and
        // dropped.
        if (mAppMaintainDialog != null) {
            mAppMaintainDialog.dismiss();
            mAppMaintainDialog = null;
        }
    }

    @Override
    public void initView() {
        // add(index, view) on a list of size index appends, so this order fixes index i to
        // position i.
        tabViews = new ArrayList<>();
        tabViews.add(homePosition, tvTabHome);
        tabViews.add(cjscPosition, tvTabCjsc);
        tabViews.add(jmhdPosition, tvTabJmhd);
        tabViews.add(userPosition, tvTabUser);
        // Passing true adds both fragments with the home fragment shown.
        changeSelectTab(true);
        refreshBottomBarBackground();
        callVersionUpdate();
        queryActivities();
        refreshHomeState();
        queryMaintain();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts async icon loads; the icons are applied later in resetTabIcons.
        loadTabConfig();
    }

    /**
     * Maps a tab position to the source page reported in tracking; only 0 (home) and 3 (mine) are
     * pages here, so 1 or 2 gives UNKNOWN_PAGE.
     */
    private SourceType getCurrentPageName(int position) {
        SourceType pageName = SourceType.UNKNOWN_PAGE;
        switch (position) {
            case 0:
                pageName = SourceType.HOME_PAGE;
                break;
            case 3:
                pageName = SourceType.MY_PAGE;
                break;
        }
        return pageName;
    }

    /**
     * Tracking calls pass the position before it changes, so the source is the tab being left,
     * e.g. tapping home from mine reports MY_PAGE.
     */
    @OnClick({R.id.clTabHome, R.id.ivTabHomeState, R.id.tvTabCjsc, R.id.tvTabJmhd, R.id.tvTabUser, R.id.ivHomeRelease})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clTabHome:
                // Ends and starts page tracking only on a real switch, so a repeat tap on home
                // doesn't open a second home_page session.
                if (curSelectTabPosition == userPosition) {
                    AliQtTracker.onPageEnd("my_page");
                }
                if (curSelectTabPosition != homePosition) {
                    AliQtTracker.onPageStart("home_page");
                }
                CjSpUtils.put("keySelectNavName", "首页");
                AliQtTracker.trackBottomNavClick(getCurrentPageName(curSelectTabPosition), "首页");
                curSelectTabPosition = 0;
                break;
            case R.id.ivHomeRelease:
                AliQtTracker.trackBottomNavClick(getCurrentPageName(curSelectTabPosition), "发帖");
                // When MaintainHelper returns a maintenance dialog, it is shown and posting stops.
                if (mAppMaintainDialog != null) {
                    mAppMaintainDialog.dismiss();
                }
                mAppMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(this);
                if (mAppMaintainDialog != null) {
                    mAppMaintainDialog.show();
                    return;
                }
                // On the program tab the release button opens program posting, which needs a
                // selected program id and a login.
                if (curSelectTabPosition == jmhdPosition) {
                    //跳转到发言页面
                    //需要判断当前是否选中了节目
                    String programId = ProgramManager.getInstance().getCurSelectProgramId();
                    if (StringUtils.isEmpty(programId)) {
                        CjToast.showShort("节目数据未加载完成或数据加载失败,请刷新节目互动数据后重试");
                        return;
                    }
                    if (isLogin()) {
                        SendPostsActivity.toSendPostsActivity(this, PageType.PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION, null);
                    } else {
                        CjLoginManager.getInstance().toLoginActivity(this);
                    }
                    return;
                }
                // Outside the program tab the release button opens the plus dialog.
                if (mMainPlusDialog == null) {
                    mMainPlusDialog = new MainPlusDialog(MainActivity.this);
                } else {
                    mMainPlusDialog.refreshUi();
                    mMainPlusDialog.isShow924ActivitiesInto();
                }
                mMainPlusDialog.show();
                break;

            case R.id.ivTabHomeState:
                AliQtTracker.trackBottomNavClick(getCurrentPageName(curSelectTabPosition), "首页");
                // The icon is visible only while home is selected: TOP asks the home page to
                // scroll to top, HOME asks it to refresh; UNSELECT needs no case since the icon is
                // then gone.
                switch (mHomeIconState) {
                    case STATE_HOME_ICON_TOP:
                        //回到首页
                        EventBusUtils.sendEvent(new EventMessage(EventId.TYPE_HOME_STICK));
                        break;
                    case STATE_HOME_ICON_HOME:
                        //刷新首页数据
                        EventBusUtils.sendEvent(new EventMessage(EventId.TYPE_HOME_REFRESH));
                        break;
                }
                break;
            case R.id.tvTabCjsc:
                AliQtTracker.trackBottomNavClick(getCurrentPageName(curSelectTabPosition), "畅驾商城");
                CjCountManager.sendCountRequest(40);
                // The mall opens as a web page and curSelectTabPosition is left unchanged.
                WebViewPageBean webViewPageBean = new WebViewPageBean();
                webViewPageBean.setTitle("畅驾商城");
                webViewPageBean.setCanBack(true);
                webViewPageBean.setUrl(RequestUrlConfig.getShoppingMallCompletionUrl());
                CjWebViewActivity.toCjWebViewActivity(this, webViewPageBean);
                break;
            case R.id.tvTabJmhd:
                AliQtTracker.trackBottomNavClick(getCurrentPageName(curSelectTabPosition), "节目互动");
                CjCountManager.sendCountRequest(60);
                if (mAppMaintainDialog != null) {
                    mAppMaintainDialog.dismiss();
                }
                // Same maintenance gate as the release button, run before opening the program
                // page.
                mAppMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(this);
                if (mAppMaintainDialog != null) {
                    mAppMaintainDialog.show();
                    return;
                }

                startActivity(new Intent(this, ProgramInteractionActivity.class));
                break;
            case R.id.tvTabUser:
                // A repeat tap on the selected mine tab skips tracking and the points refresh.
                if (curSelectTabPosition != userPosition) {
                    if (curSelectTabPosition == homePosition) {
                        AliQtTracker.onPageEnd("home_page");
                    }
                    AliQtTracker.onPageStart("my_page");

                    AliQtTracker.trackMyPage();

                    AliQtTracker.trackBottomNavClick(getCurrentPageName(curSelectTabPosition), "我的");
                    //我的 NAME 埋点
                    CjSpUtils.put("keySelectNavName", "我的");
                    curSelectTabPosition = userPosition;
                    // Tells listeners to reload the user's points when the mine page is entered.
                    EventBusUtils.sendEvent(new EventMessage(EventId.TYPE_REFRESH_INTEGRAL));
                }
                break;
        }
        // Redraws are skipped while the position is mall or program; since only the stream event
        // sets the program position, taps on mall, program or release then leave the tabs as they
        // are.
        if (curSelectTabPosition != cjscPosition && curSelectTabPosition != jmhdPosition) {
            refreshHomeState();
            changeSelectTab(false);
            refreshBottomBarBackground();
        }

    }

    /**
     * Marks the tab view at curSelectTabPosition selected and shows the matching fragment.
     */
    private void changeSelectTab(boolean isInitFragment) {
        for (int i = 0; i < tabViews.size(); i++) {
            // When the position is the mall tab the selection loop changes nothing, so the earlier
            // highlight stays.
            if (curSelectTabPosition != cjscPosition) {
                tabViews.get(i).setSelected(curSelectTabPosition == i);
            }
        }
        if (isInitFragment) {
            // Adds both fragments and shows index homePosition, which works because homePosition
            // is 0 and the home fragment is at index 0.
            FragmentUtils.add(getSupportFragmentManager(), fragments, R.id.fl_container, homePosition);
        } else if (curSelectTabPosition == homePosition || curSelectTabPosition == userPosition) {
            // Only home and mine have fragments; the program position leaves the current fragment
            // visible.
            FragmentUtils.showHide(curSelectTabPosition == userPosition ? 1 : 0, fragments);
        }
    }

    /**
     * 刷新首页状态位
     */
    private void refreshHomeState() {
        // Picks the icon state: home selected and at top gives HOME, home selected and scrolled
        // gives TOP, any other tab gives UNSELECT.
        final boolean isSelectHome = curSelectTabPosition == homePosition;
        if (isSelectHome) {
            if (mIsToTop) {
                //the currTab is Home and the scroll is index 0
                mHomeIconState = HomeIconState.STATE_HOME_ICON_HOME;
            } else {
                //回到首页
                mHomeIconState = HomeIconState.STATE_HOME_ICON_TOP;
            }
        } else {
            //首页未选中
            mHomeIconState = HomeIconState.STATE_HOME_ICON_UNSELECT;
        }

        CjLog.i("mHomeIconState:" + mHomeIconState, " isSelectHome:" + isSelectHome, "mIsToTop:" + mIsToTop);
        switch (mHomeIconState) {
            case STATE_HOME_ICON_TOP:
                // Selected makes the selector built in resetTabIcons draw the top icon; unselected
                // draws the checked home icon.
                ivTabHomeState.setVisibility(View.VISIBLE);
                ivTabHomeState.setSelected(true);
                tvTabHome.setVisibility(View.INVISIBLE);
                break;
            case STATE_HOME_ICON_HOME:
                ivTabHomeState.setVisibility(View.VISIBLE);
                ivTabHomeState.setSelected(false);
                tvTabHome.setVisibility(View.INVISIBLE);
                break;
            case STATE_HOME_ICON_UNSELECT:
                // With home unselected the image is removed and the text tab with its unchecked
                // icon shows instead.
                ivTabHomeState.setVisibility(View.GONE);
                tvTabHome.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void refreshFloatDialog(String tag) {
        // Looks up the floating view for the tag; with none nothing happens, otherwise it shows on
        // home and program and hides on other tabs.
        View dialogRoot = EasyFloat.getFloatView(this, tag);
        if (dialogRoot != null) {
            if (curSelectTabPosition == homePosition || curSelectTabPosition == jmhdPosition) {
                if (dialogRoot.getVisibility() == View.GONE) {
                    dialogRoot.setVisibility(View.VISIBLE);
                }
            } else {
                if (dialogRoot.getVisibility() == View.VISIBLE) {
                    dialogRoot.setVisibility(View.GONE);
                }
            }
        }
    }


    private void callVersionUpdate() {
        // Checks the update URL and, when XUpdate finds a version, prompts with the given top
        // image.
        XUpdate.newBuild(this)
                .promptTopResId(R.drawable.gx_iimg_tc)
                .updateUrl(RequestUrlConfig.GET_UPDATE_VERSION.getCompletionUrl())
                .update();
    }


    /**
     * 查询用户信息扩展缺省值 如果userId为空 那么就弹出该对话框
     */
    private void queryUserExtraInfo() {
        // A guest has no extra info, so no request is made.
        if (!isLogin()) {
            //未登录不需要走用户信息扩展内容
            return;
        }
        UserExtraInfoManager.getInstance().queryUserExtraInfo(result -> {
            // A null result or empty userId builds the completion dialog once and only sets
            // isAddDialog; showing is left to DialogManager when the activities query succeeds.
            if (result == null || StringUtils.isEmpty(result.getUserId())) {
                //userId为空 或者查询到的数据为空，那么就缺省值，需要先弹出来一个对话框，让用户去完善资料
                if (mUserExtraInfoDialog == null) {
                    mUserExtraInfoDialog = new UserExtraInfoDialog(MainActivity.this, true);
                    isAddDialog = true;
                }

            }
        });

    }

    private void queryMaintain() {
        // Both success and error call checkAndShowAppMaintainPage, so the maintenance page
        // decision runs even if this request fails, using whatever status MaintainHelper held
        // before.
        CjHttpRequest.getInstance().get(this, new BaseRequest(RequestUrlConfig.QUERY_MAINTENANCE_INFO),
                new JsonCallback<BaseResult<MaintainInfo>>(false, false) {
                    @Override
                    public void onSuccess(BaseResult<MaintainInfo> result) {
                        MaintainHelper.updateMaintainStatus(result.getData());
                        MaintainHelper.checkAndShowAppMaintainPage(MainActivity.this);
                    }

                    @Override
                    public void onError(Response<BaseResult<MaintainInfo>> response) {
                        super.onError(response);
                        MaintainHelper.checkAndShowAppMaintainPage(MainActivity.this);
                    }
                });
    }

    private void queryActivities() {
        // The dialog is built once and reused when TYPE_ACTIVITIES_START asks for a new query.
        if (mActivitiesListDialog == null) {
            mActivitiesListDialog = new ActivitiesListDialog(this);
        }
        mActivitiesListDialog.requestActivities(new JsonCallback<BaseResult<ActivitiesListResult>>() {
            @Override
            public void onSuccess(BaseResult<ActivitiesListResult> result) {
                ActivitiesListResult activitiesListResult = result.getData();
                // Activities with data set the flag; an earlier extra info dialog may already have
                // set it.
                if (activitiesListResult != null && activitiesListResult.hasData()) {
                    isAddDialog = true;
                }
                if (isAddDialog) {
                    DialogManager.getInstance().show();
                }
            }
        });
    }

    @Override
    public boolean onClickBack(int keyCode, KeyEvent event) {
        // Double press to leave: e.g. with exitTime 0 a press at 10000 ms toasts and stores 10000;
        // a press at 11500 is 1500 ms later, so pending OkGo requests are cancelled and the task
        // moves to the back without finishing.
        if (System.currentTimeMillis() - exitTime > 2000) {
            CjToast.showShort("再按一次退出程序");
            exitTime = System.currentTimeMillis();
            return true;
        } else {
            OkGo.getInstance().cancelAll();
            moveTaskToBack(false);
        }
        return super.onClickBack(keyCode, event);
    }

    @Override
    public void onScrollState(PageType pageType, boolean isRecyclerViewMoveTo) {
        CjLog.i("pagerType:" + pageType, "isToTop:" + isRecyclerViewMoveTo);
        mIsToTop = isRecyclerViewMoveTo;
        //来自首页Pager的回调 刷新展示HomeState
        refreshHomeState();
    }


    @Override
    protected void notifyNightModeChange(boolean mode) {
        super.notifyNightModeChange(mode);
        // Light status bar icons in day mode and dark ones at night.
        BarUtils.setStatusBarLightMode(this, !mode);
        refreshBottomBarBackground();
        container.setBackgroundResource(mode ? R.color.color_221F2F : R.color.white);
        container.invalidate();
    }

    private void refreshBottomBarBackground() {
        // The navigation bar color is set 100 ms later by posting it on the bottom bar.
        clBottomBar.setBackgroundResource(isDarkTheme() ? R.drawable.tab_bgah : R.drawable.tab_bg);
        clBottomBar.postDelayed(() -> setNavigationBarColor(getNavigationBarColor()), 100);
    }


    private void loadTabConfig() {
        // The map is reused across loads and emptied first, so the completion count below starts
        // from zero.
        if (mTabConfig == null) {
            mTabConfig = new HashMap<>();
        } else if (!mTabConfig.isEmpty()) {
            mTabConfig.clear();
        }
        final List<SystemConfig> allLoadConfig = SystemConfig.getHomeTabConfigList();
        for (SystemConfig systemConfig : allLoadConfig) {
            LogUtils.i("key:" + systemConfig.key, "value:" + systemConfig.value);
            // GlideRequestListener carries the config, which comes back as data in onLoadFinish
            // and keys the loaded drawable.
            Glide.with(this).load(systemConfig.value).into(new GlideRequestListener(systemConfig) {
                @Override
                protected void onLoadFinish(boolean isSuccess, Object data, Drawable drawable) {
                    // isSuccess is not checked, so every callback counts toward completion, and
                    // resetTabIcons skips keys whose drawable is null.
                    mTabConfig.put((SystemConfig) data, drawable);
                    // Keys are SystemConfig values, so with n configs the icons are applied on the
                    // n-th distinct key; if the same key called back twice, the size would fall
                    // short of n.
                    if (mTabConfig.size() == SystemConfig.getHomeTabConfigList().size()) {
                        //全部加载完成后开始替换
                        resetTabIcons();
                    }
                }
            });
        }
    }

    /**
     * Builds tab icons from the loaded drawables; each checked and unchecked pair is applied only
     * when both exist, otherwise the tab keeps its layout icon.
     */
    private void resetTabIcons() {
        //这里开始动态配置的效果
        //首页
        Drawable homeDrawableCKD = mTabConfig.get(SystemConfig.HOME_CHECKED_TAB);
        Drawable homeDrawableUCKD = mTabConfig.get(SystemConfig.HOME_UNCHECKED_TAB);
        //商城
        Drawable cjscDrawableCKD = mTabConfig.get(SystemConfig.MALL_CHECKED_TAG);
        Drawable cjscDrawableUCKD = mTabConfig.get(SystemConfig.MALL_UNCHECKED_TAB);
        //节目
        Drawable jmhdDrawableCKD = mTabConfig.get(SystemConfig.PROGRAM_CHECKED_TAB);
        Drawable jmhdDrawableUCKD = mTabConfig.get(SystemConfig.PROGRAM_UNCHECKED_TAB);
        //我的
        Drawable wdDrawableCKD = mTabConfig.get(SystemConfig.MINE_CHECKED_TAB);
        Drawable wdDrawableUCKD = mTabConfig.get(SystemConfig.MINE_UNCHECKED_TAB);


        Drawable topDrawable = mTabConfig.get(SystemConfig.TOP_TAB);
        Drawable issueDrawable = mTabConfig.get(SystemConfig.ISSUE_TAB);

        //刷新底部发帖按键
        if (issueDrawable != null) {
            // The release button takes the remote image as is, with no selector.
            ivHomeRelease.setImageDrawable(issueDrawable);
        }

        if (homeDrawableCKD != null && topDrawable != null) {
            // Selected state draws the top icon and any other state draws the checked home icon,
            // matching refreshHomeState.
            ivTabHomeState.setImageDrawable(generateSelector(topDrawable, homeDrawableCKD));
        }

        if (homeDrawableUCKD != null) {
            // setCompoundDrawables uses the drawable's bounds, so the current top icon's bounds
            // are copied first to keep the layout icon's size.
            setDrawableBounds(tvTabHome, homeDrawableUCKD);
            tvTabHome.setCompoundDrawables(null, homeDrawableUCKD, null, null);
        }

        //畅驾商城
        if (cjscDrawableCKD != null && cjscDrawableUCKD != null) {
            final Drawable drawableSelector = generateSelector(cjscDrawableCKD, cjscDrawableUCKD);
            setDrawableBounds(tvTabCjsc, drawableSelector);
            tvTabCjsc.setCompoundDrawables(null, drawableSelector, null, null);
        }

        //节目互动
        if (jmhdDrawableCKD != null && jmhdDrawableUCKD != null) {
            final Drawable drawableSelector = generateSelector(jmhdDrawableCKD, jmhdDrawableUCKD);
            setDrawableBounds(tvTabJmhd, drawableSelector);
            tvTabJmhd.setCompoundDrawables(null, drawableSelector, null, null);
        }

        //我的
        if (wdDrawableCKD != null && wdDrawableUCKD != null) {
            final Drawable drawableSelector = generateSelector(wdDrawableCKD, wdDrawableUCKD);
            setDrawableBounds(tvTabUser, drawableSelector);
            tvTabUser.setCompoundDrawables(null, drawableSelector, null, null);
        }

    }

    private void setDrawableBounds(final TextView view, Drawable mDrawable) {
        if (view == null) return;
        // Compound drawables are ordered left, top, right, bottom, so index 1 is the top icon
        // whose bounds are copied.
        Drawable[] cds = view.getCompoundDrawables();
        if (mDrawable != null && cds != null && cds.length >= 1) {
            final Drawable drawableP = cds[1];
            mDrawable.setBounds(drawableP.getBounds());
        }
    }

    /**
     * StateListDrawable uses the first matching state set, so the empty set is added last as the
     * unchecked fallback; the bounds use the selector's minimum size until setDrawableBounds
     * replaces them.
     */
    private Drawable generateSelector(Drawable checkedDrawable, Drawable uCheckedDrawable) {
        StateListDrawable tipSelector = new StateListDrawable();
        tipSelector.addState(new int[]{android.R.attr.state_selected}, checkedDrawable);
        tipSelector.addState(new int[]{android.R.attr.state_checked}, checkedDrawable);
        tipSelector.addState(new int[]{android.R.attr.state_pressed}, checkedDrawable);
        tipSelector.addState(new int[]{}, uCheckedDrawable);
        tipSelector.setBounds(0, 0, tipSelector.getMinimumWidth(), tipSelector.getMinimumHeight());
        return tipSelector;
    }


    private void uploadLocation() {
        if (mLocationHelper == null) {
            // Builds the helper once for continuous location without asking for permission; both
            // callbacks only log.
            mLocationHelper = CjLocationHelper.with()
                    .isSingleLocation(false)
                    .isRequestPermission(false)
                    .setOnLocationErrorCallback(() -> {
                        CjLog.i("定位失败");
                    })
                    .setOnLocationSuccessCallback(bean -> {
                        CjLog.i("定位成功:" + GsonConvert.toJson(bean));
                    })
                    .build(this);
        }

    }

}
