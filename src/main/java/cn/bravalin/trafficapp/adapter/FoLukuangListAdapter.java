/*
 * Binds a list of road reports to rows of a list view, filling a cached holder per row with the
 * author's avatar and badges, expression-converted text, counts, date and an image grid. Taps on a
 * row start background threads that post form parameters, each with a millisecond timestamp and a
 * digest built from the user id and that timestamp, to endpoints under api_url. Results come back
 * through the adapter's Handler, which shows messages, changes the shared list and calls
 * notifyDataSetChanged. The pendingLikes set stops a second like request for a report while one is
 * still running.
 */
package cn.bravalin.trafficapp.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.FoLukuangData;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.circleImage.CircleImageDisplayer;
import cn.bravalin.trafficapp.widget.MyGridView2;
import cn.bravalin.trafficapp.widget.expression.ExpressionUtil;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;
import cn.bravalin.trafficapp.widget.photoview.ViewPagerActivity;
import cn.bravalin.trafficapp.widget.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class FoLukuangListAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * The caller's list is held by reference, and rows read it by position; handler callbacks and
	 * request threads change its entries or remove them.
	 */
	private List<FoLukuangData> arrays;
	private LayoutInflater inflater;
	private DisplayImageOptions options_head;
	private DisplayImageOptions options_dj;
	private DisplayImageOptions options_top;
	private ImageLoader imageLoader;
	/**
	 * Passed to the expression converter with every row's text.
	 */
	private int densityDpi;
	private MediaPlayer mPlayer = null;
    private String uid;
    /**
     * Base prefix for every endpoint and for the share page link, read once from resources.
     */
    private String api_url;
    /**
     * Ids of reports with a like request in flight; a tap adds the id, and requestAddLike removes
     * it through the handler when its request ends.
     */
    private Set<String> pendingLikes = new HashSet<String>();

	public FoLukuangListAdapter(Context context,List<FoLukuangData> list,
			LayoutInflater inflater, int densityDpi, String userid) {
		mContext = context;
		arrays = list;
		this.inflater = inflater;
		this.densityDpi = densityDpi;
		this.uid = userid;
		mPlayer = null;
		api_url = context.getString(R.string.api_url);
		
		imageLoader = ImageLoader.getInstance();
		// The avatar options use a CircleImageDisplayer and the same default head drawable in all
		// three slots; the badge options below each repeat one drawable.
		options_head = DisplayImageOptionsUtil.getOptions(R.drawable.default_head, R.drawable.default_head,R.drawable.default_head,new CircleImageDisplayer());
		options_top = DisplayImageOptionsUtil.getOptions(R.drawable.ic_top,R.drawable.ic_top,R.drawable.ic_top);
		options_dj = DisplayImageOptionsUtil.getOptions(R.drawable.ic_dj,R.drawable.ic_dj,R.drawable.ic_dj);
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return arrays==null?0:arrays.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	
    @Override
    public int getItemViewType(int position) {
        return 0;
    }
    // 返回view全部种类得数量
    @Override
    public int getViewTypeCount() {
        return 10;
    }
    
    /**
     * Views looked up once when a row is inflated, then kept in the row's tag for recycled views.
     */
    static class BaoliaoandbaoguangHolder {
		RelativeLayout rl_baoliaoandbaoguang;
		TextView tv_baoliaoandbaoguang_nickname;
	    ImageView iv_baoliaoandbaoguang_dj;
	    ImageView iv_baoliaoandbaoguang_top;
		ImageView iv_baoliaoandbaoguang_laba;
		ImageView iv_baoliaoandbaoguang_headimg;//头像
		ImageView iv_bl_good;
		TextView tv_baoliaoandbaoguang_content;//简单文本内容
		TextView tv_baoliaoandbaoguang_createtime;
		Button tv_baoliaoandbaoguang_deldetail;//删除
		//图片展示
		MyGridViewAdapter imgAdapter;
		MyGridView2 gv_img;
		TextView tv_bl_good;
		TextView tv_bl_share;
		LinearLayout ll_bl_good;
		LinearLayout ll_bl_report;
		LinearLayout ll_bl_share;
		
	}
	
    /**
     * Built without a Looper argument, so it runs on the thread that created the adapter. Code 0
     * shows the delete-failure text, 1 shows delete success and removes the row whose index is in
     * obj, and 2 shows obj's text or a fallback.
     */
    Handler handler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                	AppMsg.makeText((Activity) mContext, mContext.getResources().getString(R.string.del_fail), AppMsg.STYLE_ALERT);
                    break;
                case 1:
                	AppMsg.makeText((Activity) mContext, mContext.getResources().getString(R.string.del_success), AppMsg.STYLE_ALERT);
					// The cast unboxes the Integer, so List.remove(int) removes by index rather
					// than matching an equal object.
					arrays.remove((int)msg.obj);
					notifyDataSetChanged();
                    break;
                case 2:
                	AppMsg.makeText((Activity) mContext, msg.obj!=null?msg.obj.toString():"提示消息", AppMsg.STYLE_ALERT);
                    break;
                default:
                    break;

            }

        };
    };

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    
		// Only the exact string "1" marks a pinned report; the author type check below works the
		// same way.
		final boolean isTop = "1".equals(arrays.get(position).getIsTop());
		final String reportId = arrays.get(position).getId();
		SpannableString content = convertExpressionString(arrays.get(position).getContent());//简单文本内容
		// Photos come as one pipe-separated string, and a leading pipe is dropped, so
		// "|a.jpg|b.jpg" becomes "a.jpg|b.jpg".
		String temppath = arrays.get(position).getPhoto().trim();
		final String imagepath;//展示图
		if(temppath.startsWith("|")){
			imagepath = temppath.substring(1);
		}else{
			imagepath = temppath;
		}
		final boolean isDJ = "1".equals(arrays.get(position).getPerson().getType());
		final String userid = arrays.get(position).getPerson().getId();
        final String nickname = arrays.get(position).getPerson().getNickname();
        final String imageUrl_head = arrays.get(position).getPerson().getHeadImg();
        String date =arrays.get(position).getCreateDate();
        final String countLike = arrays.get(position).getCountLike();
        final String coutForword = arrays.get(position).getCountForward();
        
        BaoliaoandbaoguangHolder mholder;
        if(convertView==null){
            mholder = new BaoliaoandbaoguangHolder();
        	convertView = inflater.inflate(R.layout.item_lukuang, null);
        	mholder.rl_baoliaoandbaoguang = (RelativeLayout)convertView.findViewById(R.id.rl_baoliaoandbaoguang);
        	mholder.tv_baoliaoandbaoguang_nickname = (TextView) convertView.findViewById(R.id.tv_baoliaoandbaoguang_nickname);
        	mholder.iv_baoliaoandbaoguang_headimg = (ImageView) convertView.findViewById(R.id.iv_baoliaoandbaoguang_headimg);//头像
        	mholder.iv_baoliaoandbaoguang_top = (ImageView) convertView.findViewById(R.id.iv_baoliaoandbaoguang_top);
        	mholder.iv_baoliaoandbaoguang_dj = (ImageView) convertView.findViewById(R.id.iv_baoliaoandbaoguang_dj);
        	mholder.iv_baoliaoandbaoguang_laba = (ImageView) convertView.findViewById(R.id.iv_baoliaoandbaoguang_laba);
        	mholder.tv_baoliaoandbaoguang_content = (TextView) convertView.findViewById(R.id.tv_baoliaoandbaoguang_content);//简单文本内容
    		mholder.gv_img = (MyGridView2) convertView.findViewById(R.id.gv_img); //图片
    		// Each holder gets its own grid adapter, which is reused with new URLs whenever the
    		// row is recycled.
    		mholder.imgAdapter = new MyGridViewAdapter(mContext);
    		mholder.ll_bl_good = (LinearLayout) convertView.findViewById(R.id.ll_bl_good);
    		mholder.iv_bl_good = (ImageView) convertView.findViewById(R.id.iv_bl_good);
    		mholder.tv_bl_good = (TextView) convertView.findViewById(R.id.tv_bl_good);
    		mholder.ll_bl_share = (LinearLayout) convertView.findViewById(R.id.ll_bl_share);
    		mholder.tv_bl_share = (TextView) convertView.findViewById(R.id.tv_bl_share);
    		mholder.ll_bl_report = (LinearLayout) convertView.findViewById(R.id.ll_bl_report);
    		mholder.tv_baoliaoandbaoguang_createtime = (TextView) convertView.findViewById(R.id.tv_baoliaoandbaoguang_createtime);
    		mholder.tv_baoliaoandbaoguang_deldetail = (Button) convertView.findViewById(R.id.tv_baoliaoandbaoguang_deldetail);
    		
            convertView.setTag(mholder);
        }else {
        	mholder = (BaoliaoandbaoguangHolder)convertView.getTag();
		}
        /**
         * 头像
         */
        imageLoader.displayImage(imageUrl_head, mholder.iv_baoliaoandbaoguang_headimg, options_head, null);
        //设置大V标志、显示表情、文本、日期
        mholder.iv_baoliaoandbaoguang_dj.setVisibility(View.GONE);
        if(isDJ){
        	mholder.iv_baoliaoandbaoguang_dj.setVisibility(View.VISIBLE);
        	imageLoader.displayImage("", mholder.iv_baoliaoandbaoguang_dj, options_dj, null);
        }
        
        mholder.iv_baoliaoandbaoguang_top.setVisibility(View.GONE);
        if(isTop){
        	mholder.iv_baoliaoandbaoguang_top.setVisibility(View.VISIBLE);
        	imageLoader.displayImage("", mholder.iv_baoliaoandbaoguang_top, options_top, null);
        }
        mholder.tv_baoliaoandbaoguang_nickname.setText(nickname);
        mholder.tv_baoliaoandbaoguang_content.setText(content);
        mholder.tv_bl_good.setText(countLike);
        mholder.tv_bl_share.setText(coutForword);
        mholder.tv_baoliaoandbaoguang_createtime.setText(date);
        
        // The grid adapter is cleared first so that a recycled row for a report without photos
        // shows no images from the earlier row.
        mholder.gv_img.setAdapter(null); 
        if (!imagepath.isEmpty()) {
    		mholder.imgAdapter.setUrls(imagepath);
    		mholder.gv_img.setAdapter(mholder.imgAdapter);
    		mholder.gv_img.setOnItemClickListener(new AdapterView.OnItemClickListener(){
    			@Override
    			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
    			{
    				Intent intent = new Intent(mContext, ViewPagerActivity.class);
    				// The viewer gets every photo URL and the index of the tapped cell, so for
    				// "a.jpg|b.jpg" a tap on the second cell sends ID 1.
    				intent.putExtra("imgurl", imagepath.split("\\|"));
    				intent.putExtra("ID", position);
    				mContext.startActivity(intent);
    			}
    		});
    	}
        mholder.iv_baoliaoandbaoguang_headimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ViewPagerActivity.class);
				intent.putExtra("imgurl", new String[]{imageUrl_head});
				mContext.startActivity(intent);
			}
		});

		// A non-empty rclId means the current user has already liked this report, and it shows the
		// orange icon; otherwise the icon is gray.
		mholder.iv_bl_good.setImageResource(TextUtils.isEmpty(arrays.get(position).getRclId())?R.drawable.icon_hudong_good_gray:R.drawable.icon_hudong_good_orange);
        mholder.ll_bl_good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// A like is sent only when a user id exists, the report has no rclId, and the id
				// was not already pending. HashSet.add returns false for a duplicate, so taps made
				// before the request ends send nothing more.
				if(uid!=null && TextUtils.isEmpty(arrays.get(position).getRclId()) && pendingLikes.add(reportId)){
					new Thread(){
						@Override
						public void run() {
							//未点赞时才点赞
							requestAddLike(reportId, position);

						}
					}.start();	
				}
            }
        });
        mholder.ll_bl_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The shared link points to the report's view page, built from api_url and the
				// report id.
				String shareUrl = api_url+"/fsdt/f/fsdt/road/roadCollect/view?id="+arrays.get(position).getId();
				showShare(reportId, position, mContext, "畅驾车友报料分享", arrays.get(position).getContent(), getShareImageUrl(arrays.get(position).getPhoto()), shareUrl);
			}
		});
		
		mholder.tv_baoliaoandbaoguang_deldetail.setVisibility(View.GONE);
		// The delete button is shown and wired only when the logged-in user wrote the report;
		// every other row keeps it hidden.
		if(uid!=null && uid.equals(userid)){
			mholder.tv_baoliaoandbaoguang_deldetail.setVisibility(View.VISIBLE);
			mholder.tv_baoliaoandbaoguang_deldetail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deldialog(reportId, position);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * The pattern for expression codes comes from a string resource, and the converted text is
	 * scaled by densityDpi.
	 */
	private SpannableString convertExpressionString(String content){
		String zhengze = mContext.getString(R.string.expression_matches);
		return ExpressionUtil.getExpressionString(mContext, content, zhengze, densityDpi);
	}

	/**
	 * 是否删除这一条
	 */
	private void deldialog(final String id, final int index) {

		// Asks for confirmation; only the positive button sends the delete request.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage("确认删除吗?");
		builder.setTitle("提示");
		builder.setPositiveButton(mContext.getResources().getString(R.string.dialog_confirm_yes), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				requestDeleteItem(id, index);
			}

		});

		builder.setNegativeButton(mContext.getResources().getString(R.string.dialog_no), new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		});
		builder.create().show();
	}

	/**
	 * 设置分享图片url
	 * @param photo
	 * @return
	 */
	private String getShareImageUrl(String photo) {
		// Returns the first photo URL, or null when there are no photos. For example,
		// "|a.jpg|b.jpg" gives "a.jpg", and "" gives null, so showShare falls back to its default
		// image.
		String imagepath;
		String temppath = photo.trim();
		if(temppath.startsWith("|")){
			imagepath = temppath.substring(1);
		}else{
			imagepath = temppath;
		}
		if(!TextUtils.isEmpty(imagepath) && imagepath.split("\\|")!=null && imagepath.split("\\|").length>0)
			return imagepath.split("\\|")[0];
		return null;
	}

	/**
	 * 删除该条路况报料
	 */
	private void requestDeleteItem(final String id, final int position) {

		new Thread(){
			@Override
			public void run()
			{
				// The timestamp is milliseconds since the epoch, and the digest is computed from
				// uid and this same value, so both must come from one reading.
				String timestamp = String.valueOf(new Date().getTime());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", id));
				params.add(new BasicNameValuePair("personId",uid));
				params.add(new BasicNameValuePair("clientNow", timestamp));
				params.add(new BasicNameValuePair("digest",AliConstants.shareInstance(mContext).getEncriptValue(uid, timestamp)));

				String resultString = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/road/roadCollect/del", params);
				try {
					// An errorCode of "-1" is treated as success, and the position travels boxed
					// in obj for the handler's case 1.
					if(resultString != null && ("-1").equals(new JSONObject(resultString).optString("errorCode"))){
						handler.obtainMessage(1, position).sendToTarget();
					}else{
						// A null response or any other error code shows the failure text.
						handler.sendEmptyMessage(0);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(0);
				}
			}
		}.start();
	}

	/**
	 * 点赞
	 */
	private void requestAddLike(final String id, final int position) {
		new Thread() {
			@Override
			public void run() {
				String timestamp = String.valueOf(new Date().getTime());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The user id is sent both as person.id and as personId next to the report id.
				params.add(new BasicNameValuePair("person.id", uid));
				params.add(new BasicNameValuePair("roadCollect.id", id));
				params.add(new BasicNameValuePair("personId",uid));
				params.add(new BasicNameValuePair("clientNow", timestamp));
				params.add(new BasicNameValuePair("digest",AliConstants.shareInstance(mContext).getEncriptValue(uid, timestamp)));

				String resultString = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/road/roadCollectLike/add", params);
				if(resultString != null){
					try {
						final JSONObject result = new JSONObject(resultString);
						// On success, every list change is done inside the posted Runnable rather
						// than on this worker thread.
						if(("-1").equals(result.optString("errorCode"))){
							// List changes and the refresh are both posted so they run on the
							// handler's thread.
							handler.post(new Runnable() {
								@Override
								public void run() {
									// The count is stored as a string, so it is parsed,
									// incremented and written back, for example "4" becomes "5".
									int countLike = Integer.parseInt(arrays.get(position).getCountLike());
									arrays.get(position).setCountLike(String.valueOf(countLike+1));
									// The new like's id from body.data becomes the row's rclId,
									// which turns the icon orange and blocks more likes through
									// the check in getView.
									arrays.get(position).setRclId(result.optJSONObject("body").optString("data"));
									notifyDataSetChanged();
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A body that cannot be parsed is reported through message 0, which shows
						// the delete-failure text.
						handler.sendEmptyMessage(0);
					}
				}
				// Posted after any update above, so the row accepts another like only once
				// this request has finished.
				handler.post(new Runnable() {
					@Override
					public void run() {
						pendingLikes.remove(id);
					}
				});
			}
		}.start();
	}

	/**
	 * 取消点赞
	 */
	private void requestDelLike(final int position) {
		// Sends the row's current rclId as the like id. On success it lowers the count by one and
		// clears rclId on this worker thread, then posts only the refresh.
		new Thread() {
			@Override
			public void run() {
				String timestamp = String.valueOf(new Date().getTime());
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", arrays.get(position).getRclId()));
				params.add(new BasicNameValuePair("personId",uid));
				params.add(new BasicNameValuePair("clientNow", timestamp));
				params.add(new BasicNameValuePair("digest",AliConstants.shareInstance(mContext).getEncriptValue(uid, timestamp)));

				String resultString = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/road/roadCollectLike/add", params);
				if(resultString != null){
					try {
						if(("-1").equals(new JSONObject(resultString).optString("errorCode"))){
							// For example, a count of "5" becomes "4", and the null rclId brings
							// back the gray icon and lets the user like again.
							int countLike = Integer.parseInt(arrays.get(position).getCountLike());
							arrays.get(position).setCountLike(String.valueOf(countLike-1));
							arrays.get(position).setRclId(null);
							handler.post(new Runnable() {
								@Override
								public void run() {
									notifyDataSetChanged();
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}
			}
		}.start();
	}

	/**
	 * 分享数+1
	 * @param id	id
	 * @param position	当前item位置
	 */
	private void requestAddShareCount(final String id, final int position) {
		// Only the report id is sent; there is no timestamp or digest, unlike the other requests.
		new Thread(){
			@Override
			public void run()
			{
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", id));
				String resultString = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/road/roadCollect/forward/add", params);
				if(resultString != null){
					try {
						if(("-1").equals(new JSONObject(resultString).optString("errorCode"))){
							// On success the forward count is incremented as a string on this
							// thread, and only the refresh is posted.
							int countForward = Integer.parseInt(arrays.get(position).getCountForward());
							arrays.get(position).setCountForward(String.valueOf(countForward+1));
							handler.post(new Runnable() {
								@Override
								public void run() {
									notifyDataSetChanged();
								}
							});
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}
			}
		}.start();

	}
	

	/**
	  * 分享
	  * @param ctx 	上下文
	  * @param title 	分享标题
	  * @param content 	分享内容
	  * @param photoUrl 	分享图片
	  * @param shareUrl 	分享url
	  */  
	private void showShare(final String id, final int position, final Context ctx, String title, String content, String photoUrl, String shareUrl) {
		 // The share SDK is initialised again each time a share sheet is opened.
		 ShareSDK.initSDK(ctx);
	     OnekeyShare oks = new OnekeyShare();
	     // title标题
	     oks.setTitle(title);
	     // text是分享文本
	     oks.setText(content);
	     oks.setUrl(shareUrl);
	     // 无图片时使用默认图片
	     oks.setImageUrl(TextUtils.isEmpty(photoUrl)?ctx.getResources().getString(R.string.qrcode_url):photoUrl);
	
	     // Each callback only shows a toast for error, completion or cancel, and none of them
	     // changes the counts.
	     oks.setCallback(new PlatformActionListener() {
	         
	         @Override
	        public void onError(Platform arg0, int arg1, Throwable arg2) {
	            Toast.makeText(ctx, "分享失败", Toast.LENGTH_SHORT).show();
	        }
	         
	         @Override
	        public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
	            Toast.makeText(ctx, "分享成功", Toast.LENGTH_SHORT).show();
	        }
	         
	         @Override
	        public void onCancel(Platform arg0, int arg1) {
	            Toast.makeText(ctx, "取消分享", Toast.LENGTH_SHORT).show();
	        }
	     });
	     // The forward count request starts as the sheet opens, so it runs whatever the callback
	     // later reports.
	     requestAddShareCount(id, position);

	     // 启动分享GUI
	     oks.show(ctx);
	  }

}
