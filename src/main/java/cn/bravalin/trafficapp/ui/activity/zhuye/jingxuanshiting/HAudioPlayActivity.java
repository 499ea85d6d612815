/*
 * Plays an audio or video item through RadioPlayerService on a screen with an intro tab and, when
 * style is nonzero, a program-list tab. Picking an item in the list fragment stops current
 * playback, chooses audio or video mode, asks the intro fragment for a URL, stores it in playUrl
 * and simulates a tap on the play button, which sends an action code to the service with
 * startService. The activity and the service share static state: the media player, the service's
 * current URL and a callback registered here. The first play request starts a timer that ticks
 * every second and posts to the main handler to refresh the seek bar and time labels. onDestroy
 * stops playback, cancels the timer and clears the service callback if it is still this
 * activity's.
 */
package cn.bravalin.trafficapp.ui.activity.zhuye.jingxuanshiting;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import cn.bravalin.trafficapp.ActivityHAudioPlayBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.HAudioItemIntroData;
import cn.bravalin.trafficapp.domain.HAudioListItemData;
import cn.bravalin.trafficapp.ui.fragment.AudioFragments.HAudioIntroFragment;
import cn.bravalin.trafficapp.ui.fragment.AudioFragments.HAudioListFragment;
import cn.bravalin.trafficapp.ui.service.RadioPlayerService;
import cn.bravalin.trafficapp.util.ShareCountUtil;
import cn.bravalin.trafficapp.util.newmethod.AudioPlayCallBack;
import cn.bravalin.trafficapp.util.newmethod.GetDataCallBack;
import cn.bravalin.trafficapp.widget.PagerSlidingTabStrip;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;
import cn.bravalin.trafficapp.widget.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class HAudioPlayActivity extends FragmentActivity {

    private String id = "";
    private String title = "";
    private String img = "";
    private int style = 0;
    /**
     * Playback mode sent to the service as the "type" extra: 0 for an audio URL, 1 for a video URL
     * shown on the surface view, 3 when the item has neither.
     */
    private int mode = 0;
    private int type = 2;
    /**
     * URL handed to the service; while it is empty the play button does nothing.
     */
    private String playUrl = "";

    private ActivityHAudioPlayBinding binding;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;

    private HAudioIntroFragment introFragment;
    private HAudioListFragment listFragment;

    /**
     * Created together in InitIntro and nulled together in onDestroy, so a non-null timerTicks
     * means the once-a-second refresh is running.
     */
    private Timer timerTicks;
    private TimerTask task;

    /**
     * Kept so onDestroy can clear the static RadioPlayerService.callBack only when it still points
     * at this callback, leaving one installed by a newer instance in place.
     */
    private AudioPlayCallBack serviceCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_h_audio_play);

        imageLoader = ImageLoader.getInstance();
        options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_error, R.drawable.default_image);

        id = getIntent().getStringExtra("id");
        // A missing extra gives -1; getCount treats only 0 as single-tab, so -1 still shows both
        // tabs.
        style = getIntent().getIntExtra("style", -1);
        title = getIntent().getStringExtra("title");
        img = getIntent().getStringExtra("img");
        String s_img = getIntent().getStringExtra("s_img");
        type = getIntent().getIntExtra("type", 2);
        String host = getIntent().getStringExtra("host");

        // Both fragments are set up by direct field assignment here, before InitView gives them to
        // the pager adapter, so they carry these values when they first appear.
        introFragment = new HAudioIntroFragment();
        introFragment.id = id;
        introFragment.style = style;
        introFragment.img = img;
        introFragment.title = title;
        introFragment.callBack = new AudioPlayCallBack() {

            @Override
            public void UpdateReplyData(HAudioItemIntroData.BodyBean.DataBean data) {
                // Only null data switches the header to the black "no live broadcast currently"
                // message; non-null data leaves the header as it is.
                if (data == null) {
                    binding.ivShare.setVisibility(View.GONE);
                    binding.relativeTop.setBackgroundColor(Color.BLACK);
                    binding.linearMsg.setVisibility(View.VISIBLE);
                    binding.tvMsgContent.setText("当前没有直播");
                }
            }

            @Override
            public void Start() {

            }
        };

        listFragment = new HAudioListFragment();
        listFragment.id = id;
        listFragment.style = style;
        listFragment.type = type;
        listFragment.host = host;
        listFragment.img = s_img;
        listFragment.callBack = new GetDataCallBack() {

            @Override
            public void UpdateData(String info) {
                // The list fragment reports a message here, shown in the same black header layout
                // as the no-broadcast case.
                binding.ivShare.setVisibility(View.GONE);
                binding.relativeTop.setBackgroundColor(Color.BLACK);
                binding.linearMsg.setVisibility(View.VISIBLE);
                binding.tvMsgContent.setText(info);
            }

            @Override
            public void UpdateView(Object data) {
                // Stopping first keeps the old stream from playing on while the new URL is
                // prepared.
                stopPlaying();
                HAudioListItemData.BodyBean.DataBean.ListBean list_item = (HAudioListItemData.BodyBean.DataBean.ListBean) data;

                current_data = list_item;

                String m_url = list_item.getAudioUrl();

                // The audio URL wins; for example an empty audio URL with video "v.mp4" gives mode
                // 1 and m_url "v.mp4", and two empty URLs give mode 3 with an empty m_url.
                if (TextUtils.isEmpty(m_url)) {
                    m_url = list_item.getVideoUrl();
                    if (TextUtils.isEmpty(m_url)) {
                        mode = 3;
                    } else {
                        mode = 1;
                    }
                } else {
                    mode = 0;
                }
                UpdateModeView();

                // A non-empty URL returned by SetData replaces m_url, and playUrl and
                // introFragment.currentUrl always get the same value.
                String bp_url = introFragment.SetData(list_item);

                if (TextUtils.isEmpty(bp_url)) {
                    introFragment.currentUrl = playUrl = m_url;
                } else {
                    introFragment.currentUrl = playUrl = bp_url;
                }
                // Runs the play button logic: if the new URL differs from
                // RadioPlayerService.av_url it takes the branch that shows the loading bar and
                // sends action 2; an empty playUrl makes the tap a no-op.
                binding.ivPlayorpause.performClick();
            }
        };

        RadioPlayerService.callBack = serviceCallBack = new AudioPlayCallBack() {

            @Override
            public void UpdateReplyData(HAudioItemIntroData.BodyBean.DataBean data) {
                // Resets the start label, button icon and seek bar to their idle state.
                binding.tvStarttime.setText("00:00");
                binding.ivPlayorpause.setImageResource(R.drawable.ra_play);
                binding.pbVideo.setProgress(0);
            }

            @Override
            public void Start() {
                // HidePrograssBar posts to the main-thread handler, so this works from whichever
                // thread calls Start.
                HidePrograssBar();
            }
        };

        InitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        stopPlaying();

        // task is only ever set along with timerTicks, so checking one covers both.
        if (timerTicks != null) {
            task.cancel();
            timerTicks.cancel();

            task = null;
            timerTicks = null;
        }

        if (RadioPlayerService.callBack == serviceCallBack) {
            RadioPlayerService.callBack = null;
        }

        super.onDestroy();
    }

    private void InitView() {
        viewPager = binding.viewpager;
        tabs = binding.tabs;

        imageLoader.displayImage(img, binding.ivTopBg, options);

        // For style 1 both time labels start at 00:00 until the first timer tick fills them.
        if (style == 1) {
            String start = getIntent().getStringExtra("start");
            String end = getIntent().getStringExtra("end");

            binding.tvStarttime.setText("00:00");
            binding.tvEndtime.setText("00:00");
        }
        binding.tvTitle.setText(title);

        //listener
        tabs.setOnPageChangeListener(new MyOnPageChangeListener());
        // SetTabs
        tabs.setTextSize(16);
        tabs.setTextColor(getResources().getColor(R.color.black));
        tabs.setIndicatorColor(getResources().getColor(R.color.black));
        tabs.setUnderlineColor(getResources().getColor(R.color.white));
        tabs.setDividerColor(getResources().getColor(R.color.white));

        //set adapter
        viewPager.setAdapter(new IntroPagerAdapter(getSupportFragmentManager()));
        // set viewpager to tabs strip
        tabs.setViewPager(viewPager);
        //keep 2 offscreen pages
        viewPager.setOffscreenPageLimit(2);
        //start from the first page
        viewPager.setCurrentItem(0);

        // Playback is stopped before leaving so the service does not keep playing this screen's
        // stream.
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlaying();
                onBackPressed();
            }
        });

        binding.ivShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

            }
        });

        // Same URL as the service already holds means a toggle: the icon shows play if the player
        // is playing now and pause otherwise, then action 3 is sent. A new URL shows the loading
        // overlay and sends action 2, and Start later hides it.
        binding.ivPlayorpause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(playUrl)) {
                    binding.ivPlayorpause.setImageResource(R.drawable.ra_pause);

                    if (playUrl.equals(RadioPlayerService.av_url)) {

                        if (RadioPlayerService.mMediaPlayer.isPlaying()) {
                            binding.ivPlayorpause.setImageResource(R.drawable.ra_play);
                        } else {
                            binding.ivPlayorpause.setImageResource(R.drawable.ra_pause);
                        }

                        playMusic(3);
                    } else {
                        binding.linearPbr.setVisibility(View.VISIBLE);
                        playMusic(2);
                    }

                }
            }
        });
        binding.pbVideo.setOnSeekBarChangeListener(new SeekBarChangeEvent());

        // Sharing needs a selected item; current_data is set only when the list fragment reports a
        // selection.
        binding.ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (current_data != null) {
                    showShare(title, playUrl, img, current_data.getId());
                }
            }
        });
    }

    private void HidePrograssBar() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                binding.linearPbr.setVisibility(View.GONE);
            }
        });
    }

    private HAudioListItemData.BodyBean.DataBean.ListBean current_data;

    /**
     * Sends the action code, playUrl and mode as extras to RadioPlayerService, then makes sure the
     * progress timer runs.
     */
    public void playMusic(int action) {

        Intent intent = new Intent();
        intent.putExtra("MSG", action);
        intent.putExtra("url", playUrl);
        intent.putExtra("type", mode);

        intent.setClass(HAudioPlayActivity.this, RadioPlayerService.class);
        startService(intent);


        // Called on every play request, but InitIntro creates the timer only when none exists.
        InitIntro();
    }

    /**
     * Mode 0 hides the surface and detaches the service's display; mode 1 shows the surface and
     * passes its holder to the service; mode 3 changes nothing, so the previous view stays.
     */
    private void UpdateModeView() {
        if (mode == 0) {
            binding.ivAllScreen.setVisibility(View.GONE);
            binding.surfaceviewZhibo.setVisibility(View.GONE);
            RadioPlayerService.SetDisplay(null);
        } else if (mode == 1) {
            binding.ivAllScreen.setVisibility(View.GONE);
            binding.surfaceviewZhibo.setVisibility(View.VISIBLE);
            RadioPlayerService.SetDisplay(binding.surfaceviewZhibo.getHolder());
        } else if (mode == 3) {

        }
    }

    /**
     * Only a player that exists and is playing is stopped; a paused player is left as it is.
     */
    private void stopPlaying() {
        if (RadioPlayerService.mMediaPlayer != null && RadioPlayerService.mMediaPlayer.isPlaying()) {
            RadioPlayerService.Stop();
        }
    }

    private void InitIntro() {
        if (timerTicks == null) {
            timerTicks = new Timer();
            task = new TimerTask() {
                public void run() {
                    InitIntroHandle();
                }
            };
            // The first tick comes after 2000 ms, then every 1000 ms, on the Timer's own thread,
            // which is why InitIntroHandle reposts its work to the main-thread handler before
            // touching views.
            timerTicks.schedule(task, 2000, 1000);
        }
    }

    /**
     * Created during field initialisation, which runs when the activity is constructed on the main
     * thread, so posted runnables run there.
     */
    private Handler handler = new Handler();

    private void InitIntroHandle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Updates happen only while the player is playing; when paused the bar and labels
                // keep their last values.
                if (RadioPlayerService.mMediaPlayer != null && RadioPlayerService.mMediaPlayer.isPlaying()) {
                    int end = RadioPlayerService.mMediaPlayer.getDuration();
                    int begin = RadioPlayerService.mMediaPlayer.getCurrentPosition();
                    // The seek bar uses milliseconds, so a later seekTo with its progress lands at
                    // the same position.
                    binding.pbVideo.setMax(end);
                    binding.pbVideo.setProgress(begin);
                    if (RadioPlayerService.mMediaPlayer.isPlaying()) {
                        SimpleDateFormat sdf;
                        // Durations under one hour show as mm:ss; longer ones use HH:mm:ss in GMT
                        // so the millisecond count reads as elapsed time, e.g. 3,725,000 ms gives
                        // "01:02:05".
                        if (end < 1000 * 60 * 60) {
                            sdf = new SimpleDateFormat("mm:ss");
                        } else {
                            sdf = new SimpleDateFormat("HH:mm:ss");
                            TimeZone timezone = TimeZone.getTimeZone("GMT+00:00");
                            sdf.setTimeZone(timezone);
                        }
                        // Millisecond counts are formatted as dates from the epoch, e.g. a
                        // position of 65,000 ms gives "01:05".
                        Date dend = new Date(end);
                        String str_end = sdf.format(dend);
                        Date dbegin = new Date(begin);
                        String str_begin = sdf.format(dbegin);
                        binding.tvStarttime.setText(str_begin);
                        binding.tvEndtime.setText(str_end);
                    }
                }
            }
        });
    }

    /**
     * Shares the given URL as the music URL, link and title link; an empty image path falls back
     * to the qrcode_url resource. uid stays null when the "USER" preferences have no "uuid".
     */
    private void showShare(String title, String musicUrl, String imagepath, final String audioId) {
        final String url = musicUrl;
        final String uid = this.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("uuid", null);
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //分享标题
        oks.setTitle(title);
        //分享text
        oks.setText("来自畅驾App分享");
        //设置音频地址
        oks.setMusicUrl(url);
        //分享链接
        oks.setUrl(url);
        //标题的网络链接
        oks.setTitleUrl(url);
        if (!imagepath.isEmpty()) {
            //分享图片
            oks.setImageUrl(imagepath);
        } else {
            oks.setImageUrl(getResources().getString(R.string.qrcode_url));
        }
        //设置分享结果回调
        oks.setCallback(new PlatformActionListener() {

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Toast.makeText(HAudioPlayActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
                // The platform name is captured before the thread starts so the count call can
                // send it; the count runs on its own thread, not on the share callback's thread.
                final String plat = platform.toString();
                //执行分享统计子线程
                new Thread() {
                    @Override
                    public void run() {
                        ShareCountUtil.ShareCount(getResources().getString(R.string.api_url), uid, audioId, "5", plat, "113.129151,23.024514");
                    }
                }.start();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Toast.makeText(HAudioPlayActivity.this, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * Seeks only when the drag ends, not on every progress change, so one drag causes one seekTo.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (RadioPlayerService.mMediaPlayer != null) {
                RadioPlayerService.mMediaPlayer.seekTo(seekBar.getProgress());
            }
        }
    }

    /**
     * Maps position 0 to the intro fragment and 1 to the list fragment, titled "Intro" and
     * "Programs".
     */
    public class IntroPagerAdapter extends FragmentPagerAdapter {

        public IntroPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ret = null;
            switch (position) {
                case 0:
                    ret = introFragment;
                    break;
                case 1:
                    ret = listFragment;
                    break;
            }
            return ret;
        }

        @Override
        public int getCount() {
            // Style 0 gives one intro page only; any other style, including a missing -1, gives
            // two.
            int count = 1;
            if (style == 0) {
                return count;
            }
            return count + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return position == 0 ? "简介" : "节目";
        }

    }

    /**
     * Registered on the tab strip; all three callbacks are empty, so page changes cause no side
     * effects here.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Set in onCreate before InitView uses them to load the header image.
     */
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
}
