/*
 * Shows news articles grouped into category tabs. onCreate wires up the views and then calls
 * getTitleList, which posts a request for the category titles. On success it puts a "推荐" tab first
 * and builds one InformationFragment per tab, attaching them through TabLayoutAdapter to the
 * ViewPager and TabLayout. Pull-to-refresh and load-more are handed to whichever fragment
 * currentFragmentIndex names, and tab selection keeps that index current. A SELECTPOSITION event,
 * received through the Event listener registered in onCreate and removed in onDestroy, jumps the
 * pager to a given page.
 */
package cn.vallevan.fscj.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.AllSortDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.InformationInfo;
import cn.vallevan.fscj.ui.home.bean.InformationTitleInfo;
import cn.vallevan.fscj.ui.home.fragment.InformationFragment;
import cn.vallevan.fscj.ui.home.upload.InformationTitleUpload;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.MyFragment;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public class InformationActivity extends AppCompatActivity implements View.OnClickListener {
    private View relativeTag;
    private TabLayout tablayout;
    private ViewPager viewPager;
    private ImageView topBar_back,topBar_iv;
    private TextView topBar_title;
    /**
     * Not read or assigned anywhere in this class.
     */
    private String coverlist[];
    private RefreshLayout smartRefreshLayout;
    private ArrayList<InformationTitleInfo> titleInfo;
    private ArrayList<InformationInfo> informationList;
    /**
     * Stays null until the title request succeeds; the refresh and load-more handlers check for
     * null before using it.
     */
    private ArrayList<MyFragment> fragmentList;
    /**
     * Index into fragmentList; onTabSelected updates it.
     */
    private int currentFragmentIndex=0; //获取当前Fragment
    private InformationFragment informationFragment;
    private String coverUrl;
    private AllSortDialog allSortDialog;
    /**
     * Tab titles in display order; AllSortDialog receives this list. It stays null until the title
     * request succeeds.
     */
    private ArrayList<String> list_Title;

    /**
     * objects[0] must be an Integer page index; it is cast directly.
     */
    Event.OnEventListener OnSelectedListener=new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] objects) {
         if (EventId.SELECTPOSITION==eventId){
             viewPager.setCurrentItem((int) objects[0]);
         }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarAlpha(0.2f)
                .autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .keyboardEnable(true)
                .init();
        setContentView(R.layout.activity_information);
        Event.addListener(OnSelectedListener);
        relativeTag=findViewById(R.id.relativeTag);
        relativeTag.setOnClickListener(this);
        topBar_back = findViewById(R.id.topBar_back);
        topBar_back.setOnClickListener(this);
        topBar_back.setBackgroundResource(R.mipmap.qbzx_icon_fh);
        topBar_title = findViewById(R.id.topBar_title);
        topBar_title.setText("全部资讯");
        topBar_iv=findViewById(R.id.topBar_iv);
        topBar_iv.setBackgroundResource(R.mipmap.qbzx_icon_ss);
        topBar_iv.setOnClickListener(this);
        tablayout= findViewById(R.id.tablayout);
        viewPager=findViewById(R.id.viewPager);
        // Keeps up to three pages on each side of the current one alive, so nearby fragments keep
        // their loaded content when the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        smartRefreshLayout=findViewById(R.id.smartRefreshLayout);
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);

        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The cast assumes every entry in fragmentList is an InformationFragment, which
                // getTitleList ensures.
                if (fragmentList != null) {
                    ((InformationFragment) fragmentList.get(currentFragmentIndex)).ProgramInteractionRefresh();
                }
                // The refresh indicator is closed after a fixed 500 ms delay. It does not wait for
                // the fragment to finish reloading.
                refreshLayout.finishRefresh(500);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (fragmentList != null) {
                    ((InformationFragment) fragmentList.get(currentFragmentIndex)).ProgramInteractionLoadmore();
                }
                // Likewise closes the load-more indicator after 100 ms, whatever the fragment's
                // own load is doing.
                refreshLayout.finishLoadMore(100);
            }
        });
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The selected tab gets its own styled TextView, while onTabUnselected clears it
                // so the default tab view returns.
                TextView textView=new TextView(getApplicationContext());
                // applyDimension with COMPLEX_UNIT_PX returns 18 unchanged, so the text size ends
                // up as 18 sp.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
                textView.setTextAppearance(getApplicationContext(),R.style.TabLayoutTextStyle);
                textView.setTextColor(0xff333333);
                textView.setText(tab.getText());

                tab.setCustomView(textView);
                currentFragmentIndex=tab.getPosition();
                PLog.out("当前:"+currentFragmentIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        getTitleList();
    }

    @Override
    public void onClick(View view) {
        // Used only by the search case, which opens GlobalSearchActivity with the searchInfo flag
        // set.
        Intent intent=new Intent();
        switch (view.getId()){
            case R.id.relativeTag:
                allSortDialog=new AllSortDialog(this,list_Title);
                allSortDialog.show();
                break;
            case R.id.topBar_back:
                finish();
                break;
            case R.id.topBar_iv:
                intent.setClass(this, GlobalSearchActivity.class);
                intent.putExtra("searchInfo",true);
                startActivity(intent);
                break;
                default:
                    break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.removeListener(OnSelectedListener);
    }

    //获取资讯标题
    private void getTitleList() {
        InformationTitleUpload informationTitleUpload=new InformationTitleUpload();
        informationTitleUpload.setCode(""+RequestCode.CODE_InfomationTitle.code);
        // Sends page 0 with limit 0.
        informationTitleUpload.setLimit(0);
        informationTitleUpload.setPage(0);

        HttpUtils.getInstance().postString(RequestCode.CODE_InfomationTitle.url, informationTitleUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                if (!TextUtils.isEmpty(error)){
                    Toast.makeText(InformationActivity.this, error,Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPostResponse(String data) {
                PLog.out("获取title成功",data);
                // A TypeToken keeps the generic type, so Gson parses data into an ArrayList of
                // InformationTitleInfo rather than raw maps.
                Type type = new TypeToken<BasicResult<ArrayList<InformationTitleInfo>>>() {
                }.getType();
                BasicResult<ArrayList<InformationTitleInfo>> informationTitleInfo = new Gson().fromJson(data, type);
                // Compares the string form of isSuccess() with "true", so only an exact true
                // result passes.
                if ("true".equals("" + informationTitleInfo.isSuccess())) {
                    titleInfo=new ArrayList<>();
                    // A placeholder with an empty id and name sits at index 0 of titleInfo. That
                    // lines titleInfo up with list_Title, whose index 0 is " 推荐": with 3
                    // categories from the server, both lists hold 4 entries and tab i uses
                    // titleInfo.get(i).
                    InformationTitleInfo titleInfo1=new InformationTitleInfo();
                    titleInfo1.setId("");
                    titleInfo1.setName("");
                    titleInfo.add(titleInfo1);
                    titleInfo.addAll((Collection<InformationTitleInfo>) informationTitleInfo.getData());
                    list_Title=new ArrayList<>();
                    list_Title.add(" 推荐");
                    fragmentList=new ArrayList<>();
                    for (int i = 0; i <informationTitleInfo.getData().size() ; i++) {
                        list_Title.add(informationTitleInfo.getData().get(i).getName());
                    }

                    for (int i = 0; i <list_Title.size() ; i++) {
                        // Each fragment gets its tab index and its category id; the first tab gets
                        // the empty placeholder id.
                        informationFragment = InformationFragment.newInstance(i, titleInfo.get(i).getId());
                        fragmentList.add(informationFragment);
                    }
                    TabLayoutAdapter tabAdapter = new TabLayoutAdapter<>(getSupportFragmentManager(), list_Title, fragmentList);
                    viewPager.setAdapter(tabAdapter);
                    // Connects the tabs to the pager and then also fills them from the adapter's
                    // titles.
                    tablayout.setupWithViewPager(viewPager);
                    tablayout.setTabsFromPagerAdapter(tabAdapter);
                }else{
                    // On failure no tabs or fragments are created, so fragmentList and list_Title
                    // stay null.
                    Toast.makeText(InformationActivity.this,informationTitleInfo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
