/*
 * Shows a player screen for music played by a service that is reached through the
 * PlayerControllInterface held by MyApplication. Taps and seek-bar releases become calls on that
 * service. The service reports back through the feedback stub, and each report is turned into a
 * Message with a numeric code. The handler then updates the seek bar, time labels and play icon,
 * shows error toasts, or posts a play count to the server on a worker thread. A three-page
 * ViewPager switches between intro, network list and local list fragments and highlights the
 * matching tab.
 */
package cn.bravalin.trafficapp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.MusicNetworkListAdapter;
import cn.bravalin.trafficapp.common.MusicFactory;
import cn.bravalin.trafficapp.common.TimeConversion;
import cn.bravalin.trafficapp.ui.MyApplication;
import cn.bravalin.trafficapp.ui.aidl.PlayerCallBackInterface;
import cn.bravalin.trafficapp.ui.aidl.PlayerControllInterface;
import cn.bravalin.trafficapp.ui.fragment.AudioIntroduceFragment;
import cn.bravalin.trafficapp.ui.fragment.MusicLocalList;
import cn.bravalin.trafficapp.ui.fragment.MusicNetworkList;
import cn.bravalin.trafficapp.ui.service.RadioPlayerService;
import cn.bravalin.trafficapp.ui.service.ReplayPlayerService;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MusicPlayActivity extends FragmentActivity implements View.OnClickListener {

    private LinearLayout ll_intro, ll_programme, ll_local;
    private ViewPager mViewPager;
    private List<Fragment> fragements;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private ImageView riv_play, iv_playorpause, iv_previous, iv_next, iv_jianjie, iv_jiemu, iv_local;
    private TextView tv_jianjie, tv_jiemu, tv_local, tv_start, tv_end;
    private SeekBar seekBar;
    private String api_url;
    private FragmentPagerAdapter mAdapter;

    /**
     * Remote player interface, taken from MyApplication in setServiceInterface; it must be set
     * before setPlaying, onClick or the seek listener run, since all of them call it directly.
     */
    public PlayerControllInterface service;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        // Order matters here: the service must be set before setPlaying at the end of onCreate
        // reads its state, and initView must run before setPlaying touches iv_playorpause.
        setServiceInterface();
        // Stops the replay and radio player services so their playback does not run at the same
        // time as this player.
        checkOtherServiceState();
        imageLoader = ImageLoader.getInstance();
        // Cover image options; RoundedBitmapDisplayer rounds the corners with a radius of 180.
        options = DisplayImageOptionsUtil.getOptions(R.drawable.default_head, R.drawable.default_head, R.drawable.default_image,
                new RoundedBitmapDisplayer(180));
        initView();
        setPlaying();

        Intent intent = getIntent();

        // The cover image URL and the action-bar title come from the launching Intent extras
        // "image" and "title".
        imageLoader.displayImage(intent.getStringExtra("image"), riv_play, options);
        getActionBar().setTitle(intent.getStringExtra("title"));
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));
        getActionBar().setDisplayHomeAsUpEnabled(true);
        MusicFactory.setMuiscPlay(this);
    }

    private void checkOtherServiceState() {
        // ======================================如果其他服务正在运行,停掉==============================start
        Intent intent_replay = new Intent();
        intent_replay.setClass(this, ReplayPlayerService.class);
        stopService(intent_replay);

        Intent intent1 = new Intent();
        intent1.setClass(this, RadioPlayerService.class);
        stopService(intent1);
        // ======================================如果其他服务正在运行,停掉==============================end
    }

    /**
     * Fetches the service from MyApplication only while the field is null, then registers feedback
     * as its callback. onCreate and onResume both call this, so the callback is registered again
     * each time the screen returns to the foreground. A RemoteException is only logged.
     */
    public void setServiceInterface() {
        if (service ==null) {
            service = MyApplication.getInstance().service;
        }
        try {
            service.setCallback(feedback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //音乐列表适配器
    public MusicNetworkListAdapter adapter =null;

    @Override
    protected void onResume() {
        setServiceInterface();
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // 返回键
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    private void initView() {
        // Server endpoint used later by setPlayCount.
        api_url = this.getString(R.string.api_url);
        // 初始化播放顶部播放图片按钮
        riv_play = (ImageView) findViewById(R.id.riv_play);
        riv_play.setOnClickListener(this);

        iv_playorpause = (ImageView) findViewById(R.id.iv_playorpause);

        iv_previous = (ImageView) findViewById(R.id.iv_previous);
        iv_previous.setOnClickListener(this);

        iv_next = (ImageView) findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);

        ll_intro = (LinearLayout) findViewById(R.id.ll_intro);
        ll_intro.setOnClickListener(this);
        ll_programme = (LinearLayout) findViewById(R.id.ll_programme);
        ll_programme.setOnClickListener(this);
        ll_local = (LinearLayout) findViewById(R.id.ll_download);
        ll_local.setOnClickListener(this);

        iv_jianjie = (ImageView) findViewById(R.id.audiojianjie);
        iv_jiemu = (ImageView) findViewById(R.id.audiojiemu);
        iv_local = (ImageView) findViewById(R.id.audiodownload);

        tv_jianjie = (TextView) findViewById(R.id.jianjieTextview);
        tv_jiemu = (TextView) findViewById(R.id.jiemuTextview);
        tv_local = (TextView) findViewById(R.id.downloadTextview);

        mViewPager = (ViewPager) findViewById(R.id.id_viewpager);

        seekBar = (SeekBar) findViewById(R.id.pb_video);
        // Seeks only when the finger lifts: the released position goes to the service. The bar's
        // max was set to the duration reported in message 10001, so the position is in the same
        // unit the service uses. Moves during the drag are not sent.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    service.setPlayerProgress(seekBar.getProgress());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }
        });
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);

        // fragment视图更换
        fragements = new ArrayList<Fragment>();
        // Page order is 0 intro, 1 network list, 2 local list; onPageSelected and onClick use the
        // same indexes, so reordering this list means changing both.
        fragements.add(new AudioIntroduceFragment());
        fragements.add(new MusicNetworkList());
        fragements.add(new MusicLocalList());
        // getItem hands back the pre-built instances from fragements instead of creating new
        // fragments.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragements.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragements.get(position);
            }

        };
        mViewPager.setAdapter(mAdapter);
        // Opens on the network list page. This is set before the page listener is attached, so
        // onPageSelected does not run for this first page.
        mViewPager.setCurrentItem(1);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Puts all three tabs back to the unselected icon and white text first, so only
                // the selected tab ends up orange.
                resetView();

                switch (position) {
                    case 0:
                        iv_jianjie.setImageResource(R.drawable.audio_jianjie2);
                        tv_jianjie.setTextColor(getResources().getColor(R.color.orange_bg));
                        break;

                    case 1:
                        iv_jiemu.setImageResource(R.drawable.audio_jiemu2);
                        tv_jiemu.setTextColor(getResources().getColor(R.color.orange_bg));
                        break;

                    case 2:
                        iv_local.setImageResource(R.drawable.audio_download2);
                        tv_local.setTextColor(getResources().getColor(R.color.orange_bg));
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                ;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                ;
            }

            private void resetView() {
                tv_jianjie.setTextColor(Color.WHITE);
                tv_jiemu.setTextColor(Color.WHITE);
                tv_local.setTextColor(Color.WHITE);

                iv_jianjie.setImageResource(R.drawable.audio_jianjie1);
                iv_jiemu.setImageResource(R.drawable.audio_jiemu1);
                iv_local.setImageResource(R.drawable.audio_download1);
            }

        });
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        // Every service call here is a binder call. A RemoteException from any case is caught
        // once, only logged, and leaves the UI unchanged.
        try {
            switch (v.getId()) {

                case R.id.riv_play:
                    // After the play request, the icon is refreshed from the state the service
                    // reports. Later state changes also arrive through callback 10005.
                    service.playing();
                    setPlaying();
                    break;

                case R.id.iv_previous:
                    // Track changes only go to the service; new duration and progress come back
                    // through the callbacks.
                    service.previous();
                    break;

                case R.id.iv_next:
                    service.next();
                    break;

                case R.id.ll_intro:
                    mViewPager.setCurrentItem(0);
                    break;

                case R.id.ll_programme:
                    mViewPager.setCurrentItem(1);
                    break;

                case R.id.ll_download:
                    mViewPager.setCurrentItem(2);
                    break;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //设置播放或暂停键的图标
    private void setPlaying() {
        try {
            // Shows bofang while not playing and zanting while playing. Any exception, including
            // one from a null service, leaves the icon as it was.
            if (!service.getPlayingState()) {//没有播放
                iv_playorpause.setBackgroundResource(R.drawable.bofang);
            } else {
                iv_playorpause.setBackgroundResource(R.drawable.zanting);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用于准备服务的回调接口
    PlayerCallBackInterface.Stub feedback = new PlayerCallBackInterface.Stub() {

        // Each callback only packs its values into a Message for handler. The codes are: 10001
        // duration, 10002 progress, 10003 error text, 10004 audio id, 10005 play-state change.
        @Override
        public void setPlayerDuration(int duration) throws RemoteException {
            // 设置播放时长
            Message me = new Message();
            me.what = 10001;
            me.arg1 = duration;
            handler.sendMessage(me);
        }

        @Override
        public void ErrorOutput(String info) throws RemoteException {
            Message me = new Message();
            me.what = 10003;
            me.obj = info;
            handler.sendMessage(me);
        }

        @Override
        public void setPlayerProgress(int duration) throws RemoteException {
            Message me = new Message();
            me.what = 10002;
            me.arg1 = duration;
            handler.sendMessage(me);
        }


        //播放次数回调接口
        @Override
        public void setPlayCount(String audioId) throws RemoteException {

            Message msg = new Message();
            msg.what = 10004;
            msg.obj = audioId;
            handler.sendMessage(msg);

        }


        @Override
        public void updatePlayingState() throws RemoteException {
            handler.sendEmptyMessage(10005);
        }


    };


    /**
     * This Handler is created on the thread that builds the activity, which is the main thread, so
     * the switch below runs there and may touch views. super.dispatchMessage runs first, so
     * handleMessage runs before the switch.
     */
    Handler handler = new Handler() {
        public void dispatchMessage(android.os.Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 10001:
                    seekBar.setMax(msg.arg1);
                    // Duration and position labels are both formatted with
                    // TimeConversion.getTimeByInt, in the same unit as the seek bar values.
                    tv_end.setText("" + TimeConversion.getTimeByInt(msg.arg1));
                    break;

                case 10002:
                    seekBar.setProgress(msg.arg1);
                    tv_start.setText(TimeConversion.getTimeByInt(msg.arg1));
                    break;

                case 10003:
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;

                case 10004:
                    // Each 10004 message starts one server update; repeated ids are posted again
                    // each time.
                    setPlayCount(msg.obj.toString());
                    break;

                case 10005:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setPlaying();
                        }

                    });
                    break;
            }
        }

    };

    //发送播放次数
    private void setPlayCount(final String hdaudioid) {

        // The network call runs on a new thread because Android rejects network I/O on the main
        // thread. It posts action=UpdateHdaudioCountByID and the hdaudioid to api_url and ignores
        // the response. Any exception is logged and dropped, with no retry.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("action", "UpdateHdaudioCountByID"));
                    params.add(new BasicNameValuePair("hdaudioid", hdaudioid));
                    HttpUtil.PostStringFromUrl(api_url, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving this screen also ends the music player service; a recreation (e.g. rotation)
        // keeps it playing.
        if (!isChangingConfigurations()) {
            MyApplication.getInstance().destroyMusicPlayerService();
        }
    }
}
