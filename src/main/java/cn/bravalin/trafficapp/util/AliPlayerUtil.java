/*
 * Holds one app-wide player wrapper: initAliPlayer builds a player bound to a surface view,
 * getAliPlayer hands it out, and finishVideo tears it down and clears the static field that all
 * callers share.
 */
package cn.bravalin.trafficapp.util;

import android.app.Activity;
import android.view.SurfaceView;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;

public class AliPlayerUtil {
	
	private static AliPlayerUtil playerInstance;
	
	public static AliPlayerUtil shareInstance(){
		if(playerInstance == null){
			playerInstance = new AliPlayerUtil();
		}
		return playerInstance;
	}
	
	private static MediaPlayer aliPlayer;
	/**
	 * Kept in the wrapper, not the player, so it lasts across finishVideo and initAliPlayer; a
	 * newly built player is not given this value.
	 */
	private boolean isMute;
	private Activity mActivity;
	private String sourceUrl;
	
	public void initAliPlayer(Activity mActivity, String sourceUrl, SurfaceView mSurfaceView){
		aliPlayer = new AliVcMediaPlayer(mActivity, mSurfaceView);
        aliPlayer.setTimeout(30 * 1000); // timeout in ms
        
        this.mActivity = mActivity;
        this.sourceUrl = sourceUrl;
	}
	
	public MediaPlayer getAliPlayer(){
		return aliPlayer;
	}
	
	/** 播放器生命周期方法  */
	/**
	 * 关闭并销毁播放器
	 * 流程为   释放播放器占用的surface对象->停止播放->销毁播放器
	 */
	public void finishVideo() {
	    if (aliPlayer != null) {
	        aliPlayer.releaseVideoSurface();
	        aliPlayer.stop();
	        aliPlayer.destroy();
	        aliPlayer = null;
	    }
	}
	
	/** 切换视频静音  */
	public boolean changeMudeMode() {
        // Flips the flag even when no player exists, so the returned value still tracks each call.
        isMute = !isMute;
        if (aliPlayer != null) {
            aliPlayer.setMuteMode(isMute);
        }
        return isMute;
    }
	
}
