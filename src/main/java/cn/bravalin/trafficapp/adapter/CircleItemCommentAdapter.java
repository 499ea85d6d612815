/*
 * Fills a list view with one row per CircleItemCommentData: avatar, name, badge,
 * expression-rendered content and date. A delete control shows only on the current user's own
 * comments. Recycled rows reuse a holder from the view tag, so getView resets every field it sets
 * on each call. The user id is read once from the "USER" preferences at construction, and delete
 * taps go back by position through the optional CircleItemCommentButtonClick. The list is only set
 * in the constructor, so data changes go through that same list followed by notifyDataSetChanged.
 */
package cn.bravalin.trafficapp.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.CircleItemCommentData;
import cn.bravalin.trafficapp.widget.expression.ExpressionUtil;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CircleItemCommentAdapter extends BaseAdapter {
	 /**
	  * Replaced by the constructor argument; a null list counts as empty in getCount.
	  */
	 private List<CircleItemCommentData> dataList = new ArrayList<CircleItemCommentData>();
	 private Activity mActivity;
	 private ImageLoader imageLoader;
	 private DisplayImageOptions options_icon;
	 private String uid;
	 /**
	  * Optional; when null, delete taps do nothing.
	  */
	 private CircleItemCommentButtonClick onCircleItemButtonClick;

	 public CircleItemCommentAdapter(Activity activity, List<CircleItemCommentData> datas) {
		  // Delegates with no click callback.
		  this(activity, datas, null);

	 }

	 public CircleItemCommentAdapter(Activity activity, List<CircleItemCommentData> datas,
			CircleItemCommentButtonClick itemClick) {
		  mActivity = activity;
		  dataList = datas;
		  this.onCircleItemButtonClick = itemClick;
		  SharedPreferences sp = activity.getSharedPreferences("USER", activity.MODE_PRIVATE);
		  // Null when no id is stored, which hides every delete control.
		  uid = sp.getString("uuid", null);
		  imageLoader = ImageLoader.getInstance();
		  // Same default head image for loading, empty URI and failure, with corners rounded at
		  // radius 90.
		  options_icon = DisplayImageOptionsUtil.getOptions(R.drawable.default_head, R.drawable.default_head,
					R.drawable.default_head, new RoundedBitmapDisplayer(90));
	 }

	 @Override
	 public int getCount() {
		  // A null list yields zero rows instead of throwing.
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
		  CircleItemCommentHolder holder;
		  // Views are looked up only once per inflated row and then reused through the tag.
		  if (convertView == null) {
			   holder = new CircleItemCommentHolder();
			   convertView = LayoutInflater.from(mActivity).inflate(
						R.layout.layout_circle_comment, null);
			   holder.circle_item_comment_usericon = (ImageView) convertView
						.findViewById(R.id.iv_circle_comment_user_headimg);
			   holder.circle_item_comment_username = (TextView) convertView
						.findViewById(R.id.tv_circle_comment_user_nickname);
			   holder.circle_item_comment_isdj = (ImageView) convertView
						.findViewById(R.id.iv_circle_comment_user_isdj);
			   holder.circle_item_comment_content = (TextView) convertView
						.findViewById(R.id.tv_circle_comment_content);
			   holder.circle_item_comment_createdate = (TextView) convertView
						.findViewById(R.id.tv_circle_comment_createtime);
			   holder.circle_item_comment_delete = (TextView) convertView
						.findViewById(R.id.tv_circle_comment_delete);
			   holder.circle_item_comment_like = (LinearLayout) convertView
						.findViewById(R.id.ll_circle_comment_like);
			   holder.circle_item_comment_likecount = (TextView) convertView
						.findViewById(R.id.tv_circle_comment_likecount);
			   convertView.setTag(holder);
		  } else {
			   holder = (CircleItemCommentHolder) convertView.getTag();
		  }
		  // Reloads on every bind so a recycled row shows this comment's author.
		  imageLoader.displayImage(
					dataList.get(position).getPerson().getHeadImg(),
					holder.circle_item_comment_usericon, options_icon);
		  holder.circle_item_comment_username.setText(dataList.get(position).getPerson().getNickname());
		  // Only the string "1" shows the badge; null or any other value hides it.
		  holder.circle_item_comment_isdj.setVisibility("1".equals(dataList.get(position).getPerson().getType())?View.VISIBLE:View.GONE);
		  holder.circle_item_comment_content.setText(convertExpressionString(dataList.get(position).getContent()));
		  holder.circle_item_comment_createdate.setText(dataList.get(position).getCreateDate());
		  // Visible only when uid matches the author's id; e.g. a null uid or a different id gives
		  // GONE.
		  holder.circle_item_comment_delete.setVisibility(uid==null||!uid.equals(dataList.get(position).getPerson().getId())?View.GONE:View.VISIBLE);
		  // Rebound per call so the captured position matches the row the view currently shows.
		  holder.circle_item_comment_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (onCircleItemButtonClick!=null) {
					onCircleItemButtonClick.onDeleteClick(position);
				}
			}
		});
		  
		  return convertView;
	 }

	 private SpannableString convertExpressionString(String content) {
		 // Loads the matching pattern from resources, and ExpressionUtil converts matching text
		 // into spans.
		 String zhengze = mActivity.getString(R.string.expression_matches);
		  return ExpressionUtil.getExpressionString(mActivity, content,
					zhengze, 0);
	 }

	 /**
	  * Holds the row's views found at inflation time.
	  */
	 static class CircleItemCommentHolder {
		  ImageView circle_item_comment_usericon,circle_item_comment_isdj;
		  TextView circle_item_comment_username;
		  TextView circle_item_comment_content;
		  TextView circle_item_comment_createdate;
		  TextView circle_item_comment_delete,circle_item_comment_likecount; 
		  LinearLayout circle_item_comment_like;
	 }

	 /**
	  * Receives the adapter position of the comment whose delete control was tapped.
	  */
	 public interface CircleItemCommentButtonClick {
		  void onDeleteClick(int position);
	 }
}
