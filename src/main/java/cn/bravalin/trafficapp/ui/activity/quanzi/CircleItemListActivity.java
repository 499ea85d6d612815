/*
 * Shows the paged timeline of one circle, whose CircleListData arrives as the "Data" extra, and
 * lets the user open, post and delete entries. Pull-down and load-more gestures set pageNo and
 * start a background thread that posts to the timeline list endpoint. The thread hands its result
 * to the main thread through requestHandler, where circleItemList is changed, and reloadListView
 * then rebuilds the adapter. The list update is posted to the same handler before the reload, so
 * the reload always sees the new data. Deletion asks for confirmation, sends a signed request off
 * the main thread and removes the entry on success.
 */
package cn.bravalin.trafficapp.ui.activity.quanzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CircleItemAdapter;
import cn.bravalin.trafficapp.domain.CircleItemData;
import cn.bravalin.trafficapp.domain.CircleListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.AppClickCount;
import cn.bravalin.trafficapp.util.Constant;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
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

public class CircleItemListActivity extends BaseBackActivity {
	
	/**
	 * Created with the activity on the main thread, so each runnable posted to it runs there;
	 * background threads hand every list change and view update to it.
	 */
	private Handler requestHandler = new Handler();
	private ProgressBar progressBar;
	private ProgressDialog progressDialog;
	private PullDownView pullDownView;
	private String uid;
	private String mobile;
	private String api_url;
	
	/**
	 * The extra is required: onCreate casts it back and reads its title at once, and every list
	 * request uses its id.
	 */
	public static void Jump(Activity activity, CircleListData circleData){
		Intent in = new Intent(activity,CircleItemListActivity.class);
		in.putExtra("Data", circleData);
		activity.startActivity(in);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle);
		
		circleData = (CircleListData)this.getIntent().getSerializableExtra("Data");
		
