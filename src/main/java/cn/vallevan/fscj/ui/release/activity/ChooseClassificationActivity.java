/*
 * Shows a grid of categories fetched from the server and reports the one the user taps. initData
 * wires the back button and the grid's click listener. getNetworkRequest triggers getChooseList,
 * which posts one request, parses the reply into BasicResult<ClassificationInfo>, copies its
 * cateAndTopic entries into mList and installs a new ChooseAdapter over that list. A tap sends the
 * entry's name and id through Event.sendEvent(EventId.CHOOSE, ...) and closes the screen.
 */
package cn.vallevan.fscj.ui.release.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.ChooseAdapter;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.release.bean.ClassificationInfo;
import cn.vallevan.fscj.ui.release.upload.ChooseUpload;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ChooseClassificationActivity extends BaseActivity{

	private GridView gridView;
	private ImageView iv_back;
	private String name;
	
	/**
	 * Filled by the response callback and read by the click listener; the adapter is built on this
	 * same list, so a grid position maps directly to an index here.
	 */
	private ArrayList<ClassificationInfo.CateAndTopic> mList = new ArrayList<>();

	@Override
	protected void initData() {
		gridView = (GridView) findViewById(R.id.gridView);
		iv_back = (ImageView) findViewById(R.id.iv_back);

		iv_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});


		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes mList safely only because the adapter shows exactly this
				// list in the same order.
				Event.sendEvent(EventId.CHOOSE,mList.get(position).getName(),mList.get(position).id);

				finish();
			}
		});
		
	}

	@Override
	public void getNetworkRequest() {
		super.getNetworkRequest();
		getChooseList();
	}

	private void getChooseList(){
		ChooseUpload upload = new ChooseUpload();
		upload.setCode(RequestCode.CODE_CHOOSE_LIST.code + "");
		upload.setPage(1);
		// Only the first page of at most 20 categories is requested; nothing here asks for later
		// pages.
		upload.setLimit(20);
		HttpUtils.getInstance().postString(RequestCode.CODE_CHOOSE_LIST.url, upload.toJson(),
				new PostHttp.HttpPostCallback() {
					@Override
					public void onPostFailure(String msg) {
						PLog.out(msg);
						showShortToast(msg);
					}

					@Override
					public void onPostResponse(String json) {
						PLog.out("获取分类信息成功", json);
						Type type = new TypeToken<BasicResult<ClassificationInfo>>(){}.getType();
						BasicResult<ClassificationInfo> info = new Gson().fromJson(json, type);
						// A reply without data or categories returns silently, so the grid stays
						// empty and no toast is shown.
						if (info == null || info.getData() == null || info.getData().cateAndTopic == null) {
							return;
						}


						// Entries are appended to whatever mList already holds; nothing clears it
						// first.
						for(ClassificationInfo.CateAndTopic cateAndTopic : info.getData().cateAndTopic){
							mList.add(cateAndTopic);
						}

						ChooseAdapter adapter = new ChooseAdapter(ChooseClassificationActivity.this,mList);
						gridView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				});
	}
	
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_choose_classification;
	}

	@Override
	protected View getTitleBar() {
		return null;
	}
}
