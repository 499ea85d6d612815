/*
 * Shows a grid of vehicle service items and a banner pager of articles. onCreate wires the views,
 * reads stored user data and fills the grid at once from rows cached by DBManager. It then starts
 * two independent background requests, one for banner articles and one for the service list. A
 * non-empty service list replaces dataList, redraws the grid and overwrites the cache, so the last
 * good list is kept when a request fails. Worker threads pass every view change through
 * requestHandler.
 */
package cn.bravalin.trafficapp.ui.activity.fuwu;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import android.view.KeyEvent;
import android.view.MenuItem;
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
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo.HActWebMsgActivity;
import cn.bravalin.trafficapp.util.HttpUtil;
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

/**
 * 车辆服务中心         carservice 
 */
public class CarServiceActivity extends BaseBackActivity {
	private String uid = null;
	private String mobile = null;
	private String api_url = null;
	/**
	 * Created during construction, so runnables posted from worker threads run on the activity's
	 * thread.
	 */
	private Handler requestHandler = new Handler();
	private DBManager manager = null;
	private ProgressBar progressBar = null; // 读取中
	private NavViewPager scrollPager = null;
	private List<View> scrollViews = new ArrayList<View>();
	/**
	 * The "USER" preferences, from which uid and mobile are read.
	 */
	private SharedPreferences preferences; // 用户配置项
	private int scrollPagerClickedIndex;
	private static final int SUCCEED = 0;
	private static final int FAILED = 1;
	// 引入View
	private GridView gridView = null;
	// 引入adapter
	private CarServiceAdapter gridAdapter = null;
	// 数据
	private List<CarServiceData> dataList = new ArrayList<CarServiceData>();
    private ImageLoader imageLoader;
    private DisplayImageOptions options_image;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_carservice);
		imageLoader = ImageLoader.getInstance();
        options_image = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty);
		manager = new DBManager(this);
		// 初始化界面
		initView();
		// 初始化数据
		initDatas();
		//请求广告页
		requestScrollPagerList();
		// 请求服务项目列表
		requestCarServiceDatas();
	}

	private static final int PHOTO_REQUEST = 10013;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful PHOTO_REQUEST result reloads uid and mobile. Other codes, including
		// 1001 from banner clicks, go straight to the super call.
		if (PHOTO_REQUEST == requestCode && resultCode == RESULT_OK) {
			uid=preferences.getString("uuid", null);
			mobile=preferences.getString("mobile", null);
		}
		System.out.println("=======>>>>>>");
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reports every key as not handled and does not call the superclass.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}
	
	/** 上方导航按钮点击操作 */
	@Override
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		switch (mi.getItemId()) {
			case android.R.id.home:
				this.finish();
				break;
		}

		return true;
	}

	private void initView() {
		preferences = getSharedPreferences("USER", MODE_PRIVATE);
		uid=preferences.getString("uuid", null);
		mobile=preferences.getString("mobile", null);
		api_url = getString(R.string.api_url);
		scrollPager = (NavViewPager) findViewById(R.id.navpager_car_service);
		progressBar = (ProgressBar) findViewById(R.id.progress_car_service);
		gridView = (GridView) findViewById(R.id.grid_car_service);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bounds check guards against a position from a grid drawn before dataList was
				// replaced.
				if(dataList!=null && position>=0 && position < dataList.size())
				{
					// 打开页面
					Intent intent = new Intent(CarServiceActivity.this, WebviewActivity.class);
					intent.putExtra(WebviewActivity.KEY_TITLE, dataList.get(position).getTitle());
					String str=api_url + "/fsdt/f/fsdt/cs/carserviceItem/view?id=" + dataList.get(position).getId();
					// A source of "1" opens the server's page for the item id; any other source
					// opens the item's thirdLink.
					intent.putExtra(WebviewActivity.KEY_URL,"1".equals(dataList.get(position).getSource())?str:dataList.get(position).getThirdLink());
					startActivity(intent);
				}
			}
		});
	}

	private void initDatas() {
		// 从数据库读取
		dataList = manager.queryCarService();
		reloadGridView();
	}

	// 车辆服务列表请求
	private void requestCarServiceDatas() {
		// 顯示Loading
		progressBar.setVisibility(View.VISIBLE);
		// 创建线程读取数据
		new Thread(new Runnable() {
			@Override
			public void run() {
				// No parameters are sent. Only an errorCode of "-1" with a non-empty body.data
				// array changes anything.
				String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/cs/carserviceItem/list", new ArrayList<NameValuePair>());
				if(result!= null){
					try{
						if("-1".equals(new JSONObject(result).optString("errorCode"))){
							 Type listType = new TypeToken<List<CarServiceData>>() {}.getType();
							 Gson gson = new Gson();
							 List<CarServiceData> tempList =  gson.fromJson(new JSONObject(result).optJSONObject("body").optJSONArray("data").toString(), listType);
						 	if(tempList!=null && tempList.size()>0){
								// Assigned on the worker thread; the runnable posted by
								// reloadGridView reads it later on the handler thread.
								dataList = tempList;
								// 重载View
								reloadGridView();
							// 数据库记录
							manager.deleteCarService();
							manager.addCarService(dataList);
						}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				// The loading bar is hidden once the request has ended, in any outcome.
				requestHandler.post(new Runnable() {
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				});
			}
		}).start();
	}

	private void reloadGridView() {

		// Each call builds a fresh adapter over whatever dataList holds when the runnable runs.
		requestHandler.post(new Runnable() {
			@Override
			public void run() {
				// 创建Adapter
				gridAdapter = new CarServiceAdapter(CarServiceActivity.this, dataList);
				gridView.setAdapter(gridAdapter);
				gridAdapter.notifyDataSetChanged();
			}
		});

	}

	private void requestScrollPagerList()
	{
		new Thread() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// Asks for the first page of five articles in one fixed category.
				params.add(new BasicNameValuePair("pageNo", "1"));
				params.add(new BasicNameValuePair("pageSize", "5"));
				params.add(new BasicNameValuePair("newsCategory.id",  "category_ca3c3f5c8adf4c259974ed284890218f"));
				String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/article/news/list", params);
				if (result != null && !result.equals("")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						Type listType = new TypeToken<ArrayList<NewActListData.BodyBean.DataBean.ListBean>>() {}.getType();
						// A missing body or data skips the banner. A missing list passes null,
						// which reloadImageScroller ignores. Only JSONException is caught.
						if (jsonObject.optJSONObject("body") != null  && jsonObject.optJSONObject("body").optJSONObject("data") != null) {
							JSONArray jsonArray = jsonObject.optJSONObject("body").optJSONObject("data").optJSONArray("list");
							Gson gson = new Gson();
							List<NewActListData.BodyBean.DataBean.ListBean> tempList = jsonArray == null ? null : gson.fromJson(jsonArray.toString(), listType);
							reloadImageScroller(tempList);
						}
					} catch (JSONException e) {
						// 解析错误
						e.printStackTrace();
					}
				}
			}

		}.start();
	}





	private void reloadImageScroller(final List<NewActListData.BodyBean.DataBean.ListBean> pageList)
	{
		requestHandler.post(new Runnable() {
			@Override
			public void run()
			{
				// Each article becomes one inflated view showing its photo, loaded through
				// ImageLoader with options_image, and its title. The views are appended to
				// scrollViews, which the pager adapter serves.
				if (pageList != null && pageList.size()>0)
				{
					for (int i = 0; i < pageList.size(); i++)
					{
						final NewActListData.BodyBean.DataBean.ListBean  itemData=pageList.get(i);
						View viewtemp = View.inflate(CarServiceActivity.this, R.layout.textview_item, null);
						imageLoader.displayImage(itemData.getPhoto(), (ImageView) viewtemp.findViewById(R.id.iv_main), options_image);
						((TextView)viewtemp.findViewById(R.id.texView)).setText(itemData.getTitle());
						viewtemp.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent=null;
								// The article's id and the article object are passed on, and it is
								// started with request code 1001.
								intent= new Intent(CarServiceActivity.this, HActWebMsgActivity.class);
								intent.putExtra("id", itemData.getId());
								intent.putExtra("data", itemData);
								startActivityForResult(intent, 1001);
							}
						});
						scrollViews.add(viewtemp);
					}
					// 页面适配器生效
					scrollPager.InitView();
					scrollPager.SetAdapter(new PagerViewAdapter());
					scrollPager.AutoScrollNoCancel(5000);
				}
			}
		});

	}



	
	/****************************
	 * 适配器
	 ******************************/
	public class PagerViewAdapter extends PagerAdapter
	{
		@Override
		public int getCount() {
			return scrollViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(scrollViews.get(position));
			return scrollViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(scrollViews.get(position));
		}
	}


	
	
}
