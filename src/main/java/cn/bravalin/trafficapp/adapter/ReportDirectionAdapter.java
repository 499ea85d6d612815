/*
 * Lists direction choices as rows of text and icon and lets the user pick at most one by tapping.
 * getView binds each row from the item's selected flag, orange text with the checked icon or black
 * text with the normal icon. The click listener flips that flag, repaints the row in place and
 * updates the public selectedList. Other code reads selectedList to learn the choice.
 */
package cn.bravalin.trafficapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.ui.activity.lukuang.ReportDataTools;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ReportDirectionAdapter extends BaseAdapter {
	List<ReportDataTools.ReportEditData> dataList;
	Activity mActivity;
	private ImageLoader imageLoader;
	private DisplayImageOptions options_icon;

	/**
	 * Filled only by taps in this adapter; the click rules keep it at zero or one entry, and items
	 * flagged selected in the data are not added up front.
	 */
	public List<ReportDataTools.ReportEditData> selectedList = new ArrayList<ReportDataTools.ReportEditData>();

	public ReportDirectionAdapter(Activity room,
			List<ReportDataTools.ReportEditData> dataList) {
		this.mActivity = room;
		this.dataList = dataList;
		imageLoader = ImageLoader.getInstance();

		options_icon = DisplayImageOptionsUtil.getOptions(
				R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty,
				new RoundedBitmapDisplayer(0));
	}

	@Override
	public int getCount() {
		// Zero rows when no list was given.
		return dataList != null ? dataList.size() : 0;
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
		Holder holder = null;
		// A fresh row is inflated and its views cached in a Holder on the view tag, so recycled
		// rows skip the lookups.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity,
					R.layout.item_report_direction, null);
			holder.view_bg = convertView
					.findViewById(R.id.rl_report_direction);

			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_report_direction);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_report_direction);

			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The listener captures these finals, so it always acts on the row and item bound here.
		final Holder clickHolder = holder;
		final ReportDataTools.ReportEditData item = dataList.get(position);

		holder.tv_name.setText(item.getTitle());
		// Both branches set colour and icon, so a recycled row shows only this item's state.
		if (item.isSelected()) {
			holder.tv_name.setTextColor(mActivity.getResources()
					.getColor(R.color.orange_bg));
			holder.iv_icon.setImageResource(item.getIcon_checked());
		} else {
			holder.tv_name.setTextColor(mActivity.getResources()
					.getColor(R.color.black));
			holder.iv_icon.setImageResource(item.getIcon_normal());
		}

		// The listener is replaced on every bind, because a recycled row may now show a different
		// item.
		holder.view_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Example: nothing picked, tap "north": it is flagged, painted orange and added.
				// Tapping "south" next does nothing, since the list holds one item and "south" is
				// not selected.
				if (selectedList.size() < 1) {
					// If the item came in already flagged selected while the list is empty, this
					// flips it off and the remove below finds nothing.
					item.setSelected(!item.isSelected());
					if (item.isSelected()) {
						clickHolder.tv_name.setTextColor(mActivity
								.getResources().getColor(R.color.orange_bg));
						clickHolder.iv_icon.setImageResource(item.getIcon_checked());
						selectedList.add(item);
					} else {
						clickHolder.tv_name.setTextColor(mActivity
								.getResources().getColor(R.color.black));
						clickHolder.iv_icon.setImageResource(item.getIcon_normal());
						selectedList.remove(item);
					}
				} else if (selectedList.size() >= 1 && item.isSelected()) {
					clickHolder.tv_name.setTextColor(mActivity.getResources()
							.getColor(R.color.black));
					clickHolder.iv_icon.setImageResource(item.getIcon_normal());
					item.setSelected(!item.isSelected());
					selectedList.remove(item);
				}
			}
		});

		return convertView;
	}

	/**
	 * Caches the row's views so getView can rebind without findViewById calls.
	 */
	class Holder {
		private View view_bg;
		private TextView tv_name;
		private ImageView iv_icon;
	}
}
