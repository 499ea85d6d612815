/*
 * Shows one post from the 车友圈 (passed in as a serialized CircleItemData) with its author, text,
 * photo grid, like state and comment list, and lets a logged-in user like, comment, delete and
 * share. Each server call runs on its own thread and posts UI changes back through requestHandler.
 * Every change to likes, reply count or share count is written into circleItemData and put back as
 * the result intent, so the activity that opened this one via Jump can read the edited item. An
 * expression panel pages emoji grids into a ViewPager and inserts them into the comment box as
 * image spans.
 */
package cn.bravalin.trafficapp.ui.activity.quanzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CircleItemCommentAdapter;
import cn.bravalin.trafficapp.adapter.MyGridViewAdapter;
import cn.bravalin.trafficapp.domain.CircleItemCommentData;
import cn.bravalin.trafficapp.domain.CircleItemData;
import cn.bravalin.trafficapp.domain.ExpressionData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.Constant;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
import cn.bravalin.trafficapp.util.circleImage.CircleImageDisplayer;
import cn.bravalin.trafficapp.widget.MyGridView2;
import cn.bravalin.trafficapp.widget.MyListview;
import cn.bravalin.trafficapp.widget.expression.ExpressionImageAdapter;
import cn.bravalin.trafficapp.widget.expression.ExpressionUtil;
import cn.bravalin.trafficapp.widget.expression.MyPagerAdapter;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;
import cn.bravalin.trafficapp.widget.photoview.ViewPagerActivity;
import cn.bravalin.trafficapp.widget.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 车友圈详细
 * 
 */
public class CircleItemDetailActivity extends BaseBackActivity {
	/**请求码=1002-编辑后返回JavaBean*/
	public static int REQUEST_CODE_EDIT=1002;
	
	/**
	 * View references are all filled in initViews, which onCreate runs before any method that
	 * reads them.
	 */
	private TextView txt_nickname;
	private TextView txt_introduce;
	private ImageView img_usericon;
	private ImageView img_userisdj;
	private TextView txt_content;
	private TextView txt_createtime;
	private TextView txt_replycount;
	private TextView txt_likecount;
	private TextView txt_delete;
	private LinearLayout linear_like;
	private ImageView img_like;
	private MyGridView2 grid_images;
	private MyListview list_comments;// 全部评论
	
	
	private ImageView img_expresstion;// 心情
	private EditText etxt_content;// 评论内容
	private TextView txt_submit;// 提交

	private LinearLayout linear_expression;// 表情主布局
	private ViewPager pager_expression;
	private LinearLayout linear_expression_index;
	private ArrayList<GridView> grid_expression;
	private MyPagerAdapter adapter_expression;
	/**
	 * Six columns with 23 expressions per page plus the backspace cell gives 24 cells, i.e. four
	 * full rows per page.
	 */
	private int columns = 6;
	private int pageExpressionCount = 23;

	/**
	 * Null while no user is logged in; isUserLogin re-reads it and onActivityResult replaces it
	 * after a login.
	 */
	private String uid;// userId
	private String api_url;// url

	private int densityDpi;
	private DisplayImageOptions options_head;
	private ImageLoader imageLoader;

	private ProgressDialog progressDialog;
	/**
	 * Created with the activity on the main thread, so every post from a request thread runs its
	 * Runnable on the UI thread.
	 */
	private Handler requestHandler = new Handler();

	/**
	 * Stays null when the post has no photos; otherwise holds the split URLs passed to the image
	 * viewer.
	 */
	private String[] photoUrls;

	/**
	 * Null until the first list response arrives, then replaced wholesale on every reload; item
	 * clicks and deletes index into whichever list is current.
	 */
	private List<CircleItemCommentData> circleItemCommentList = null;
	/** Set while a like add or delete request is running; further like taps are ignored. */
	private boolean likeBusy = false;
	/**
	 * Built in setupListeners and handed to every new comment adapter, so it must exist before the
	 * first comment list response is posted.
	 */
	private CircleItemCommentAdapter.CircleItemCommentButtonClick commentButtonClick = null;

	/**
	 * Copied from the "Data" extra in onCreate and mutated in place as likes, replies and shares
	 * change.
	 */
	CircleItemData circleItemData = null;

	/**
	 * Uses REQUEST_CODE_EDIT and the "Data" extra, the same key setOkResultIntent writes back, so
	 * the caller's onActivityResult can read the edited item with one key.
	 */
	public static void Jump(Activity activity,CircleItemData item) {
		Intent intent = new Intent(activity, CircleItemDetailActivity.class);
		intent.putExtra("Data", item);
		activity.startActivityForResult(intent, REQUEST_CODE_EDIT);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_item_detail);

		// Later code reads this object without null checks, so the activity requires the "Data"
		// extra to be present.
		circleItemData = (CircleItemData) getIntent().getSerializableExtra("Data");

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Kept for both the content expression spans and the bitmap size chosen when an expression
		// is tapped.
		densityDpi = metric.densityDpi;

