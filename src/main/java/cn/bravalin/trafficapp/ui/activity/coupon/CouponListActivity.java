/*
 * Shows the user's coupons in a pull-down list and lets them redeem a coupon code. Each list load
 * runs on a plain background thread that calls requestCouponList, which reads the shared pageNo
 * and pageSize fields. Results are handed to requestHandler, so adapter and view changes happen on
 * the thread that built the activity. A refresh resets pageNo to 1 and replaces couponListData,
 * while load-more increments pageNo first and appends the new page. A successful redemption resets
 * to page 1 and refreshes; failures end in showMessage, which also closes the progress dialog.
 */
package cn.bravalin.trafficapp.ui.activity.coupon;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CouponListAdapter;
import cn.bravalin.trafficapp.domain.CouponListData;
import cn.bravalin.trafficapp.ui.WebviewActivity;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.util.AliConstants;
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

/**
 * 我的优惠券
 */
public class CouponListActivity extends BaseBackActivity
{
	/**
	 * Both are set in onCreate before the first refreshData, and every request URL and the detail
	 * link are built on api_url.
	 */
	private String         api_url     		   = null;
	private String         uid         		   = null;

	/**
	 * Created while the activity is constructed, so it posts to that thread's looper; every view
	 * update from the worker threads goes through it.
	 */
	private Handler        requestHandler          = new Handler();
	
	/** 载入中 */
	private ProgressBar      progressBar               ;
	/** 请求编码中 */
	private ProgressDialog	 progressDialog            ;
	/** 优惠券编码输入框 */
	private EditText         et_coupon_code            ;
	/** 添加点击按钮 */
	private TextView         tv_coupon_add             ;
	private PullDownView   pullDownView        = null;
	
	/**
	 * pageNo is 1-based and is read when requestCouponList builds its parameters, not when the
	 * thread is started.
	 */
	int pageNo     = 1;
	/**
	 * pageSize also decides the flag passed to notifyDidLoadMore in reloadListView.
	 */
	int pageSize   = 50;

