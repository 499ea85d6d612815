/*
 * Runs the launch screen. It closes duplicate launches, clears a login that has a user id but no
 * token, and shows a notice dialog before any SDK is initialised until the agreement is recorded.
 * In parallel it sends an open count and fetches banners. Once agreed, a successful fetch preloads
 * the first splash banner image and opens the banner screen, while a failed fetch, a failed image
 * or the three-second timer opens the main screen. mIsSkipToNext lets the first of these exits win
 * and makes the rest do nothing.
 */
package cn.vallevan.fscj.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.share.UmConfig;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.base.manager.CjCountManager;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.StartPreRequestManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.banner.BannerTypeEnum;
import cn.vallevan.fscj.data_model.banner.BannerTypeResult;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;
import cn.vallevan.fscj.widget.dialog.StartNoticeDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.garlevel.tracker.TrackManager;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.TencentMapInitializer;

import java.io.File;
import java.util.List;

public class SplashActivity extends AppCompatActivity {

  /**
   * Fallback exit: after three seconds it goes home unless another exit already ran. Ticks are
   * ignored, and it is started only once the agreement is in place.
   */
  private CountDownTimer mTimer = new CountDownTimer(3 * 1000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
      skipToHome();
    }
  };

  private boolean mIsSkipToNext;
  private List<BaseBannerBean> baseBannerBeanList;
  private StartNoticeDialog startNoticeDialog;
  private boolean isAgreement;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The theme and hidden navigation bar are applied before super.onCreate so the window is
    // created with them.
    setTheme(R.style.DefaultBg);
    BarUtils.setNavBarVisibility(this, false);
    super.onCreate(savedInstanceState);
    CjLog.i("SplashActivity.savedInstanceState:" + savedInstanceState + " isTaskRoot():" + isTaskRoot());
    // Another activity already sits below this one in the task, so this launch closes before any
    // request or timer starts.
    if (!isTaskRoot()) {
      finish();
      return;
    }
    if (StringUtils.isEmpty(UserInfoCacheManager.getToken()) && !StringUtils.isEmpty(UserInfoCacheManager.getUserId())) {
      CjLoginManager.getInstance().quitLogin();
    }
    isAgreement = UserInfoCacheManager.isAgreement();
    // Without agreement, neither the timer nor the SDKs start here. The dialog's dismiss listener
    // starts them instead.
    if (!isAgreement) {
      showStartNoticeDialog();
    } else {
      initSdk(true);
      mTimer.start();
    }
    // 发送打开APP后台记录
    CjCountManager.sendCountRequest(10);
    // 获取banner数据
    getBanner();
  }

  private void showStartNoticeDialog() {
    if (startNoticeDialog == null) {
      startNoticeDialog = new StartNoticeDialog(this);
      startNoticeDialog.setOnDismissListener(dialog -> {
        // If the banner request has not finished yet, skipToNext finds no list and goes home at
        // once.
        if (startNoticeDialog.isAgree()) {
          initSdk(true);         // 先初始化app
          mTimer.start();
          skipToNext();          // 跳转首页广告
        } else {
          initSdk(false);        // app初始化
        }
      });
    }
    startNoticeDialog.show();
  }

  private void initSdk(boolean isSucceed) {
    CjLog.i("application:" + CjApplication.getContext());
    if (isSucceed) {
      TrackManager.init();
      UmConfig.init(this);
      CjApplication.getContext().agreeProtocolInit();
      // 腾讯
      TencentLocationManager.setUserAgreePrivacy(true);
      TencentMapInitializer.setAgreePrivacy(true);
    }
    CjApplication.getContext().jgLoginInit(isSucceed);
    CjApplication.getContext().jgPushInit(isSucceed);

  }

  private void getBanner() {
    StartPreRequestManager.getInstance().loadAllBanner(new JsonCallback<BaseResult<List<BannerTypeResult>>>() {
      @Override
      public void onError(Response<BaseResult<List<BannerTypeResult>>> response) {
        super.onError(response);
        // Before agreement, a banner error does nothing, and the dialog's outcome decides what
        // happens next.
        if (isAgreement) {
          skipToHome();
        }
      }

      @Override
      public void onSuccess(BaseResult<List<BannerTypeResult>> resultBaseResult) {
        // Only splash-type banners are kept, and they are taken from the request manager rather
        // than from this result.
        if (resultBaseResult.getData() != null) {
          // 开机界面广告
          baseBannerBeanList = StartPreRequestManager.getInstance().getBannerListWithType(BannerTypeEnum.TYPE_SPLASH_BANNER);
        }
        // isAgreement is the value read in onCreate, so after the user agrees in the dialog, the
        // dialog listener calls skipToNext itself.
        if (isAgreement) {
          skipToNext();
        }
      }
    });
  }


  /**
   * 跳转广告页
   */
  private void skipToNext() {
    // The banner result can arrive after the screen is gone, and a destroyed activity does
    // nothing.
    if (isDestroyed()) {
      return;
    }
    // Only the first banner is used. Its image is preloaded into a local file whose path is passed
    // to the banner screen.
    if (baseBannerBeanList != null && !baseBannerBeanList.isEmpty()) {
      BaseBannerBean baseBannerBean = baseBannerBeanList.get(0);
      // 下载广告图片
      Glide.with(this)
          .asFile()
          .load(baseBannerBean.getBannerAvatar())
          .addListener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
              skipToHome();
              // Returning false lets the request continue its normal handling after this listener.
              return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
              // 点击区域曝光 -- 点击区域id
              AliQtTracker.trackOpenScreenPage(baseBannerBean.getBannerId(), baseBannerBean.getTitle());
              skipToBanner(resource.getPath(), baseBannerBean);
              return false;
            }
          })
          .preload();
    } else {
      skipToHome();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  private void skipToBanner(String bannerUrl, BaseBannerBean banBean) {
    // This guard is shared with skipToHome: whichever exit runs first sets the flag, so the timer,
    // the banner result and the image result cannot open two screens.
    if (mIsSkipToNext || isDestroyed()) {
      return;
    }
    mIsSkipToNext = true;
    BannerActivity.toBannerActivity(this, bannerUrl, banBean);
    finish();
    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
  }

  private void skipToHome() {
    if (mIsSkipToNext || isDestroyed()) {
      return;
    }
    // 点击区域曝光 -- 无广告
    AliQtTracker.trackOpenScreenPage("", "");
    // The flag is set before starting the next screen, so a timer firing during the transition
    // returns early.
    mIsSkipToNext = true;
    ActivityUtils.startActivity(new Intent(this, MainActivity.class));
    AliQtTracker.onPageEnd("open_screen_page");
    finish();
    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

  }

  @Override
  protected void onResume() {
    AliQtTracker.onPageStart("open_screen_page");
    super.onResume();
    // Shows the dialog again on return if it exists, is not showing and was not agreed to.
    if (startNoticeDialog != null && !startNoticeDialog.isShowing() && !startNoticeDialog.isAgree()) {
      startNoticeDialog.show();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Back is consumed, so that key cannot leave the launch flow.
      case KeyEvent.KEYCODE_BACK:
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // 将该Activity上的所有请求取消掉
    OkGo.getInstance().cancelTag(this);
    if (mTimer != null) {
      mTimer.cancel();
    }
  }
}
