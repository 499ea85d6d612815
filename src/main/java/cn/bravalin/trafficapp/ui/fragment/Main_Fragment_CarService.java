/*
 * Fragment that shows a grid of car-service entries and an auto-scrolling banner of articles. On
 * creation it fills the grid from the local database cache, then starts two worker threads. One
 * thread fetches up to five banner articles. The other fetches the service list, replaces the grid
 * data and rewrites the cache. Each thread hands view work to requestHandler, and the banner pages
 * held in scrollViews are served to NavViewPager by the inner PagerViewAdapter. Counts that come
 * back from the article detail screen are written into the tapped banner item, and the banner is
 * rebuilt.
 */
package cn.bravalin.trafficapp.ui.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CarServiceAdapter;
import cn.bravalin.trafficapp.db.DBManager;
import cn.bravalin.trafficapp.domain.CarServiceData;
import cn.bravalin.trafficapp.domain.NewActListData;
import cn.bravalin.trafficapp.ui.WebviewActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo.HActWebMsgActivity;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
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
import org.json.JSONException;
import org.json.JSONObject;

public class Main_Fragment_CarService extends Fragment {

  private String api_url;

  /**
   * Bound to the looper of the thread that creates the fragment; the worker threads post through
   * it to reach the views.
   */
  private Handler requestHandler = new Handler();
  private DBManager manager = null;
  private ImageLoader imageLoader;
  private DisplayImageOptions options_image;