	/**
	 * Replaced as a whole on refresh, and set to null when that request fails; appended to on
	 * load-more; read by the adapter and the item click listener.
	 */
	List<CouponListData> couponListData = new ArrayList<CouponListData>();
	CouponListAdapter couponListAdapter = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon);
		
		getActionBar().setTitle("我的优惠券");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));
		
		// 初始化界面
		progressBar  = (ProgressBar) findViewById(R.id.coupon_progressBar);
		progressBar.setVisibility(View.GONE);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在兑换优惠券 ...");
		progressDialog.setCanceledOnTouchOutside(false);
		// 文本框
		et_coupon_code                  = (EditText)      findViewById(R.id.et_coupon_add);
		// 按钮
		tv_coupon_add                   = (TextView)      findViewById(R.id.tv_coupon_add);
		// ListView
		pullDownView                    = (PullDownView)  findViewById(R.id.coupon_pulldownview);
		pullDownView.enableAutoFetchMore(true, 2);
		pullDownView.enablePullDown(true);
		pullDownView.enableLoadMore(true);
		pullDownView.notifyDidDataLoad(true);
		pullDownView.getListView().setDividerHeight(0);
		pullDownView.getListView().setOnItemClickListener(new CouponItemClick());
		pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh()
			{// 刷新
				// The reset has to come before refreshData because the worker thread reads pageNo
				// when it builds the request.
				pageNo = 1;
				refreshData();
			}
			@Override
			public void onLoadMore()
			{// 加载更多
				// Incremented before the request so it asks for the next page; loadMoreData steps
				// it back when that page comes back empty.
				pageNo++;
				loadMoreData();
			}
		});
		// 按钮点击监听
		tv_coupon_add.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				requestAddCoupon();
			}
		});
		
		// The bar stays visible until the first reloadListView hides it.
		progressBar.setVisibility(View.VISIBLE);
		
		uid     = StUserInfoUtil.getUserId(this);
		api_url = getResources().getString(R.string.api_url);
		
		//载入列表
		refreshData                    ();
	}	
	
	
	
	
	
	
	/****************************
	 * 界面操作
	 ******************************/
	
	/** 上方导航按钮点击操作 */
	@Override
	public boolean onOptionsItemSelected(MenuItem mi)
	{
		switch (mi.getItemId())
		{
			case android.R.id.home:
				this.finish();
				break;
		}
		return true;
	}
	
	
	/**
	 * 重新加载ListView
	 */
	private void reloadListView()
	{
		// A new adapter is built over the current couponListData on each call, so a null list left
		// by a failed refresh is passed to it as is.
		requestHandler.post(new Runnable() {
			@Override
			public void run()
			{
				// 取消载入
				progressBar.setVisibility(View.GONE);
				// ListView加载
				couponListAdapter = new CouponListAdapter(CouponListActivity.this, couponListData);
				pullDownView.getListView().setAdapter	  (couponListAdapter);
				couponListAdapter.notifyDataSetChanged    ();
				pullDownView.notifyDidRefresh             (false);
				// Passes true when the list is null, empty or not an exact multiple of pageSize:
				// with pageSize 50, a list of 100 items passes false and one of 73 passes true.
				pullDownView.notifyDidLoadMore(
						   couponListData == null 
						|| couponListData.size() == 0 
						|| couponListData.size()%pageSize != 0
					);
			}
		});
	}
	
	
	// 刷新任务
	private void refreshData()
	{
		// 载入线程
		new Thread(new Runnable() {
			@Override
			public void run()
			{
				// Assigned on the worker thread; the reload posted next reads it on the handler
				// thread.
				couponListData = requestCouponList();
				reloadListView();
			}
		}).start();
	}
	

	// 载入更多任务
	private void loadMoreData()
	{
		new Thread(new Runnable() {
			@Override
			public void run() 
			{
				// The request uses the pageNo that onLoadMore already incremented, e.g. page 2
				// after the first load.
				final List<CouponListData> tempList = requestCouponList();
				// A null or empty page adds nothing and steps the page back, but the list is
				// still redrawn so the pull-down state is updated.
				requestHandler.post(new Runnable() {
					@Override
					public void run()
					{
						if(tempList != null && tempList.size() > 0){
							if(couponListData == null)
								couponListData = new ArrayList<CouponListData>();
							for(CouponListData item : tempList){
								couponListData.add(item);
							}
						}else{
							pageNo--;
						}
						reloadListView();
					}
				});
			}
		}).start();
	}

	
	// 对话框显示
	private void showMessage(final String message) {
		requestHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The dialog is closed only when it is showing, so the empty-code warning, raised
				// before any dialog is shown, goes through the same path.
				if(progressDialog!=null && progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				AppMsg.makeText(CouponListActivity.this, message, AppMsg.STYLE_INFO).show();
			}
		});
	}
	
	
	
	
	
	/****************************
	 * 服务器通讯
	 ******************************/
	
	/** 请求优惠券列表 */
	private List<CouponListData> requestCouponList()
	{
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// person.id and personId carry the same uid; clientNow is the current time in
		// milliseconds, and digest is computed by AliConstants from uid and that timestamp.
		params.add(new BasicNameValuePair("person.id",    uid));
		params.add(new BasicNameValuePair("pageNo",       String.valueOf(pageNo  )));
		params.add(new BasicNameValuePair("pageSize",     String.valueOf(pageSize)));
		String clientNow = String.valueOf(new Date().getTime());
		params.add(new BasicNameValuePair("personId", uid));
		params.add(new BasicNameValuePair("clientNow", clientNow));
		params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(this).getEncriptValue(uid, clientNow)));
		String result = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/coupon/couponPerson/list", params);
		
		if(result!= null){
			try{
				// Only an errorCode of "-1" counts as success, and the list is then read from
				// body.data.list and mapped with Gson. Any other code, a null reply or a parse
				// error makes the method return null.
				if("-1".equals(new JSONObject(result).optString("errorCode")))
				{
					 Type listType = new TypeToken<List<CouponListData>>() {}.getType();
					 Gson gson = new Gson();
					 return  gson.fromJson(new JSONObject(result).optJSONObject("body").optJSONObject("data").optJSONArray("list").toString(), listType);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	/** 请求添加优惠券 */
	private void requestAddCoupon(){
		// The trimmed text must be non-empty, but the untrimmed text is what gets sent.
		if(!TextUtils.isEmpty(et_coupon_code.getText().toString().trim())){
			progressDialog.show();
			new Thread(new Runnable(){
				@Override
				public void run()
				{
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("person.id",    uid));
					params.add(new BasicNameValuePair("coupon.exchangeCn",       et_coupon_code.getText().toString()));
					String clientNow = String.valueOf(new Date().getTime());
					params.add(new BasicNameValuePair("personId", uid));
					params.add(new BasicNameValuePair("clientNow", clientNow));
					params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(CouponListActivity.this).getEncriptValue(uid, clientNow)));
					String result = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/coupon/couponPerson/add", params);
					
					try{
						if(result != null && "-1".equals(new JSONObject(result).optString("errorCode"))){
							// 兑换成功，重新载入列表
							pageNo = 1;
							// refreshData is started right away, and the dialog is closed on the
							// handler thread without a message.
							refreshData();
							requestHandler.post(new Runnable() {
								@Override
								public void run()
								{
									if(progressDialog!=null && progressDialog.isShowing()){
										progressDialog.dismiss();
									}
								}
							});
						}else{
							showMessage("兑换失败 "+new JSONObject(result).optString("msg"));
						}
					}catch(Exception e){
						e.printStackTrace();
						showMessage("兑换失败");
					}
				}
			}).start();
		}else{
			showMessage("兑换码不能为空");
		}
	}
	
	
	
	
	/****************************
	 * 监听处理
	 ******************************/
	/** 优惠券点击监听 */
	private class CouponItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int index,
				long id)
		{
			// The bounds check keeps a click from indexing past a list that was replaced or nulled
			// since it was drawn.
			if(couponListData!=null && index>= 0 && index<couponListData.size()){
				Intent intent = new Intent(CouponListActivity.this, WebviewActivity.class);
				intent.putExtra(WebviewActivity.KEY_TITLE, "优惠券详情");
				// The detail page URL is built from api_url and the id of the clicked coupon.
				intent.putExtra(WebviewActivity.KEY_URL, api_url+"/fsdt/f/fsdt/coupon/coupon/view?id="+couponListData.get(index).getCoupon().getId());
				startActivity(intent);
			}
		}
	}
}
