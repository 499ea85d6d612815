/*
 * Shows live video full screen on a SurfaceView, with back and exit icons that both close the
 * screen and hide themselves after a delay. The video comes from the shared player held by
 * AliPlayerUtil. The surface callbacks attach, update and release the player's surface as the
 * SurfaceView is created, changed and destroyed, and they check each time that a player exists.
 * Every show and hide step goes through actionHandler, so a tap can cancel the pending ones.
 */
package cn.bravalin.trafficapp.ui.activity.zhibo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.util.AliPlayerUtil;

public class ZhiboFullScreenActivity extends BaseBackActivity {
	private SurfaceView 		mSurfaceView;
	private SurfaceHolder 		mSurfaceHolder;
	private ImageView iv_back,iv_fullscreen_out;

	/**
	 * Main-thread handler holding the pending show and hide runnables; a tap clears all of them.
	 */
	private Handler actionHandler = new Handler();
	
	/**
	 * Starts this screen with hostName as the "Title" extra.
	 */
	public  static void Jump(Activity act,String hostName){
		Intent intent = new Intent(act, ZhiboFullScreenActivity.class);
		intent.putExtra("Title",hostName);
		act.startActivity(intent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//隐藏状态栏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		setContentView(R.layout.activity_zhibo_fullscreen);
		initViews();
	}
	
	private void initViews(){
		mSurfaceView = (SurfaceView) findViewById(R.id.mSuffull);		
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(mSurfCallback);
		iv_back = (ImageView) findViewById(R.id.mImgBackFull);
		iv_fullscreen_out = (ImageView) findViewById(R.id.mImgQuitFull);
		mSurfaceView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// A tap toggles the controls after 200 ms, then schedules a hide after 8 s.
				// Earlier pending posts are removed first, so the hide comes 8 s after the latest
				// tap.
				actionHandler.removeCallbacksAndMessages(null);
				ZhiboFullScreenActivity.this.setVisibilityWithDelay(!(iv_back.getVisibility()==View.VISIBLE) , 200);
				ZhiboFullScreenActivity.this.setVisibilityWithDelay(false , 8000);
			}
		});
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ZhiboFullScreenActivity.this.finish();
			}
		});
		iv_fullscreen_out.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ZhiboFullScreenActivity.this.finish();
			}
		});
		
		// Hides both icons 8 s after opening, unless a tap clears this post first.
		setVisibilityWithDelay(false , 8000);
	}
	
	
	private SurfaceHolder.Callback mSurfCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if(AliPlayerUtil.shareInstance().getAliPlayer()!=null){
				// Points the shared player's video output at this surface.
				AliPlayerUtil.shareInstance().getAliPlayer().setVideoSurface(holder.getSurface());
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			if(AliPlayerUtil.shareInstance().getAliPlayer()!=null){
				AliPlayerUtil.shareInstance().getAliPlayer().setSurfaceChanged();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if(AliPlayerUtil.shareInstance().getAliPlayer()!=null){
				// Detaches the player from the surface before the surface goes away.
				AliPlayerUtil.shareInstance().getAliPlayer().releaseVideoSurface();
			}
		}
	};
	/**
	 * After time ms, gives both icons the same state: true shows them, false hides them.
	 */
	private void setVisibilityWithDelay(final boolean isvisiable,long time){
		actionHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				iv_back.setVisibility(isvisiable?(View.VISIBLE):(View.GONE));
				iv_fullscreen_out.setVisibility(!isvisiable?(View.GONE):(View.VISIBLE));
			}
		}, time);
	}
}
