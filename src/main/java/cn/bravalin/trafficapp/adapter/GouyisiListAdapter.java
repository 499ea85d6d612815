/*
 * Binds a list holding two kinds of entries, activity data and shake data, to rows of one shared
 * layout. getView inflates a row only when none is recycled and caches its child views in a
 * GouyisiListHolder kept as the row's tag. It then hides the three optional text fields and fills
 * the row according to the runtime type of the element. Activity rows get a joined marker, a
 * status line from the current clock and an address line; shake rows get a participant count.
 */
package cn.bravalin.trafficapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.GouyisiActivityListData;
import cn.bravalin.trafficapp.domain.GouyisiShakeListData;
import cn.bravalin.trafficapp.util.AppTimeTools;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GouyisiListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Elements are tested with instanceof in getView; an element of neither data type keeps
	 * whatever its recycled row showed, apart from the three optional fields hidden first.
	 */
	private List<Object> dataList = new ArrayList<Object>();
	
	private ImageLoader imageLoader;
	private DisplayImageOptions options_icon;
	
	public GouyisiListAdapter(Context context,List<Object> datas){
		this.mContext = context;
		dataList = datas;
		
		imageLoader = ImageLoader.getInstance();
		// All three arguments name the same drawable, so the row shows the same placeholder
		// whichever image state each argument configures.
		options_icon = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty);
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return dataList==null ? 0 : dataList.size();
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
	public int getItemViewType(int position) {
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		return 1;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GouyisiListHolder listHolder;
		if (convertView==null) {
			listHolder = new GouyisiListHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_gouyisi_list, null);
			
			listHolder.imageview_image = (ImageView)convertView.findViewById(R.id.iv_activity_image);
			listHolder.imageview_joined = (ImageView)convertView.findViewById(R.id.iv_activity_joined);
			listHolder.textView_title = (TextView)convertView.findViewById(R.id.tv_activity_title);
			listHolder.textView_title_sub = (TextView)convertView.findViewById(R.id.tv_activity_title_sub);
			listHolder.textView_likecount = (TextView)convertView.findViewById(R.id.tv_activity_goodcount);
			listHolder.activity_peoplejoin = (TextView)convertView.findViewById(R.id.tv_activity_peoplejoin);
			listHolder.activity_address = (TextView)convertView.findViewById(R.id.tv_activity_address);
			listHolder.shake_peoplecount = (TextView)convertView.findViewById(R.id.tv_shake_peoplecount);
			
			convertView.setTag(listHolder);
		}else{
			listHolder = (GouyisiListHolder) convertView.getTag();
		}
		
		// Rows are recycled between both data types, so fields that only one type uses are hidden
		// here and re-shown by the matching branch below.
		listHolder.activity_peoplejoin.setVisibility(View.GONE);
		listHolder.activity_address.setVisibility(View.GONE);
		listHolder.shake_peoplecount.setVisibility(View.GONE);
		
		if (dataList.get(position) instanceof GouyisiActivityListData) {
			GouyisiActivityListData itemData = (GouyisiActivityListData) dataList.get(position);
			
			imageLoader.displayImage(itemData.getPhoto(), listHolder.imageview_image, options_icon);
			// The joined marker appears only when the element has a non-empty aeId; a null or
			// empty value hides it.
			listHolder.imageview_joined.setVisibility(TextUtils.isEmpty(itemData.getAeId()) ? View.GONE : View.VISIBLE);
			listHolder.textView_title.setText(itemData.getTitle());
			listHolder.textView_title_sub.setText(itemData.getSubtitle());
			listHolder.textView_likecount.setText(itemData.getCountlike());
			
			listHolder.activity_peoplejoin.setVisibility(View.VISIBLE);
			// Compares the current time in milliseconds with the converted start and end times:
			// before start shows 即将开始, after end shows 报名结束, and anything in between, including
			// the exact start or end instant, shows the entry count.
			if (new Date().getTime()<AppTimeTools.timestampForDate(itemData.getStartTime())) {
				listHolder.activity_peoplejoin.setText("即将开始");
			}else if (new Date().getTime()>AppTimeTools.timestampForDate(itemData.getEndTime())) {
				listHolder.activity_peoplejoin.setText("报名结束");
			}else{
				// For example, 3 entered out of a maximum of 20 renders as 已报名 3/20.
				listHolder.activity_peoplejoin.setText("已报名 "+itemData.getEntered()+"/"+itemData.getMaxEnter());
			}
			listHolder.activity_address.setVisibility(View.VISIBLE);
			// Appends the five characters at indices 5 to 9 of the activity time after two spaces;
			// that string needs at least 10 characters or substring throws.
			listHolder.activity_address.setText(itemData.getAddress()+"  "+itemData.getActTime().substring(5, 10));
		}
		else if (dataList.get(position) instanceof GouyisiShakeListData) {
			GouyisiShakeListData itemData = (GouyisiShakeListData) dataList.get(position);
			
			imageLoader.displayImage(itemData.getBgImg(), listHolder.imageview_image, options_icon);
			listHolder.imageview_joined.setVisibility(View.GONE);
			listHolder.textView_title.setText(itemData.getName());
			listHolder.textView_title_sub.setText(itemData.getIntro());
			listHolder.textView_likecount.setText(itemData.getCountLike());
			
			listHolder.shake_peoplecount.setVisibility(View.VISIBLE);
			// A participant count of 12 renders as 12人参与中.
			listHolder.shake_peoplecount.setText(itemData.getCountPrtp()+"人参与中");
		}
		
		return convertView;
	}
	
	/**
	 * Caches the row's child views so findViewById runs once per inflated row rather than on every
	 * bind.
	 */
	static class GouyisiListHolder{
		ImageView imageview_image;
		ImageView imageview_joined;
		TextView textView_title;
		TextView textView_title_sub;
		TextView textView_likecount;
		TextView activity_peoplejoin;
		TextView activity_address;
		TextView shake_peoplecount;
	}
}
