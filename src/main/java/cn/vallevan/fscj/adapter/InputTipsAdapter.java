/*
 * Lists AMap input tips as search suggestions, one adapter_inputtips row per Tip with name,
 * address and distance. When a keyword is given, SpanStringUtils highlights its matches in the
 * name in #FC9851. The address hides when empty, and the distance is computed from the supplied
 * own location to the tip's point. A null tip list is treated as empty.
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.bravalin.module_base.utils.LocationUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Tip;

import java.text.DecimalFormat;
import java.util.List;

public class InputTipsAdapter extends BaseAdapter{

	private Context mContext;
	private List<Tip> mListTips;
	private String keyWord;
	private AMapLocation selfLocation;
	
	public InputTipsAdapter(Context mContext, List<Tip> mListTips, String keyWord, AMapLocation selfLocation){
		this.mContext = mContext;
		this.mListTips = mListTips;
		this.keyWord = keyWord;
		this.selfLocation = selfLocation;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested and getItem returns null instead
		// of throwing.
		return mListTips != null ? mListTips.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mListTips != null ? mListTips.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder ;
		if(convertView == null){
			holder = new Holder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_inputtips, null);
			holder.mName = (TextView) convertView.findViewById(R.id.name);
			holder.mAddress = (TextView) convertView.findViewById(R.id.address);
			holder.distance = (TextView) convertView.findViewById(R.id.distance);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		// With a null list, the new or recycled view is returned without binding.
		if(mListTips == null) return convertView;
		if (!TextUtils.isEmpty(keyWord)) {
			holder.mName.setText(SpanStringUtils.matcherSearchText(Color.parseColor("#FC9851"),
					mListTips.get(position).getName(), keyWord));
		} else {
			holder.mName.setText(mListTips.get(position).getName());
		}

		String address = mListTips.get(position).getAddress();
		if (TextUtils.isEmpty(address)) {
			holder.mAddress.setVisibility(View.GONE);
		} else {
			holder.mAddress.setVisibility(View.VISIBLE);
			holder.mAddress.setText(address);
		}

		// Distance needs both the caller's location and the tip's point. Tips without a point hide
		// the field, and so do all rows when no own location was passed.
		if (selfLocation != null && mListTips.get(position).getPoint() != null) {
			holder.distance.setVisibility(View.VISIBLE);
			double distance = LocationUtils.getDistance(mListTips.get(position).getPoint().getLatitude(),
					mListTips.get(position).getPoint().getLongitude(), selfLocation.getLatitude(), (selfLocation.getLongitude()));

			StringBuilder distanceSb = new StringBuilder();
			// The result is treated as metres. 1534.6 exceeds 1000 and becomes "1.5km" through the
			// 0.0 pattern. 999.9 is cast to int and truncated to "999m", and exactly 1000 stays
			// "1000m".
			if (distance > 1000) {
				distanceSb.append((new DecimalFormat("0.0").format(distance / 1000))).append("km");
			} else {
				distanceSb.append((int) distance).append("m");
			}

			holder.distance.setText(distanceSb.toString());
		} else {
			holder.distance.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * Caches a row's three text views so recycled views skip findViewById.
	 */
	class Holder{
		TextView mName, mAddress, distance;
	}

}
