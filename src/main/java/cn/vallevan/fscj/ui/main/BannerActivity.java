/*
 * Shows a full-screen splash advertisement image and counts down about five seconds before fading
 * to MainActivity. toBannerActivity passes an optional pre-cached image path and the banner bean
 * as extras; init reads them back, and initView starts the countdown and loads the image. Three
 * routes lead to skipToHome: the countdown ending, the skip button, and the countdown view's end
 * callback. Tapping the image instead posts a click count, and once that request finishes it opens
 * the banner's link according to its link type.
 */
package cn.vallevan.fscj.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.ClickUtil;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.ShoppingClickSkipHandler;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;
import cn.vallevan.fscj.data_model.banner.request.BannerClickNumberRequest;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.countdownview.CountdownView;
import cn.vallevan.fscj.widget.countdownview.CustomCountDownTimer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

public class BannerActivity extends BaseActivity implements CountdownView.OnCountdownEndListener {
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.tv_prefixed_timer)
    TextView tvPrefixedTimer;
    @BindView(R.id.cl_timer)
    ConstraintLayout clTimer;

    /**
     * 预加载的banner图片路径
     */
    private String mPreLoadBitmap;
    /**
     * Banner data read from the intent. It may be null, in which case taps on the image do
     * nothing.
     */
    private BaseBannerBean mSplashBanner;

    /**
     * 开屏页广告倒计时总时长
     */
    private int countTime = 1000 * 5;
    /**
     * 开屏页广告倒计时，更新时间间隔
     */
    private int intervalTime = 1000;

    /**
     * The timer is built in a field initializer, so countTime and intervalTime must stay declared
     * above it. With 5000 ms and 1000 ms it ticks roughly once per second.
     */
    private CustomCountDownTimer countDownTimer = new CustomCountDownTimer(countTime, intervalTime) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, truncated: 4999 ms gives "4" and 1999 ms gives "1".
            String value = String.valueOf((int) (millisUntilFinished / 1000));
            // On reaching "1" the timer is stopped and onFinish is called directly, so home opens
            // about a second before the full five seconds without waiting for a zero tick.
            if (value.equals("1")) {
                countDownTimer.stop();
                countDownTimer.onFinish();
            }
            CjLog.i("millisUntilFinished:" + millisUntilFinished, "value:" + value);
            // The label is nulled by unbind, so a tick arriving after teardown must not touch it.
            if (tvPrefixedTimer != null) {
                tvPrefixedTimer.setText(String.format("跳过 %s", value));
            }
        }

        @Override
        public void onFinish() {
            skipToHome();
        }
    };

    /**
     * These extra keys must match the ones read in init. bannerPreCachePath may be null, in which
     * case loadBanner falls back to the banner's avatar URL.
     */
    public static void toBannerActivity(Context context, String bannerPreCachePath, BaseBannerBean splashBanner) {
        Intent intent = new Intent(context, BannerActivity.class);
        intent.putExtra("bannerPreCachePath", bannerPreCachePath);
        intent.putExtra("keyBannerList", splashBanner);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_launcher_activity;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            mPreLoadBitmap = intent.getStringExtra("bannerPreCachePath");
            mSplashBanner = intent.getParcelableExtra("keyBannerList");
        }
        CjLog.i("预加载图片:" + mPreLoadBitmap + " mSplashBanner:" + mSplashBanner);

        // Both system bars are hidden so the image fills the screen.
        BarUtils.setStatusBarVisibility(this, false);
        BarUtils.setNavBarVisibility(this, false);
    }

    @Override
    public void initView() {
        clTimer.setBackground(CommShape.shapeBgRadius(this, R.color.black_72, 999));
        ClickUtils.applyPressedViewScale(clTimer);

        // Starting the timer is posted to the timer view's queue, so the first tick comes after
        // initView has returned and loadBanner has been issued.
        clTimer.post(() -> countDownTimer.start());
        loadBanner();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("open_screen_page");
        super.onPause();
    }

    private void loadBanner() {
        // A local fallback image, shown through error() when the banner URL fails to load.
        RequestBuilder<Drawable> placeholderRequest = Glide.with(this)
                .load(R.drawable.kby_img_wjztp)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().centerCrop().transform(new CenterCrop()));

        // The pre-cached path is preferred; otherwise the banner's avatar URL is used, so
        // mSplashBanner must be non-null when no path was passed.
        String url = mPreLoadBitmap == null ? mSplashBanner.getBannerAvatar() : mPreLoadBitmap;
        Glide.with(this)
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .error(placeholderRequest)
                .placeholder(placeholderRequest.getPlaceholderDrawable())
                .dontAnimate()
                .transform(new CenterCrop())
                .into(banner);
    }

    private void skipToHome() {
        // Disabling the skip button first stops further taps while the transition runs.
        if (clTimer != null) {
            clTimer.setEnabled(false);
        }
        // Guards against a second call, such as the timer finishing after the skip button already
        // finished the activity, which would otherwise start MainActivity twice.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        //跳转到主页
        ActivityUtils.startActivity(new Intent(this, MainActivity.class));
        finish();
        // Called after finish so the fade replaces the default exit animation.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @OnClick({R.id.banner, R.id.cl_timer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.banner:
                // Taps within 1000 ms of the previous one are dropped, so a double tap does not
                // post the click count twice.
                if (ClickUtil.isFastDoubleClick(view, 1000)) {
                    return;
                }
                if (mSplashBanner != null) {
                    bannerClickNumberRequest(mSplashBanner);
                }
                break;
            case R.id.cl_timer:
                // Stopping the timer first keeps its own onFinish from calling skipToHome again.
                countDownTimer.stop();
                skipToHome();
                break;
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Same path as the timer ending: disable the skip button, then go home.
        clTimer.setEnabled(false);
        skipToHome();
    }

    /**
     * 跳转链接点击
     */
    private void bannerClickNumberRequest(BaseBannerBean bannerObject) {
        // Tracks with mSplashBanner; the only caller passes that same object.
        AliQtTracker.trackOspAdClick(mSplashBanner.getBannerId(), mSplashBanner.getTitle());

        BannerClickNumberRequest bannerClickCountRequest = new BannerClickNumberRequest(RequestUrlConfig.POST_BANNER_CLICK_COUNT);
        bannerClickCountRequest.setBannerId(bannerObject.getBannerId());
        // Navigation runs from onFinish rather than onSuccess, so the jump follows completion of
        // the click-count request and onSuccess ignores the result.
        CjHttpRequest.getInstance().post(this, bannerClickCountRequest, new JsonCallback<BaseResult>(false, false) {
            @Override
            public void onSuccess(BaseResult baseResult) {

            }

            @Override
            public void onFinish() {
                super.onFinish();
                bannerSkip(bannerObject);
            }
        });
    }

    private void bannerSkip(BaseBannerBean bannerObject) {
        CjLog.i("linkType:" + bannerObject.getLinkType());
        // Only 30, 40 and 60 act. For any other link type the splash stays open and the countdown
        // still goes home.
        switch (bannerObject.getLinkType()) {
            // The timer is stopped and this activity finished before the link URL opens in
            // CjWebViewActivity, so the countdown cannot also launch MainActivity.
            case 30: {
                clTimer.setEnabled(false);
                countDownTimer.stop();
                finish();
                WebViewPageBean webViewPageBean = new WebViewPageBean();
                webViewPageBean.setUrl(bannerObject.getLinkUrl());
                CjWebViewActivity.toCjWebViewActivity(this, webViewPageBean);
                break;
            }
            // The same teardown as case 30, then the news detail is opened by link id.
            case 40: {
                clTimer.setEnabled(false);
                countDownTimer.stop();
                finish();
                NewsDetailActivity.toNewsDetailActivity(this, bannerObject.getLinkId());
                break;
            }
            // Passes ysid and the link URL to ShoppingClickSkipHandler without stopping the timer
            // or finishing, so the countdown still moves on to home afterwards.
            case 60: {
                ShoppingClickSkipHandler.skipToWx(this, bannerObject.getYsid(), bannerObject.getLinkUrl());
                break;
            }
        }


    }
}
