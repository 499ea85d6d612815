/*
 * Lists, page by page, the circles linked to the stored user id, opens a circle's timeline on tap
 * and removes a circle through the adapter's FavorateClick callback. Refresh and load-more fetch
 * on a background thread and post back to requestHandler. There each change to circleDataList is
 * made and reloadListView is called, which posts again to push the list into the single adapter
 * via resetDataNotify. Removal sends a signed request and drops the entry only when the server
 * answers errorCode "-1".
 */
package cn.bravalin.trafficapp.ui.activity.quanzi;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CircleListAdapter_Mine;
import cn.bravalin.trafficapp.domain.CircleListData_Mine;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.ScrollOverListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CircleMineActivity extends BaseBackActivity {

	/**
	 * Created on the main thread with the activity; every list change and view update runs through
	 * it.
	 */
	private Handler requestHandler = new Handler();
	private ProgressBar progressBar;
	private PullDownView pullDownView;
	private ScrollOverListView listView;
	private String uid;
	private String api_url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);

		// Instantiation
		progressBar = (ProgressBar) findViewById(R.id.circle_progressBar);
		progressBar.setVisibility(View.GONE);
		
		pullDownView = (PullDownView) findViewById(R.id.circle_pulldownview);
		pullDownView.enableAutoFetchMore(true, 2);
		pullDownView.enablePullDown(true);
		pullDownView.enableLoadMore(true);
		pullDownView.notifyDidDataLoad(true);
		
		circleAdapter = new CircleListAdapter_Mine(CircleMineActivity.this,
												circleDataList,
												new CircleListAdapter_Mine.FavorateClick() {
													
													@Override
													public void onClick(final int position) {
														if(position < 0 || position >= circleDataList.size()){
															return;
														}
														final CircleListData_Mine item = circleDataList.get(position);
														new Thread(new Runnable() {
															
															@Override
															public void run() {
																requestDelFavourite(item);
															}
														}).start();
													}
												});
		pullDownView.getListView().setAdapter(circleAdapter);
		pullDownView.getListView().setDividerHeight(0); // clean divider
		// onClick item
		pullDownView.getListView().setOnItemClickListener(new CircleMineItemClick());
		
		//set onPulldown call back
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			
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
		
		
		// indicator showed
		progressBar.setVisibility(View.VISIBLE);
		

		// Read once from the "USER" preferences; a null id is passed as is in list and remove
		// requests.
		uid = getSharedPreferences("USER", MODE_PRIVATE).getString("uuid", null);
		api_url = getResources().getString(R.string.api_url);
		
		refreshData();
	}
	

	/**
	 * Refetches page 1, 400 ms after the call.
	 */
	public void viewWillAppear() {
		// Resets pageNo, so a screen that had loaded several pages shows only page 1 afterwards.
		requestHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				refreshData();
			}
		}, 400);
	}


	int pageNo = 1;
	/**
	 * Rows per request; reloadListView also uses it to judge whether a page came back short.
	 */
	int pageSize = 15;
	
	/**
	 * Replaced on refresh and appended on load-more; reloadListView hands the current object to
	 * the adapter each time.
	 */
	List<CircleListData_Mine> circleDataList = new ArrayList<CircleListData_Mine>();
	CircleListAdapter_Mine circleAdapter = null;
	
	
	private void reloadListView(){
		requestHandler.post(new Runnable() {
			
			@Override
			public void run(){
				progressBar.setVisibility(View.GONE);
				
				// Handing over the current list object keeps the adapter in step after refreshData
				// swaps in a new list.
				circleAdapter.resetDataNotify(circleDataList);
				pullDownView.notifyDidRefresh(false);
				// True for an empty list or a size that is not a multiple of pageSize. For
				// example, 30 rows gives false and 31 gives true.
				pullDownView.notifyDidLoadMore(circleDataList==null || circleDataList.size()==0 || (circleDataList.size() % pageSize)!=0);
			}
		});
	}
	
	
	private void refreshData(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				final List<CircleListData_Mine> tempList = requestCircleList();
				requestHandler.post(new Runnable() {
					@Override
					public void run() {
						// A failed or empty response shows an empty list rather than keeping the
						// old rows.
						circleDataList = tempList != null ? tempList : new ArrayList<CircleListData_Mine>();
						reloadListView();
					}
				});
			}
		}).start();
	}
	
	
	private void loadMoreData(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				final List<CircleListData_Mine> tempList = requestCircleList();
				requestHandler.post(new Runnable() {
					@Override
					public void run() {
						// pageNo was raised in onLoadMore before this fetch; a null or empty page
						// steps it back so the same page is requested next time.
						if(tempList!=null && tempList.size() > 0){
							for (CircleListData_Mine item: tempList) {
								circleDataList.add(item);
							}
						} else {
							pageNo --;
						}
						reloadListView();
					}
				});
			}
		}).start();
	}
	
	
	/**
	 * Runs off the main thread with pageNo as it is at call time. It returns body.data.list when
	 * errorCode is "-1", and null for any other code, a null response or any exception, including
	 * a missing body, data or list.
	 */
	private List<CircleListData_Mine> requestCircleList(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();	
		List<CircleListData_Mine> listdata = null;
		params.add(new  BasicNameValuePair("person.id",uid));
		params.add(new  BasicNameValuePair("pageNo",String.valueOf(pageNo)));
		params.add(new  BasicNameValuePair("pageSize", String.valueOf(pageSize)));
	
		String result = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/circlePerson/list" ,params);
		try {
			if(result !=null && "-1".equals(new JSONObject(result).optString("errorCode"))){
				Type listType = new TypeToken<List<CircleListData_Mine>>(){}.getType();		
				Gson gson = new Gson();
				listdata = gson.fromJson(new JSONObject(result).optJSONObject("body").optJSONObject("data").optJSONArray("list").toString(),listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listdata;
	}
	
	
	/**
	 * 车友圈Item监听
	 */
	private class CircleMineItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> adapter, View v, int position,
				long id) {
			if(circleDataList != null && 
					position >= 0 && 
					position <circleDataList.size() ){
				// Opens the timeline of the tapped entry's circle, taken from getCircle.
				CircleItemListActivity.Jump(CircleMineActivity.this, circleDataList.get(position).getCircle());
			}
		}	
	}
	
	
	
		
	/**
	 * 请求取消收藏
	 * @param item
	 */
	private void requestDelFavourite(final CircleListData_Mine item){
		List<NameValuePair> params = new ArrayList<NameValuePair>();	
		// Uses the entry captured at click time.
		params.add(new  BasicNameValuePair("id",item.getId()));

		// Epoch milliseconds, sent with a digest derived from uid and this value.
		String clientNow = String.valueOf(new Date().getTime());
		params.add(new  BasicNameValuePair("personId",uid));		
		params.add(new  BasicNameValuePair("clientNow",clientNow));		
		params.add(new  BasicNameValuePair("digest",AliConstants.shareInstance(this).getEncriptValue( uid, clientNow) ));		
		
		String result = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/circlePerson/del" ,params);
		try {
			// On a null response, another error code or an exception, the list stays unchanged and
			// nothing is shown to the user.
			if(result !=null){
				JSONObject json = new JSONObject(result);
				if("-1".equals(json.optString("errorCode"))){
					requestHandler.post(new Runnable() {
						@Override
						public void run() {
							circleDataList.remove(item);
							reloadListView();
						}
					});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
