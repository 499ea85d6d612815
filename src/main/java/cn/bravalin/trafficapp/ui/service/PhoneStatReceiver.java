/*
 * Stops the replay and radio playback services when the phone places an outgoing call or rings for
 * an incoming one. Outgoing calls are recognized by the broadcast action. Other broadcasts are
 * checked by reading the current call state.
 */
package cn.bravalin.trafficapp.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class PhoneStatReceiver extends BroadcastReceiver{

	private static final String TAG = "PhoneStatReceiver";  
	/**
	 * Static, so the incoming-call flag persists between broadcasts handled by separate receiver
	 * instances.
	 */
	private static boolean incomingFlag = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)){
			incomingFlag = false;  
			Intent intentweek = new Intent();
    		intentweek.setClass(context, ReplayPlayerService.class);
    		context.stopService(intentweek);
    		
    		Intent intentAm = new Intent();
    		intentAm.setClass(context, RadioPlayerService.class);
    		context.stopService(intentAm);
		}else{
			// Reads the live call state from TelephonyManager rather than from intent extras.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			switch(tm.getCallState()){   
		        case TelephonyManager.CALL_STATE_RINGING:
		        	incomingFlag = true;  
		        	Intent intentweek = new Intent();
		    		intentweek.setClass(context, ReplayPlayerService.class);
		    		context.stopService(intentweek);
		    		
		    		Intent intentAm = new Intent();
		    		intentAm.setClass(context, RadioPlayerService.class);
		    		context.stopService(intentAm);
		            break;  
		        // The off-hook and idle states are read but change nothing.
		        case TelephonyManager.CALL_STATE_OFFHOOK:
		        	if(incomingFlag){  
		            	
		            }  
		            break;  
		        case TelephonyManager.CALL_STATE_IDLE:
		        	if(incomingFlag){  
		            	
		            }  
		            break;  
		    }  
		}
		
		
	}
}
