/*
 * Lists network audio programmes with cover, title, short date and play count. The constructor
 * loads from DBManager the ids downloaded under the given hdaudiotypeid, and a row shows a local
 * label when its programme's hdaudioid is among them. The row at the position set through
 * setVisibility gets a playing icon and orange title, and tapping the menu area opens
 * MusicMenuActivity with the programme and the network music type.
 */
package cn.bravalin.trafficapp.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.common.MusicConstant;
import cn.bravalin.trafficapp.db.DBManager;
import cn.bravalin.trafficapp.ui.activity.MusicMenuActivity;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MusicNetworkListAdapter extends BaseAdapter {
	public List<AudioProgrammeData> list = new ArrayList<AudioProgrammeData>();
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private DBManager mgr;
	/**
	 * Holds the hdaudioid values DBManager reports as downloaded for this type; isLocal checks
	 * membership here.
	 */
	private List<String> sql_arrays = new ArrayList<String>();
	private String hdaudiotypeid;
	private int id = -1;// 当前播放的id

	public MusicNetworkListAdapter(Context context,
			List<AudioProgrammeData> list, String hdaudiotypeid) {
		this.context = context;
		this.list = list;
		this.hdaudiotypeid = hdaudiotypeid;
		this.imageLoader = ImageLoader.getInstance();
		this.options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty,
				R.drawable.ic_error, R.drawable.default_image);
		this.mgr = new DBManager(context);
		getAudioDownLoadInfo();
	}
	
	/**
	 * Reloads the downloaded ids from the database; it does not notify the list, so rows change
	 * only on their next bind.
	 */
	public void getAudioDownLoadInfo() {
		sql_arrays = mgr.queryAudioDownLoadAudioIdByHdaudioId(hdaudiotypeid);
	}

	public void setVisibility(int position) {
		id = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	private boolean isLocal(AudioProgrammeData data) {
		// List.contains compares with equals and scans the whole list, once for each bound row.
		if (sql_arrays.contains(data.getHdaudioid())) {
			return true;
		}
		return false;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String image = list.get(position).getImagepath();
		String title = list.get(position).getTitle();
		String date = list.get(position).getCreatedate();
		String playcount = list.get(position).getPlaycount();
		// Reformats the creation date from yyyy-MM-dd HH:mm:ss to MM-dd, keeping only month and
		// day; if parsing fails the stack trace is printed and the raw string is shown unchanged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date ddate = sdf.parse(date);
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd");
			date = dateFormat.format(ddate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tab_music_network_item, null);
			holder.music_pic = (ImageView) convertView
					.findViewById(R.id.music_pic);
			holder.iv_playing = (ImageView) convertView
					.findViewById(R.id.iv_playing);
			holder.music_title = (TextView) convertView
					.findViewById(R.id.music_title);
			holder.rl_music_menu = (RelativeLayout) convertView
					.findViewById(R.id.rl_music_menu);
			holder.music_time = (TextView) convertView
					.findViewById(R.id.music_time);
			holder.tv_playcount = (TextView) convertView
					.findViewById(R.id.tv_playcount);
			holder.music_local_title = (TextView) convertView
					.findViewById(R.id.music_local_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// viewID is refreshed on each bind so the click listener, which reads it at tap time, gets
		// the position this row now shows.
		holder.viewID = position;

		// Opens MusicMenuActivity with the network type and the tapped programme as extras; a new
		// listener replaces the previous one on each bind.
		holder.rl_music_menu.setOnClickListener(new OnConvertViewClickListener(
				((ViewHolder) convertView.getTag())) {
			@Override
			public void onClick(View v, int position) {
				Intent intent = new Intent(context, MusicMenuActivity.class);
				intent.putExtra("type", MusicConstant.MUSIC_TYPE_NETWORK);
				intent.putExtra("music", list.get(position));
				context.startActivity(intent);
			}
		});

		// Unlike the local list, the cover is loaded asynchronously, with the placeholder options
		// applying while it loads.
		imageLoader.displayImage(image, holder.music_pic, options);
		holder.music_title.setText(title);
		holder.music_time.setText(date);
		holder.tv_playcount.setText(playcount);

		// Both branches reset icon visibility and title colour so recycled rows drop any earlier
		// highlight.
		if (position == id) {
			ColorStateList csl = context.getResources().getColorStateList(
					R.color.orange_bg);
			holder.iv_playing.setVisibility(View.VISIBLE);
			holder.music_title.setTextColor(csl);
		} else {
			ColorStateList csl = context.getResources().getColorStateList(
					R.color.name_text);
			holder.iv_playing.setVisibility(View.GONE);
			holder.music_title.setTextColor(csl);
		}

		// The downloaded label reflects sql_arrays as last loaded, not the live database.
		if (isLocal(list.get(position))) {
			holder.music_local_title.setVisibility(View.VISIBLE);
		} else {
			holder.music_local_title.setVisibility(View.GONE);
		}
		return convertView;
	}

	private final class ViewHolder {
		ImageView music_pic;
		TextView music_title;
		ImageView iv_playing;
		TextView music_time;
		TextView tv_playcount;
		private int viewID;
		TextView music_local_title;
		RelativeLayout rl_music_menu;
	}

	abstract class OnConvertViewClickListener implements View.OnClickListener {
		private ViewHolder holder;

		public OnConvertViewClickListener(ViewHolder holder) {
			this.holder = holder;
		}

		@TargetApi(Build.VERSION_CODES.DONUT)
		@Override
		public void onClick(View v) {
			// Forwards the click with the position currently stored in the holder.
			onClick(v, holder.viewID);
		}

		public abstract void onClick(View v, int position);
	}
}
