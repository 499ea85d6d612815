/*
 * Shows one shake campaign item, lets a logged-in user like or unlike it, and lets them join the
 * current campaign round by shaking the phone. On creation it reads the passed item and the stored
 * user, then starts background HTTP posts to fetch the current round and, for a known user,
 * whether the item is already liked. Worker threads post their UI changes back through
 * actionHandler. Like changes update shakeData and store it as the activity result, so the caller
 * that opened the screen with Jump can refresh its copy. Tapping the shake area turns on the
 * accelerometer, and the first strong enough reading sends one join request.
 */
package cn.bravalin.trafficapp.ui.activity.gouyisi;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.GouyisiShakeListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.Constant;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ShakeDetailActivity extends BaseBackActivity {

    /**
     * Request code the caller receives in its onActivityResult when this screen returns the
     * updated item.
     */
    public static int REQ_REFHRESH = 1001;
    /**
     * The item travels as a Serializable extra under "Data", the same key onCreate reads and
     * setResultIntent writes back.
     */
    public static void Jump(Activity activity, GouyisiShakeListData data) {
        Intent intent = new Intent(activity, ShakeDetailActivity.class);
        intent.putExtra("Data", data);
        activity.startActivityForResult(intent, ShakeDetailActivity.REQ_REFHRESH);
    }
    /**
     * Created with the activity on the main thread, so runnables posted to it run on the UI thread
     * even when posted from worker threads.
     */
    private Handler actionHandler = new Handler();

    private MSensorListener mSensorListener = null;
    private SensorManager mSensorManager = null;
    private Sensor mAccelerometerSensor = null;
    private Vibrator mVibrator = null;
    /**
     * One-shot latch: once set by a qualifying shake, later sensor readings are ignored and no
     * further join request is sent.
     */
    private boolean isShaked = false;
    /**
     * Set from the round status fetched by requestShakeNumber, and false until that reply arrives,
     * so an early shake tap reports that the campaign has not started.
     */
    private boolean isAvailable = false; 


    private ImageView image_bg;
    // 摇一摇的喜欢状态
    private ImageView image_like;

    private LinearLayout linear_like;
    private LinearLayout linear_shake;

   /**
    * Round id from requestShakeNumber; it stays null if that request failed or has not finished,
    * and is sent as-is in the join request.
    */
   private String phaseId = null;

   private ImageLoader imageLoader;
   private DisplayImageOptions options_image;
   private GouyisiShakeListData shakeData = null;
   // Set while a like add or delete request is running; further like taps are ignored.
   private volatile boolean likeBusy = false;

   private String mobile = null;
   private String uid  = null;

   /**
    * Base server address; every endpoint path below is appended to it.
    */
   private String api_url;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouyisi_shake_detail);
        // Most methods below read shakeData without a null check, so the screen needs the "Data"
        // extra that Jump supplies.
        shakeData = (GouyisiShakeListData) getIntent().getSerializableExtra("Data");

        getActionBar().setTitle("摇一摇");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));

        imageLoader = ImageLoader.getInstance();
        options_image = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_empty,R.drawable.ic_empty);

        mobile = getSharedPreferences("USER", MODE_PRIVATE).getString("mobile", null);
        uid = getSharedPreferences("USER", MODE_PRIVATE).getString("uuid", null);
        api_url = getResources().getString(R.string.api_url);

        initViews();
        setupListener();

        // Both requests run on their own threads, so they may finish in either order and after the
        // user has started tapping.
        requestShakeNumber();
        if (!TextUtils.isEmpty(uid)) {
            requestCheckLike();
        }
    }

    @Override
    protected void onPause() {
        // Stops accelerometer updates whenever the screen leaves the foreground; the user must tap
        // the shake area again to resume them.
        unRegisterShakeSensor();
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        // The shared menu layout is reused, but its first item is hidden on this screen.
        menu.getItem(0).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login screen started by isUserLogin is handled here.
        // The user fields are re-read from preferences so that later requests carry the new
        // identity.
        if (requestCode == Constant.LOGIN_REQUESTCODE && resultCode == RESULT_OK) {
            //已经登录成功,刷新用户信息
            uid = getSharedPreferences("USER", MODE_PRIVATE).getString("uuid", null);
            mobile = getSharedPreferences("USER", MODE_PRIVATE).getString("mobile", null);
            if (!TextUtils.isEmpty(uid)) {
                requestCheckLike();
            }
        }
    }


    /**
     * Returns true only when uid is set and mobile is non-null and non-empty. A null uid opens the
     * login screen. A set uid with an empty mobile shows a bind-phone toast. A set uid with a null
     * mobile returns false and shows nothing.
     */
    public boolean isUserLogin() {
        if (uid == null || mobile == null || "".equals(mobile)) {
            if (uid == null) {  // 跳转登录界面 登录并刷新信息
                Intent intent = new Intent(this,StLoginActivity.class);
                startActivityForResult(intent, Constant.LOGIN_REQUESTCODE);
            } else if (uid != null && "".equals(mobile)) {
                // 提示先绑定手机号
                Toast.makeText(this, "请先绑定手机号", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        return true;
    }

    private void initViews() {
        image_bg = (ImageView) findViewById(R.id.iv_shake_detail);
        // Loads the item's background image asynchronously, using the empty placeholder while
        // loading and on failure.
        imageLoader.displayImage(shakeData.getBgImg(), image_bg,options_image);

        image_like = (ImageView) findViewById(R.id.iv_shake_detail_like);
        linear_like = (LinearLayout) findViewById(R.id.ll_shake_detail_like);
        linear_shake = (LinearLayout) findViewById(R.id.ll_shake_detail_shake);
    }

    private void setupListener() {

        linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // likeBusy is set before the worker starts, so a second tap during the request is
                // dropped instead of sending a duplicate add or delete.
                if (isUserLogin() && !likeBusy) {
                    likeBusy = true;
                    // A non-null like id means the item is currently liked, so the tap removes the
                    // like; otherwise it adds one.
                    if (shakeData.getLikeId() != null) { //已经喜欢就取消喜欢
                        requestDeleteLike();
                    } else {
                        requestAddLike();
                    }
                }
            }
        });

        linear_shake.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isUserLogin()) {
                    // isAvailable comes from the round status fetched at creation; registering is
                    // skipped entirely when the round is not open.
                    if (isAvailable) {
                        registerShakeSensor();
                        showMessage("请摇一摇手机参加活动 !");
                    } else {
                        showMessage("活动还没开始 !");
                    }
                }
            }
        });
    }

    // 点击摇一摇时调用，注册事件监听器
    private void registerShakeSensor() {
        // 从系统服务中获得传感器管理器
        mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // Looked up on each registration; the vibrator is used by the sensor listener once a shake
        // is detected.
        mVibrator = (Vibrator)getSystemService(Service.VIBRATOR_SERVICE);
        if (mSensorManager != null) {
            // 从传感器管理器中获得加速度传感器
            mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

            // 判断设备上是否有加速度传感器
            if (mAccelerometerSensor != null) {
                // 初始化重力感应监听器
                if (mSensorListener != null) {
                    // Removes any listener left from an earlier tap, so repeated taps keep only
                    // one registered listener.
                    mSensorManager.unregisterListener(mSensorListener);
                }
                mSensorListener = new MSensorListener();
                // 注册传感器，注册监听器
                mSensorManager.registerListener(mSensorListener, mAccelerometerSensor,
                        SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    // 传感器处理
    private class MSensorListener implements SensorEventListener {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // 传感器信息改变时执行该方法
            int sensorType = event.sensor.getType();
            switch (sensorType) {
                case Sensor.TYPE_ACCELEROMETER:
                    float[] values = event.values;
                    float x = values[0]; // x轴方向的重力加速度，向右为正
                    float y = values[1]; // y轴方向的重力加速度，向前为正
                    float z = values[2]; // z轴方向的重力加速度，向上为正
                    // Readings are in m/s² per the Android sensor API, so a phone at rest reads
                    // about 9.8 on one axis, well under 24. For example x=3, y=26, z=9 passes on y
                    // and triggers the vibration and join; x=20, y=15, z=10 does not, because each
                    // axis is checked separately.
                    if (isAvailable && !isShaked) {
                        // 任一方向的加速度超过24即视为摇晃手机
                        if (Math.abs(x) > 24 || Math.abs(y) > 24 || Math.abs(z) > 24) {
                            // 摇动手机后，再伴随震动提示~~
                            mVibrator.vibrate(500);
                            // Latched before the delayed post, so readings that arrive during the
                            // one-second delay cannot queue a second join.
                            isShaked = true;
                            actionHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestShakeJoin();
                                }
                            },1000L);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
            // 当传感器精度改变时
        }
    }

    // 取消监听
    private void unRegisterShakeSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorListener);
        }
    }
    
    private void showMessage(final String message) {
        // Posted to the main thread because callers include the network worker threads.
        actionHandler.post(new Runnable() {
            @Override
            public void run() {
                AppMsg.makeText(ShakeDetailActivity.this, message, AppMsg.STYLE_INFO).show();
            }
        });
    }

    private void reloadLike() {
        actionHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null or empty like id shows the white icon; any other value shows the orange
                // one.
                image_like.setImageResource(TextUtils.isEmpty(shakeData.getLikeId())
                        ? R.drawable.ic_gouyisi_like_white : R.drawable.ic_gouyisi_like_orange);
            }
        });
    }

    /**
     * Adds or subtracts one from the string like count, so "5" becomes "6" on add or "4" on
     * delete. A count that is not a number throws inside the try and stays unchanged, but the item
     * is still stored as the OK result.
     */
    private void setResultIntent(boolean countLikeAdded) {
        Intent intent = getIntent();
        try {
            if (countLikeAdded) {
                shakeData.setCountLike(String.valueOf(Integer.valueOf(shakeData.getCountLike())+1));
            } else {
                shakeData.setCountLike(String.valueOf(Integer.valueOf(shakeData.getCountLike())-1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtra("Data", shakeData);
        setResult(RESULT_OK, intent);
    }

    private void requestCheckLike() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("person.id", uid));
                params.add(new BasicNameValuePair("shake.id", shakeData.getId()));

                String clientNow = String.valueOf(new Date().getTime());
                params.add(new BasicNameValuePair("personId", uid));
                params.add(new BasicNameValuePair("clientNow", clientNow));
                // clientNow is the current epoch time in milliseconds; the same string is sent as
                // a parameter and used for the digest, so the two always match.
                params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(ShakeDetailActivity.this).getEncriptValue(uid, clientNow)));

                String result = HttpUtil.PostStringFromUrl(api_url +"/fsdt/rest/fsdt/activity/shakeLike/isLiked", params);
                if(result != null){
                    try {
                        // An errorCode of "-1" is the success value for every endpoint in this
                        // class; any other code, or a reply that cannot be parsed, leaves the like
                        // state untouched.
                        if (("-1").equals(new JSONObject(result).optString("errorCode"))) {
                            // The like record's id is read from body.id here, while the add reply
                            // supplies it as body.data.
                            shakeData.setLikeId(new JSONObject(result).optJSONObject("body").optString("id"));
                            reloadLike();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void requestAddLike() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("person.id", uid));
                params.add(new BasicNameValuePair("shake.id", shakeData.getId()));

                String clientNow = String.valueOf(new Date().getTime());
                params.add(new BasicNameValuePair("personId", uid));
                params.add(new BasicNameValuePair("clientNow", clientNow));
                params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(ShakeDetailActivity.this).getEncriptValue(uid, clientNow)));

                String result = HttpUtil.PostStringFromUrl(api_url +"/fsdt/rest/fsdt/activity/shakeLike/add", params);
                if(result != null){
                    try {
                        if (("-1").equals(new JSONObject(result).optString("errorCode"))) {
                            shakeData.setLikeId(new JSONObject(result).optJSONObject("body").optString("data"));
                            reloadLike();
                            // Runs only after the server confirms the add, so the caller's count
                            // moves only for changes the server accepted.
                            setResultIntent(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared after success, server error and parse failure alike, so the like button
                // becomes usable again in each case.
                likeBusy = false;
            }
        }).start();
    }

    private void requestDeleteLike() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // Deletion is keyed by the like record id alone, which is why the like id must be
                // known before an unlike can be sent.
                params.add(new BasicNameValuePair("id", shakeData.getLikeId()));

                String clientNow = String.valueOf(new Date().getTime());
                params.add(new BasicNameValuePair("personId", uid));
                params.add(new BasicNameValuePair("clientNow", clientNow));
                params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(ShakeDetailActivity.this).getEncriptValue(uid, clientNow)));

                String result = HttpUtil.PostStringFromUrl(api_url +"/fsdt/rest/fsdt/activity/shakeLike/del", params);
                if(result != null){
                    try {
                        if (("-1").equals(new JSONObject(result).optString("errorCode"))) {
                            // Clearing the id makes the next tap an add and switches the icon back
                            // to white.
                            shakeData.setLikeId(null);
                            reloadLike();
                            setResultIntent(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Released on every path, as in requestAddLike, after the reply is handled.
                likeBusy = false;
            }
        }).start();
    }

    /**
     * 获取摇一摇活动的当前期次及其是否可参与
     */
    private void requestShakeNumber() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("shake.id", shakeData.getId()));

                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/activity/shakePhase/info", params);
                if(result != null){
                    try {
                        if (("-1").equals(new JSONObject(result).optString("errorCode"))) {
                            JSONObject dataObj = new JSONObject(result).optJSONObject("body").optJSONObject("data");
                            // An id missing from the reply becomes an empty string, not null.
                            phaseId = dataObj.optString("id","");
                            // Only status "1" opens participation; any other status, or a missing
                            // one, keeps shaking disabled.
                            isAvailable = "1".equals(dataObj.optString("status"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void requestShakeJoin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("shakePhase.shake.id", shakeData.getId()));
                params.add(new BasicNameValuePair("shakePhase.id", phaseId));
                params.add(new BasicNameValuePair("person.id", uid));

                String clientNow = String.valueOf(new Date().getTime());
                params.add(new BasicNameValuePair("personId", uid));
                params.add(new BasicNameValuePair("clientNow", clientNow));
                params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(ShakeDetailActivity.this).getEncriptValue(uid, clientNow)));

                // The join carries the item id, the round id and the user id, so the same user
                // joining the same round again gets the "904" reply.
                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/activity/shakePrtp/add", params);
                try {
                    if(result != null && ("-1").equals(new JSONObject(result).optString("errorCode"))){
                        showMessage("成功参与活动, 请静候中奖结果公布 !");
                    } else if (("904").equals(new JSONObject(result).optString("errorCode")))  {
                        showMessage("你已参与活动, 请静候中奖结果公布 !");
                    } else {
                        showMessage("参与活动失败 !");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are reported to the user the same way as server-side
                    // failures.
                    showMessage("参与活动失败 !");
                }
            }
        }).start();
    }
}
