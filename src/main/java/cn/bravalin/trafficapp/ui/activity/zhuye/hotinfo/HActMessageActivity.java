/*
 * Shows a hot-news screen with two pagers: a top carousel of hot articles and a tabbed pager with
 * one list fragment per news category. Categories are first read from a locally cached JSON string
 * and, when present, parsed at once and then refreshed from the network; with no cache they are
 * fetched once. Network calls run on background threads, and their results reach the UI through a
 * Handler on the main thread. Tapping a carousel item opens the article screen for a result, and
 * the returned count is written back into the matching carousel record.
 */
package cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo;

import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravalin.trafficapp.ActivityHActMsgBinding;
import cn.bravalin.trafficapp.ItemTopTextViewBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.HomeInfoData;
import cn.bravalin.trafficapp.domain.NewActListData;
import cn.bravalin.trafficapp.domain.NewsCategoryBean;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.fragment.NewsFragments.NewsItemListFragment;
import cn.bravalin.trafficapp.util.AppClickCount;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.newmethod.MethodConfig;
import cn.bravalin.trafficapp.widget.PagerSlidingTabStrip;
import cn.bravalin.trafficapp.widget.hnewmethod.NavViewPager;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps two parallel collections that must stay in step: cateList supplies tab titles and
 * fragments supplies the pages, and both are rebuilt together on the main thread.
 */
public class HActMessageActivity extends BaseBackActivity {

    private ActivityHActMsgBinding binding;

    private ViewPager viewPager;
    private NavViewPager navViewPager;
    /**
     * Carousel pages, one inflated view per hot article, appended in SuccessHandle and served by
     * ViewAdapter.
     */
    private List<View> viewList = new ArrayList<>();

    private Handler handler;

