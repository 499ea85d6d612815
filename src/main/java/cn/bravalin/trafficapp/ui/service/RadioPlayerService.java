/*
 * Plays one audio or video stream from a URL in a started service, controlled by MSG codes in
 * start intents. The player, the URL and the callback are static, so other classes can reach them
 * without binding. playMusic prepares the stream asynchronously, and onPrepared starts playback
 * and notifies callBack. onCompletion uses isFirst to ignore an early completion and to stop on a
 * real end.
 */
package cn.bravalin.trafficapp.ui.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;
import android.view.SurfaceHolder;

import cn.bravalin.trafficapp.util.newmethod.AudioPlayCallBack;

public class RadioPlayerService extends Service implements MediaPlayer.OnPreparedListener,MediaPlayer.OnSeekCompleteListener,MediaPlayer.OnCompletionListener{
	   public static MediaPlayer mMediaPlayer=null;  
	   private static SurfaceHolder holder;
	   public static String av_url = "";
	   /**
	    * Set back to true whenever a URL is loaded or playback stops; onCompletion clears it.
	    */
	   private static boolean isFirst = true;
	   private int MSG;//2: play url, 3: toggle pause, 4: stop
	   public  static AudioPlayCallBack callBack;
	   @Override
	   public IBinder onBind(Intent intent) {
	       return null;
	   }
	   @Override    
	    public void onCreate() {    
	        super.onCreate();    
	          
	        if(mMediaPlayer!=null){  
	            mMediaPlayer.reset();    
	            mMediaPlayer.release();  
	            mMediaPlayer=null;  
	        }  
	        mMediaPlayer=new MediaPlayer();  
	        mMediaPlayer.setOnPreparedListener(this);
	        mMediaPlayer.setOnSeekCompleteListener(this);
	        mMediaPlayer.setOnCompletionListener(this);
	       
	   }    
	   
	   @Override    
	    public void onDestroy() {    
	        super.onDestroy();    
	        if (mMediaPlayer!=null) { 
	        	mMediaPlayer.stop();
	            mMediaPlayer.release();  
	            mMediaPlayer=null;    
	        }    
	    }  
	   
	   @Override
	   public int onStartCommand(Intent intent, int flags, int startId) {
		   if(intent != null){
			   	// MSG defaults to 2, so an intent without it plays the url extra.
			   	MSG = intent.getIntExtra("MSG", 2);
				if(MSG == 2){						
					playMusic(intent.getStringExtra("url"));
				}
				if(MSG == 3){
					if(mMediaPlayer.isPlaying()){
						mMediaPlayer.pause();			
					}else{
						 mMediaPlayer.start();
					}
					
				}
					
				// Besides stopping the player, this clears the saved URL and drops the callback.
				if(MSG == 4){
					av_url = "";
					isFirst = true;
					mMediaPlayer.stop();
					mMediaPlayer.reset();
					callBack = null;
				}
		   }
		   
		// Returns the base Service start mode.
		return super.onStartCommand(intent, flags, startId);
	   }
	   /**
	    * The surface is applied on the next playMusic call, so for video it must be set first.
	    */
	   static public void SetDisplay(SurfaceHolder holder){
		   RadioPlayerService.holder = holder;
	   }
		public void playMusic(String url){
			try {
				isFirst = true;
				av_url = url;
				// setDataSource needs an idle player, so a reset must follow the previous URL;
				// otherwise it throws and the catch below stops the player.
				mMediaPlayer.setDataSource(url);
				mMediaPlayer.setDisplay(holder);
				mMediaPlayer.prepareAsync();
			} catch (Exception ex) {
				// On failure the shared player is stopped and reset so the next URL can still be
				// loaded.
				Stop();
				Log.d("debug", ex.getMessage() != null ? ex.getMessage() : "未知错误");				
			}
		}
		public static void Stop(){
			av_url = "";
			mMediaPlayer.stop();
			mMediaPlayer.reset();
			isFirst = true;
			
		}
		
		

		@Override
		public void onPrepared(MediaPlayer mp) {
			mp.start();
			 if(callBack != null){
			    	callBack.Start();
			    }
		}

		@Override
		public void onSeekComplete(MediaPlayer mp) {
			Log.e("on seekcomplete", "   "+mp.getDuration());
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// Counts as a real end only if both duration and position exceed 100 ms. With duration
			// 0 and isFirst true, the first call only clears isFirst, and a second such call then
			// stops playback.
			if(mp.getDuration() > 100 && mp.getCurrentPosition() > 100)
				isFirst = false;
            if(!isFirst){
            	Stop();
				if(callBack != null){
					callBack.UpdateReplyData(null);
				}
				isFirst = true;
            }
            else
            	isFirst = false;
		}
	    
}
