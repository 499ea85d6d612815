/*
 * Runs a bound media service that plays a playlist of audio items and reports to its clients
 * through AIDL callbacks. Clients get the stub from onBind, pass in the list and its type, and
 * register a callback and update listeners. They then drive playback by index. Each track change
 * updates the index and notifies the network or local listener that matches the list type. It then
 * calls playResouce, which prepares the track synchronously and reports its duration and play
 * count. A one-second handler loop pushes progress and state to the client, and the end of a track
 * moves playback to the next item.
 */
package cn.bravalin.trafficapp.ui.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import cn.bravalin.trafficapp.common.MusicConstant;
import cn.bravalin.trafficapp.ui.aidl.AudioProgrammeData;
import cn.bravalin.trafficapp.ui.aidl.LoaclUpdateInterface;
import cn.bravalin.trafficapp.ui.aidl.NetWorkUpdateInterface;
import cn.bravalin.trafficapp.ui.aidl.PlayerCallBackInterface;
import cn.bravalin.trafficapp.ui.aidl.PlayerControllInterface;

import com.tencent.mm.sdk.platformtools.Log;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class MusicPlayerService extends Service {
	/**定义一个MediaPlayer用来播放背景音乐*/  
    public MediaPlayer mMediaPlayer=null; 
    /**
     * playResouce and the completion listener call this without a null check, so setCallback must
     * come before any track is played.
     */
    private PlayerCallBackInterface callbackinterface;
  //自定义接口
	private NetWorkUpdateInterface networkInterface;
	/**
	 * For each change, only the listener whose list type matches type is notified.
	 */
	private LoaclUpdateInterface localInterface;
	// 30001: 网络列表, 30002: 本地列表
	private int type;
	//播放的列表
	private static List<AudioProgrammeData> list=new ArrayList<>();
	/**
	 * Index of the current track in list, or -1 before any start call.
	 */
	private int playing=-1;
	/**
	 * AIDL stub returned to every binding client; all its methods share playing, list and
	 * mMediaPlayer.
	 */
	private final PlayerControllInterface.Stub mBinder = new PlayerControllInterface.Stub()
	{
		@Override
		public void next() throws RemoteException {
			// Wraps around: with 3 items and playing at 2, next sets playing to 0; from -1 it also
			// goes to 0.
			if(playing+1>=list.size()){
				playing=0;
			}else{
				playing++;
			}
			// With an empty list, playing is left at 0 and nothing plays.
			if(list.size()>0){
				if(playing!=-1){
					if(networkInterface!=null && type==MusicConstant.MUSIC_TYPE_NETWORK){
						networkInterface.setPlayerNext(playing);
					}
					if(localInterface!=null && type==MusicConstant.MUSIC_TYPE_LOCAL){
						localInterface.setPlayerNext(playing);
					}
					playResouce(list.get(playing));
				}
			}
		}

		@Override
		public void previous() throws RemoteException {
			// Wraps backward: at index 0 with 3 items, playing moves to 2; with an empty list it
			// becomes -1, which the checks below skip.
			if(playing-1<0){
				playing=list.size()-1;
			}else{
				playing--;
			}
			if(list.size()>0){
				if(playing!=-1){
					if(networkInterface!=null && type==MusicConstant.MUSIC_TYPE_NETWORK){
						networkInterface.setPlayerNext(playing);
					}
					if(localInterface!=null && type==MusicConstant.MUSIC_TYPE_LOCAL){
						localInterface.setPlayerNext(playing);
					}
					playResouce(list.get(playing));
				}
			}
		}

		@Override
		public void playing() throws RemoteException {
			// Toggles between pause and resume on the current player.
			if(mMediaPlayer.isPlaying()){
				mMediaPlayer.pause();
			}else{
				mMediaPlayer.start();
			}
		}


		@Override
		public void setPlayerListData(List<AudioProgrammeData> infos,int list_type) throws RemoteException {
			// The comparison is by content, so resending equal items keeps the current list and
			// its type.
			if(!list.equals(infos)){
				list.clear();
				type=list_type;
				list=infos;
			}
		}

		@Override
		public void start(int id) throws RemoteException {
			// There is no bounds check here; id must be a valid index into list.
			playing=id;
			if(networkInterface!=null && type==MusicConstant.MUSIC_TYPE_NETWORK){
				networkInterface.setPlayerNext(playing);
			}
			if(localInterface!=null && type==MusicConstant.MUSIC_TYPE_LOCAL){
				localInterface.setPlayerNext(playing);
			}
			
			playResouce(list.get(playing));
		}

		@Override
		public void setCallback(PlayerCallBackInterface feedback) throws RemoteException {
			callbackinterface=feedback;
		}

		@Override
		public void setNetWorkUpdateInterface(NetWorkUpdateInterface itemUpdate)
				throws RemoteException {
			networkInterface=itemUpdate;
		}

		@Override
		public void setPlayerProgress(int duration) throws RemoteException {
			// Seeks to the given offset in milliseconds, as MediaPlayer.seekTo expects.
			mMediaPlayer.seekTo(duration);
		}

		@Override
		public void destroyPlayer() throws RemoteException {
			mMediaPlayer.reset();
			playing=0;
			list.clear();
		}

		@Override
		public void setLoaclUpdateInterface(LoaclUpdateInterface regions)
				throws RemoteException {
			
			localInterface=regions;
		}

		@Override
		public void deleteMusic(String url) throws RemoteException {
			// Acts only when the deleted path belongs to the track now playing; any other delete
			// leaves list unchanged.
			if(playing>=0 && playing<list.size() && list.get(playing).getVoicepath().equals(url)){
				list.remove(playing);
				Log.d("TAG", "list:"+list.size());
				if(list.size()>0){
					// Steps back one so that next() plays the item that slid into the removed
					// slot. Removing index 2 of 5 sets playing to 1, and next then plays the new
					// index 2.
					playing--;
					mBinder.next();
				}else{
					// The last item was removed, so playback stops by resetting the player.
					mMediaPlayer.reset();
				}
				
			}
		}

		@Override
		public boolean getPlayingState() throws RemoteException {
			return mMediaPlayer.isPlaying();
		}
		

	};
	public MusicPlayerService(){  
    }    
    @Override  
    public IBinder onBind(Intent intent) {      
        return mBinder;  
    }    
    @Override    
    public void onCreate() {    
        super.onCreate();    
        //直接在onCreate()中初始化MediaPlayer  
        if(mMediaPlayer!=null){  
            mMediaPlayer.reset();    
            mMediaPlayer.release();  
            mMediaPlayer=null;  
        }  
        // Starts the one-second progress loop at once.
        timeHandler.postDelayed(runnable, 0);
        mMediaPlayer=new MediaPlayer(); 
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Starts playback as soon as the player reports it is prepared.
				mp.start();
			}
		});
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				try {
					callbackinterface.updatePlayingState();
					// next() runs on a new thread so its synchronous prepare does not block the
					// thread that delivered the completion event.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								mBinder.next();
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}).start();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		});
    }    
    @Override    
    public void onDestroy() {    
        super.onDestroy();    
        // Stops the progress loop before the player is released.
        timeHandler.removeCallbacks(runnable);
        if (mMediaPlayer!=null) {    
            mMediaPlayer.release();  
            // list is static, so it is emptied here to drop the playlist along with this instance.
            list.clear();
            mMediaPlayer=null;    
        }    
    }  
    
    private void playResouce(AudioProgrammeData audio){
		try {
			// Reset returns the player to idle so a new data source can be set whatever its
			// previous state.
			mMediaPlayer.reset(); 
			callbackinterface.updatePlayingState();
			mMediaPlayer.setDataSource(audio.getVoicepath());
			// The prepare is synchronous, so getDuration on the next line is already valid; the
			// calling thread waits while the source loads.
			mMediaPlayer.prepare();
			callbackinterface.setPlayerDuration(mMediaPlayer.getDuration());
			callbackinterface.setPlayCount(audio.getHdaudioid());
		} catch (Exception e) {
			try {
				callbackinterface.ErrorOutput("歌曲加载失败");
			} catch (RemoteException e1) {
				e1.printStackTrace();
			}
			
		}
	}

    /**
     * Created while the service object is built, so runnable runs on that thread's looper.
     */
    Handler timeHandler=new Handler();
	 Runnable runnable = new Runnable(){  
	        @Override  
	        public void run() {  
	                // handler自带方法实现定时器  
	            try {  
	                // Reposts itself first so the loop keeps ticking every second even if the rest
	                // of run throws.
	                timeHandler.postDelayed(this, 1000);  
	                if(mMediaPlayer==null){
	                	mMediaPlayer = new MediaPlayer();
	                }
	                if(callbackinterface!=null){
	                	// Progress is sent only while playing, but the state update goes out on
	                	// every tick.
	                	if(mMediaPlayer.isPlaying()){
		                	callbackinterface.setPlayerProgress(mMediaPlayer.getCurrentPosition());
		                }
	                	callbackinterface.updatePlayingState();
	                }
	            } catch (Exception e) {  
	                e.printStackTrace();  
	            }  
	        }  
	};  
}
