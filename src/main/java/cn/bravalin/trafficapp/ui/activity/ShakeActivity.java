/*
 * Counts phone shakes during a 10-second session started by a button. While doCount is set,
 * onSensorChanged counts each accelerometer reading that differs from the previous one by more
 * than 25 on any axis. One Timer runs two tasks: one posts a progress step every 100 ms, and the
 * other counts seconds. After doTime seconds it stops counting and posts TIME, which vibrates,
 * shows the count in a toast and shows the finish button. The sensor listener is registered in
 * onResume and removed in onPause.
 */
package cn.bravalin.trafficapp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.bravalin.trafficapp.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class ShakeActivity extends Activity implements SensorEventListener, View.OnClickListener{
	
	SensorManager sensorManager = null;
	Vibrator vibrator = null;
	//摇动次数
	public int frequency = 0;
	
	public int time =0;
	
	public int schedule =0;
	
	private ImageView iv_shake;
	private ProgressBar pb_shake;
	
	//记录开始时间
	private static Date startTime;
	//记录结束时间
	private static Date endTime;
	//判断是否在记录摇动次数
	private static Boolean doCount=false;
	//记录时间
	private static int requestTime;
	
	//启动时间
	private static int doTime=10;
	
	/**
	 * Message codes for handler: TIME ends the session and PROGRESS_BAR moves the bar one step.
	 */
	private final int TIME=10001;
	private final int PROGRESS_BAR=10002;
	
	/**
	 * One Timer serves every session; each start schedules new task objects on it.
	 */
	private Timer timer=new Timer();
	
	private TimerTask pb_task=null;
	private TimerTask time_task=null;
	
	private Button startShake;
	private Button overShake;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shake);
		
		initView();
		initData();
		
		this.getActionBar().setTitle(getResources().getString(R.string.shake));
        this.getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));
        this.getActionBar().setDisplayHomeAsUpEnabled(true);
	}
	
	private void initView(){
		iv_shake=(ImageView) findViewById(R.id.iv_shake);
		iv_shake.setMaxHeight(iv_shake.getWidth());

		pb_shake=(ProgressBar) findViewById(R.id.pb_shake);
		
		startShake=(Button) findViewById(R.id.shake_btn_start);
		overShake=(Button) findViewById(R.id.shake_btn_over);
		
		startShake.setOnClickListener(this);
		overShake.setOnClickListener(this);
		
	}
	
	private void initData(){
		
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:  //返回键
                finish();
                break;
        }
        return true;
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Unregisters so no readings arrive while paused; onResume registers again.
		sensorManager.unregisterListener(this);
	}
	
	@Override
	protected void onResume() {
		initSensor();
		super.onResume();
	}
	
	private void initSensor(){
		// The managers are looked up again on every resume, replacing the earlier references.
		sensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);  
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);   
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),  
                SensorManager.SENSOR_DELAY_NORMAL); 
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	  // x，y，z轴的实时坐标 
    private float X = 0; 
    private float Y = 0; 
    private float Z = 0; 
    
	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();  
        //values[0]:X轴，values[1]：Y轴，values[2]：Z轴  
        float[] values = event.values;  
		// Accelerometer values are in m/s². The very first reading is compared with 0, and gravity
		// alone (about 9.8) stays under 25, so a phone at rest is not counted.
		if(sensorType == Sensor.TYPE_ACCELEROMETER){
            //检测手机晃动次数
            if ((Math.abs(values[0]-X)>25||Math.abs(values[1]-Y)>25||Math.abs(values[2]-Z)>25)&&doCount) {  
            	frequency++;
               }
            // 现在的数据变成上次数据  
            X = values[0];  
            Y = values[1];  
            Z = values[2];  
        }  
	}

		/**
		 * Runs on the main thread, so the Timer-thread tasks update views only through these
		 * messages.
		 */
		private Handler handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case TIME:
					vibrator.vibrate(500);
					pb_shake.setVisibility(View.GONE);
					overShake.setVisibility(View.VISIBLE);
					Toast.makeText(ShakeActivity.this, "摇动次数:"+frequency, Toast.LENGTH_SHORT).show();
					break;
				case PROGRESS_BAR:
					pb_shake.setProgress(schedule);
					// Progress is shown before schedule is incremented, so the bar reads 0, 1, 2
					// and so on. Once it reaches the bar's max, the progress task cancels itself.
					if(schedule>=pb_shake.getMax()){
						pb_task.cancel();
					}else{
						schedule++;
					}
					break;
				default:
					break;
				}
			}
		};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shake_btn_start:
			// Resets the counters, then enables counting before the timers start.
			frequency=0;
			time=0;
			schedule=0;
			doCount=true;
			startShake.setVisibility(View.GONE);
			pb_shake.setVisibility(View.VISIBLE);

			pb_task=new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(PROGRESS_BAR);
				}
			};
			time_task=new TimerTask() {
				@Override
				public void run() {
					// Trace: the run at 0 s sees time 0 and makes it 1, and the run at 9 s makes
					// it 10. The run at 10 s then stops counting, posts TIME and cancels both
					// tasks.
					if(time==doTime){
						doCount=false;
						handler.sendEmptyMessage(TIME);
						pb_task.cancel();
						time_task.cancel();
					}else{
						time++;
					}
				}
			};
			
			// Both tasks start at once: pb_task every 100 ms and time_task every 1000 ms.
			timer.schedule(pb_task, 0, 100);
			timer.schedule(time_task, 0, 1000);
			break;
			
		case R.id.shake_btn_over:
			// Clears the bar and shows the start button again; the counters are reset when the
			// next session starts.
			pb_shake.setProgress(0);
			overShake.setVisibility(View.GONE);
			startShake.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}


}
