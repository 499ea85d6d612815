/*
 * Shows CateAndTopic entries as a name with a round image loaded through Glide. A ViewHolder kept
 * in the view's tag lets recycled rows skip the findViewById lookups.
 */
package cn.vallevan.fscj.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.release.bean.ClassificationInfo;
import cn.vallevan.fscj.view.CircleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class ChooseAdapter extends BaseAdapter {

	private int selectItem=0;
	private Context context;
	private ArrayList<ClassificationInfo.CateAndTopic> list;

	public ChooseAdapter(Context context, ArrayList<ClassificationInfo.CateAndTopic> list) {
		super();
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is read directly.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
		holder = new ViewHolder();
		// Inflated without a parent, so the row takes the item layout's root size as given.
		convertView = View.inflate(context, R.layout.item_choose_classi, null);
		holder.tv_name = (TextView) convertView.findViewById(R.id.item_name);
		holder.iv = (CircleImageView) convertView.findViewById(R.id.iv);
		convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_name.setText(list.get(position).getName());
		// The same bundled image is used as placeholder during loading and on load error, so a row
		// with a missing or failing imgPath still shows a picture.
		Glide.with(context).load(list.get(position).imgPath)
			.placeholder(R.mipmap.kby_img_wjztp)
			.error(R.mipmap.kby_img_wjztp)
			.into(holder.iv);
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_name;
		private CircleImageView iv;
	}

}