  private ProgressBar progressBar = null;
  private NavViewPager scrollPager = null;
  private List<View> scrollViews = new ArrayList<View>();
  /**
   * Replaced wholesale by the banner request, and set to null when the response has no list array;
   * reloadImageScroller checks for both null and empty.
   */
  private List<NewActListData.BodyBean.DataBean.ListBean> scrollPagerData = new ArrayList<NewActListData.BodyBean.DataBean.ListBean>();
  /**
   * The banner item tapped last; it is the same object held in scrollPagerData, so updating it and
   * rebuilding shows the new counts.
   */
  private NewActListData.BodyBean.DataBean.ListBean clickedBean;
  private static int REQ_CODE_ACT_DETAIL = 1001;
  private GridView gridView = null;
  private CarServiceAdapter gridAdapter = null;
  private List<CarServiceData> dataList = new ArrayList<CarServiceData>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.activity_carservice, null);
    manager = new DBManager(getActivity());
    imageLoader = ImageLoader.getInstance();
    options_image = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty);
    initView(rootView);
    // The cached list is shown before the requests start; the network result replaces it only when
    // the server returns a non-empty list.
    initDatas();
    requestScrollPagerList();
    requestCarServiceDatas();
    return rootView;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQ_CODE_ACT_DETAIL) {
      // Each handled code copies the "count" extra (default 0) into one counter of clickedBean and
      // rebuilds the banner; any other result code changes nothing.
      switch (resultCode) {
      case 101: // 评论数反馈回来
        if (clickedBean != null) {
          clickedBean.setCountComment(data.getIntExtra("count", 0));
          reloadImageScroller();
        }
        break;
      case 102: // 点赞数
        if (clickedBean != null) {
          clickedBean.setCountLike(data.getIntExtra("count", 0));
          reloadImageScroller();
        }
        break;
      case 103: // 转发数
        if (clickedBean != null) {
          clickedBean.setCountForward(data.getIntExtra("count", 0));
          reloadImageScroller();
        }
        break;
      }
    }
  }

  private void initView(View rootView) {
    api_url = getString(R.string.api_url);
    scrollPager = (NavViewPager) rootView.findViewById(R.id.navpager_car_service);
    progressBar = (ProgressBar) rootView.findViewById(R.id.progress_car_service);
    gridView = (GridView) rootView.findViewById(R.id.grid_car_service);

    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is checked against the current dataList, which the request thread may have
        // replaced since the grid was built.
        if (dataList != null && position >= 0 && position < dataList.size()) {
          Intent intent = new Intent(getActivity(), WebviewActivity.class);
          intent.putExtra(WebviewActivity.KEY_TITLE, dataList.get(position).getTitle());
          String url = api_url + "/fsdt/f/fsdt/cs/carserviceItem/view?id=" + dataList.get(position).getId();
         // 为第三方路径增加userId
         String thirdlinkUrl=  dataList.get(position).getThirdLink();
         // The user id is concatenated directly onto the link with no separator, and only for
         // links containing "weixinfems" when a stored id exists.
         if (thirdlinkUrl.indexOf("weixinfems")>-1&&StUserInfoUtil.getUserId(getActivity()) != null) {
           thirdlinkUrl	+=StUserInfoUtil.getUserId(getActivity());
         }
         //加完后的路径地址
         String  netUrl="1".equals(dataList.get(position).getSource())?url:thirdlinkUrl;
          intent.putExtra(WebviewActivity.KEY_URL, netUrl);
          startActivity(intent);
        }
      }
    });

  }

  private void initDatas() {
    dataList = manager.queryCarService();
    reloadGridView();
  }

  private void requestScrollPagerList() {

    new Thread() {
      public void run() {

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Asks for page 1 with page size 5 from one fixed news category, so the banner shows at
        // most five items.
        params.add(new BasicNameValuePair("pageNo", "1"));
        params.add(new BasicNameValuePair("pageSize", "5"));
        params.add(new BasicNameValuePair("newsCategory.id", "category_ca3c3f5c8adf4c259974ed284890218f"));
        String netContent = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/article/news/list", params);
        if (netContent != null && !netContent.equals("")) {
          try {
            JSONObject jsonObject = new JSONObject(netContent);
            Type detailType = new TypeToken<ArrayList<NewActListData.BodyBean.DataBean.ListBean>>() {
            }.getType();
            // Unless body and body.data are both objects, scrollPagerData keeps its previous
            // contents and the banner is not rebuilt.
            if (jsonObject.optJSONObject("body") != null
                && jsonObject.optJSONObject("body").optJSONObject("data") != null) {
              JSONArray jsonArray = jsonObject.optJSONObject("body").optJSONObject("data").optJSONArray("list");
              Gson gson = new Gson();
              scrollPagerData = jsonArray == null ? null : gson.fromJson(jsonArray.toString(), detailType);
              reloadImageScroller();
            }

          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      };
    }.start();
  }

  // 重新加载自动切换图框
  private void reloadImageScroller() {
    requestHandler.post(new Runnable() {
      @Override
      public void run() {
        // Skips the rebuild when the fragment is detached or there are no items, leaving any
        // existing banner as it was.
        if (getActivity() != null && scrollPagerData != null && scrollPagerData.size() > 0) {
          // Old pages are cleared from both the list and the pager first, so a rebuild after a
          // count update does not duplicate them.
          scrollViews.clear();
          scrollPager.removeAllViews();
          for (int i = 0; i < scrollPagerData.size(); i++) {
            final NewActListData.BodyBean.DataBean.ListBean itemData = scrollPagerData.get(i);
            View pagerView = View.inflate(getActivity(), R.layout.textview_item, null);
            imageLoader.displayImage(itemData.getPhoto(), (ImageView) pagerView.findViewById(R.id.iv_main),
                options_image);
            ((TextView) pagerView.findViewById(R.id.texView)).setText(itemData.getTitle());
            pagerView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // Recorded before the detail screen starts, so onActivityResult knows which item
                // to update.
                clickedBean = itemData;
                Intent intent = new Intent(getActivity(), HActWebMsgActivity.class);
                intent.putExtra("id", itemData.getId());
                intent.putExtra("data", itemData);
                startActivityForResult(intent, REQ_CODE_ACT_DETAIL);
              }
            });
            scrollViews.add(pagerView);
          }
          scrollPager.InitView();
          // A fresh adapter is attached on every rebuild so the pager reads the new scrollViews.
          scrollPager.SetAdapter(new PagerViewAdapter());
          scrollPager.AutoScrollNoCancel(5000);
        }
      }
    });
  }

  private void requestCarServiceDatas() {
    // Shown on the calling thread and hidden in the finally block through requestHandler, so it
    // disappears after success, an empty result or an exception alike.
    progressBar.setVisibility(View.VISIBLE);
    new Thread(new Runnable() {
      @Override
      public void run() {
        String requestUrl = api_url + "/fsdt/rest/fsdt/cs/carserviceItem/list";
        String result = HttpUtil.PostStringFromUrl(requestUrl, new ArrayList<NameValuePair>());
        try {
          if (result != null) {
            JSONObject jsonOB = new JSONObject(result);
            // Only errorCode "-1" is treated as a usable response; any other value leaves the
            // cached list in place.
            if ("-1".equals(jsonOB.optString("errorCode"))) {
              Type listType = new TypeToken<List<CarServiceData>>() {
              }.getType();
              Gson gson = new Gson();

              // A missing body or data throws NullPointerException here, which the catch of
              // Exception absorbs after printing it.
              List<CarServiceData> tempList = gson.fromJson(
                  new JSONObject(result).optJSONObject("body").optJSONArray("data").toString(), listType);
              // A null or empty list is ignored, so an empty response never wipes the cache.
              if (tempList != null && tempList.size() > 0) {
                dataList = tempList;
                reloadGridView();
                // The grid reload is only posted, while the cache is rewritten delete-then-add on
                // this worker thread.
                manager.deleteCarService();
                manager.addCarService(dataList);
              }
            }

          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          requestHandler.post(new Runnable() {
            @Override
            public void run() {
              progressBar.setVisibility(View.GONE);
            }
          });
        }
      }
    }).start();
  }

  // 重新加载GirdView
  private void reloadGridView() {
    requestHandler.post(new Runnable() {
      @Override
      public void run() {
        if (getActivity() == null) {
          return;
        }
        // Built when the runnable runs, from the dataList current at that moment.
        gridAdapter = new CarServiceAdapter(getActivity(), dataList);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * ***************pagerView的适配器**************************
   */
  public class PagerViewAdapter extends PagerAdapter {
    @Override
    public int getCount() {
      return scrollViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      // Each page's key object is the view itself, because instantiateItem returns the view it
      // adds.
      return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Positions index scrollViews directly, and getCount returns its size.
      container.addView(scrollViews.get(position));
      return scrollViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(scrollViews.get(position));
    }
  }

}
