/*
 * Builds the whole screen in code, with no layout file: a DrawerLayout whose first child is a
 * column (fragment container above a radio tab bar) and whose second child is a start-side drawer
 * holding a status line and a login button. Checking a tab calls showTab, which creates that tab's
 * fragment on first use, keeps it in mFragments and swaps it into the container. resetChoutiView
 * rereads login state from StUserInfoUtil on every call before toggling the drawer.
 */
package cn.bravalin.trafficapp.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.ui.fragment.Main_Fragment_CarService;
import cn.bravalin.trafficapp.ui.fragment.Main_Fragment_Lukuang;
import cn.bravalin.trafficapp.ui.fragment.Main_Fragment_RadioLive;
import cn.bravalin.trafficapp.ui.fragment.Main_Fragment_Shouye;
import cn.bravalin.trafficapp.util.StUserInfoUtil;

/**
 * 主页：底部四个标签（首页、直播、路况、车服务）切换 Main_Fragment_* 页面；左侧抽屉是个人中心，
 * 首页点头像时由 resetChoutiView 打开或关上。
 */
public class MainActivity extends Activity {

    /**
     * The array position is the tab index passed to showTab (0 home, 1 live, 2 traffic, 3 car
     * service), and its length also sizes mFragments.
     */
    private static final String[] TABS = {"首页", "直播", "路况", "车服务"};

    private DrawerLayout mDrawerLayout;
    private TextView mUserView;
    /**
     * One slot per tab, filled lazily, so returning to a tab reuses its earlier fragment object.
     */
    private final Fragment[] mFragments = new Fragment[TABS.length];
    /**
     * The id is generated at run time because the container has no XML id, and the fragment
     * transaction needs one.
     */
    private int mContainerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDrawerLayout = new DrawerLayout(this);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        mContainerId = View.generateViewId();
        container.setId(mContainerId);
        // Height 0 with weight 1 lets the container take all the height the tab bar leaves.
        content.addView(container, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        RadioGroup tabBar = new RadioGroup(this);
        tabBar.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < TABS.length; i++) {
            RadioButton tab = new RadioButton(this);
            // RadioGroup reports the checked child by id, so each button needs its own id for the
            // listener to find it again.
            tab.setId(View.generateViewId());
            tab.setText(TABS[i]);
            tab.setGravity(Gravity.CENTER);
            // The tag carries the tab index that onCheckedChanged hands to showTab.
            tab.setTag(i);
            // Width 0 with weight 1 gives the four tabs equal widths.
            tabBar.addView(tab, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The boxed Integer tag unboxes to the index, for example 2 for the traffic tab.
                showTab((Integer) group.findViewById(checkedId).getTag());
            }
        });
        content.addView(tabBar);
        mDrawerLayout.addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout drawer = new LinearLayout(this);
        drawer.setOrientation(LinearLayout.VERTICAL);
        drawer.setBackgroundColor(Color.WHITE);
        // Converts 16 dp to pixels. On a screen with density 2.0 this gives 32 px of padding on
        // each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        drawer.setPadding(padding, padding, padding, padding);
        mUserView = new TextView(this);
        drawer.addView(mUserView);
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login page is opened in front of this activity, so closing it returns here.
                startActivity(new Intent(MainActivity.this, StLoginActivity.class));
            }
        });
        drawer.addView(login);
        DrawerLayout.LayoutParams drawerParams = new DrawerLayout.LayoutParams(
                (int) (280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.MATCH_PARENT);
        // START gravity makes this child the drawer that isDrawerOpen, openDrawer and closeDrawer
        // address in resetChoutiView.
        drawerParams.gravity = Gravity.START;
        mDrawerLayout.addView(drawer, drawerParams);

        // After the views are attached, the first tab is checked. That fires the listener set
        // above, so showTab(0) puts the home fragment up at start.
        setContentView(mDrawerLayout);
        ((RadioButton) tabBar.getChildAt(0)).setChecked(true);
    }

    private void showTab(int index) {
        // A fragment is built only the first time its index is shown.
        if (mFragments[index] == null) {
            switch (index) {
                case 0:
                    mFragments[index] = new Main_Fragment_Shouye();
                    // 首页读取 "homeinfo" 参数；没有时显示数据库里缓存的列表
                    mFragments[index].setArguments(new Bundle());
                    break;
                case 1:
                    mFragments[index] = new Main_Fragment_RadioLive();
                    break;
                case 2:
                    mFragments[index] = new Main_Fragment_Lukuang();
                    break;
                // Index 3, and any index past it, gets the car-service page.
                default:
                    mFragments[index] = new Main_Fragment_CarService();
                    break;
            }
        }
        // replace removes whatever fragment the container held. commit schedules the change rather
        // than running it at once.
        getFragmentManager().beginTransaction().replace(mContainerId, mFragments[index]).commit();
    }

    /** 打开（已打开时关上）个人中心抽屉，并刷新其中的登录状态。 */
    public void resetChoutiView() {
        // The login state is read fresh on each call, so a login done since the last call shows up
        // here.
        String mobile = StUserInfoUtil.getUserMobile(this);
        // A null user id reads "未登录". Otherwise the text is "已登录 " followed by the mobile, or
        // nothing after the space when the mobile is null.
        mUserView.setText(StUserInfoUtil.getUserId(this) == null ? "未登录" : "已登录 " + (mobile == null ? "" : mobile));
        // Each call toggles, so two taps on the avatar open and then close the drawer.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            mDrawerLayout.openDrawer(Gravity.START);
        }
    }
}