		imageLoader = ImageLoader.getInstance();
		// The same drawable is used for loading, empty and failed head images, drawn through a
		// circular displayer.
		options_head = DisplayImageOptionsUtil.getOptions(R.drawable.default_head, R.drawable.default_head, R.drawable.default_head, new CircleImageDisplayer());

		getActionBar().setTitle("车友圈评论");
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));

		// Base URL for every request path in this class and for the shared view link.
		api_url = getResources().getString(R.string.api_url);
		uid = StUserInfoUtil.getUserId(CircleItemDetailActivity.this);
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setMessage(getResources().getString(R.string.uploading));

		// Order matters: views must exist before initDatas fills them, and setupListeners must
		// create commentButtonClick before the comment list request can post its adapter.
		initViews();// 初始化控件
		initDatas();// 加载数据
		setupListeners();// 设置监听器
		
		// The like icon is only resolved for a known user; a logged-out user sees the layout's
		// default icon until a login result arrives.
		if (uid!=null) {
			checkLikeStatus();//检测点赞状态
		}
		requestCircleItemCommentList();//请求详细评论数据
	}
	
	/**页面停止时清空表情数据*/
	protected void onStop() {
		// ExpressionUtil.expressionList is static and shared; reloadExpressionData only rebuilds
		// when adapter_expression is null, so after the first build the pager keeps its grids even
		// though the list is emptied here.
		ExpressionUtil.expressionList.clear();
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate( R.menu.menu_share, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The up button simply closes the screen; any result set earlier by setOkResultIntent is
		// delivered with it.
		case android.R.id.home:
			this.finish();
			break;
		case R.id.menu_share:// 分享
			// Shares the post text, its first photo (or a fallback chosen in showShare) and a web
			// view link built from api_url plus the post id.
			showShare(CircleItemDetailActivity.this, "畅驾车友圈分享",circleItemData.getContent(),getShareImageUrl(circleItemData.getPhoto()),api_url+"/fsdt/f/fsdt/circle/timeline/view?id="+circleItemData.getId());
			break;
		default:
			break;
		}
		// Returns true for every item, including ones not handled by the switch.
		return true;
	}

	// 统计时长部分
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Builds the expression pager only on the first resume; later resumes find
		// adapter_expression set and do nothing.
		reloadExpressionData();// 重新加载数据
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10013 is the request code used by isUserLogin. The returned uid is taken so that later
		// requests are sent as the new user, and the like state is checked for that user.
		if (requestCode == Constant.LOGIN_REQUESTCODE && resultCode == RESULT_OK) {
			// data is read without a null check, which relies on the login screen always returning
			// an intent with RESULT_OK.
			uid = data.getStringExtra("uid");
			if (uid!=null) {
				checkLikeStatus();
			}
		}
	}

	/**
	 * 得到分享的图片路径
	 * 
	 * @param photo
	 * @return
	 */
	private String getShareImageUrl(String photo) {
		// Strips one leading "|" and returns the first "|"-separated entry. Example: "
		// |a.jpg|b.jpg " becomes "a.jpg|b.jpg" and returns "a.jpg"; a blank photo string returns
		// null, and showShare then falls back to its default image.
		String temppath = photo.trim();
		String imagepath;
		if (temppath.startsWith("|")) {
			imagepath = temppath.substring(1);
		} else {
			imagepath = temppath;
		}
		return (!TextUtils.isEmpty(imagepath) && imagepath.split("\\|") != null && imagepath.split("\\|").length > 0) ? imagepath.split("\\|")[0] : null;
	}

	/***
	 * 是否登录
	 * 
	 * @return
	 */
	public boolean isUserLogin() {
		// Re-reads the stored user id on every call, so a login done elsewhere is picked up. When
		// not logged in it starts the login screen and returns false, so the tap that called it is
		// dropped; the user must tap again after logging in.
		uid = StUserInfoUtil.getUserId(CircleItemDetailActivity.this);
		if (uid != null) {
			return true;
		} else {
			Intent intent = new Intent(CircleItemDetailActivity.this,StLoginActivity.class);
			startActivityForResult(intent, Constant.LOGIN_REQUESTCODE);
			return false;
		}
	}

	/***
	 * 加载控件
	 */
	private void initViews() {
		txt_nickname = (TextView) findViewById(R.id.tv_circle_item_detail_user_nickname);
		txt_introduce = (TextView) findViewById(R.id.tv_circle_item_detail_user_introduce);
		img_usericon = (ImageView) findViewById(R.id.iv_circle_item_detail_user_headimg);
		img_userisdj = (ImageView) findViewById(R.id.iv_circle_item_detail_user_isdj);
		txt_content = (TextView) findViewById(R.id.tv_circle_item_detail_content);
		txt_createtime = (TextView) findViewById(R.id.tv_circle_item_detail_createtime);
		txt_replycount = (TextView) findViewById(R.id.tv_circle_item_detail_replycount);
		txt_likecount = (TextView) findViewById(R.id.tv_circle_item_detail_likecount);
		txt_delete = (TextView) findViewById(R.id.tv_circle_item_detail_deletebtn);
		linear_like=(LinearLayout)findViewById(R.id.ll_circle_item_detail_like);
		img_like = (ImageView) findViewById(R.id.iv_circle_item_detail_like);
		grid_images = (MyGridView2) findViewById(R.id.grid_circle_item_detail_content);
		list_comments = (MyListview) findViewById(R.id.list_circle_item_detail_comments);
		list_comments.setDivider(getResources().getDrawable(R.color.list_view_divider));
		list_comments.setDividerHeight(1);
		list_comments.setFocusable(false);
		list_comments.setCacheColorHint(0);
		list_comments.setBackgroundColor(getResources().getColor(R.color.setting_bg));

		img_expresstion = (ImageView) findViewById(R.id.iv_circle_item_detail_expression);
		etxt_content = (EditText) findViewById(R.id.et_circle_item_detail);
		txt_submit = (TextView) findViewById(R.id.tv_circle_item_detail_submit);

		linear_expression = (LinearLayout) findViewById(R.id.ll_circle_item_detail_expression);
		pager_expression = (ViewPager) findViewById(R.id.pager_circle_item_detail_expression);
		linear_expression_index = (LinearLayout) findViewById(R.id.ll_circle_item_detail_selected_index);
	}

	/***
	 * 初始化数据
	 */
	private void initDatas() {
		// Fills the header from circleItemData once; reply and like counts are later overwritten
		// by the server responses.
		txt_nickname.setText(circleItemData.getPerson().getNickname());
		txt_introduce.setText(circleItemData.getPerson().getIntro());
		txt_content.setText(convertExpressionString(circleItemData.getContent()));
		imageLoader.displayImage(circleItemData.getPerson().getHeadImg(), img_usericon, options_head);
		img_userisdj.setVisibility("1".equals(circleItemData.getPerson().getType())?View.VISIBLE:View.GONE);
		txt_createtime.setText(circleItemData.getCreateDate());
		txt_replycount.setText(circleItemData.getCountReply());
		txt_likecount.setText(circleItemData.getCountLike());

		// The photo field is a "|"-separated list that may begin with a separator. Example:
		// "|u1|u2" becomes "u1|u2" and splits into two URLs.
		String photoTemp = circleItemData.getPhoto().trim();
		if (photoTemp.startsWith("|")) {
			photoTemp = photoTemp.substring(1);
		}

		// When the string is empty photoUrls stays null and the grid gets no adapter and no click
		// listener.
		if (photoTemp != null && !"".equals(photoTemp)) {
			photoUrls = photoTemp.split("\\|");
		}
		if (photoUrls != null && photoUrls.length > 0) {
			// 加载图片
			MyGridViewAdapter imgAdapter = new MyGridViewAdapter(CircleItemDetailActivity.this);
			// The adapter receives the joined string, not the array, so it does its own splitting
			// of the same "|" format.
			imgAdapter.setUrls(photoTemp);
			grid_images.setAdapter(imgAdapter);

			// 图片点击事件
			grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The viewer gets the whole URL array plus the tapped position, so it opens on the
				// picture that was tapped and can page through the rest.
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					Intent intent = new Intent(CircleItemDetailActivity.this,ViewPagerActivity.class);// 启动图片浏览器
					intent.putExtra("imgurl", photoUrls);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * 转换成表情字符串
	 * 
	 * @param content
	 * @return
	 */
	private SpannableString convertExpressionString(String content) {
		// Returns null for null content; otherwise expression codes matching the resource regex
		// are turned into image spans sized for densityDpi.
		SpannableString expressionString = null;
		if (content != null) {
			String regx = getString(R.string.expression_matches);
			expressionString = ExpressionUtil.getExpressionString(CircleItemDetailActivity.this, content, regx, densityDpi);
		}
		return expressionString;
	}

	/***
	 * 设置监听器
	 */
	private void setupListeners() {
		// 点赞
		linear_like.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// likeBusy is set here and cleared by a post at the end of the request thread, so
				// taps while a request runs are ignored; a failed login check leaves it unchanged.
				if (isUserLogin() && !likeBusy) {
					likeBusy = true;
					// An empty like id means the current user has not liked the post, so the tap
					// adds a like; otherwise it deletes the like with that id.
					if (TextUtils.isEmpty(circleItemData.getTlId())) {
						reqeustAddLike();// 添加点赞
					} else {
						requestDeleteLike();// 删除点赞
					}
				}
			}
		});

		// 删除
		txt_delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The delete request runs whenever a user is logged in; whether the user may
				// delete this post is left to the server's answer.
				if (isUserLogin()) {
					requestCircleItemDelete();// 删除自己的车友圈
				}
			}
		});

		// 提交评论
		txt_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isUserLogin()) {
					// Both checks use the trimmed text. Example: three spaces count as empty; 1501
					// characters after trimming are rejected. The request itself still sends the
					// untrimmed text.
					if ("".equals(etxt_content.getText().toString().trim())) {
						showMessage(getResources().getString(R.string.tips_pl_nonull));
					} else if (etxt_content.getText().toString().trim().length() > 1500) { // 限定1500个字符之内
						showMessage("输入的内容过长");
					} else {
						// The message is reset because the comment delete path changes it to its
						// own text.
						progressDialog.setMessage(getResources().getString(R.string.uploading));
						progressDialog.show();
						requestAddComment();// 请求提交评论
					}
				}
			}
		});

		// 表情滑动
		pager_expression.setOnPageChangeListener(new ExpressionOnPageChangeListener());

		// 表情点击
		img_expresstion.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Toggles the expression panel; opening it hides the soft keyboard first so both
				// do not take space at once, and the icon background tracks the panel state.
				if (linear_expression.getVisibility() == View.GONE) {
					// 隐藏软键盘
					InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					manager.hideSoftInputFromWindow(CircleItemDetailActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
					// 显示表情
					linear_expression.setVisibility(View.VISIBLE);
					img_expresstion.setBackgroundResource(R.drawable.expression_pressed);
				} else {
					linear_expression.setVisibility(View.GONE);
					img_expresstion.setBackgroundResource(R.drawable.expression);
				}
			}
		});
		
		//评论内容项点击
		list_comments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a comment replaces the input with "@nickname：" and puts the cursor after
				// it, so the reply is typed after the mention.
				String content="@"+circleItemCommentList.get(position).getPerson().getNickname()+"：";
				etxt_content.setText(content);
				etxt_content.setSelection(content.length());
			} 
		});
		
		//评论项删除事件
		commentButtonClick=new CircleItemCommentAdapter.CircleItemCommentButtonClick() {
			// The position comes from the adapter's row, so it is checked before indexing the
			// list, which a reload may have replaced.
			public void onDeleteClick(final int position) {
				// The position is range-checked against the current list when the dialog opens.
				// The comment id is taken from the list at that time, and the request sends it.
				if (position>=0 && position<circleItemCommentList.size()) {
					final String commentId = circleItemCommentList.get(position).getId();
					AlertDialog.Builder builder = new AlertDialog.Builder(CircleItemDetailActivity.this);
					builder.setTitle("提示");
					builder.setMessage("确认删除吗?");
					builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										dialog.dismiss();
										progressDialog.setMessage("正在删除..");
										progressDialog.show();
										new Thread() {
											public void run() {
												requestDeleteComment(commentId);// 请求删除评论
											}
										}.start();
									}
							});
					builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
							});
					builder.create().show();
				}
			}
		};
	}

	/***
	 * 显示信息
	 * 
	 * @param message
	 */
	private void showMessage(final String message) {
		// Safe to call from request threads because the work is posted to the main thread; it also
		// closes the progress dialog, so each failure path ends the spinner.
		requestHandler.post(new Runnable() {
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				AppMsg.makeText(CircleItemDetailActivity.this, message,AppMsg.STYLE_INFO).show();
			}
		});
	}
	
	/**设定OK结果对象*/
	private void setOkResultIntent(){
		// Reuses the launching intent, so its "Data" extra is overwritten with the current item
		// and returned with RESULT_OK on each call.
		Intent retIntent=getIntent();
		retIntent.putExtra("Data", circleItemData);
		setResult(RESULT_OK, retIntent);
	}
	
	/***
	 * 请求删除
	 */
	private void requestCircleItemDelete(){
		new Thread(new Runnable() {
			public void run() {
				// Sends the post id plus the personId, clientNow and digest trio that every
				// authenticated request in this class adds.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", circleItemData.getId()));
				
				// One millisecond timestamp is used both as clientNow and as input to the digest,
				// so the server receives a matching pair.
				String clientNow=String.valueOf(new Date().getTime());
				params.add(new BasicNameValuePair("personId", uid));
				params.add(new BasicNameValuePair("clientNow",clientNow));
				params.add(new BasicNameValuePair("digest",AliConstants.shareInstance(CircleItemDetailActivity.this).getEncriptValue(uid, clientNow)));
				
				String result=HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/circle/timeline/del", params);
				try {
					// Success is read as errorCode "-1"; any other code shows the server's msg,
					// and a null result reaches the catch through the JSONObject constructor.
					if (result!=null && "-1".equals(new JSONObject(result).optString("errorCode"))) { 
						// 请求成功
						showMessage("删除成功");
						// Called on the request thread; the screen closes once the success message
						// has been posted.
						finish();
					}else {
						showMessage("删除失败:  "+ new JSONObject(result).optString("msg"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					showMessage("删除失败:  "+e.getMessage());
				}
			}
		}).start();
	}

	/*** 请求评论列表 */
	private void requestCircleItemCommentList() {
		// Runs in onCreate and again after each successful comment add or delete, so the list and
		// reply count follow the server.
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("timeline.id", circleItemData.getId()));// 车友圈ID
				params.add(new BasicNameValuePair("pageNo", String.valueOf(1)));// pageNo
				// Asks for page 1 with up to 1000 comments, so the whole thread normally arrives
				// in one call and no paging is done.
				params.add(new BasicNameValuePair("pageSize", String.valueOf(1000)));// pageSize

				String result = HttpUtil.PostStringFromUrl(api_url+ "/fsdt/rest/fsdt/circle/timelineComment/list", params);
				if (result != null) {
					try {
						if ("-1".equals(new JSONObject(result).optString("errorCode"))) { 
							// 请求成功
							Type listType = new TypeToken<List<CircleItemCommentData>>() {
							}.getType();
							Gson gson = new Gson();
							
							// The comments are read from body.data.list and parsed by Gson into
							// CircleItemCommentData objects.
							JSONObject dataObject=new JSONObject(result).optJSONObject("body").optJSONObject("data");
							circleItemCommentList = gson.fromJson(dataObject.optJSONArray("list").toString(), listType);
							
							// The adapter and counts are touched only on the main thread; parsing
							// happened on the request thread.
							requestHandler.post(new Runnable() {
										public void run() {
											// The reply count is taken from the loaded list size
											// rather than the server's count field. Example: 12
											// comments returned means "12" shown and written into
											// circleItemData.
											circleItemData.setCountReply(String.valueOf(circleItemCommentList.size()));
											txt_replycount.setText(circleItemData.getCountReply());
											
											CircleItemCommentAdapter commentAdapter = new CircleItemCommentAdapter(CircleItemDetailActivity.this,circleItemCommentList,commentButtonClick);
											list_comments.setAdapter(commentAdapter);
											
											// Puts the new reply count into the result, so the
											// caller sees it even if no other change happens.
											setOkResultIntent();
										}
									});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();

	}
	
	/***
	 * 检测点赞状态
	 */
	private void checkLikeStatus(){
		// Only called with a known uid; it decides whether the like icon is orange and which
		// branch the next like tap takes.
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("person.id", uid));// 当前用户ID
				params.add(new BasicNameValuePair("timeline.id", circleItemData.getId()));// 车友圈ID
				
				String clientNow=String.valueOf(new Date().getTime());
				params.add(new BasicNameValuePair("personId", uid));
				params.add(new BasicNameValuePair("clientNow",clientNow));
				params.add(new BasicNameValuePair("digest",AliConstants.shareInstance(CircleItemDetailActivity.this).getEncriptValue(uid, clientNow)));

				String result = HttpUtil.PostStringFromUrl(api_url+ "/fsdt/rest/fsdt/circle/timelineLike/isLiked", params);
				if (result != null) {
					try {
						if ("-1".equals(new JSONObject(result).optString("errorCode"))) { 
							// 请求成功
							String likeId=new JSONObject(result).optJSONObject("body").optString("id");
							// An empty id from body.id is stored as null, so a later check with
							// TextUtils.isEmpty treats the post as not liked.
							circleItemData.setTlId(TextUtils.isEmpty(likeId)?null:likeId);

							requestHandler.post(new Runnable() {
								public void run() {
									img_like.setImageResource(circleItemData.getTlId()!=null?R.drawable.icon_hudong_good_orange:R.drawable.icon_hudong_good_gray);
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	/***
	 * 请求点赞
	 */
	private void reqeustAddLike(){
		// Adds a like for the current user; on success the returned body.data becomes the like id
		// used by a later delete.
		new Thread(new Runnable() {
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("person.id", uid));// 当前用户ID
						params.add(new BasicNameValuePair("timeline.id", circleItemData.getId()));// 车友圈ID

						String clientNow=String.valueOf(new Date().getTime());
						params.add(new BasicNameValuePair("personId", uid));
						params.add(new BasicNameValuePair("clientNow", clientNow));
						params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(CircleItemDetailActivity.this).getEncriptValue(uid, clientNow)));
						
						String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/circle/timelineLike/add", params);
						if (result != null) {
							try {
								if ("-1".equals(new JSONObject(result).optString("errorCode"))) { 
									// 请求成功
									final String likeId=new JSONObject(result).optJSONObject("body").optString("data");
									requestHandler.post(new Runnable() {
										public void run() {
											// The new count is the on-screen number plus one.
											// Example: "7" shown becomes "8" in both the view and
											// circleItemData.
											circleItemData.setCountLike(String.valueOf(Integer.parseInt(txt_likecount.getText().toString())+1));
											circleItemData.setTlId(likeId);
											txt_likecount.setText(circleItemData.getCountLike());
											img_like.setImageResource(circleItemData.getTlId()!=null?R.drawable.icon_hudong_good_orange:R.drawable.icon_hudong_good_gray);
											
											setOkResultIntent();
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Posted after the update above, so the next tap sees the new like state.
						requestHandler.post(new Runnable() {
							public void run() {
								likeBusy = false;
							}
						});
					}
				}).start();
	}
	
	/***
	 * 请求删除点赞
	 */
	private void requestDeleteLike(){
		// Deletes the like whose id is circleItemData.getTlId(); the click handler only calls this
		// when that id is non-empty.
		new Thread(new Runnable() {
					public void run() {
						List<NameValuePair> params = new ArrayList<NameValuePair>();
						params.add(new BasicNameValuePair("id", circleItemData.getTlId()));
						
						String clientNow=String.valueOf(new Date().getTime());
						params.add(new BasicNameValuePair("personId", uid));
						params.add(new BasicNameValuePair("clientNow", clientNow));
						params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(CircleItemDetailActivity.this).getEncriptValue(uid, clientNow)));

						String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/circle/timelineLike/del", params);
						if (result != null) {
							try {
								if ("-1".equals(new JSONObject(result).optString("errorCode"))) { 
									// 请求成功
									requestHandler.post(new Runnable() {
										public void run() {
											// Mirrors the add path: the shown number minus one,
											// and tlId cleared so the icon turns gray and the next
											// tap adds again.
											circleItemData.setCountLike(String.valueOf(Integer.parseInt(txt_likecount.getText().toString())-1));
											circleItemData.setTlId(null);
											txt_likecount.setText(circleItemData.getCountLike());
											img_like.setImageResource(circleItemData.getTlId()!=null?R.drawable.icon_hudong_good_orange:R.drawable.icon_hudong_good_gray);
											
											setOkResultIntent();
										}
									});
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Posted after the update above, so the next tap sees the new like state.
						requestHandler.post(new Runnable() {
							public void run() {
								likeBusy = false;
							}
						});
					}
				}).start();
	}

	/***
	 * 提交评论
	 */
	private void requestAddComment() {
		// The comment text is read here on the request thread, after the click handler has checked
		// it.
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("person.id", uid));// 当前用户ID
				params.add(new BasicNameValuePair("timeline.id", circleItemData.getId()));// 车友圈ID
				params.add(new BasicNameValuePair("content", etxt_content.getText().toString()));
				
				String clientNow=String.valueOf(new Date().getTime());
				params.add(new BasicNameValuePair("personId", uid));
				params.add(new BasicNameValuePair("clientNow", clientNow));
				params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(CircleItemDetailActivity.this).getEncriptValue(uid, clientNow)));

				String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/circle/timelineComment/add", params);
				if (result != null) {
					try {
						// On success a fresh list request starts first; the UI reset below runs on
						// the main thread independently of that reload.
						if ("-1".equals(new JSONObject(result).optString("errorCode"))) { 
							// 请求成功
							requestCircleItemCommentList();// 提交后刷新评论列表

							requestHandler.post(new Runnable() {
										public void run() {
											// Closes the expression panel and keyboard and clears
											// the input so the next comment starts empty.
											linear_expression.setVisibility(View.GONE);
											img_expresstion.setBackgroundResource(R.drawable.expression);
											// 隐藏软键盘
											InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
											manager.hideSoftInputFromWindow(CircleItemDetailActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
											
											etxt_content.setText(null);
											
											if (progressDialog != null && progressDialog.isShowing()){
												progressDialog.dismiss();
											}
										}
									});
						} else {
							showMessage("评论失败:  " + new JSONObject(result).optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						showMessage("评论失败:  " + e.getMessage());
					}
				} else {
					// A null result means no response text; the message call also closes the
					// progress dialog.
					showMessage("评论失败");
				}
			}
		}).start();
	}
	
	/***
	 * 删除评论
	 * 
	 * @param commentId
	 */
	private void requestDeleteComment(final String commentId) {
		// Receives the comment id captured when the confirm dialog opened, so a list reload
		// meanwhile cannot change which comment is deleted.
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id",commentId));
				
				String clientNow=String.valueOf(new Date().getTime());
				params.add(new BasicNameValuePair("personId", uid));
				params.add(new BasicNameValuePair("clientNow", clientNow));
				params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(CircleItemDetailActivity.this).getEncriptValue(uid, clientNow)));
				
				String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/circle/timelineComment/del", params);
				if (result != null) {
					try {
						// On success the list is reloaded, which also lowers the shown reply
						// count; only the progress dialog is closed here.
						if ("-1".equals(new JSONObject(result).optString("errorCode"))) { 
							// 请求成功
							requestCircleItemCommentList();// 刷新评论列表

							requestHandler.post(new Runnable() {
								public void run() {
									if (progressDialog != null && progressDialog.isShowing())
										progressDialog.dismiss();
								}
							});
						} else {
							showMessage("删除失败:  " + new JSONObject(result).optString("msg"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						showMessage("删除失败:  " + e.getMessage());
					}
				} else {
					showMessage("删除失败");
				}
			}
		}).start();
	}
	
	/***
	 * 请求增加分享次数
	 */
	private void requestAddShareCount(){
		// Sends only the post id, without the personId, clientNow and digest fields the other
		// calls add.
		new Thread(new Runnable() {
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("id", circleItemData.getId()));
				String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/circle/timeline/forward/add", params);
				if (result != null) {
					try {
						if ("-1".equals(new JSONObject(result).optString("errorCode"))) { 
							// 请求成功
							requestHandler.post(new Runnable() {
								public void run() {
									// Increments the stored forward count on the main thread and
									// returns it with the result; no view on this screen shows it.
									int countForward = Integer.parseInt(circleItemData.getCountForward());
									circleItemData.setCountForward(String.valueOf(countForward + 1));
									setOkResultIntent();
								}
							});
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	/*** 表情list转换为子list */
	private List<List<ExpressionData>> initExpressionGridData() {
		// Splits the shared expression list into pages of pageExpressionCount and ends each page
		// with a backspace entry (drawable id -1).
		List<List<ExpressionData>> lists = new ArrayList<List<ExpressionData>>();
		List<ExpressionData> list = null;
		for (int i = 0; i < ExpressionUtil.expressionList.size(); i++) {
			// Every 23rd index closes the previous page with its backspace entry and starts a new
			// page. Example: 50 expressions give pages of 23+1, 23+1 and 4+1 cells.
			if (i % pageExpressionCount == 0) {
				if (list != null) {
					list.add(new ExpressionData(-1, "backSpace"));// 在最后一张图片后面添加一个删除图标
					lists.add(list);
				}
				list = new ArrayList<ExpressionData>();
			}

			list.add(ExpressionUtil.expressionList.get(i));

			// The last expression always closes the current page, so a partial final page still
			// gets its backspace. An empty list yields no pages.
			if (i >= ExpressionUtil.expressionList.size() - 1) {
				list.add(new ExpressionData(-1, "backSpace"));// 在最后一张图片后面添加一个删除图标
				lists.add(list);
			}
		}
		return lists;
	}

	/**
	 * 表情页切换时，底部小圆点
	 */
	private class ExpressionOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Highlights the dot whose index equals the page index; dots and pages are created
		 * together in reloadExpressionData, so their counts match.
		 */
		public void onPageSelected(int currentIndex) {
			if (linear_expression_index != null) {
				for (int i = 0; i < linear_expression_index.getChildCount(); i++) {
					if (currentIndex == i) {
						linear_expression_index.getChildAt(i).setBackgroundResource(R.drawable.page_focused);
					} else {
						linear_expression_index.getChildAt(i).setBackgroundResource(R.drawable.page_unfocused);
					}
				}
			}
		}
	}

	/*** 重新加载表情数据 */
	private void reloadExpressionData() {
		// adapter_expression doubles as the built flag; grids and dots are created only once per
		// activity instance.
		if (adapter_expression == null) {
			/**初始化表情*/
			ExpressionUtil.initExpression();
			
			// The pages are built from ExpressionUtil.expressionList, so initExpression must run
			// first to fill it.
			List<List<ExpressionData>> lists = initExpressionGridData();

			grid_expression = new ArrayList<GridView>();

			int gv_padding_lr = (int) getResources().getDimension(R.dimen.chat_gv_padding_lr);
			int gv_padding_bt = (int) getResources().getDimension(R.dimen.chat_gv_padding_bt);
			int gv_spacing = (int) getResources().getDimension(R.dimen.chat_gv_spacing);
			int chat_dot_margin_lr = (int) getResources().getDimension(R.dimen.chat_dot_margin_lr);
			int chat_dot_wh = (int) getResources().getDimension(R.dimen.chat_dot_wh);

			for (int i = 0; i < lists.size(); i++) {
				List<ExpressionData> l = lists.get(i);
				if (l != null) {
					// One GridView per page, each with its own adapter and click listener bound to
					// that page's entries.
					final GridView gv = new GridView(CircleItemDetailActivity.this);
					gv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					gv.setNumColumns(columns);
					gv.setGravity(Gravity.CENTER);
					gv.setPadding(gv_padding_lr, gv_padding_bt, gv_padding_lr, 0);
					gv.setHorizontalSpacing(gv_spacing);
					gv.setVerticalSpacing(gv_spacing);
					ExpressionImageAdapter expressionImageAdapter = new ExpressionImageAdapter(CircleItemDetailActivity.this, l);
					gv.setAdapter(expressionImageAdapter);

					// 表情点击事件
					gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int arg2, long arg3) {
							// The cursor position decides where an expression goes and what
							// backspace removes.
							ExpressionData e = (ExpressionData) gv.getItemAtPosition(arg2);
							int index = etxt_content.getSelectionStart();
							Editable edit = etxt_content.getEditableText();

							String content_all = edit.toString();
							String content_forward = content_all.substring(0, index);

							String reg = "\\[em_[0-9]{1,3}?\\]";

							// The backspace entry has a negative drawable id; any other entry
							// inserts its code.
							if (e.getDrableId() < 0) {
								if (index > 0) {
									boolean delExpression = false;
									Pattern p = Pattern.compile(reg);
									Matcher m = p.matcher(content_forward);
									// The code search runs only when at least 6 characters precede
									// the cursor. It starts 8 characters back, or at the start
									// when fewer than 8 precede. With fewer than 6 characters
									// before the cursor, only one character is deleted.
									if (content_forward.length() >= 6) {
										boolean isResult = false;
										if (content_forward.length() <= 7) {
											isResult = m.find(0);
										} else {
											isResult = m.find(content_forward.length() - 8);
										}
										if (isResult) {
											String flag = m.group();
											// The match only counts if it ends exactly at the
											// cursor. Example: before-cursor text "hi[em_12]"
											// matches "[em_12]" and seven characters are removed;
											// "[em_1]x" matches too, but its tail is not the code,
											// so only "x" is removed.
											if (content_forward.substring(content_forward.length()- flag.length(),content_forward.length()).equals(flag)) {
												delExpression = true;
												edit.delete(index - flag.length(), index);
											}
										}
									}
									if (!delExpression) {
										edit.delete(index - 1, index);
									}
								}
							} else {
								// The bitmap is scaled to a fixed pixel size chosen by screen
								// density; densities not listed, including 440's neighbours, fall
								// back to 40 by 40.
								Bitmap bitmap = BitmapFactory.decodeResource(getResources(), e.drableId);
								if (densityDpi == DisplayMetrics.DENSITY_XHIGH) {
									bitmap = ExpressionUtil.big(bitmap, 75, 75);
								} else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
									bitmap = ExpressionUtil.big(bitmap, 40, 40);
								} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
									bitmap = ExpressionUtil.big(bitmap, 24, 24);
								}else if (densityDpi == 440) {
									bitmap = ExpressionUtil.big(bitmap, 130, 130);
								} else if (densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
									bitmap = ExpressionUtil.big(bitmap, 160, 160);
								} else if (densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
									bitmap = ExpressionUtil.big(bitmap, 280, 280);
								} else {
									bitmap = ExpressionUtil.big(bitmap, 40, 40);
								}

								// The span covers the whole code text, so the field still holds
								// the plain code, e.g. "[em_5]", which is what gets sent and later
								// matched by backspace.
								ImageSpan imageSpan = new ImageSpan(bitmap);
								SpannableString spannableString = new SpannableString(e.code);
								spannableString.setSpan(imageSpan, 0,e.code.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								// An index of -1 (no selection) or one at the end of the text
								// appends; otherwise the code is inserted at the cursor.
								if (index < 0 || index >= edit.length()) {
									edit.append(spannableString);
								} else {
									edit.insert(index, spannableString);
								}
							}
						}
					});

					grid_expression.add(gv);

					// One dot per page, with the first dot focused to match the pager's starting
					// page.
					ImageView iv_index = new ImageView(CircleItemDetailActivity.this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(chat_dot_wh, chat_dot_wh);
					lp.leftMargin = chat_dot_margin_lr;
					lp.rightMargin = chat_dot_margin_lr;
					iv_index.setLayoutParams(lp);
					iv_index.setBackgroundResource(i == 0 ? R.drawable.page_focused : R.drawable.page_unfocused);
					linear_expression_index.addView(iv_index);
				}
			}
			// The pager adapter gets the same GridView list, so page i shows lists.get(i).
			adapter_expression = new MyPagerAdapter(grid_expression);
			pager_expression.setAdapter(adapter_expression);
		}
	}

	/**
	 * 启动第三方分享
	 * 
	 * @param ctx
	 *            上下文
	 * @param shareTitle
	 *            分享标题
	 * @param shareText
	 *            分享内容
	 * @param shareImg
	 *            图片路径
	 * @param urlString
	 *            地址
	 */
	private void showShare(Context ctx, String shareTitle, String shareText,String shareImg, String urlString) {
		// The share sheet is set up with title, text, link and image; when no photo URL is given
		// the image falls back to the qrcode_url string resource.
		ShareSDK.initSDK(ctx);
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(shareTitle);// 分享标题
		oks.setText(shareText);// 分享内容
		oks.setUrl(urlString); // 分享地址
		oks.setImageUrl(TextUtils.isEmpty(shareImg) ? ctx.getResources().getString(R.string.qrcode_url) : shareImg);// 分享图片
		final Context mContext = ctx;
		// Each outcome only shows a toast; the callback does not change the forward count.
		oks.setCallback(new PlatformActionListener() {
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Toast.makeText(mContext, "分享失败", Toast.LENGTH_SHORT).show();
			}
			public void onComplete(Platform arg0, int arg1,HashMap<String, Object> arg2) {
				Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
			}

			public void onCancel(Platform arg0, int arg1) {
				Toast.makeText(mContext, "取消分享", Toast.LENGTH_SHORT).show();
			}
		});
		// 调用增加分享次数请求
		requestAddShareCount();
		// The forward count request has already started before the sheet opens, so it is sent
		// whether the user completes, cancels or fails the share.
		oks.show(ctx);
	}
}
