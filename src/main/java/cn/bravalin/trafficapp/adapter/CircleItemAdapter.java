/*
 * Fills a list view with one row per CircleItemData: avatar, name, badge, topic,
 * expression-rendered content, counts, date and an image grid. Inflated rows are reused through a
 * holder kept in the view tag, so getView resets every per-row field on each call. The current
 * user's id is read once from the "USER" preferences at construction and decides whether a row's
 * delete control shows. Delete clicks are passed back by position through the optional
 * CircleItemButtonClick. Tapping a grid image starts ViewPagerActivity with all of the row's image
 * URLs and the tapped index, and resetDataNotify swaps the list and redraws.
 */
package cn.bravalin.trafficapp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.CircleItemData;
import cn.bravalin.trafficapp.widget.MyGridView2;
import cn.bravalin.trafficapp.widget.MyListview2;
import cn.bravalin.trafficapp.widget.expression.ExpressionUtil;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;
import cn.bravalin.trafficapp.widget.photoview.ViewPagerActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CircleItemAdapter extends BaseAdapter {
	 /**
	  * Replaced by the constructor argument, which may be null; getCount treats null as empty.
	  */
	 private List<CircleItemData> dataList = new ArrayList<CircleItemData>();
	 private Activity mActivity;
	 private ImageLoader imageLoader;
	 private DisplayImageOptions options_icon;
	 /**
	  * Set only in the constructor, so a later account change does not affect delete visibility
	  * until a new adapter is made.
	  */
	 private String uid;
	 /**
	  * May be null, in which case delete taps do nothing.
	  */
	 private CircleItemButtonClick onCircleItemButtonClick;

	 /**
	  * 构造
	  * 
	  * @param activity
	  * @param datas
	  */
	 public CircleItemAdapter(Activity activity, List<CircleItemData> datas) {
		  // Delegates with no click callback.
		  this(activity, datas, null);
	 }

	 public CircleItemAdapter(Activity activity, List<CircleItemData> datas,
			CircleItemButtonClick itemClick) {
		  mActivity = activity;
		  dataList = datas;
		  this.onCircleItemButtonClick = itemClick;
		  SharedPreferences sp = activity.getSharedPreferences("USER", activity.MODE_PRIVATE);
		  // Null when no id is stored, which hides every delete control.
		  uid = sp.getString("uuid", null);
		  imageLoader = ImageLoader.getInstance();
		  // The same default head image is used while loading, for an empty URI and on failure;
		  // the displayer rounds corners with radius 90.
		  options_icon = DisplayImageOptionsUtil.getOptions(R.drawable.default_head, R.drawable.default_head,
					R.drawable.default_head,new RoundedBitmapDisplayer(90));
	 }

	 public void resetDataNotify(List<CircleItemData> datas) {
		  // Keeps the caller's list reference rather than a copy, so later changes to that list
		  // appear after the next notify.
		  dataList = datas;
		  this.notifyDataSetChanged();
	 }

	 @Override
	 public int getCount() {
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
		  CircleItemHolder holder;
		  // Inflates and looks up views only for a new row; recycled rows reuse the holder from
		  // the tag.
		  if (convertView == null) {
			   holder = new CircleItemHolder();
			   convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.layout_circle_item, null);
			   holder.circle_item_user_icon = (ImageView) convertView
						.findViewById(R.id.iv_circle_item_usericon);
			   holder.circle_item_user_name = (TextView) convertView
						.findViewById(R.id.tv_circle_item_username);
			   holder.circle_item_user_dj = (ImageView) convertView
						.findViewById(R.id.iv_circle_item_isdj);
			   holder.circle_item_topic = (TextView) convertView
						.findViewById(R.id.tv_circle_item_topic);
			   holder.circle_item_content = (TextView) convertView
						.findViewById(R.id.tv_circle_item_content);
			   holder.circle_item_images = (MyGridView2) convertView
						.findViewById(R.id.grid_circle_item_images);
			   holder.circle_item_comments = (MyListview2) convertView
						.findViewById(R.id.list_circle_item_comments);
			   holder.circle_item_top = (ImageView) convertView
						.findViewById(R.id.iv_circle_item_top);
			   holder.circle_item_good = (ImageView) convertView
						.findViewById(R.id.iv_circle_item_good);
			   holder.circle_item_good_count = (TextView) convertView
						.findViewById(R.id.tv_circle_item_good);
			   holder.circle_item_comment = (ImageView) convertView
						.findViewById(R.id.iv_circle_item_comment);
			   holder.circle_item_comment_count = (TextView) convertView
						.findViewById(R.id.tv_circle_item_comment);
			   holder.circle_item_share = (ImageView) convertView
						.findViewById(R.id.iv_circle_item_share);
			   holder.circle_item_share_count = (TextView) convertView
						.findViewById(R.id.tv_circle_item_share);
			   holder.circle_item_createdate = (TextView) convertView
						.findViewById(R.id.tv_circle_item_createtime);
			   holder.circle_item_delbutton = (TextView) convertView
						.findViewById(R.id.tv_circle_item_delete);
			   // Each holder owns one grid adapter, reused for every row its view is recycled
			   // into.
			   holder.circle_item_images_adapter = new MyGridViewAdapter(mActivity);
			   convertView.setTag(holder);
		  } else {
			   holder = (CircleItemHolder) convertView.getTag();
		  }
		  // Called on every bind so a recycled view replaces the previous row's avatar.
		  imageLoader.displayImage(
					dataList.get(position).getPerson().getHeadImg(),
					holder.circle_item_user_icon, options_icon);
		  
		  // Only the string "1" shows the badge; any other value, including null, hides it.
		  holder.circle_item_user_dj.setVisibility("1".equals(dataList.get(position).getPerson().getType())?View.VISIBLE:View.GONE);
		  holder.circle_item_top.setVisibility("1".equals(dataList.get(position).getIsTop())?View.VISIBLE:View.GONE);
		  // Shown only when the stored uid equals the author's id, e.g. uid "abc" and author "abc"
		  // shows it, while a null uid hides it.
		  holder.circle_item_delbutton.setVisibility(uid==null||!uid.equals(dataList.get(position).getPerson().getId())?View.GONE:View.VISIBLE);
		  
		  holder.circle_item_user_name.setText(dataList.get(position).getPerson().getNickname());
		  holder.circle_item_topic.setText("#"+dataList.get(position).getCircle().getTitle());
		  holder.circle_item_content.setText(convertExpressionString(dataList.get(position).getContent()));
		  holder.circle_item_good_count.setText(dataList.get(position).getCountLike());
		  holder.circle_item_comment_count.setText(dataList.get(position).getCountReply());
		  holder.circle_item_share_count.setText(dataList.get(position).getCountForward());
		  holder.circle_item_createdate.setText(dataList.get(position).getCreateDate());
		  // A new listener per bind captures this call's position, so a recycled view reports the
		  // row it currently shows.
		  holder.circle_item_delbutton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onCircleItemButtonClick!=null) {
					onCircleItemButtonClick.onDeleteClick(position);
				}
			}
		});
		  
		  // Cleared first so a recycled view keeps none of the previous row's images when this row
		  // has none.
		  holder.circle_item_images.setAdapter(null);
			
			// photo holds "|"-separated URLs; one leading "|" is dropped, e.g. "|a.jpg|b.jpg"
			// becomes "a.jpg|b.jpg" and splits into two URLs.
			String temppath = dataList.get(position).getPhoto().trim();
			if (temppath.startsWith("|")) {
				temppath = temppath.substring(1);
			}
			if (temppath!=null && !"".equals(temppath)) {
				 final Intent intent = new Intent(mActivity,ViewPagerActivity.class);
				 // The pattern is escaped because a bare "|" is regex alternation and would split
				 // between every character.
				 intent.putExtra("imgurl", temppath.split("\\|"));
				holder.circle_item_images_adapter.setUrls(temppath);
				holder.circle_item_images.setAdapter(holder.circle_item_images_adapter);
				// Here position is the tapped image's index within the grid, not the row, and is
				// sent as "ID" on the intent shared by this row's clicks.
				holder.circle_item_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						intent.putExtra("ID", position);
						mActivity.startActivity(intent);
					}
				});
				
			}
		  
		  return convertView;
	 }

	 private SpannableString convertExpressionString(String content) {
		 // Loads the matching pattern from a string resource; ExpressionUtil turns matching parts
		 // of content into spans.
		 String zhengze = mActivity.getString(R.string.expression_matches);
		  return ExpressionUtil.getExpressionString(mActivity, content,
					zhengze, 0);
	 }

	 /**
	  * Caches a row's views so findViewById runs only when the row is first inflated.
	  */
	 static class CircleItemHolder {
		  ImageView circle_item_user_icon,circle_item_user_dj,circle_item_top;
		  TextView circle_item_user_name,circle_item_topic;
		  TextView circle_item_content;
		  MyGridViewAdapter circle_item_images_adapter;
		  MyGridView2 circle_item_images;
		  MyListview2 circle_item_comments;

		  ImageView circle_item_good;
		  TextView circle_item_good_count;

		  ImageView circle_item_comment;
		  TextView circle_item_comment_count;

		  ImageView circle_item_share;
		  TextView circle_item_share_count;

		  TextView circle_item_createdate , circle_item_delbutton;
	 }

	 /**
	  * Receives the adapter position of the row whose delete control was tapped.
	  */
	 public interface CircleItemButtonClick {
		  void onDeleteClick(int position);
	 }

}
