/*
 * Shows a paged list of FoLukuangData records fetched from the server, with page 1 cached in the
 * local database under the type key "bl". onCreate shows cached rows at once if there are any,
 * then fetches page 1 on a worker thread and rewrites the cache if the fetch succeeds; with an
 * empty cache the list waits for the network. Pull-to-refresh refetches page 1 the same way, and
 * load-more appends the next page. Each worker thread posts its list, or null on failure, to a
 * Handler that updates the adapter on the main thread. pageNo is shared: worker threads write it
 * and getDataFromNetwork reads it.
 */
package cn.bravalin.trafficapp.ui.activity.lukuang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.FoLukuangListAdapter;
import cn.bravalin.trafficapp.db.DBManager;
import cn.bravalin.trafficapp.domain.FoLukuangData;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.ScrollOverListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class FoLukuangListActivity extends Activity {
	
	private String api_url;
	private PullDownView pullDownView;
	private ScrollOverListView listView;
	private FoLukuangListAdapter adapter;
	private List<FoLukuangData> arrays;
	private List<FoLukuangData> sql_arrays;
	/**
	 * Page sent to the server: initArrays and getRefresh set it to 1, getLoadMore raises it by one
	 * and lowers it again if that fetch returns null.
	 */
	private int pageNo = 1;// 页数
	private int pageSize = 20;// 每页显示的记录个数
	/**
	 * Key that marks this list's rows in the database cache, used for every query, insert and
	 * delete below.
	 */
	private static final String TYPE = "bl";
	private DBManager mgr;
	private LayoutInflater inflater;
	private ProgressBar pb_baoliaolist;
	private int densityDpi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		densityDpi = metric.densityDpi;
		setContentView(R.layout.space_carlife);
		initView();
		// Needs mgr, so initView must run first; an empty result sends the code down the
		// network-only path.
		sql_arrays = mgr.queryBaoliaoandBaoguangByType(TYPE);
		if (sql_arrays.size() == 0) {
			initArrays(new Handler() {
				public void handleMessage(android.os.Message msg) {
					arrays = msg.obj != null ? (List<FoLukuangData>) msg.obj : new ArrayList<FoLukuangData>();
					adapter = new FoLukuangListAdapter(FoLukuangListActivity.this,
							arrays, inflater,densityDpi,StUserInfoUtil.getUserId(FoLukuangListActivity.this));
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged(); // 通知listview刷新数据
					pullDownView.notifyDidDataLoad(false);
					// A null result stores nothing; the list is then built on an empty list.
					if (msg.obj != null) {
						mgr.addBaoliaoandbaoguangByType(arrays, TYPE);
						pb_baoliaolist.setVisibility(View.GONE);
					} else {
						pb_baoliaolist.setVisibility(View.GONE);
					}
				};
			});
		} else {
			arrays = sql_arrays;
			adapter = new FoLukuangListAdapter(FoLukuangListActivity.this,
					arrays, inflater,densityDpi,StUserInfoUtil.getUserId(FoLukuangListActivity.this));
			listView.setDividerHeight(0);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged(); // 通知listview刷新数据
			pullDownView.notifyDidDataLoad(false);
			// Cached rows are already on screen, and this fetch only replaces them when the server
			// answers with a list.
			initArrays(new Handler() {
				public void handleMessage(android.os.Message msg) {
					// A null list means the request, the JSON or the errorCode check failed, so
					// the cached rows stay on screen.
					arrays = (List<FoLukuangData>) msg.obj;
					if (arrays == null) {
						arrays = sql_arrays;
						pb_baoliaolist.setVisibility(View.GONE);
					} else {
						// Deleting before adding makes the cache hold only the fresh page 1 rather
						// than old and new rows together.
						mgr.deleteBaoliaoandbaoguangByType(TYPE);
						mgr.addBaoliaoandbaoguangByType(arrays, TYPE);
						pb_baoliaolist.setVisibility(View.GONE);
					}
					adapter = new FoLukuangListAdapter(FoLukuangListActivity.this,
							arrays, inflater,densityDpi,StUserInfoUtil.getUserId(FoLukuangListActivity.this));
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged(); // 通知listview刷新数据
					pullDownView.notifyDidDataLoad(false);
				};
			});
		}

		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			public void onRefresh() {
				getRefresh(new Handler() {
					public void handleMessage(android.os.Message msg) {
						// On failure this falls back to sql_arrays, the rows read once in
						// onCreate, not to the list that was last fetched.
						arrays = (List<FoLukuangData>) msg.obj;
						if (arrays == null) {
							arrays = sql_arrays;
						} else {
							mgr.deleteBaoliaoandbaoguangByType(TYPE);
							mgr.addBaoliaoandbaoguangByType(arrays, TYPE);
						}
						adapter = new FoLukuangListAdapter(FoLukuangListActivity.this,
								arrays, inflater,densityDpi,StUserInfoUtil.getUserId(FoLukuangListActivity.this));
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged(); // 通知listview刷新数据
						pullDownView.notifyDidRefresh(false);
					};
				});
			}

			public void onLoadMore() {
				getLoadMore(new Handler() {
					public void handleMessage(android.os.Message msg) {
						// New rows are added in place to arrays, then the adapter is told to
						// redraw.
						if ((List<FoLukuangData>) msg.obj != null) {
							for (FoLukuangData k : (List<FoLukuangData>) msg.obj) {
								arrays.add(k);
							}
						}
						adapter.notifyDataSetChanged(); // 通知listview刷新数据
						// true is passed only when no page came back; an empty but non-null page
						// passes false.
						if ((List<FoLukuangData>) msg.obj == null) {
							pullDownView.notifyDidLoadMore(true);
						} else {
							pullDownView.notifyDidLoadMore(false);
						}
					};
				});
			}
		});
	}

	private void initView() {
		mgr = new DBManager(FoLukuangListActivity.this);
		api_url = getResources().getString(R.string.api_url);
		this.inflater = getLayoutInflater();
		pullDownView = (PullDownView) findViewById(R.id.pd_space_carlife);
		pullDownView.enableAutoFetchMore(true, 2);
		pullDownView.enableLoadMore(true);
		listView = pullDownView.getListView();
		listView.setDividerHeight(0);
		pb_baoliaolist = (ProgressBar) findViewById(R.id.pb_space_carlife);
	}

	// 网络请求数据
	private void initArrays(final Handler handler) {

		new Thread(new Runnable() {
			List<FoLukuangData> lst = new ArrayList<FoLukuangData>();

			@Override
			public void run() {
				try {
					// Reset before fetching so the request asks for page 1 whatever page load-more
					// had reached.
					pageNo = 1;
					lst = getDataFromNetwork();
				} catch (Exception e) {
					e.printStackTrace();
					lst = null;
				}
				// If getDataFromNetwork throws, lst is set to null, so handlers treat it as a
				// failed fetch.
				handler.obtainMessage(0, lst).sendToTarget();
			}
		}).start();
	}

	private void getRefresh(final Handler handler) {
		new Thread(new Runnable() {
			List<FoLukuangData> lst = new ArrayList<FoLukuangData>();

			@Override
			public void run() {
				try {
					pageNo = 1;
					lst = getDataFromNetwork();
				} catch (Exception e) {
					e.printStackTrace();
					lst = null;
				}
				handler.obtainMessage(0, lst).sendToTarget();
			}
		}).start();
	}

	// 加载更多数据
	private void getLoadMore(final Handler handler) {
		new Thread(new Runnable() {
			List<FoLukuangData> lst = new ArrayList<FoLukuangData>();

			@Override
			public void run() {
				// Raised before the request so getDataFromNetwork sends the next page number.
				pageNo = pageNo + 1;
				try {
					lst = getDataFromNetwork();
				} catch (Exception e) {
					e.printStackTrace();
					lst = null;
				}
				// Rolled back on failure so the next load-more asks for the same page again. For
				// example, pageNo 3 becomes 4, the fetch fails, and it returns to 3.
				if (lst == null) {
					pageNo = pageNo - 1;
				}
				handler.obtainMessage(0, lst).sendToTarget();
			}
		}).start();
	}
	/**
	 * 从网络获取数据
	 */
	private List<FoLukuangData> getDataFromNetwork() throws Exception {
		// Falls back to an empty personId when no user id is stored.
		String userId = "";
		if (StUserInfoUtil.getUserId(this) != null) {
			userId = StUserInfoUtil.getUserId(this);
		}
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("personId", userId));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		String resultString = HttpUtil
				.PostStringFromUrl(api_url+ "/fsdt/rest/fsdt/road/roadCollect/list", params);
		// A list is returned only when the response is non-empty, errorCode is "-1" and
		// body.data.list is a JSON array. Any other response, or a parse exception caught here,
		// returns null. Exceptions thrown by the HTTP call itself reach the caller's catch
		// instead.
		if (resultString != null && !"".equals(resultString)) {
			try {
				JSONObject resultObject = new JSONObject(resultString);
				if ("-1".equals(resultObject.optString("errorCode"))) {
					if (resultObject.optJSONObject("body") != null
							&& resultObject.optJSONObject("body").optJSONObject("data") != null) {
						JSONObject dataObject = resultObject.optJSONObject("body").optJSONObject("data");
						if (dataObject.optJSONArray("list") != null) {
							Type listType = new TypeToken<List<FoLukuangData>>() {
							}.getType();
							Gson gson = new Gson();
							List<FoLukuangData> arrays = new ArrayList<FoLukuangData>();
							// Gson turns the JSON array into FoLukuangData objects, so an empty
							// array yields an empty, non-null list.
							arrays = gson.fromJson(dataObject.optJSONArray("list").toString(), listType);
							return arrays;
						} 
					} 
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		return null;
	}
}
