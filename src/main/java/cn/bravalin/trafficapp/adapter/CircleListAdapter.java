/*
 * Binds a list of circle entries to rows of the circle list layout, reusing inflated rows through
 * a holder stored as each row's tag. The adapter keeps the caller's list by reference, and
 * resetDataNotify swaps that list and triggers a redraw. Each row shows the entry's photo, loaded
 * through the shared image loader, along with its title, intro and three count fields. It also
 * shows a favorite icon whose state comes from the entry's cpId. Taps on that icon pass the row
 * position to an optional callback, so the owner decides what a favorite tap does.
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
import cn.bravalin.trafficapp.domain.CircleListData;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor replaces this with its argument, so the empty list lasts only until
	 * construction finishes; a null argument is allowed and getCount treats it as empty.
	 */
	private List<CircleListData> dataList = new ArrayList<CircleListData>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options_icon;
	/**
	 * Null when the two-argument constructor is used, and then taps on the favorite icon do
	 * nothing.
	 */
	private FavorateClick onFavorateClick;
	AppMsg appMsg;
	public CircleListAdapter(Context mContext, List<CircleListData> datas,FavorateClick favorateClick) {
		this.mContext = mContext;
		this.dataList = datas;
		this.onFavorateClick = favorateClick;
		imageLoader = ImageLoader.getInstance();
		// The options helper receives the same placeholder drawable for all three of its image
		// arguments.
		options_icon = DisplayImageOptionsUtil.getOptions(
				R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty);
	}
	
	/**
	 * Builds an adapter with no favorite callback.
	 */
	public CircleListAdapter(Context mContext, List<CircleListData> datas) {
		this(mContext, datas,null);
	}
	
	/**
	 * Stores the new list by reference and redraws, so it also works with null, which shows zero
	 * rows.
	 */
	public void resetDataNotify(List<CircleListData> datas) {
		this.dataList = datas;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getView is never called for a position that dataList
		// cannot supply.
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
		// For a fresh row, inflate the layout and cache each child view in a holder so later binds
		// skip the findViewById lookups.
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
			// The else branch depends on this tag to get the holder back from a recycled row.
			convertView.setTag(holder);
		} else {
			holder = (CircleListHolder) convertView.getTag();
		}

		// Every field is rewritten on each bind because a recycled row still shows the values of
		// the entry it held before.
		imageLoader
				.displayImage(dataList.get(position).getPhoto(), holder.circle_icon,options_icon);
		holder.circle_topic.setText(dataList.get(position).getTitle());
		holder.circle_starter.setText(dataList.get(position).getIntro());
		holder.circle_good_count.setText(dataList.get(position).getCountLike());
		holder.circle_comment_count.setText(dataList.get(position).getCountComment());
		holder.circle_shareout_count.setText(dataList.get(position).getCountForward());
		// Example: a cpId of null or "" gives the unchecked icon, and any other string gives the
		// checked icon.
		boolean isFavorate = (dataList.get(position).getCpId() == null || "".equals(dataList.get(position).getCpId())) ? false : true ;//是否收藏
		holder.circle_isfavorate.setImageResource(isFavorate ? R.drawable.ic_favorate_ischeck : R.drawable.ic_favorate_uncheck);
		// A new listener is attached on every bind, so the captured final position matches the
		// entry the row now shows and not the one it showed before recycling.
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
	 * Shows msg as an info-style message anchored to the bottom of the screen; the cast requires
	 * mContext to be an Activity.
	 */
	private void showMsg(String msg) {
		appMsg = AppMsg.makeText((Activity) mContext, msg,
				AppMsg.STYLE_INFO);
		appMsg.setLayoutGravity(Gravity.BOTTOM);
		appMsg.show();
	}
	
	/**
	 * Child views of one row, kept as that row's tag so they can be reused across binds.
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
		 * Receives the position of the tapped row within the list the adapter currently holds.
		 */
		public void onClick(int poistion);
	}
}