		this.getActionBar().setTitle(circleData.getTitle());
		getActionBar().setDisplayHomeAsUpEnabled(true);
		this.getActionBar().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.titlebar)));
		
		progressDialog = new ProgressDialog(this);
		progressBar = (ProgressBar) findViewById(R.id.circle_progressBar);
		progressBar.setVisibility(View.GONE);
		
		pullDownView = (PullDownView) findViewById(R.id.circle_pulldownview);
		pullDownView.enableAutoFetchMore(true, 2);
		pullDownView.enablePullDown(true);
		pullDownView.enableLoadMore(true);
		
		// This first adapter has no button callback; reloadListView replaces it with one that
		// carries itemButtonClick once data arrives.
		circleItemAdapter = new CircleItemAdapter(CircleItemListActivity.this,circleItemList);
		pullDownView.getListView().setAdapter(circleItemAdapter);
		pullDownView.getListView().setDividerHeight(0); // clean divider
		circleItemAdapter.notifyDataSetChanged();
		pullDownView.notifyDidDataLoad(false);
		
		// onClick item
		pullDownView.getListView().setOnItemClickListener(new CircleItemClick());
				
		//set onPulldown call back
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			
			@Override
			public void onRefresh() {
				pageNo = 1;
				refreshData();
			}
			
			@Override
			public void onLoadMore() {
				// pageNo is raised before the fetch and stepped back if that page returns
				// nothing.
				pageNo ++;
				loadMoreData();
			}
		});
		
		
		// indicator showed
		progressBar.setVisibility(View.VISIBLE);
		

		// uid is sent with list requests and signs deletes; checkLoginStatus may later overwrite
		// it from the "USER" preferences.
		api_url = getResources().getString(R.string.api_url);
		uid = StUserInfoUtil.getUserId(CircleItemListActivity.this);
		mobile = StUserInfoUtil.getUserMobile(CircleItemListActivity.this);
		
		
		// Set before the first refresh so the adapters built by reloadListView carry the delete
		// callback.
		setItemButtonClick();
		refreshData();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refetches with the current pageNo, not page 1, and replaces the whole list with that
		// page.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				refreshData();
			}
		}
		
		// An edited entry from the detail screen replaces the one at clickedPosition, the row last
		// tapped; the result is ignored unless its "Data" extra is a CircleItemData.
		if (requestCode == CircleItemDetailActivity.REQUEST_CODE_EDIT) {
			if (resultCode == RESULT_OK && data != null) {
				if(data.getSerializableExtra("Data")!= null && data.getSerializableExtra("Data") instanceof CircleItemData){
					circleItemList.set(clickedPosition, (CircleItemData)data.getSerializableExtra("Data"));
					circleItemAdapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.circle_item_list, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.item_circle_send:
			// When no user id is stored, checkLoginStatus opens the login screen itself, so
			// nothing more is done here.
			if (checkLoginStatus()) {
				{
					new AppClickCount(this,  "发布车友圈");
					CircleItemNewActivity.Jump(CircleItemListActivity.this,circleData);
				}
			}
			break;
		default:
			break;
		}
		return true;
	}
	
	private boolean checkLoginStatus() {
		// Reads the stored id rather than the one onCreate took from StUserInfoUtil, and keeps it
		// in uid for later requests.
		uid = getSharedPreferences("USER", MODE_PRIVATE).getString("uuid", null);
		if(uid != null)
			return true;
		
		if (uid == null) {
			Intent intent = new Intent(CircleItemListActivity.this,StLoginActivity.class);
			// The result returns to onActivityResult with Constant.LOGIN_REQUESTCODE; it triggers
			// a refresh only if that code equals 1.
			startActivityForResult(intent, Constant.LOGIN_REQUESTCODE);
		}
		return false;
	}
	

	private CircleListData circleData = null;
	// 车友圈信息
	
	int pageNo = 1;
	/**
	 * Rows per request; reloadListView also uses it to judge whether another page may exist.
	 */
	int pageSize = 15;
	/**
	 * Stays -1 until a row is tapped; onActivityResult writes the edited entry back at this index.
	 */
	int clickedPosition = -1;
	
	/**
	 * Replaced by a new list object on each refresh and appended to on load-more, always on the
	 * main thread.
	 */
	List<CircleItemData> circleItemList = new ArrayList<CircleItemData>();
	CircleItemAdapter circleItemAdapter = null;
	CircleItemAdapter.CircleItemButtonClick itemButtonClick = null;
	
	
	/**
	 * 添加Item上的Button事件监听,先现在只有删除
	 */
	private void setItemButtonClick(){
		// Built once; reloadListView passes it to each new adapter. onDeleteClick ignores
		// positions outside the list and captures the entry itself, so the later removal targets
		// that object even if rows shift meanwhile.
		itemButtonClick = new CircleItemAdapter.CircleItemButtonClick() {
			
			@Override
			public void onDeleteClick(final int position) {
				if(position < 0 || position >= circleItemList.size()){
					return;
				}
				final CircleItemData item = circleItemList.get(position);
				
				AlertDialog.Builder builder = new AlertDialog.Builder(CircleItemListActivity.this);
				builder.setTitle("提示");
				builder.setMessage("确认删除吗?");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						progressDialog.setMessage("正在删除..");
						// The progress dialog stays up until showMessage dismisses it after the
						// request ends.
						progressDialog.show();
						
						new Thread(){
							
							@Override
							public void run() {
								requestCircleItemDelete(item);
							}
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
		};
	}
	
	
	private void reloadListView(){
		requestHandler.post(new Runnable() {
			
			@Override
			public void run(){
				progressBar.setVisibility(View.GONE);
				
				// Builds a fresh adapter over the current circleItemList each time, since
				// refreshData swaps in a new list object; this adapter also carries
				// itemButtonClick.
				circleItemAdapter = new CircleItemAdapter(CircleItemListActivity.this,circleItemList,itemButtonClick);
				pullDownView.getListView().setAdapter(circleItemAdapter);
				circleItemAdapter.notifyDataSetChanged();
				pullDownView.notifyDidRefresh(false);
				// Passes true when the list is empty or its size is not a multiple of pageSize.
				// For example, 15 rows gives 15 % 15 = 0 and passes false, while 22 rows gives 7
				// and passes true.
				pullDownView.notifyDidLoadMore(circleItemList==null || circleItemList.size()==0|| (circleItemList.size() % pageSize)!=0);
			}
		});
	}
	
	
	private void refreshData(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				// Can be null when the request or parsing fails. An empty list is used then.
				final List<CircleItemData> newList = requestCircleItemList();
				requestHandler.post(new Runnable() {
					@Override
					public void run() {
						circleItemList = newList != null ? newList : new ArrayList<CircleItemData>();
					}
				});
				// reloadListView posts its own runnable after the assignment above, so on the
				// shared handler queue it runs with the new list.
				reloadListView();
			}
		}).start();
	}
	
	
	private void loadMoreData(){
		new Thread(new Runnable(){

			@Override
			public void run() {
				final List<CircleItemData> tempList = requestCircleItemList();
				requestHandler.post(new Runnable() {
					@Override
					public void run() {
						// A null result from a failed request counts as empty, so pageNo is
						// stepped back in that case too.
						if(tempList!=null && tempList.size() > 0){
							for (CircleItemData item: tempList) {
								circleItemList.add(item);
							}
						} else {
							pageNo --;
						}
					}
				});
				reloadListView();
			}
		}).start();
	}
	
	
	
	/**
	 * Callable from the background threads: it posts to the main thread, closes the delete
	 * progress dialog if open and shows an info message.
	 */
	private void showMessage(final String message) {
		requestHandler.post(new Runnable() {

			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppMsg.makeText(CircleItemListActivity.this, message, AppMsg.STYLE_INFO).show();
			}
		});
	}
	
	
	/**
	 * Runs on a background thread and reads pageNo, pageSize and uid as they are at call time,
	 * sending a null uid as an empty string. It returns the parsed body.data.list only when
	 * errorCode is "-1". Any other code, a null response or any exception, including a missing
	 * body, data or list, gives null.
	 */
	private List<CircleItemData> requestCircleItemList(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();	
		List<CircleItemData> listdata = null;
		params.add(new  BasicNameValuePair("circle.id",circleData.getId()));
		params.add(new  BasicNameValuePair("pageNo",String.valueOf(pageNo)));
		params.add(new  BasicNameValuePair("pageSize", String.valueOf(pageSize)));
		params.add(new  BasicNameValuePair("personId", (uid!=null?uid:"")));
	
		String result = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/timeline/list" ,params);
		try {
			if(result !=null && "-1".equals(new JSONObject(result).optString("errorCode"))){
				Type listType = new TypeToken<List<CircleItemData>>(){}.getType();		
				Gson gson = new Gson();
				listdata = gson.fromJson(new JSONObject(result).optJSONObject("body").optJSONObject("data").optJSONArray("list").toString(),listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return listdata;
	}
	
	
	/**
	 * 请求远程服务器删除车友圈Item
	 */
	private void requestCircleItemDelete(final CircleItemData item){
		List<NameValuePair> params = new ArrayList<NameValuePair>();	
		
		params.add(new  BasicNameValuePair("id",item.getId()));
		
		// Epoch time in milliseconds; the digest is derived from uid and this value, and both are
		// sent with it.
		String clientNow = String.valueOf(new Date().getTime());
		params.add(new  BasicNameValuePair("personId",uid));
		params.add(new  BasicNameValuePair("clientNow",clientNow));
		params.add(new  BasicNameValuePair("digest", AliConstants.shareInstance(this).getEncriptValue(uid, clientNow)));
		String result = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/circle/timeline/del" ,params);
		try {
			if(result !=null && "-1".equals(new JSONObject(result).optString("errorCode"))){
				// showMessage also dismisses the progress dialog opened by the confirm button.
				showMessage("删除成功");
				// Removes the entry the dialog was opened for, on the main thread.
				requestHandler.post(new Runnable() {
					@Override
					public void run() {
						circleItemList.remove(item);
					}
				});
				reloadListView();
			}else{
				// Reports the server's "msg" field; an exception instead reports its own message,
				// and both paths close the progress dialog through showMessage.
				showMessage("删除失败:  "+new JSONObject(result).optString("msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			showMessage("删除失败:  "+e.getMessage());
		}
	}
	
	
	/**
	 * 车友圈Item监听
	 */
	private class CircleItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Stored before the range check so that onActivityResult knows which row to overwrite
			// when an edit comes back.
			clickedPosition = position;
			
			if(clickedPosition >=0 && clickedPosition < circleItemList.size()){
				CircleItemDetailActivity.Jump(CircleItemListActivity.this,
						circleItemList.get(clickedPosition)
						);
			}
		}	
	}
	
}
