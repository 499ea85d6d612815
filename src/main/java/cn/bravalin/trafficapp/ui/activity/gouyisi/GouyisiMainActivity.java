/*
 * Shows a header carousel of news items above one list that mixes shake entries and activity
 * entries, with all data fetched over HTTP on background threads. onCreate sets up the views,
 * shows the progress bar and starts two separate requests. requestScrollPagerList fills
 * scrollPagerDatas and has the carousel rebuilt on the main thread. refreshData builds a new
 * activityListData, shake items first and then activity items, and posts reloadListView. Clicks
 * open detail screens for a result, and onActivityResult either writes the returned object back at
 * clickedIndex or updates counters on the last clicked carousel bean and rebuilds the carousel.
 */
package cn.bravalin.trafficapp.ui.activity.gouyisi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.GouyisiListAdapter;
import cn.bravalin.trafficapp.domain.GouyisiActivityListData;
import cn.bravalin.trafficapp.domain.GouyisiShakeListData;
import cn.bravalin.trafficapp.domain.NewActListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo.HActWebMsgActivity;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
import cn.bravalin.trafficapp.util.newmethod.MethodConfig;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.hnewmethod.NavViewPager;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class GouyisiMainActivity extends BaseBackActivity {
    /**
     * Created on the main thread when the activity is constructed, so every Runnable posted here
     * runs on the UI thread, where the background threads' results may safely touch views.
     */
    private Handler requestHandler = new Handler();

    /**
     * 图片浏览器
     */
    private NavViewPager scrollPager = null;
    /**
     * Request code used when a carousel page opens its detail screen; onActivityResult matches on
     * it to apply the returned counters.
     */
    private static int REQ_CODE_SCROLLER_DETAIL = 10021;
    /**
     * Set by the carousel click listener. It is the same object held in scrollPagerDatas, so
     * counter updates in onActivityResult change that list's element directly.
     */
    private NewActListData.BodyBean.DataBean.ListBean clickedScrollPagerBean; //当前点击的广告信息
    /**
     * 图片浏览数据源
     */
    private List<View> scrollViews = new ArrayList<>();
    /**
     * The background request replaces this field with the parsed list rather than filling it in
     * place.
     */
    private List<NewActListData.BodyBean.DataBean.ListBean> scrollPagerDatas = new ArrayList<>();

    private ImageLoader imageLoader;
    private DisplayImageOptions options_image;
    /**
     * 列表相关变量
     */
    private PullDownView activityPullDownView = null;//下拉刷新
    private ProgressBar progressBar = null;
    /**
     * Holds GouyisiShakeListData and GouyisiActivityListData objects side by side, and the click
     * listener tells them apart with instanceof. refreshData swaps in a new list object on each
     * run.
     */
    private List<Object> activityListData = new ArrayList<Object>();
    private GouyisiListAdapter activityListAdapter = null;
    /**
     * Index into activityListData, not the ListView position. The header view shifts rows by one,
     * so ListView position 1 maps to index 0.
     */
    private int clickedIndex; //点击列表的index

    /**
     * 访问链接变量
     */
    private String api_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouyisi_main);

        getActionBar().setTitle("够意思");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(R.color.titlebar)));
        // 图片加载函数初始化
        imageLoader = ImageLoader.getInstance();

        // The same drawable is passed for all three image states the helper accepts, so loading,
        // empty and failed images look alike.
        options_image = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty,
                R.drawable.ic_empty, R.drawable.ic_empty);
        //设置api-url
        api_url = getResources().getString(R.string.api_url);

        // 初始化视图
        initViews();
        //开始加载
        progressBar.setVisibility(View.VISIBLE);
        //加载图片浏览数据
        requestScrollPagerList();
        //加载列表数据
        refreshData();
    }


    /**
     * Both detail screens share this branch. On RESULT_OK with a non-null "Data" extra, the
     * returned object replaces the entry at clickedIndex, so that row shows its new state without
     * refetching the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ActivityDetailActivity.REQ_REFHRESH
                || requestCode == ShakeDetailActivity.REQ_REFHRESH) {
            if (resultCode == Activity.RESULT_OK) {
                if (data.getSerializableExtra("Data") != null) {
                    // 刷新对应的列表项内容
                    activityListData.set(clickedIndex, data.getSerializableExtra("Data"));
                    activityListAdapter.notifyDataSetChanged();
                }
            }
        }
        //返回图片浏览器刷新
        if (requestCode == REQ_CODE_SCROLLER_DETAIL) {
            // Result codes 101, 102 and 103 choose which counter (comments, likes or forwards)
            // receives the "count" extra, which defaults to 0 if absent. Any other result code
            // still rebuilds the carousel with unchanged data.
            if (resultCode == 101) {
                clickedScrollPagerBean.setCountComment(data.getIntExtra("count", 0));
            } else if (resultCode == 102) {
                clickedScrollPagerBean.setCountLike(data.getIntExtra("count", 0));
            } else if (resultCode == 103) {
                clickedScrollPagerBean.setCountForward(data.getIntExtra("count", 0));
            }
            reloadImageScroller();
        }
    }

    /**
     * Only the home (up) button has an action, which finishes the screen. Returning true reports
     * every item as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 初始化组件 获取滚动条 获取列表
     */
    private void initViews() {
        // 新建滚动条
        scrollPager = new NavViewPager(this);
        // AbsListView.LayoutParams is needed because the pager becomes a ListView header. Its
        // height is 200dp converted to pixels for this screen's density.
        scrollPager.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, MethodConfig.dip2px(this, 200)));
        // 新建列表
        activityPullDownView = (PullDownView) this.findViewById(R.id.pulldownview_gouyisi_main);
        // Pull-down, load-more and auto-fetch are all switched off, so the list is filled only by
        // the single refreshData call from onCreate.
        activityPullDownView.enableAutoFetchMore(false, 2);
        activityPullDownView.enablePullDown(false);
        activityPullDownView.enableLoadMore(false);
        activityPullDownView.notifyDidDataLoad(false);
        activityPullDownView.getListView().setDividerHeight(0);
        activityPullDownView.getListView().setOnItemClickListener(new GouyisiItemClick());
        // Adding the pager as a header is what makes ListView positions one higher than
        // activityListData indices, which GouyisiItemClick corrects.
        activityPullDownView.getListView().addHeaderView(scrollPager);
        //进度条隐藏
        progressBar = (ProgressBar) this.findViewById(R.id.progressbar_gouyisi_main);
        // onCreate makes it visible right after this method returns, and reloadListView hides it
        // again once the list is set.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Both requests run one after the other on a plain thread, because HttpUtil returns the
        // response body directly and would otherwise hold up the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 初始化数据列表
                activityListData = new ArrayList<Object>();
                //组装数据列表
                List<GouyisiShakeListData> tempShakeList = requestShakeList();
                // Shake items are added first, so they appear above activity items, and a null or
                // empty result adds nothing. For example, 3 shakes and 2 activities give shakes at
                // indices 0–2 and activities at 3–4.
                if(tempShakeList != null && tempShakeList.size() > 0) {
                    for(int temp = 0 ;temp < tempShakeList.size() ;temp++) {
                        activityListData.add(tempShakeList.get(temp));
                    }
                }
                List<GouyisiActivityListData> tempActivityList = requestActivityList();
                if(tempActivityList != null && tempActivityList.size() > 0) {
                    for(int temp = 0 ;temp < tempActivityList.size() ;temp++) {
                        activityListData.add(tempActivityList.get(temp));
                    }
                }
                //刷新界面
                reloadListView();
            }
        }).start();
    }

    /**
     * 加载广告
     */
    private void reloadImageScroller() {
        // The work is posted to the handler, so this method can be called from any thread.
        // requestScrollPagerList already calls it from a posted Runnable, so the rebuild is queued
        // a second time.
        requestHandler.post(new Runnable() {
            @Override
            public void run() {
                //清空循环队列
                scrollViews.clear();
                // Both the view list and the pager's children are cleared before rebuilding, so
                // repeated reloads do not stack duplicate pages.
                scrollPager.removeAllViews();
                // With no data, the pager is left empty and no new adapter or scrolling is set up.
                if (scrollPagerDatas != null && scrollPagerDatas.size() > 0) {
                    for (int temp = 0; temp < scrollPagerDatas.size(); temp++) {
                        // Declared final so the click listener below captures this page's own
                        // item.
                        final NewActListData.BodyBean.DataBean.ListBean itemData = scrollPagerDatas
                                .get(temp);
                        View listviewItem = View.inflate(GouyisiMainActivity.this,
                                R.layout.textview_item, null);
                        imageLoader.displayImage(itemData.getPhoto(),
                                (ImageView) listviewItem.findViewById(R.id.iv_main), options_image);
                        TextView Title = (TextView) listviewItem.findViewById(R.id.texView);
                        Title.setText(itemData.getTitle());
                        listviewItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Remembered so that onActivityResult knows which bean receives
                                // the returned counts.
                                clickedScrollPagerBean = itemData;
                                Intent actIntent = new Intent(GouyisiMainActivity.this, HActWebMsgActivity.class);
                                actIntent.putExtra("id", itemData.getId());
                                actIntent.putExtra("data", itemData);
                                startActivityForResult(actIntent, REQ_CODE_SCROLLER_DETAIL);
                            }
                        });
                        scrollViews.add(listviewItem);

                    }
                    // Runs only after every page view is in scrollViews, because the adapter's
                    // count and pages come from that list.
                    scrollPager.InitView();
                    scrollPager.SetAdapter(new PagerViewAdapter());
                    scrollPager.AutoScrollNoCancel(5000);
                }
            }
        });
    }

    /**
     * 刷新数据显示
     */
    private void reloadListView() {
        // A new adapter is built each time over the current activityListData object, because
        // refreshData replaces that object rather than changing the list an older adapter holds.
        requestHandler.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                activityListAdapter = new GouyisiListAdapter(GouyisiMainActivity.this, activityListData);
                activityPullDownView.getListView().setAdapter(activityListAdapter);
                activityListAdapter.notifyDataSetChanged();
                activityPullDownView.notifyDidRefresh(false);
                activityPullDownView.notifyDidLoadMore(true);
            }
        });
    }

    /**
     * 请求图片浏览数据
     */
    private void requestScrollPagerList() {
        new Thread() {
            @Override
            public void run() {
                List<NameValuePair> nparams = new ArrayList<NameValuePair>();
                // Asks for the first page of five items in a fixed news category.
                nparams.add(new BasicNameValuePair("pageNo", "1"));
                nparams.add(new BasicNameValuePair("pageSize", "5"));
                nparams.add(new BasicNameValuePair("newsCategory.id", "category_d583dd6f932340db8f852022bd6645df"));
                String strResult = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/article/news/list", nparams);
                // A null or empty response silently leaves the carousel as it is.
                if (strResult != null && !strResult.equals("")) {
                    try {
                        JSONObject result = new JSONObject(strResult);
                        Type type = new TypeToken<ArrayList<NewActListData.BodyBean.DataBean.ListBean>>() {
                        }.getType();
                        // If "body" or "data" is missing, nothing is updated. Any parse error
                        // thrown inside the try is only logged.
                        if (result.optJSONObject("body") != null
                                && result.optJSONObject("body").optJSONObject("data") != null) {
                            JSONArray dataarray = result.optJSONObject("body")
                                    .optJSONObject("data").optJSONArray("list");
                            scrollPagerDatas = new Gson().fromJson(dataarray.toString(), type);
                            // This post leads into reloadImageScroller, which posts its own
                            // Runnable in turn, so the actual rebuild happens one handler turn
                            // later.
                            requestHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    reloadImageScroller();
                                }
                            });
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 活动列表数据(网络)
     */
    private List<GouyisiActivityListData> requestActivityList() {
        // 提交信息
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // A missing mobile number or user id is sent as an empty string rather than being left
        // out.
        params.add(new BasicNameValuePair("mobile", StUserInfoUtil
                .getUserMobile(this) != null ? StUserInfoUtil
                .getUserMobile(this)
                : ""));
        params.add(new BasicNameValuePair("personId", StUserInfoUtil
                .getUserId(this) != null ? StUserInfoUtil.getUserId(this) : ""));
        // Only the first page of up to 50 entries is ever requested, with no further paging.
        params.add(new BasicNameValuePair("pageNo", String.valueOf(1)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(50)));
        // 取得活动列表数据
        String strResult = HttpUtil.PostStringFromUrl(api_url
                + "/fsdt/rest/fsdt/activity/act/list", params);
        // 返回数据
        List<GouyisiActivityListData> rtnList = null;
        // 提交结果
        if (strResult != null) {
            try {
                // An errorCode of "-1" is treated as success. Any other code, a null body or a
                // parse error leaves rtnList null, which refreshData handles like an empty list.
                if ("-1".equals(new JSONObject(strResult).optString("errorCode"))) {
                    Type type = new TypeToken<List<GouyisiActivityListData>>() {
                    }.getType();
                    Gson gson = new Gson();
                    rtnList = gson.fromJson(new JSONObject(strResult)
                            .optJSONObject("body").optJSONObject("data")
                            .optJSONArray("list").toString(), type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rtnList;
    }


    /**
     * 摇一摇列表数据(网络)
     */
    private List<GouyisiShakeListData> requestShakeList() {
        // 提交信息
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("pageNo", String.valueOf(1)));
        params.add(new BasicNameValuePair("pageSize", String.valueOf(50)));
        // 取得摇一摇列表数据
        String strResult = HttpUtil.PostStringFromUrl(api_url
                + "/fsdt/rest/fsdt/activity/shake/list", params);
        // 返回数据
        List<GouyisiShakeListData> rtnList = null;
        // 提交结果
        if (strResult != null) {
            try {
                // Same success rule as the activity request: only errorCode "-1" gets parsed, and
                // anything else returns null.
                if ("-1".equals(new JSONObject(strResult).optString("errorCode"))) {

                    Type type = new TypeToken<List<GouyisiShakeListData>>() {
                    }.getType();
                    Gson gson = new Gson();
                    rtnList = gson.fromJson(new JSONObject(strResult)
                            .optJSONObject("body").optJSONObject("data")
                            .optJSONArray("list").toString(), type);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rtnList;
    }

    /**
     * 设置滚动条
     */

    public class PagerViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return scrollViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity check works because instantiateItem returns the very view it added.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(scrollViews.get(position));
            return scrollViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view by position from scrollViews instead of using the passed object;
            // both refer to the same view while the list is unchanged.
            container.removeView(scrollViews.get(position));
        }
    }

    /**
     * 点击事件
     */
    private class GouyisiItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position,
                                long id) {
            // Subtracting one undoes the header offset. Tapping the header (position 0) gives -1,
            // which the range check ignores, and position 4 gives index 3.
            clickedIndex = position - 1;
            if (activityListData != null && clickedIndex >= 0
                    && clickedIndex < activityListData.size()) {
                Object item = activityListData.get(clickedIndex);
                // The detail screen is chosen by runtime type, and items of any other type are
                // ignored.
                if (item instanceof GouyisiActivityListData) {
                    ActivityDetailActivity.Jump(GouyisiMainActivity.this,
                            (GouyisiActivityListData) item);
                } else if (item instanceof GouyisiShakeListData) {
                    ShakeDetailActivity.Jump(GouyisiMainActivity.this,
                            (GouyisiShakeListData) item);
                }
            }
        }
    }
}
