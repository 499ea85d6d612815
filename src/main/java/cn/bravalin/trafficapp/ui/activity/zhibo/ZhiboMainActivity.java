/*
 * Shows the radio program that is on air now and plays its live stream when the live room reports
 * it is live. onCreate reads the stored uid and API base URL, builds the views and listeners, then
 * starts a background request for today's live section list. The first section whose start/end
 * window AppTimeTools reports as playing becomes currentProgram. From there, three more worker
 * threads fetch its introduction, live room status and comment timeline. Workers write the shared
 * fields currentProgram, zhiboData and commentListData, and pass every view change to
 * requestHandler, which runs it on the UI thread. Status "1" reveals the surface view, whose
 * holder callback creates or reattaches the shared player singleton.
 */
package cn.bravalin.trafficapp.ui.activity.zhibo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.MyGridViewAdapter;
import cn.bravalin.trafficapp.adapter.RadioCommentListAdapter;
import cn.bravalin.trafficapp.domain.ReplaysData;
import cn.bravalin.trafficapp.domain.ReplyCommentListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.ui.activity.hudong.RadioCommentDetailActivity;
import cn.bravalin.trafficapp.ui.activity.hudong.RadioCommentEditActivity;
import cn.bravalin.trafficapp.util.AliPlayerUtil;
import cn.bravalin.trafficapp.util.AppTimeTools;
import cn.bravalin.trafficapp.util.Constant;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.newmethod.MethodConfig;
import cn.bravalin.trafficapp.widget.MyGridView2;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;
import cn.bravalin.trafficapp.widget.photoview.ViewPagerActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ZhiboMainActivity extends BaseBackActivity {

	/**
	 * Read from the "USER" preferences under "uuid"; null means no logged-in user. isUserLogin
	 * refreshes it on every call.
	 */
	private String uid = null;
	/**
	 * Base address that every endpoint path below is appended to.
	 */
	private String api_url = null;
	private String mobile = null;
	private ProgressBar progressBar = null;
	/**
	 * Created with the activity on the main thread, so runnables posted from worker threads run on
	 * the UI thread. It also holds the token-tagged hide timer for the overlay controls.
	 */
	private Handler requestHandler = new Handler();
	private ImageView iv_history = null;
	private ImageView iv_menus = null; // 无痕播放
	private ImageView iv_djicon = null;
	private TextView tv_djname = null;
	private ImageView iv_introduce = null;
	private TextView tv_introduce = null;
	private MyGridView2 gv_introduce = null;
	private ImageView iv_input = null;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;

	private RelativeLayout rl_introduce;// 主播介绍图片，直播时隐藏

	private PullDownView commentLisPullDownView = null;
	private RadioCommentListAdapter commentListAdapter = null;

	private ImageLoader imageLoader = null;
	private DisplayImageOptions options_icon = null; // DisplayImageOptions是用于设置图片显示的类
	private DisplayImageOptions options_bg = null; // DisplayImageOptions是用于设置图片显示的类

	/**
	 * Set by the requestCurrentProgram worker thread and null until a playing section is found.
	 * Most actions and every follow-up request check it first.
	 */
	private ReplaysData currentProgram = null;

	/**
	 * Filled from the live room response. checkZhiboStatus and surfaceCreated read its status and
	 * stream URL.
	 */
	private ZhiboData zhiboData = null;

	/**
	 * Replaced, never appended to, on each fetch and on pull-to-refresh. Item clicks index into
	 * whatever list is current.
	 */
	private List<ReplyCommentListData> commentListData = new ArrayList<ReplyCommentListData>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhibo);
		MethodConfig.SetDispaly(this);
		SharedPreferences ref = getSharedPreferences("USER", Activity.MODE_PRIVATE);
		uid = ref.getString("uuid", null);
		api_url = getResources().getString(R.string.api_url);
		imageLoader = ImageLoader.getInstance();
		options_icon = DisplayImageOptionsUtil.getOptions(R.drawable.default_head, R.drawable.default_head,
				R.drawable.default_head);
		options_bg = DisplayImageOptionsUtil.getOptions(R.drawable.video_bg, R.drawable.video_bg, R.drawable.video_bg);
		// Views must be bound before listeners reference them, and the request comes last because
		// its callbacks write to those views.
		initViews();
		initListeners();
		requestCurrentProgram();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar_zhibo);
		iv_history = (ImageView) findViewById(R.id.iv_zhibo_history);
		iv_menus = (ImageView) findViewById(R.id.iv_zhibo_menus);
		iv_djicon = (ImageView) findViewById(R.id.iv_zhibo_djicon);
		tv_djname = (TextView) findViewById(R.id.tv_zhibo_djname);
		iv_introduce = (ImageView) findViewById(R.id.iv_zhibo_introduce);
		tv_introduce = (TextView) findViewById(R.id.tv_zhibo_introduce);
		rl_introduce = (RelativeLayout) findViewById(R.id.rl_zhibo_introduce);
		gv_introduce = (MyGridView2) findViewById(R.id.gv_zhibo_introduce);

		mSurfaceView = (SurfaceView) findViewById(R.id.surfaceview_zhibo);
		mSurfaceHolder = mSurfaceView.getHolder();
		// Lets the player attach to, or detach from, the surface as the surface is created and
		// destroyed.
		mSurfaceHolder.addCallback(mSurfCallback);

		commentLisPullDownView = (PullDownView) findViewById(R.id.pulldownview_zhibo_comments);
		commentLisPullDownView.getListView().setDividerHeight(0);
		commentLisPullDownView.notifyDidDataLoad(false);
		// 不可以上拉加载，
		commentLisPullDownView.enableLoadMore(false);
		// 可以下拉刷新
		commentLisPullDownView.enablePullDown(true);

		iv_input = (ImageView) findViewById(R.id.iv_zhibo_input);
	}

	private void initListeners() {
		// 点击回放图标，跳转到直播回放页面
		iv_history.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZhiboMainActivity.this, ZhiboReplayActivity.class);
				startActivity(intent);
			}
		});
		// 点击菜单图标，跳转到勿扰页面
		iv_menus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentProgram is passed even while it is still null, before the program list
				// has loaded.
				ZhiboWuraoActivity.Jump(ZhiboMainActivity.this, currentProgram);
				if (currentProgram != null) {
				}
			}
		});
		// 点击笔，跳转评论页面
		iv_input.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isUserLogin runs first and opens the login screen when no uid is stored. In that
				// case no message is shown.
				if (isUserLogin() && currentProgram != null) {
					// The edit screen receives the section id and islive "1", and is started for a
					// result under PINGLUN_REQUESTCODE.
					Intent intent = new Intent(ZhiboMainActivity.this, RadioCommentEditActivity.class);
					intent.putExtra("id", currentProgram.getId());
					intent.putExtra("islive", "1");
					startActivityForResult(intent, Constant.PINGLUN_REQUESTCODE);
				} else if (uid != null) {
					showMessage("暂无直播节目");
				}
			}
		});

		// 点击播放器，切换DJ名称、回放和菜单图标的显示，4秒后隐藏
		mSurfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// tv_djname's visibility stands for all three controls, which are always shown or
				// hidden together here.
				if (tv_djname.getVisibility() == View.VISIBLE) {
					tv_djname.setVisibility(View.GONE);
					iv_history.setVisibility(View.GONE);
					iv_menus.setVisibility(View.GONE);
				} else {
					tv_djname.setVisibility(View.VISIBLE);
					iv_history.setVisibility(View.VISIBLE);
					iv_menus.setVisibility(View.VISIBLE);
				}
				// Each click removes the pending hide and queues a new one, so the controls hide
				// 4 seconds after the latest click.
				requestHandler.removeCallbacksAndMessages(v);
				// The clicked view is the token, which lets removeCallbacksAndMessages(v) cancel
				// this runnable. Example: a click at uptime 10000 schedules the hide for 14000. A
				// second click at 12000 cancels it and schedules 16000 instead.
				requestHandler.postAtTime(new Runnable() {
					@Override
					public void run() {
						tv_djname.setVisibility(View.GONE);
						iv_history.setVisibility(View.GONE);
						iv_menus.setVisibility(View.GONE);
					}
				}, v, SystemClock.uptimeMillis() + 4000);
			}
		});

		commentLisPullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
			@Override
			public void onRefresh() {
				// Clears the local list before the asynchronous fetch. notifyDidRefresh is then
				// called at once, without waiting for the new data.
				commentListData = new ArrayList<ReplyCommentListData>();
				requestCommentList();
				commentLisPullDownView.notifyDidRefresh(false);
			}

			@Override
			public void onLoadMore() {
			}
		});

		commentLisPullDownView.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The list can be swapped by a worker thread between drawing and clicking, so the
				// position is checked against the current size.
				if (commentListData != null && position >= 0 && position < commentListData.size()) {
					Intent intent = new Intent(ZhiboMainActivity.this, RadioCommentDetailActivity.class);
					intent.putExtra("ReplyCommentListData", (Serializable) commentListData.get(position));
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Ties the shared player to this screen's surface. A player is created only when none exists
	 * yet; otherwise the existing one gets the new surface.
	 */
	private SurfaceHolder.Callback mSurfCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(final SurfaceHolder surfaceHolder) {
			if (AliPlayerUtil.shareInstance().getAliPlayer() == null) {
				// First-time path: builds the player with the live URL from zhiboData and starts
				// playback right away.
				AliPlayerUtil.shareInstance().initAliPlayer(ZhiboMainActivity.this, zhiboData.getLiveUrl(),
						mSurfaceView);
				AliPlayerUtil.shareInstance().getAliPlayer().prepareAndPlay(zhiboData.getLiveUrl());
			} else {
				// A player already exists, for example after the surface was destroyed and
				// recreated, so only the new Surface is handed over, 400 ms later.
				requestHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						AliPlayerUtil.shareInstance().getAliPlayer().setVideoSurface(surfaceHolder.getSurface());
					}
				}, 400);
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
			if (AliPlayerUtil.shareInstance().getAliPlayer() != null) {
				AliPlayerUtil.shareInstance().getAliPlayer().setSurfaceChanged();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			// Releases only the surface and keeps the player, so the next surfaceCreated takes the
			// reattach branch.
			if (AliPlayerUtil.shareInstance().getAliPlayer() != null) {
				AliPlayerUtil.shareInstance().getAliPlayer().releaseVideoSurface();
			}
		}
	};

	/**
	 * 重新设置DJ头像名字信息
	 */
	private void setupCurrentProgramInfo() {
		if (currentProgram != null) {
			// Called from a worker thread, so the view updates are posted to the UI thread. The
			// label reads "name/host".
			requestHandler.post(new Runnable() {
				@Override
				public void run() {
					tv_djname.setText(currentProgram.getName() + "/" + currentProgram.getHost());
					imageLoader.displayImage(currentProgram.getPhotoHost(), iv_djicon, options_icon);
					imageLoader.displayImage(currentProgram.getPhotoLiveBg(), iv_introduce, options_bg);
				}
			});
		}
	}

	/**
	 * 重新设置DJ介绍信息
	 */
	private void setupCurrentProgramIntroduce(final String introduce, final String imagepath) {
		// Runs on the UI thread because it is called from the introduction worker thread.
		requestHandler.post(new Runnable() {
			@Override
			public void run() {
				tv_introduce.setText(introduce);

				final Intent intent = new Intent(ZhiboMainActivity.this, ViewPagerActivity.class);
				// The bar is escaped because split takes a regex. Example: "a.jpg|b.jpg" gives two
				// URLs for the full-screen viewer.
				String[] imgurls = imagepath.split("\\|");
				intent.putExtra("imgurl", imgurls);

				MyGridViewAdapter imgAdapter = new MyGridViewAdapter(ZhiboMainActivity.this);
				// The grid adapter receives the raw bar-separated string, not the split array.
				imgAdapter.setUrls(imagepath);
				gv_introduce.setAdapter(imgAdapter);
				gv_introduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// One intent is shared by all grid items, and "ID" is overwritten with the
						// tapped position before each launch.
						intent.putExtra("ID", position);
						startActivity(intent);
					}
				});
			}
		});
	}

	/**
	 * 初始化评论列表
	 */
	private void resetCommentListView() {
		requestHandler.post(new Runnable() {
			@Override
			public void run() {
				// A new adapter is built over the current list after every fetch. currentProgram
				// is non-null here because requestCommentList only runs when it is set.
				commentListAdapter = new RadioCommentListAdapter(ZhiboMainActivity.this, commentListData,
						getLayoutInflater(), currentProgram.getName(), MethodConfig.metrics.densityDpi);
				commentLisPullDownView.getListView().setAdapter(commentListAdapter);
				commentListAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 检查状态,status为1表示正在直播
	 */
	private void checkZhiboStatus() {
		// Only status "1" switches to the player. Any other status, or no data, leaves the DJ and
		// introduction views as they are.
		if (zhiboData != null && "1".equals(zhiboData.getStatus())) {
			// Hides the DJ icon, introduction block and overlay controls and shows the surface,
			// which triggers surfaceCreated once the surface exists.
			requestHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					iv_djicon.setVisibility(View.GONE);
					rl_introduce.setVisibility(View.GONE);
					tv_djname.setVisibility(View.GONE);
					iv_history.setVisibility(View.GONE);
					iv_menus.setVisibility(View.GONE);
					mSurfaceView.setVisibility(View.VISIBLE);
				}
			}, 400);
		}
	}

	/**
	 * 弹出AppMsg显示信息
	 */
	private void showMessage(final String message) {
		// Posted so it can be called from any thread.
		requestHandler.post(new Runnable() {
			@Override
			public void run() {
				AppMsg.makeText(ZhiboMainActivity.this, message, AppMsg.STYLE_INFO).show();
			}
		});
	}

	/**
	 * 判断用户是否登录状态,如果未登录直接跳转到登录界面
	 */
	public boolean isUserLogin() {
		// Re-reads the uid on every call, so a login finished in StLoginActivity is picked up.
		// When no uid is stored, it opens the login screen as a side effect and returns false.
		boolean result = false;
		SharedPreferences ref = getSharedPreferences("USER", Activity.MODE_PRIVATE);
		uid = ref.getString("uuid", null);
		if (uid != null) {
			result = true;
		} else {
			Intent intent = new Intent(ZhiboMainActivity.this, StLoginActivity.class);
			startActivity(intent);
		}
		return result;
	}

	/**
	 * 获取当前正在播放的节目
	 */
	private void requestCurrentProgram() {
		new Thread() {
			@Override
			public void run() {
				try {
					List<NameValuePair> params = new ArrayList<>();
					// Asks for live sections for the current weekday only.
					params.add(new BasicNameValuePair("isLive", "1"));
					params.add(new BasicNameValuePair("week", String.valueOf(AppTimeTools.getCurrentWeekDay())));
					String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/section/section/list", params);
					if (result != null) {
						// Every request in this class treats errorCode "-1" as success. Any other
						// code leaves the screen without a program.
						if ("-1".equals(new JSONObject(result).optString("errorCode"))) {
							Type type = new TypeToken<List<ReplaysData>>() {
							}.getType();
							Gson gson = new Gson();
							final List<ReplaysData> liveList =
									gson.fromJson(new JSONObject(result).optJSONObject("body").optJSONArray("data")
											.toString(), type);
							if (liveList != null) {
								// The first section reported as playing wins, and return stops the
								// scan. If none matches, currentProgram stays null and no
								// follow-up request runs.
								for (int i = 0; i < liveList.size(); i++) {
									if (AppTimeTools.checkProgramPlaying(liveList.get(i).getStart(),
											liveList.get(i).getEnd())) {
										currentProgram = liveList.get(i);
										// Info is posted to the UI thread, and each of the three
										// requests starts its own thread, so they finish in any
										// order.
										setupCurrentProgramInfo();
										requestProgramIntroduce(); // 获取节目介绍图片
										requestZhiboStatus();
										requestCommentList();
										return;
									}
								}
							}
						}
					}
				} catch (Exception e) {
					// Network or parse failures, such as a missing body, are only printed, and
					// currentProgram stays unset.
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 获取节目介绍信息
	 */
	private void requestProgramIntroduce() {
		if (currentProgram != null) {
			new Thread() {
				@Override
				public void run() {
					List<NameValuePair> params = new ArrayList<>();
					params.add(new BasicNameValuePair("section.id", currentProgram.getId()));
					String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/section/proclamation/info",
							params);
					if (result != null) {
						try {
							if ("-1".equals(new JSONObject(result).optString("errorCode"))) {
								String introduce =
										new JSONObject(result).optJSONObject("body").optJSONObject("data")
												.optString("content");
								// 图片路径以“|”分隔，去掉开头多余的“|”
								String temppath = new JSONObject(result).optJSONObject("body").optJSONObject("data")
										.optString("photo");
								// Trims, then removes a single leading bar. Example: "
								// |a.jpg|b.jpg " becomes "a.jpg|b.jpg"; with two leading bars, one
								// bar would remain.
								temppath = temppath.trim();
								String imagePath = "";
								if (temppath.startsWith("|")) {
									imagePath = temppath.substring(1);
								} else {
									imagePath = temppath;
								}
								// Posts the text and images to the UI thread.
								setupCurrentProgramIntroduce(introduce, imagePath);

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		}
	}

	/**
	 * 获取直播状态
	 */
	private void requestZhiboStatus() {
		if (currentProgram != null) {
			new Thread() {
				@Override
				public void run() {
					List<NameValuePair> params = new ArrayList<>();
					params.add(new BasicNameValuePair("section.id", currentProgram.getId()));
					String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/live/liveRoom/info", params);
					if (result != null) {
						try {
							if ("-1".equals(new JSONObject(result).optString("errorCode"))) {
								Type type = new TypeToken<ZhiboData>() {
								}.getType();
								// Gson maps body.data onto ZhiboData by field name.
								JSONObject json = new JSONObject(result).optJSONObject("body").optJSONObject("data");
								Gson gson = new Gson();
								zhiboData = gson.fromJson(json.toString(), type);
								// Runs only after zhiboData is assigned, so the status check sees
								// the new value.
								checkZhiboStatus();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}.start();
		}
	}

	/**
	 * 请求该栏目的评论信息
	 */
	private void requestCommentList() {
		if (currentProgram != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					List<NameValuePair> params = new ArrayList<>();
					params.add(new BasicNameValuePair("section.id", currentProgram.getId()));
					// Always the first page of up to 60 items. Load-more is disabled, so later
					// pages are never requested.
					params.add(new BasicNameValuePair("pageNo", String.valueOf(1)));
					params.add(new BasicNameValuePair("pageSize", String.valueOf(60)));
					String result =
							HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/section/sectionTimeline/list", params);
					if (result != null) {
						try {
							if ("-1".equals(new JSONObject(result).optString("errorCode"))) {
								Type type = new TypeToken<List<ReplyCommentListData>>() {
								}.getType();
								Gson gson = new Gson();
								JSONArray jsonarr =
										new JSONObject(result).optJSONObject("body").optJSONObject("data")
												.optJSONArray("list");
								// Swaps the list reference from the worker thread. The adapter
								// built next wraps the new list.
								commentListData = gson.fromJson(jsonarr.toString(), type);
								resetCommentListView();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}).start();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The player exists only after surfaceCreated has built it, so before the first playback
		// this is skipped.
		if (AliPlayerUtil.shareInstance().getAliPlayer() != null) {
			AliPlayerUtil.shareInstance().getAliPlayer().play();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the shared player while the activity is in the background. onResume restarts it.
		if (AliPlayerUtil.shareInstance().getAliPlayer() != null) {
			AliPlayerUtil.shareInstance().getAliPlayer().pause();
		}
	}

	/**
	 * 直播的bean对象
	 */
	private class ZhiboData {
		private String id;
		private String remarks;
		private String createDate;
		private String updateDate;
		private String countOnline;
		private String status;
		private String liveUrl;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getRemarks() {
			return remarks;
		}

		public void setRemarks(String remarks) {
			this.remarks = remarks;
		}

		public String getCreateDate() {
			return createDate;
		}

		public void setCreateDate(String createDate) {
			this.createDate = createDate;
		}

		public String getUpdateDate() {
			return updateDate;
		}

		public void setUpdateDate(String updateDate) {
			this.updateDate = updateDate;
		}

		public String getCountOnline() {
			return countOnline;
		}

		public void setCountOnline(String countOnline) {
			this.countOnline = countOnline;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getLiveUrl() {
			return liveUrl;
		}

		public void setLiveUrl(String liveUrl) {
			this.liveUrl = liveUrl;
		}
	}
}
