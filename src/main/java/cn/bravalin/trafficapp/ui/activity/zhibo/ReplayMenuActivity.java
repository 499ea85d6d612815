/*
 * Lists the day's live sections with host photo, title, host, time range and duration, plus a
 * marker for the section on air. The list is fetched once, when the screen opens. onCreate builds
 * the list through initView, then initArrays fetches on a new thread and sends the result to a
 * Handler made on the main thread. That handler stores the result in listData and refreshes
 * MyAdapter. Pulling down and loading more are turned off, so the list never changes after that
 * first load.
 */
package cn.bravalin.trafficapp.ui.activity.zhibo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.ReplaysData;
import cn.bravalin.trafficapp.util.AppTimeTools;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.circleImage.CircleImageDisplayer;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.ScrollOverListView;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ReplayMenuActivity extends Activity{
	
	private LayoutInflater inflater;
	private ImageLoader imageLoader ;
	private DisplayImageOptions options_icon;
	private ScrollOverListView listView;
	/**
	 * Null until the fetch finishes, and null again if the fetch failed; getCount then reports no
	 * rows.
	 */
	private List<ReplaysData> listData;
	private MyAdapter adapter;
	private String api_url;
	private PullDownView pullDownView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_replay_menu);
		api_url = this.getResources().getString(R.string.api_url);
		inflater 			= this.getLayoutInflater();
		// initView runs before initArrays, so adapter and pullDownView exist by the time the
		// handler uses them.
		initView();
		imageLoader 			= ImageLoader.getInstance();
		options_icon 			= DisplayImageOptionsUtil.getOptions(R.drawable.default_head
				, R.drawable.default_head
				, R.drawable.default_head,new CircleImageDisplayer());
		// new Handler() binds to the main thread's looper here, so handleMessage runs there and
		// may touch the list views.
		initArrays(new Handler(){
				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(Message msg) {
					listData = (List<ReplaysData>) msg.obj;
					adapter.notifyDataSetChanged();
					pullDownView.notifyDidDataLoad(false);
				}
			});
	}
	
	private void initView(){
		pullDownView =(PullDownView) findViewById(R.id.ra_replayitem);
		pullDownView.enableAutoFetchMore(true, 0);
		pullDownView.enableLoadMore(false);
		pullDownView.enablePullDown(false);
		listView = pullDownView.getListView();
		adapter = new MyAdapter();
		listView.setDividerHeight(20);
		listView.setAdapter(adapter);
		listView.setCacheColorHint(Color.TRANSPARENT);
	}
	private void initArrays(final Handler handler){
		new Thread(new Runnable() {
			// Starts as an empty list, but getReplayList returns null on failure, so the message
			// may carry null.
			List<ReplaysData> tempList = new ArrayList<ReplaysData>();
			@Override
			public void run() {
				try {
					tempList = getReplayList();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Sent in every case, so the pull-down view is always told that the load finished.
				handler.obtainMessage(0,tempList).sendToTarget();
			}
		}).start();
	}

	private List<ReplaysData> getReplayList(){
		List<ReplaysData> dataList = null;
		try{
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("isLive", "1"));
			// The current weekday from AppTimeTools selects which day's sections the server
			// returns; isLive=1 is sent with it.
			nameValuePairs.add(new BasicNameValuePair("week", String.valueOf(AppTimeTools.getCurrentWeekDay())));
			String strResult = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/section/section/list", nameValuePairs);
			// Success is an errorCode of "-1", with the array at body.data; any parse error leaves
			// dataList null.
			if(strResult!= null && "-1".equals(new JSONObject(strResult).optString("errorCode"))){
				Type listType = new TypeToken<List<ReplaysData>>(){}.getType();  
                Gson gson = new Gson();   
                dataList = gson.fromJson(new JSONObject(strResult).optJSONObject("body").optJSONArray("data").toString(), listType);                  
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return dataList;
	}
	
	private class MyAdapter extends BaseAdapter{

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(position);
		}

		@Override
		public int getCount() {
			return listData==null ?0:listData.size();
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 此方法描述的是，每一个item子项要显示成什么样子
			ViewHolder holder = null;
			// Rows are recycled. A new row is inflated and its views are cached in a ViewHolder
			// tag; a reused row takes them back from the tag.
			if (convertView==null) {
				holder = new ViewHolder();
				convertView 					= inflater.inflate(R.layout.item_replay_menu, null);
				holder.iv_djicon				= (ImageView) convertView.findViewById(R.id.iv_replay_menuitem_djicon);
				holder.iv_laba					= (ImageView) convertView.findViewById(R.id.iv_replay_menuitem_laba);
				holder.tv_title					= (TextView) convertView.findViewById(R.id.tv_replay_menuitem_title);
				holder.tv_djname				= (TextView) convertView.findViewById(R.id.tv_replay_menuitem_djname);
				holder.tv_time					= (TextView) convertView.findViewById(R.id.tv_replay_menuitem_time);
				holder.tv_timelong				= (TextView) convertView.findViewById(R.id.tv_replay_menuitem_timelong);
				convertView.setTag(holder);
			} else {
				holder 							= (ViewHolder) convertView.getTag();
			}
			
			imageLoader.displayImage(listData.get(position).getPhotoLogo(), holder.iv_djicon, options_icon, null);
			// The speaker icon shows only when AppTimeTools reports the program between its start
			// and end as playing.
			holder.iv_laba.setVisibility(AppTimeTools.checkProgramPlaying(listData.get(position).getStart()
					, listData.get(position).getEnd())?View.VISIBLE:View.GONE);
			holder.tv_title.setText(listData.get(position).getName());
			holder.tv_djname.setText(listData.get(position).getHost());
			holder.tv_time.setText(listData.get(position).getStart() + " ~ " + listData.get(position).getEnd());
			// Duration in minutes from start to end. For example, 90 gives "1小时30分钟", 120 gives
			// "2小时" with no minutes part, and 45 gives "45分钟".
			int min = AppTimeTools.getProgramTimeLong(listData.get(position).getStart(), listData.get(position).getEnd());
			if(min/60>=1){
				holder.tv_timelong.setText("时长: "+min/60 + "小时" + (min%60 ==0 ? "" : min%60 + "分钟" ));
			}else{
				holder.tv_timelong.setText("时长: "+min + "分钟");
			}
			return convertView;
		}
	}
	
	private static class ViewHolder {
		ImageView					iv_djicon;
		ImageView					iv_laba;
		TextView					tv_title;
		TextView					tv_djname;
		TextView					tv_time;
		TextView					tv_timelong;
	}
	
    @Override
    public void onResume() {
      super.onResume();
      // Paired with the onPause call below, so Umeng analytics sees when this screen is in the
      // foreground.
      MobclickAgent.onResume(this);
    }

    @Override
	public void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	}
}
