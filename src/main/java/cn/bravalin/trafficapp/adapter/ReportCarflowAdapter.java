/*
 * Shows a list of ReportDataTools.ReportEditData entries as rows with a title and an icon, and
 * lets the user pick at most one of them by tapping. Each row's colour and icon follow the item's
 * own selected flag. A tap flips that flag, repaints the tapped row's views directly and keeps the
 * public selectedList in step. Callers read selectedList to get the pick.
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

public class ReportCarflowAdapter extends BaseAdapter {
	List<ReportDataTools.ReportEditData> dataList;
	/**
	 * Holds the items chosen by tapping; the click rules keep it at zero or one entry. It starts
	 * empty even if some items in dataList are already flagged selected.
	 */
	public List<ReportDataTools.ReportEditData> selectedList = new ArrayList<ReportDataTools.ReportEditData>();

	Activity mActivity;

	private ImageLoader imageLoader;
	private DisplayImageOptions options_icon;

	public ReportCarflowAdapter(Activity room,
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
		// A null list shows as an empty list rather than throwing.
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
		// Views are inflated and looked up only for a new row; a recycled row gets its cached
		// Holder back from the view tag.
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(mActivity, R.layout.item_report_status,
					null);
			holder.view_bg = convertView.findViewById(R.id.rl_report_status);
			holder.iv_icon = (ImageView) convertView
					.findViewById(R.id.iv_report_status);
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_report_status);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Final copies let the anonymous click listener reach this row's views and item.
		final Holder clickHolder = holder;
		final ReportDataTools.ReportEditData item = dataList.get(position);

		holder.tv_name.setText(item.getTitle());
		// Text colour and icon are set on every bind from the item's flag, so a recycled row never
		// keeps the look of the item it showed before.
		holder.tv_name.setTextColor(mActivity.getResources().getColor(
				item.isSelected() ? R.color.orange_bg : R.color.black));
		holder.iv_icon.setImageResource(item.isSelected() ? item
				.getIcon_checked() : item.getIcon_normal());

		// A new listener is attached on each bind so it acts on the item now shown in this row.
		holder.view_bg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Example: with nothing picked, tapping A selects A and adds it; tapping B then
				// matches neither branch and changes nothing; tapping A again clears A and empties
				// the list.
				if (selectedList.size() < 1) {
					// An item already flagged selected in the data, tapped while the list is
					// empty, is flipped off here, and the remove finds nothing.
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

	class Holder {
		private View view_bg;
		private ImageView iv_icon;
		private TextView tv_name;
	}
}
