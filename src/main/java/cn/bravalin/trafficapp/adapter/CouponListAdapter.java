/*
 * Binds coupon records to rows of the coupon list layout, recycling rows through a holder kept as
 * the view tag. Each row shows the coupon's title, its price after a yuan sign, its numbering, an
 * end date rebuilt from a timestamp string, and a type label chosen from the type code. The title
 * background is light gray when the record's status is "-1" and black otherwise. There is no
 * method for replacing the list and no click handling.
 */
package cn.bravalin.trafficapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.CouponListData;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * The constructor overwrites this with its argument; if that is null, getCount reports zero
	 * rows.
	 */
	private List<CouponListData> dataList = new ArrayList<CouponListData>();
	private ImageLoader imageLoader;
	private DisplayImageOptions options_icon;
	public CouponListAdapter(Context mContext, List<CouponListData> datas) {
		this.mContext = mContext;
		this.dataList = datas;
		imageLoader = ImageLoader.getInstance();
		options_icon = DisplayImageOptionsUtil.getOptions(
				R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_empty);
	}

	@Override
	public int getCount() {
		// Returning zero for a null list means getView never indexes into it.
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
		// A new row is inflated and its child views are cached in the holder, so recycled rows
		// skip the lookups.
		if (convertView == null) {
			holder = new CircleListHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_coupon_list, null);
			holder.rl_coupon_title_bg = convertView.findViewById(R.id.relative_coupon_title_bg);
			holder.coupon_title = (TextView) convertView
					.findViewById(R.id.tv_coupon_title);
			holder.coupon_price = (TextView) convertView
					.findViewById(R.id.tv_coupon_price);
			holder.coupon_type = (TextView) convertView
					.findViewById(R.id.tv_coupon_type);
			holder.coupon_number = (TextView) convertView
					.findViewById(R.id.tv_coupon_number);
			holder.coupon_enddate = (TextView) convertView
					.findViewById(R.id.tv_coupon_enddate);
			convertView.setTag(holder);
		} else {
			holder = (CircleListHolder) convertView.getTag();
		}
		// The literal sits on the left of equals, so a null status falls through to black instead
		// of throwing.
		holder.rl_coupon_title_bg.setBackgroundColor("-1".equals(dataList.get(position).getStatus()) ? Color.LTGRAY : Color.BLACK);
		holder.coupon_title.setText(dataList.get(position).getCoupon().getTitle());
		// The price is joined as returned, so a null price would show as the yuan sign followed by
		// "null".
		holder.coupon_price.setText("¥" + dataList.get(position).getCoupon().getPrice());
		holder.coupon_number.setText("编号: " + dataList.get(position).getCoupon().getNumbering());
		// If formatDate fails it returns null, and the label then ends in "null".
		holder.coupon_enddate.setText("有限期至: " + formatDate(dataList.get(position).getCoupon().getEndTime()));
		String typeStr = dataList.get(position).getCoupon().getType();
		// Type "1" picks the first label and "2" the second; any other value, null included, gets
		// the third.
		holder.coupon_type.setText("1".equals(typeStr) ? "优惠券" : ("2".equals(typeStr) ? "折扣券" : "兑换券"));
		return convertView;
	}
	
	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string and writes back only the year, month and day, dropping
	 * the time of day. The catch covers a parse failure and a null input alike, printing the trace
	 * and returning null.
	 */
	private String formatDate(String startDate){
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
			return sdf2.format(sdf.parse(startDate));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Child views of one coupon row, kept as the row's tag so they can be reused.
	 */
	static class CircleListHolder {
		/**
		 * Kept as a plain View because only its background color is set.
		 */
		View rl_coupon_title_bg;
		TextView coupon_title;
		TextView coupon_price;
		TextView coupon_type;
		TextView coupon_number;
		TextView coupon_enddate;
	}
}
