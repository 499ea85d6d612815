/*
 * Shows a paged list of hot circle timeline entries in a pull-down list, and lets the user delete
 * an entry after confirming. Network calls run on new threads: refreshData and loadMoreData fetch
 * a page through requestCircleList, and requestCircleItemDelete posts a signed delete. Results
 * reach the UI through requestHandler, which is created on the main thread. reloadListView then
 * pushes circleItemList into the adapter and resets the pull-down state. pageNo is shared by the
 * listener, the request builder and loadMoreData, so its value when a thread runs decides which
 * page is requested.
 */
package cn.bravalin.trafficapp.ui.activity.quanzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CircleItemAdapter;
import cn.bravalin.trafficapp.domain.CircleItemData;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.msg.AppMsg;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 圈子Activity
 */
public class CircleRecomendActivity extends Activity{
	private ProgressBar progressBar;
	/**
	 * Created with the activity on the main thread, so every runnable posted to it runs there; it
	 * also carries the delayed refresh of viewWillAppear.
	 */
	private Handler requestHandler = new Handler();
	private PullDownView pullDownView;
	private String api_url,uid;
	private ProgressDialog progressDialog;

	
	/**
	 * Page currently requested. It is set to 1 on refresh, raised before a load-more, and lowered
	 * again if that page comes back empty.
	 */
	int pageNo 						= 1;
	int pageSize 					= 15;
	/**
	 * Last tapped list position; -1 until the first tap.
	 */
	int clickedPosition				= -1;
	/**
	 * Backing data of the adapter. refreshData replaces it with a new list, while loadMoreData and
	 * deletes change it in place.
	 */
	List<CircleItemData> circleItemList = new ArrayList<CircleItemData>();
	CircleItemAdapter circleItemAdapter = null;
	CircleItemAdapter.CircleItemButtonClick itemButtonClick = null;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);
		progressDialog = new ProgressDialog(this);
		
		progressBar = (ProgressBar) findViewById(R.id.circle_progressBar);
		progressBar.setVisibility(View.GONE);
		pullDownView = (PullDownView) findViewById(R.id.circle_pulldownview);
        pullDownView.enableAutoFetchMore(true, 2);  
        pullDownView.enablePullDown(true);
        pullDownView.enableLoadMore(true);
        // The button callback must exist before setAdapterView hands it to the adapter's
        // constructor; swapping these two calls would give the adapter null.
        setItemButtonClick();
        setAdapterView();
        pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {		
			@Override
			public void onRefresh() {
				// A pull-down restarts from the first page and replaces the whole list.
				pageNo = 1;
				refreshData();
			}
			@Override
			public void onLoadMore() {
				// Raised here, before the loading thread reads pageNo in requestCircleList.
				pageNo++;
				loadMoreData();
			}
		});
        progressBar.setVisibility(View.VISIBLE);
        
        SharedPreferences readUserPreferences = getSharedPreferences("USER", MODE_PRIVATE);
		// uid is null if no user was stored; it is sent only with delete requests.
		uid = readUserPreferences.getString("uuid",null);
    	api_url = this.getResources().getString(R.string.api_url);
        // api_url and uid are read before this first refresh, whose thread builds the request URL
        // from api_url.
        refreshData();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Refreshes the list from page 1, 400 ms after the call, through the main-thread handler.
	 */
	public void viewWillAppear(){
		requestHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				pageNo = 1;
				refreshData();
			}
		}, 400);
	}
	
	private void setAdapterView(){
    	pullDownView.getListView().setOnItemClickListener(new CircleItemClick());
        circleItemAdapter = new CircleItemAdapter(this, circleItemList, itemButtonClick);
        pullDownView.getListView().setAdapter(circleItemAdapter);
        pullDownView.getListView().setDividerHeight(0);
        pullDownView.notifyDidDataLoad(false);
        circleItemAdapter.notifyDataSetChanged();
	}
	
	private class CircleItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			clickedPosition = position;
			// Only positions inside circleItemList open the detail screen; any other tap is
			// ignored.
			if(clickedPosition >=0 && clickedPosition < circleItemList.size()){
				CircleItemDetailActivity.Jump(CircleRecomendActivity.this, circleItemList.get(clickedPosition));
			}
		}
	}
	private void setItemButtonClick(){
		itemButtonClick = new CircleItemAdapter.CircleItemButtonClick() {		
			@Override
			public void onDeleteClick(final int position) {
				// The position is checked and the item captured now, so the dialog and the thread
				// act on that object even if the list changes before confirmation.
				if(position >=0 && position < circleItemList.size()){
					final CircleItemData item = circleItemList.get(position);
					AlertDialog.Builder builder = new AlertDialog.Builder(CircleRecomendActivity.this);
					builder.setTitle("提示");
					builder.setMessage("确认删除吗?");
					builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							progressDialog.setMessage("正在删除..");
							progressDialog.show();
							// The network delete runs off the main thread; the progress dialog
							// stays up until showMessage dismisses it.
							new Thread(){
								public void run() {
									requestCircleItemDelete(item);
								};
							}.start();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {				
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		};
	}
	private void reloadListView(){
    	requestHandler.post(new Runnable() {		
			@Override
			public void run() {
		        progressBar.setVisibility(View.GONE);
				circleItemAdapter.resetDataNotify(circleItemList);
		        pullDownView.notifyDidRefresh(false);
		        // The flag is true when the list is empty or its size isn't a multiple of
		        // pageSize: with pageSize 15, 30 items give false and 22 items give true.
		        pullDownView.notifyDidLoadMore((circleItemList == null || circleItemList.size() == 0 ) || (circleItemList.size()%pageSize != 0));
			}
		});
	}
	/**
	 * Replaces the whole list with page pageNo. If the request fails, circleItemList becomes empty,
	 * which the load-more check above accounts for.
	 */
	private void refreshData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<CircleItemData> resultList = requestCircleList();
				// A failed request returns null, which leaves an empty list rather than null.
				circleItemList = resultList != null ? resultList : new ArrayList<CircleItemData>();
				reloadListView();
			}
		}).start();
	}
	private void loadMoreData(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				final List<CircleItemData> tempList = requestCircleList();
				requestHandler.post(new Runnable() {
					@Override
					public void run() {
						// The append runs on the main thread. An empty or failed page lowers
						// pageNo, so the next load-more asks for the same page again.
						if(tempList != null && tempList.size() > 0){
							for(CircleItemData item: tempList){
								circleItemList.add(item);
							}
						}else{
							pageNo--;
						}
					}
				});
				// Posted after the append runnable on the same handler, so the adapter is reset
				// only once the new items are in the list.
				reloadListView();
			}
		}).start();
	}
	
	
	/**
	 * Runs on the main thread. It closes the delete progress dialog if it is showing, then shows
	 * the message as an info AppMsg; every outcome of requestCircleItemDelete ends here.
	 */
	private void showMessage(final String message){
		requestHandler.post(new Runnable() {		
			@Override
			public void run() {
				if(progressDialog != null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				AppMsg.makeText(CircleRecomendActivity.this, message, AppMsg.STYLE_INFO).show();

			}
		});
	}
	private List<CircleItemData> requestCircleList(){
		List<CircleItemData> resultList = null;
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("isHot", "1"));
		params.add(new BasicNameValuePair("pageNo", String.valueOf(pageNo)));
		params.add(new BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		String strResult = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/timeline/list", params);
		try{
			if(strResult!= null){
				// Only an errorCode of "-1" counts as success, and the list sits at
				// body.data.list. Any other code, or a missing level that makes the chain throw,
				// leaves the result null.
				if("-1".equals(new JSONObject(strResult).optString("errorCode"))){
					Type listType = new TypeToken<List<CircleItemData>>(){}.getType();  
	                Gson gson = new Gson();   
	                resultList = gson.fromJson(new JSONObject(strResult).optJSONObject("body").optJSONObject("data").optJSONArray("list").toString(), listType);                  
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return resultList;
	}
	/**
	 * item is the entry the delete dialog was opened for. This runs on a background thread.
	 */
	private void requestCircleItemDelete(final CircleItemData item){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", item.getId()));
		// clientNow is the current time in milliseconds; it and uid feed the digest from
		// AliConstants sent with the request.
		String clientNow = String.valueOf(new Date().getTime());
		params.add(new BasicNameValuePair("personId", uid));
		params.add(new BasicNameValuePair("clientNow", clientNow));
		params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(this).getEncriptValue(uid, clientNow)));
		String strResult = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/timeline/del", params);
		try{
			if(strResult!= null && "-1".equals(new JSONObject(strResult).optString("errorCode"))){
				showMessage("删除成功");
				requestHandler.post(new Runnable() {
					@Override
					public void run() {
						// Removes the item by object on the main thread; reloadListView is posted
						// after this, so the list is redrawn without the deleted item.
						circleItemList.remove(item);
					}
				});
				reloadListView();
			}else{
				// The server's msg field is appended to the failure text.
				showMessage("删除失败:  " + new JSONObject(strResult).optString("msg"));
			}
		}catch (Exception e) {
			e.printStackTrace();
			showMessage("删除失败:  " + e.getMessage());
		}
	}
}
