/*
 * Shows a pop-up menu for one audio item passed in the intent, offering share, download or delete
 * depending on whether the item is a network or local entry. onCreate reads the item, opens a
 * DBManager and takes the application's music handler, then initView wires the clicks and shows
 * buttons by the "type" extra. Every click runs its action and then finishes the activity. A
 * finished download comes back later through the inner handler, which stores it in the database
 * and tells the app-level music handler and the network list to refresh.
 */
package cn.bravalin.trafficapp.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.common.MusicConstant;
import cn.bravalin.trafficapp.common.MusicFactory;
import cn.bravalin.trafficapp.db.DBManager;
import cn.bravalin.trafficapp.ui.MyApplication;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;
import cn.bravalin.trafficapp.util.MusicDownLoadAsyncTask;
import cn.bravalin.trafficapp.util.ShareCountUtil;
import cn.bravalin.trafficapp.widget.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MusicMenuActivity extends Activity implements View.OnClickListener {
	private RelativeLayout play_menu;
	private LinearLayout play_share,play_download,play_delete;
	private TextView tv_cancel;
	private AudioProgrammeData info;

	/**
	 * Static, so the last value set by initView is shared by every instance of this activity.
	 */
	private static int type;
	private Handler musicHandler = null;
	private DBManager mgr;
	/**
	 * Passed to MusicDownLoadAsyncTask; a DOWNLOADSUCESS message must carry the downloaded
	 * AudioProgrammeData in obj, because it is cast without a check.
	 */
	Handler handler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case MusicConstant.DOWNLOADSUCESS:// 下载完成
				AudioProgrammeData audio = (AudioProgrammeData) msg.obj;
				mgr.addAudioDownLoad(audio);
				musicHandler.sendEmptyMessage(MusicConstant.UPDATE_LOCALBYDOWNLOAD);
				MusicFactory.getMusicNetworkList().updateList();
				Toast.makeText(MusicMenuActivity.this,
						audio.getTitle() + " 下载完成", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_menu);
		// Assumes the intent has extras; both the "music" item and the "type" int are read from
		// them.
		info = getIntent().getExtras().getParcelable("music");
		mgr = new DBManager(this);
		musicHandler = MyApplication.getInstance().getMusicHandler();
		// Registers this instance with MusicFactory before the views are set up.
		MusicFactory.setMusicMenu(this);
		initView();
	}

	private void initView() {
		play_menu = (RelativeLayout) findViewById(R.id.play_menu);
		play_share = (LinearLayout) findViewById(R.id.play_share);
		play_download = (LinearLayout) findViewById(R.id.play_download);
		play_delete = (LinearLayout) findViewById(R.id.play_delete);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		play_menu.setOnClickListener(this);
		play_share.setOnClickListener(this);
		play_download.setOnClickListener(this);
		play_delete.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		type = getIntent().getExtras().getInt("type");
		// Any other type value leaves both buttons as the layout defines them.
		if (type == MusicConstant.MUSIC_TYPE_NETWORK) {
			play_download.setVisibility(View.VISIBLE);
			play_delete.setVisibility(View.GONE);
		} else if (type == MusicConstant.MUSIC_TYPE_LOCAL) {
			play_download.setVisibility(View.GONE);
			play_delete.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_share:
			// Local items share their file path and network items their voice path; any other type
			// shares nothing, though the menu still closes.
			if(type==MusicConstant.MUSIC_TYPE_LOCAL){
				showShare(info.getTitle(), info.getFilepath(),info.getImagepath(),info.getHdaudioid());
			}else if(type==MusicConstant.MUSIC_TYPE_NETWORK){
				showShare(info.getTitle(), info.getVoicepath(),info.getImagepath(),info.getHdaudioid());
			}
			break;
		case R.id.play_download:
			List<String> arrays = new ArrayList<String>();
			// Returns the audio ids already downloaded for this item's type id, so a repeated
			// download is refused when the item's own id is in that list.
			arrays = mgr.queryAudioDownLoadAudioIdByHdaudioId(info
					.getHdaudiotypeid());
			if (!arrays.contains(info.getHdaudioid())) {
				Toast.makeText(MusicMenuActivity.this, "开始后台下载", Toast.LENGTH_LONG).show();
				new MusicDownLoadAsyncTask(MusicMenuActivity.this,info, handler).execute();
			} else {
				Toast.makeText(MusicMenuActivity.this, "歌曲已下载，请在已下载列表播放",
						Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.play_delete:
			// The database row is removed whether or not the file exists, and the refresh message
			// with the path is sent in both cases.
			File file = new File(info.getVoicepath());
			mgr.deleteAudioDownLoadByHdaudiotypeid(info.getHdaudiotypeid(), info.getHdaudioid());
			if(file.exists()){
				file.delete();
				Toast.makeText(MusicMenuActivity.this, info.getTitle() + " 已删除",
						Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(MusicMenuActivity.this, "文件不存在",
						Toast.LENGTH_LONG).show();
			}
			Message msg = new Message();
			msg.what = MusicConstant.UPDATE_LOCALBYDELETE;
			msg.obj = info.getVoicepath();
			musicHandler.sendMessage(msg);
			break;
		case R.id.tv_cancel:

			break;
		}
		// Reached by every click, including the play_menu background and cancel, so any tap closes
		// the menu.
		finish();
	}

	private void showShare(String title, String musicUrl,String imagepath,String audioId) {
		// Built by plain concatenation: id "42" and path "a.mp3" give server_url +
		// "UpdateShareHdaudioCountByID&hdaudioid=42&voicepath=a.mp3", with no encoding of either
		// value.
		String url=getResources().getString(R.string.server_url)
				+"UpdateShareHdaudioCountByID"+"&hdaudioid="+audioId+"&voicepath="+musicUrl;
		Log.d("TAG", "url:"+url);
		// Null when no "uuid" has been stored; it is final so the callback thread can read it.
		final String uid=getSharedPreferences("USER", MODE_PRIVATE)
				  .getString("uuid",null);
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();

		// title标题
		oks.setTitle(title);
		// text是分享文本
		oks.setText("来自畅驾App分享:" + musicUrl);
		
		oks.setMusicUrl(url);
		oks.setUrl(url);
		oks.setTitleUrl(url);
		// imagepath must not be null; an empty one falls back to the qrcode_url resource.
		if (!imagepath.isEmpty()) {
			oks.setImageUrl(imagepath);
		} else {
			oks.setImageUrl(getResources().getString(R.string.qrcode_url));
		}
		oks.setCallback(new PlatformActionListener() {
			
			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				Toast.makeText(MusicMenuActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onComplete(final Platform platform, int arg1,
					HashMap<String, Object> arg2) {
				final String plat = platform.toString();
				// The count is sent on a new thread so the network call stays off the main thread;
				// it is passed the api_url, user id, audio id and platform name.
				Thread thread=new Thread(){
					public void run() {
						ShareCountUtil.ShareCount(getResources()
								.getString(R.string.api_url),
								uid, audioId, "5", plat, "113.129151,23.024514");
					};
				};
				thread.start();
			}
			
			@Override
			public void onCancel(Platform platform, int arg1) {
				Toast.makeText(MusicMenuActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
			}
		});
		// 启动分享
		oks.show(this);
	}
	
}