    private PagerSlidingTabStrip tabs;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private HDPagerAdapter adapter;

    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private List<NewsCategoryBean.BodyBean.DataBean> cateList;
    /**
     * True only while a cached category list is being shown, so that parsing it also triggers one
     * network refresh; cleared once that refresh is scheduled.
     */
    private boolean isFirst = true;
    private LinearLayout title_line_bg;
    private TextView tv_temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setTitle("热点资讯");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_h_act_message);

        handler = new Handler();

        cateList = new ArrayList<>();
        // The adapter reads the fragments list directly, so it can be created before any category
        // is known and simply reports zero pages until then.
        adapter = new HDPagerAdapter(getSupportFragmentManager());
        arr_homeinfo = new ArrayList<>();
        arrayList_textview = new ArrayList<>();
        imageLoader = ImageLoader.getInstance();
        options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_error, R.drawable.default_image);
        InitView();
        InitListener();
        // An empty cache fetches from the network with isFirst cleared, so no second fetch
        // follows. A cached string is parsed straight away on the main thread, and that parse
        // schedules the refresh.
        String data = MethodConfig.GetKeyString("newcategory", HActMessageActivity.this);
        if (TextUtils.isEmpty(data)) {
            isFirst = false;
            GetNewsData();
        } else {
            ParseCateListData(data);
        }
        // The carousel load is independent of the category load and runs in parallel with it.
        getImageFlowFromNetwork();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 初始化下面 Views
     */
    public void InitView() {
        navViewPager = binding.navPager;
        viewPager = binding.viewpager;
        tabs = binding.tabs;
        tabs.setOnPageChangeListener(new MyOnPageChangeListener());
        tabs.setTextSize(16);
        tabs.setTextColor(getResources().getColor(R.color.black));
        tabs.setIndicatorColor(getResources().getColor(R.color.black));
        tabs.setUnderlineColor(getResources().getColor(R.color.white));
        tabs.setDividerColor(getResources().getColor(R.color.white));
        // Converts 4 dp to pixels for the current screen, for example 12 px at a density of 3.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        viewPager.setPageMargin(pageMargin);
        // The shared display metrics are filled on first use so the width read below is never
        // taken from a null object.
        if (MethodConfig.metrics == null)
            MethodConfig.SetDispaly(HActMessageActivity.this);
        int item_height = (MethodConfig.metrics.widthPixels * 425) / 750;

        viewPager.setAdapter(adapter);
        navViewPager.InitView();
        Resources res = getResources();
        Bitmap bmp1 = BitmapFactory.decodeResource(res, R.drawable.flow_indicator_disable);
        Bitmap bmp2 = BitmapFactory.decodeResource(res, R.drawable.flow_indicator_enable);
        // The two bitmaps are the inactive and active page-indicator dots for the carousel.
        navViewPager.SetPointViewStyle(bmp1, bmp2);
        navViewPager.SetAdapter(new ViewAdapter());
    }

    /**
     * 初始化事件
     */
    public void InitListener() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                Log.e("eee", arg0 + "" + "  " + arg1 + "  " + arg2);
            }

            @Override
            public void onPageSelected(int arg0) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                Log.e("ffff", arg0 + "");
            }
        });
    }

    /**
     * 新闻分类数据
     */
    public void GetNewsData() {
        // A Timer with zero delay runs the task once on the timer's own background thread.
        // Cancelling it at the start of run lets that thread end after this single task.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                String resultString = HttpUtil.PostStringFromUrl("http://news.example/rest/article/newsCategory/list", params);
                if (TextUtils.isEmpty(resultString)) {
                    // An empty reply only logs, so whatever categories are already shown stay in
                    // place.
                    ErrorHandel("0", "");
                } else {
                    // The raw reply is cached before parsing, so the next launch can show these
                    // categories before any network call.
                    MethodConfig.SetKeyString("newcategory", resultString, HActMessageActivity.this);
                    ParseCateListData(resultString);
                }
            }
        };
        timer.schedule(timerTask, 0);
    }

    private void ParseCateListData(String resultString) {
        // Only categories whose isAppshow flag equals 1 become tabs. For example, flags 1, 0, 1
        // give two tabs.
        NewsCategoryBean homeNewsData = new Gson().fromJson(resultString, NewsCategoryBean.class);
        if (homeNewsData.isSuccess()) {
            final List<NewsCategoryBean.BodyBean.DataBean> list = new ArrayList<>();
            for (int i = 0; i < homeNewsData.getBody().getData().size(); i++) {
                if (homeNewsData.getBody().getData().get(i).getIsAppshow() == 1)
                    list.add(homeNewsData.getBody().getData().get(i));
            }
            // The filtered list is built on the calling thread, which may be the timer thread, and
            // handed to the main thread. There cateList is replaced before the pager is rebuilt.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    cateList.clear();
                    cateList.addAll(list);
                    SuccessCategoryHandle();
                }
            });
        } else {
            ErrorHandel(homeNewsData.getErrorCode(), homeNewsData.getMsg());
        }
        // Runs only on the cached path, after the cached data has been handled, so the screen
        // first shows cached tabs and then the fresh ones.
        if (isFirst) {
            GetNewsData();
            isFirst = false;
        }
    }

    public void ErrorHandel(String code, String msg) {
        Log.e("ssss", msg);
    }

    public void SuccessCategoryHandle() {
        // Posted again to the main thread, so it runs after the current message. In the cached
        // path isFirst has been cleared by then, which lets the tab strip attach below.
        handler.post(new Runnable() {
            @Override
            public void run() {
                System.out.println("====>> " + fragments.size());
                System.out.println("====>> " + cateList.size());
                // The fragment list is rebuilt from the current categories on every pass, so
                // each category gets exactly one fragment.
                fragments.clear();
                for (int i = 0; i < cateList.size(); i++) {
                    NewsItemListFragment fragment = new NewsItemListFragment();
                    fragment.dataBean = cateList.get(i);
                    fragments.add(fragment);
                }
                // Because getItemPosition returns POSITION_NONE for fragments no longer in the
                // list, this call makes the pager drop the old fragments.
                adapter.notifyDataSetChanged();
                if (!isFirst)
                    tabs.setViewPager(viewPager);
                // Keeps every category page alive off screen, so moving between tabs does not
                // recreate their fragments.
                viewPager.setOffscreenPageLimit(cateList.size());
                // Keeps the selected tab if it still exists. For example, current page 3 with only
                // 2 new fragments falls back to page 0.
                if (fragments.size() > viewPager.getCurrentItem()) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem());
                } else {
                    viewPager.setCurrentItem(0);
                }
            }
        });

    }

    // 网络图片
    private ArrayList<HomeInfoData> arr_homeinfo;

    private ArrayList<TextView> arrayList_textview;

    /**
     * 从服务器取热点资讯的图片和文字
     */
    private void getImageFlowFromNetwork() {

        new Thread() {
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Asks for the first page of hot articles, five at most, so the carousel has no
                // more than five items per load.
                params.add(new BasicNameValuePair("isHot", "1"));// 是否为热点资讯
                params.add(new BasicNameValuePair("pageNo", "1"));// 页码
                params.add(new BasicNameValuePair("pageSize", "5"));// 每页条数

                String result = HttpUtil.PostStringFromUrl("http://news.example/rest/article/news/list", params);

                if (result == null || result.equals("")) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Gson needs this TypeToken to keep the generic element type, so the list is
                    // built from HomeInfoData records.
                    Type listType = new TypeToken<ArrayList<HomeInfoData>>() {
                    }.getType();
                    // 解析JSON数据 将list数据转换为JavaBean
                    if (jsonObject.optJSONObject("body") != null && jsonObject.optJSONObject("body").optJSONObject("data") != null) {
                        JSONArray jsonArray = jsonObject.optJSONObject("body").optJSONObject("data").optJSONArray("list");
                        if (jsonArray != null) {
                            List<HomeInfoData> list = new Gson().fromJson(jsonArray.toString(), listType);
                            arr_homeinfo.clear();
                            arr_homeinfo.addAll(list);
                        }
                        if (arr_homeinfo != null) {
                            SuccessHandle();
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only printed, and the carousel stays as it
                    // was.
                    e.printStackTrace();
                }

            }
        }.start();

    }

    /**
     * Turns a count string into an int, for example "12" gives 12. Null, empty or non-numeric text
     * makes parseInt throw, which is mapped to 0.
     */
    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 更新图片数据
     */
    public void SuccessHandle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Each article gets one inflated view with its photo and title. The view is tagged
                // with its index so the shared click handler can find its record.
                if (arr_homeinfo != null && arr_homeinfo.size() > 0) {
                    for (int i = 0; i < arr_homeinfo.size(); i++) {
                        final View view = View.inflate(HActMessageActivity.this, R.layout.textview_item, null);
                        ItemTopTextViewBinding itemBinding = DataBindingUtil.bind(view);
                        imageLoader.displayImage(arr_homeinfo.get(i).getPhoto(), itemBinding.ivMain, options);
                        itemBinding.texView.setText(arr_homeinfo.get(i).getTitle());
                        itemBinding.getRoot().setTag(R.string.tag_index_value, i);
                        itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AppClickCount(HActMessageActivity.this, "飞图文章");
                                // Reads the index stored at inflation time, so the tap uses the
                                // right article even though one listener class serves every page.
                                int position = (int) v.getTag(R.string.tag_index_value);
                                if (position >= 0) {
                                    // Copies the carousel record into the list-item type that the
                                    // article screen takes as its "data" extra.
                                    NewActListData.BodyBean.DataBean.ListBean data = new NewActListData.BodyBean.DataBean.ListBean();
                                    data.setId(arr_homeinfo.get(position).getId());
                                    data.setTitle(arr_homeinfo.get(position).getTitle());
                                    data.setPhoto(arr_homeinfo.get(position).getPhoto());
                                    // The counts arrive as strings. One that is missing or empty is
                                    // taken as 0.
                                    data.setCountLike(parseCount(arr_homeinfo.get(position).getCountLike()));
                                    data.setCountComment(parseCount(arr_homeinfo.get(position).getCountComment()));
                                    data.setCountForward(parseCount(arr_homeinfo.get(position).getCountForward()));
                                    data.setThirdLink(arr_homeinfo.get(position).getThirdLink());
                                    // Remembered so the result coming back from the article screen
                                    // updates this same record.
                                    current_index = position;
                                    Intent i = new Intent(HActMessageActivity.this, HActWebMsgActivity.class);
                                    i.putExtra("id", arr_homeinfo.get(position).getId());
                                    i.putExtra("data", data);
                                    // Request code 101 is the one onActivityResult checks before
                                    // applying the returned count.
                                    startActivityForResult(i, 101);
                                }
                            }
                        });
                        viewList.add(view);
                    }
                    navViewPager.notifyDataChange();
                    // Auto-scroll, with a 3000 ms interval, starts only when there is more than
                    // one item to cycle through.
                    if (arr_homeinfo.size() > 1)
                        navViewPager.AutoScrollNoCancel(3000);
                }
            }
        });
    }


    public class ViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so a page matches its key only when
            // they are the same object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view kept at that position in viewList. The views live on in the list
            // and are added again when the pager brings them back.
            container.removeView(viewList.get(position));
        }
    }

    public class HDPagerAdapter extends FragmentPagerAdapter {
        public HDPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Each rebuilt fragment has its own id, so the pager shows it instead of reusing the
            // fragment it made earlier for the same position.
            return fragments.get(position).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Fragments still in the list keep their pages. Fragments removed by a rebuild report
            // POSITION_NONE, so the pager destroys them.
            return fragments.contains(object) ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public int getCount() {
            // The pager reports one page per fragment in the list.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from cateList, which is filled in the same main-thread step as
            // fragments, so the indices match.
            return cateList.get(position).getName();
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    /**
     * Stays -1 until a carousel item is tapped, so results that arrive before any tap go to the
     * superclass.
     */
    private int current_index = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (current_index < 0 || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            if (requestCode == 101) {
                // The article screen returns one count. Its result code says which counter it is:
                // 101 for comments, 102 for likes and 103 for forwards. A missing extra gives 0.
                int count = data.getIntExtra("count", 0);
                if (resultCode == 101) {
                    arr_homeinfo.get(current_index).setCountComment(count + "");
                } else if (resultCode == 102) {
                    arr_homeinfo.get(current_index).setCountLike(count + "");
                } else if (resultCode == 103) {
                    arr_homeinfo.get(current_index).setCountForward(count + "");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow, enabled in onCreate, closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
