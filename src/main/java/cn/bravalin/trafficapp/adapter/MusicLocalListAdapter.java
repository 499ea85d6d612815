/*
 * Lists locally stored audio programmes and marks the one at the position set through
 * setVisibility with a playing icon and orange title. getView inflates a row only when none is
 * recycled, keeps its views in a ViewHolder tag, and binds title, cover and highlight on every
 * call. Tapping a row's menu area opens MusicMenuActivity with the programme and the local music
 * type.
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
import cn.bravalin.trafficapp.ui.activity.MusicMenuActivity;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.util.ArrayList;
import java.util.List;

public class MusicLocalListAdapter extends BaseAdapter {
	public List<AudioProgrammeData> list = new ArrayList<AudioProgrammeData>();
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Position of the row marked as playing; -1 matches no row because positions start at 0.
	 */
	private int id = -1;// 当前播放的id
	
	public MusicLocalListAdapter(Context context, List<AudioProgrammeData> list) {
		this.context = context;
		this.list = list;
		
		imageLoader = ImageLoader.getInstance();
		options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_error, R.drawable.default_image);
	}
	
	/**
	 * Stores the given position as the playing row and calls notifyDataSetChanged, so every
	 * visible row is rebound and only that position keeps the highlight.
	 */
	public void setVisibility(int position){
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
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String image = list.get(position).getImagepath();
		String title = list.get(position).getTitle();
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.tab_music_downloaditem, null);
			holder.music_pic = (ImageView) convertView.findViewById(R.id.music_pic);
			holder.iv_playing = (ImageView) convertView.findViewById(R.id.iv_playing);
			holder.music_title = (TextView) convertView.findViewById(R.id.music_title);
			holder.rl_music_menu = (RelativeLayout)convertView.findViewById(R.id.rl_music_menu);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// viewID is refreshed on every bind because a recycled holder may have served another
		// position.
		holder.viewID = position;
		// A new listener replaces the old one on each bind; it receives the holder, not the
		// position, and reads viewID when tapped.
		holder.rl_music_menu.setOnClickListener(new OnConvertViewClickListener(
				((ViewHolder)convertView.getTag())) {
			@Override
			public void onClick(View v, int position) {
				Intent intent = new Intent(context,MusicMenuActivity.class);
				intent.putExtra("type", MusicConstant.MUSIC_TYPE_LOCAL);
				intent.putExtra("music", list.get(position));
				context.startActivity(intent);
			}
		});
		
		// Decodes the cover synchronously with a 222 by 195 target size and sets the resulting
		// bitmap directly on the image view.
		holder.music_pic.setImageBitmap(imageLoader.loadImageSync(image, new ImageSize(222, 195), options));
		holder.music_title.setText(title);

		// Both branches set icon visibility and title colour, so a recycled row never keeps the
		// highlight of the position it showed before.
		if (position == id) {
			ColorStateList csl = context.getResources().getColorStateList(R.color.orange_bg);
			holder.iv_playing.setVisibility(View.VISIBLE);
			holder.music_title.setTextColor(csl);
		} else {
			ColorStateList csl = context.getResources().getColorStateList(R.color.name_text);
			holder.iv_playing.setVisibility(View.GONE);
			holder.music_title.setTextColor(csl);
		}
		return convertView;
	}
	
	private final class ViewHolder {
		ImageView music_pic;
		TextView music_title;
		ImageView iv_playing;
		private int viewID;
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
