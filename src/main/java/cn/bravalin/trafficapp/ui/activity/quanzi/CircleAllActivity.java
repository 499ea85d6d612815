/*
 * Shows a paged list of circles fetched from the server, with pull-down refresh, load-more and a
 * per-row favourite toggle. Network calls run on new threads, and UI changes are posted through
 * requestHandler to the main thread; reloadListView is where circleDataList is pushed into the
 * adapter. pageNo is shared state: refresh resets it to 1, load-more increments it and undoes the
 * step when nothing came back, and requestCircleList reads it for the request. The favourite
 * toggle needs a stored uuid and otherwise opens the login screen.
 */
package cn.bravalin.trafficapp.ui.activity.quanzi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CircleListAdapter;
import cn.bravalin.trafficapp.domain.CircleListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.widget.PullDownView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CircleAllActivity extends BaseBackActivity{
	private String       uid;      //用户登录的uuid
	private String       api_url;  //配置文件中API URL
	private Handler      requestHandler = new Handler();
	private ProgressBar  progressBar;
	private PullDownView pullDownView;
	/**
	 * pageSize is also used in reloadListView to decide what is reported to notifyDidLoadMore.
	 */
	int pageNo = 1;
	int pageSize = 15;
	
	List<CircleListData> circleDataList = new ArrayList<CircleListData>();
	CircleListAdapter circleAdapter =null; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);
		
		progressBar = (ProgressBar)findViewById(R.id.circle_progressBar);
		progressBar.setVisibility(View.GONE);
		pullDownView = (PullDownView)findViewById(R.id.circle_pulldownview);
		pullDownView.enableAutoFetchMore(true, 2);
		pullDownView.enablePullDown(true);
		pullDownView.enableLoadMore(true);
		pullDownView.notifyDidDataLoad(true);
		
		circleAdapter = new CircleListAdapter(this, circleDataList, new CircleListAdapter.FavorateClick(){
			@Override
			public void onClick(final int position) {
				if(!isUserLogin())
					return;
				// Ignores a position that no longer exists, for example after a refresh replaced
				// the list.
				if(position < 0 || position >= circleDataList.size())
					return;
				final CircleListData item = circleDataList.get(position);
				new Thread(new Runnable(){

					@Override
					public void run() {
						// An empty cpId means the circle is not yet a favourite, so the click adds
						// it; otherwise the stored cpId is deleted.
						if(TextUtils.isEmpty(item.getCpId())){
							requestSetFavorite(item);
						} else {
							requestDelFavourite(item);
						}
					}
				}).start();
			}
		});
		pullDownView.getListView().setAdapter(circleAdapter);
		pullDownView.getListView().setDividerHeight(0);
		pullDownView.getListView().setOnItemClickListener(new CircleAllItemClick());
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener(){
			@Override
			public void onRefresh() {
				pageNo = 1;
				refreshData();
			}
			@Override
			public void onLoadMore() {
				pageNo ++;
				loadMoreData();
			}
		});
		// Read once here for the first request; isUserLogin reads it again on each favourite
		// click.
		uid = getSharedPreferences("USER",MODE_PRIVATE).getString("uuid", null);
		api_url = getResources().getString(R.string.api_url);
		progressBar.setVisibility(View.VISIBLE);
		refreshData();
	}
	
	/**
	 * Called by the hosting tab screen when this page is shown; after a 400 ms delay it restarts
	 * from the first page.
	 */
	public void viewWillAppear(){
		requestHandler.postDelayed(new Runnable(){
			@Override
			public void run() {
				pageNo = 1;
				refreshData();
			}
		}, 400);
	}
	
	/**
	 * Re-reads uuid each time so a login finished elsewhere is picked up; when it is missing, the
	 * login screen is opened and false is returned.
	 */
	public boolean isUserLogin(){
		boolean ret = false;
		uid = getSharedPreferences("USER",MODE_PRIVATE).getString("uuid", null);
		if(uid!=null){
			ret = true;
		} else {
			Intent intent = new Intent(CircleAllActivity.this, StLoginActivity.class);
			startActivity(intent);
		}
		return ret;
	}
	
	private void reloadListView(){
		requestHandler.post(new Runnable(){
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
				circleAdapter.resetDataNotify(circleDataList);
				pullDownView.notifyDidRefresh(false);
				// Passes true when the list is empty or its size is not a multiple of pageSize:
				// with pageSize 15, 37 rows give true (a short last page) and 30 rows give false.
				pullDownView.notifyDidLoadMore(circleDataList==null||circleDataList.size()==0||circleDataList.size()%pageSize!=0);
			}
		});
	}
	
	private void refreshData(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Replaces the whole list. A failed request leaves it empty.
				circleDataList = requestCircleList();
				if(circleDataList==null)
					circleDataList = new ArrayList<CircleListData>();
				reloadListView();
			}
		}).start();
	}
	
	private void loadMoreData(){
		new Thread(new Runnable(){
			@Override
			public void run() {
				// Fetched on this background thread with the already incremented pageNo.
				final List<CircleListData> tempList = requestCircleList();
				requestHandler.post(new Runnable(){
					@Override
					public void run() {
						// An empty or failed page steps pageNo back, so the next load-more asks
						// for the same page again.
						if(tempList!=null&&tempList.size()>0){
							for(CircleListData item : tempList){
								circleDataList.add(item);
							}
						} else {
							pageNo --;
						}
					}
				});
				// Posted after the append runnable above, so the handler runs the append first and
				// the adapter sees the merged list.
				reloadListView();
			}
		}).start();
	}
	
	private List<CircleListData> requestCircleList(){
		String respString = null;
		List<CircleListData> ret = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A logged-out user has a null uid and gets the list request without person.id.
		if(uid!=null)
			params.add(new BasicNameValuePair("person.id", uid));
		params.add(new BasicNameValuePair("title", ""));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		// Returns null on any failure: a null response, an errorCode other than "-1", or an
		// exception while walking body.data.list, which is printed and swallowed.
		respString = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/circle/list", params);
		if(respString!=null)
			try {
				JSONObject resp = new JSONObject(respString);
				
				String errorCode = resp.optString("errorCode");
				if("-1".equals(errorCode)){
					Type type = new TypeToken<List<CircleListData>>(){}.getType();
					Gson gson = new Gson();
					ret = gson.fromJson(resp.optJSONObject("body").optJSONObject("data").optJSONArray("list").toString(), type);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		return ret;
	}
	
	private void requestSetFavorite(CircleListData item){
		String respString = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		params.add(new BasicNameValuePair("person.id", uid));
		params.add(new BasicNameValuePair("circle.id", item.getId()));
		// clientNow is the current time in milliseconds; it is sent as a parameter and also passed
		// with uid into the digest.
		String clientNow = String.valueOf((new Date()).getTime());
		params.add(new BasicNameValuePair("personId", uid));
		params.add(new BasicNameValuePair("clientNow", clientNow));
		params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(CircleAllActivity.this).getEncriptValue(uid, clientNow)));
		
		respString = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/circlePerson/add", params);
		if(respString!=null)
			try {
				JSONObject resp = new JSONObject(respString);
				String errorCode = resp.optString("errorCode");
				if("-1".equals(errorCode)){
					// On success body.data is stored as cpId, which makes the next click on this
					// row take the delete path; reloadListView then redraws on the main thread.
					item.setCpId(new JSONObject(respString).optJSONObject("body").optString("data"));
					reloadListView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	private void requestDelFavourite(CircleListData item){
		String respString = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		
		// Deletion is addressed by the cpId that was stored when the favourite was added.
		params.add(new BasicNameValuePair("id", item.getCpId()));
		String clientNow = String.valueOf((new Date()).getTime());
		params.add(new BasicNameValuePair("personId", uid));
		params.add(new BasicNameValuePair("clientNow", clientNow));
		params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(CircleAllActivity.this).getEncriptValue(uid, clientNow)));
		
		respString = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/circlePerson/del", params);
		if(respString!=null)
			try {
				JSONObject resp = new JSONObject(respString);
				String errorCode = resp.optString("errorCode");
				if("-1".equals(errorCode)){
					// Clearing cpId makes the next click on this row add the favourite again.
					item.setCpId(null);
					reloadListView();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	
	private class CircleAllItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,int position, long id) {
			// Clicks whose position falls outside circleDataList are ignored; otherwise the tapped
			// circle is passed to CircleItemListActivity.Jump.
			if(circleDataList!=null&&position>=0&&position<circleDataList.size()){
				CircleItemListActivity.Jump(CircleAllActivity.this, circleDataList.get(position));
			}
		}
	}

}
