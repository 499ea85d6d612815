/*
 * Binds a list of the user's circle entries to rows of the shared circle list layout. Each entry
 * wraps a circle object that supplies the photo, title, intro and counts. Rows are recycled
 * through a holder stored as the view tag, and resetDataNotify swaps the list held by reference
 * and triggers a redraw. Every row shows the favorite icon in its checked state, whatever the
 * entry holds. Taps on the icon pass the row position to an optional callback that decides what
 * follows.
 */
package cn.bravalin.trafficapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.CircleListData_Mine;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter_Mine extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor overwrites this with its argument, which may be null; getCount then reports
	 * zero rows.
	 */
	private List<CircleListData_Mine> dataList = new ArrayList<CircleListData_Mine>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options_icon;
	/**
	 * Stays null when the two-argument constructor is used, so favorite taps are then ignored.
	 */
	private FavorateClick onFavorateClick;
	AppMsg appMsg;
	public CircleListAdapter_Mine(Context mContext, List<CircleListData_Mine> datas,FavorateClick favorateClick) {
		this.mContext = mContext;
		this.dataList = datas;
		this.onFavorateClick = favorateClick;
		imageLoader = ImageLoader.getInstance();
		// The options helper is given one placeholder drawable for all three of its image
		// arguments.
		options_icon = DisplayImageOptionsUtil.getOptions(
				R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty);
	}
	
	/**
	 * Creates the adapter without a favorite callback.
	 */
	public CircleListAdapter_Mine(Context mContext, List<CircleListData_Mine> datas) {
		this(mContext, datas,null);
	}
	
	/**
	 * Replaces the list reference and asks the attached view to redraw every row; null is allowed
	 * and shows an empty list.
	 */
	public void resetDataNotify(List<CircleListData_Mine> datas) {
		this.dataList = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, which keeps getView from indexing into it.
		return dataList == null ? 0 : dataList.size();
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
		CircleListHolder holder;
		// On first use, inflate the row and store its child views in a holder, so recycled rows
		// can skip the lookups.
		if (convertView == null) {
			holder = new CircleListHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_circle_list, null);
			holder.circle_icon = (ImageView) convertView
					.findViewById(R.id.iv_circle_list_icon);
			holder.circle_topic = (TextView) convertView
					.findViewById(R.id.tv_circle_list_topic);
			holder.circle_starter = (TextView) convertView
					.findViewById(R.id.tv_circle_list_starter);
			holder.circle_good_count = (TextView) convertView
					.findViewById(R.id.tv_circle_list_goodcount);
			holder.circle_comment_count = (TextView) convertView
					.findViewById(R.id.tv_circle_list_commentcount);
			holder.circle_shareout_count = (TextView) convertView
					.findViewById(R.id.tv_circle_list_sharecount);
			holder.circle_ishot = (ImageView) convertView
					.findViewById(R.id.iv_circle_list_hot);
			holder.circle_isfavorate = (ImageView) convertView
					.findViewById(R.id.iv_circle_list_favorate);
			// The tag is what the else branch reads back when a row is recycled.
			convertView.setTag(holder);
		} else {
			holder = (CircleListHolder) convertView.getTag();
		}

		// Each value is read through getCircle(), so every entry must carry a non-null circle or
		// binding throws.
		imageLoader.displayImage(dataList.get(position).getCircle().getPhoto(), holder.circle_icon,options_icon);
		holder.circle_topic.setText(dataList.get(position).getCircle().getTitle());
		holder.circle_starter.setText(dataList.get(position).getCircle().getIntro());
		holder.circle_good_count.setText(dataList.get(position).getCircle().getCountLike());
		holder.circle_comment_count.setText(dataList.get(position).getCircle().getCountComment());
		holder.circle_shareout_count.setText(dataList.get(position).getCircle().getCountForward());
		// The icon is set on every bind, not just when the row is created, so recycled rows always
		// show the checked state.
		holder.circle_isfavorate.setImageResource(R.drawable.ic_favorate_ischeck);
		// A fresh listener on each bind captures the current final position, so a recycled row
		// reports its current entry.
		holder.circle_isfavorate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onFavorateClick != null) {
					onFavorateClick.onClick(position);
				}
			}
		});
		return convertView;
	}
	
	
    
	/**
	 * Shows msg at the bottom of the screen in info style; mContext must be an Activity for the
	 * cast to succeed.
	 */
	private void showMsg(String msg) {
		appMsg = AppMsg.makeText((Activity) mContext, msg,
				AppMsg.STYLE_INFO);
		appMsg.setLayoutGravity(Gravity.BOTTOM);
		appMsg.show();
	}
	
	/**
	 * Holds the child views of one row and is stored as that row's tag.
	 */
	static class CircleListHolder {
		ImageView circle_icon;
		TextView circle_topic;
		TextView circle_starter;
		TextView circle_good_count;
		TextView circle_comment_count;
		TextView circle_shareout_count;
		ImageView circle_ishot;
		ImageView circle_isfavorate;
	}
	
	public interface FavorateClick{
		/**
		 * Called with the position of the tapped row in the current list.
		 */
		public void onClick(int poistion);
	}
}
