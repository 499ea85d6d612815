package cn.bravalin.trafficapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.RadioSecretListData;
import cn.bravalin.trafficapp.widget.MyGridView2;
import cn.bravalin.trafficapp.widget.expression.ExpressionUtil;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;
import cn.bravalin.trafficapp.widget.photoview.ViewPagerActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 电台--电台密语列表
 * 
 * */
public class RadioSecretListAdapter extends BaseAdapter {

	/**
	 * Holds View.VISIBLE or View.GONE for the unread marker; its default of 0 equals View.VISIBLE,
	 * so markers show until setCircleVisibile is called.
	 */
	private int visible;
	private Context context;
	private List<RadioSecretListData> list;
	private LayoutInflater inflater;
	private String uid;
	private ImageLoader imageLoader;
	private DisplayImageOptions options_head;
	private int densityDpi;

	public RadioSecretListAdapter(Context con,
			List<RadioSecretListData> arrays, String uid, int densityDpi) {
		this.context = con;
		this.list = arrays;
		this.uid = uid;
		this.densityDpi = densityDpi;
		this.inflater = LayoutInflater.from(con);
		imageLoader = ImageLoader.getInstance();
		this.options_head = DisplayImageOptionsUtil.getOptions(
				R.drawable.default_head, R.drawable.default_head,
				R.drawable.default_image, new RoundedBitmapDisplayer(90));
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * An argument of 0 lets unread rows show the marker, and any other value hides it for all
	 * rows. Call notifyDataSetChanged afterwards so rows already drawn pick up the change.
	 */
	public void setCircleVisibile(int enable) {
		if (enable == 0) {
			visible = View.VISIBLE;
		} else {
			visible = View.GONE;
		}

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SecretLetterHolder holder;
		if (convertView == null) {
			holder = new SecretLetterHolder();
			convertView = inflater.inflate(R.layout.item_secret_list, null);
			holder.tv_secret_nickname = (TextView) convertView
					.findViewById(R.id.tv_secret_nickname);
			holder.tv_secret_content = (TextView) convertView
					.findViewById(R.id.tv_secret_content);
			holder.tv_secret_createdate = (TextView) convertView
					.findViewById(R.id.tv_secret_createtime);
			holder.iv_secret_headimg = (ImageView) convertView
					.findViewById(R.id.iv_secrect_headimg);
			holder.iv_secret_circle = (ImageView) convertView
					.findViewById(R.id.iv_secrect_circle);
			holder.iv_secret_top = (ImageView) convertView
					.findViewById(R.id.iv_secret_top);
			holder.iv_secret_dj = (ImageView) convertView
					.findViewById(R.id.iv_secrect_dj);
			holder.gv_secret_img = (MyGridView2) convertView
					.findViewById(R.id.gv_img);
			// Each recycled row view keeps one grid adapter in its holder, and its URLs are
			// replaced on every bind.
			holder.imgAdapter = new MyGridViewAdapter(context);
			convertView.setTag(holder);
		} else {
			holder = (SecretLetterHolder) convertView.getTag();
		}

		String zhengze = context.getString(R.string.expression_matches);
		SpannableString expressionString = ExpressionUtil
				.getExpressionString(context, list.get(position).getContent(),
						zhengze, densityDpi);
		CharSequence cs = expressionString;

		// The photo field is a '|'-separated URL list and must be non-null, since trim() is called
		// on it. A leading '|' is dropped so the split gives no empty first entry: "|a.jpg|b.jpg"
		// becomes ["a.jpg", "b.jpg"].
		String temppath = list.get(position).getPhoto().trim();
		if (temppath.startsWith("|")) {
			temppath = temppath.substring(1);
		}
		imageLoader.displayImage(list.get(position).getFromPerson()
				.getHeadImg(), holder.iv_secret_headimg, options_head, null);
		holder.tv_secret_nickname.setText(list.get(position).getFromPerson()
				.getNickname());
		holder.tv_secret_createdate.setText(list.get(position).getCreateDate());
		// Content that is empty after expression parsing shows the placeholder text instead.
		holder.tv_secret_content.setText(expressionString.length() == 0 ? "无未读消息"
				: cs);
		// The row view may be recycled, so the marker is hidden first. Only rows with isSee "0"
		// show it, and then only if setCircleVisibile allowed it.
		holder.iv_secret_circle.setVisibility(View.GONE);
		if ("0".equals(list.get(position).getIsSee())) {
			holder.iv_secret_circle.setVisibility(visible);
		}
		if (!temppath.isEmpty()) {
			final Intent intent = new Intent(context, ViewPagerActivity.class);
			// The split pattern escapes '|' because it is a regex metacharacter. The viewer gets
			// every URL as an array.
			intent.putExtra("imgurl", temppath.split("\\|"));
			holder.imgAdapter.setUrls(temppath);
			holder.gv_secret_img.setAdapter(holder.imgAdapter);

			holder.gv_secret_img
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// This position is the tapped grid cell, not the list row. It lets the
							// viewer open at that image.
							intent.putExtra("ID", position);
							context.startActivity(intent);
						}
					});
		}

		return convertView;
	}

	final class SecretLetterHolder {
		TextView tv_secret_nickname;
		TextView tv_secret_content;
		TextView tv_secret_createdate;
		ImageView iv_secret_headimg;
		ImageView iv_secret_circle;
		ImageView iv_secret_top;
		ImageView iv_secret_dj;
		MyGridView2 gv_secret_img;
		MyGridViewAdapter imgAdapter;
	}
}
