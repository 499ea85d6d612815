/*
 * Splash screen that fetches the welcome banner, shows its first image and, unless started with
 * the "empty" extra, counts down before opening the home screen. initData sets up the skip label
 * and a one-second timer. getNetworkRequest fetches the banner and checks the stored login token.
 * Tapping the image reports the click and opens the banner's target screen, and enterWeb holds the
 * exit until onActivityResult. enterHome is the single guarded exit, taken by the skip label, the
 * countdown or a failed or empty banner request.
 */
package cn.vallevan.fscj.ui.start;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.model.OneIdBean;
import cn.vallevan.fscj.ui.home.activity.HomeActivity;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.home.bean.BannerInfo;
import cn.vallevan.fscj.ui.home.upload.WelcomeUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppStart extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for both the web and the info screens opened from the banner; onActivityResult
     * ignores it and looks only at enterWeb.
     */
    private final int REQUESTCODE_WEB = 100;

    private ImageView iv_bg;
    private TextView tv_time;
    /**
     * Banners from the last successful response, possibly null. Only the first element is shown
     * and acted on when clicked.
     */
    List<BannerInfo> list = new ArrayList<>();
    /**
     * Comma-separated image URLs of the first banner; only index 0 is loaded.
     */
    private String [] str_Array;
    Timer timer;
    /**
     * Seconds left in the countdown. The first tick turns 5 into 4, so the fifth tick reaches 0.
     */
    private int currentTime = 5;
    /**
     * True while a banner target screen is open, so that a countdown reaching zero does not leave
     * for home underneath it.
     */
    private boolean enterWeb = false;
    /**
     * Makes enterHome run once, even though the timer, the skip label, request failures and
     * returns can all call it.
     */
    private boolean enterHome = false;
    /**
     * Read from the intent extra. When true there is no countdown, no skip label and no token
     * check, and banner failures do not move to home.
     */
    private boolean empty = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_start;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText("跳过 " + currentTime);
        empty = getIntent().getBooleanExtra("empty", false);
        if (!empty) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setOnClickListener(this);
            iv_bg.setOnClickListener(this);
            timer = new Timer();
            // The first tick comes after one second and then one every second. A TimerTask can be
            // scheduled only once, so this must run a single time per activity.
            timer.schedule(task, 1000, 1000);
        } else {
            // In empty mode no timer is created, which is why enterHome and onDestroy check timer
            // for null.
            tv_time.setVisibility(View.GONE);
        }
    }

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
        // The banner is fetched in both modes; the token check is skipped in empty mode.
        getPicture();
        if (!empty) {
            checkTokenValid();
        }
    }

    /**
     * 校验token 是否有效
     */
    private void checkTokenValid() {
        // No request is sent when nobody is logged in.
        if (!Configure.isLogin()) {
            return;
        }
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_INVALID_TOKEN.code);
        baseRequest.setData(new OneIdBean().setId(Configure.getAccountId()));
        String param = new Gson().toJson(baseRequest);
        // The response body is ignored; only a failure can change the stored login.
        HttpUtils.getInstance().postString(RequestCode.CODE_INVALID_TOKEN.url, param, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                // A null message or the generic request-failure text keeps the login. Any other
                // failure message is taken as an invalid token and clears the stored login info.
                if (msg == null || "请求失败".equals(msg)) return;
                Configure.clearLoginInfo();
            }

            @Override
            public void onPostResponse(String response) {
            }
        });
    }

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Timer ticks run on a background thread and are posted to the UI thread, so
            // currentTime and the label are only touched there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Example: from 5 the ticks show 4, 3, 2 and 1, and the fifth tick reaches 0
                    // and calls enterHome. If enterWeb holds the screen, later ticks keep going
                    // below 0, which onActivityResult checks with <= 0.
                    currentTime--;
                    if (currentTime > 0) {
                        tv_time.setText("跳过 " + currentTime);
                    } else {
                        if (!enterWeb) {
                            enterHome();
                        }
                    }
                }
            });
        }
    };

    private void enterHome() {
        // Returns early on repeated calls so HomeActivity is not started twice.
        if (enterHome) {
            return;
        }
        enterHome = true;
        if (timer != null) {
            // Cancelling stops further ticks. A tick already posted to the UI thread can still
            // run, but it stops at the guard above.
            timer.cancel();
        }
        LogUtils.i("enterHome","enterHome");
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread if the activity is destroyed before the countdown ends.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_bg: {
                // Taps before any banner has loaded do nothing.
                if (list !=null && list.size() >0) {
                    BannerInfo model = list.get(0);
                    // An empty URL, or one that fails the web-URL pattern, returns without
                    // reporting the click, and the countdown keeps running.
                    if (model.getUrlType() == 20) { // 外链
                        String value   = model.getUrl();
                        if (TextUtils.isEmpty(value) || !Patterns.WEB_URL.matcher(value.toString()).matches()) {
                            return;
                        }
                        // The click is reported and enterWeb is set before the web screen opens,
                        // so the countdown cannot leave while the page is shown.
                        postClickBunner(list.get(0).getId());
                        enterWeb = true;
                        Intent intent = new Intent(this, WebViewActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("url", value);
                        startActivityForResult(intent, REQUESTCODE_WEB);
                    } else if(model.getUrlType() == 10) {
                        //内链
                        String value   = model.getUrl();
                        // linkType picks the target. Values 10 and 20 open the info screen with
                        // linkId, 30 opens the URL in the web view after the same URL check, and
                        // any other value does nothing.
                        int clarifyId = model.getLinkType();
                        String selectPk = model.getLinkId();
                        Intent intent = new Intent();
                        switch (clarifyId) {
                            case 10:
                            case 20:
                                postClickBunner(list.get(0).getId());
                                enterWeb = true;
                                intent.setClass(this, InformationInfoActivity.class);
                                intent.putExtra("id", selectPk);
                                startActivityForResult(intent, REQUESTCODE_WEB);
                                break;
                            case 30:
                                if (TextUtils.isEmpty(value) || !Patterns.WEB_URL.matcher(value.toString()).matches()) {
                                    return;
                                }
                                postClickBunner(list.get(0).getId());
                                enterWeb = true;
                                intent.setClass(this, WebViewActivity.class);
                                intent.putExtra("title", "");
                                intent.putExtra("url", value);
                                startActivityForResult(intent, REQUESTCODE_WEB);
                                break;
                        }
                    }
                }
            }
            break;
            case R.id.tv_time:
                enterHome();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from a banner screen counts. If the countdown ran out meanwhile, the
        // screen moves on to home now; otherwise the running timer will do it.
        if (enterWeb) {
            enterWeb = false;

            if (currentTime <= 0) {
                enterHome();
            }
        }
    }


    /**
     * 获取图片
     */

    private void getPicture(){
        // Asks for the welcome-screen banners with fixed client type and location values, with
        // page and limit set to 0.
        WelcomeUpload baseBean = new WelcomeUpload();
        baseBean.setCode("" + RequestCode.CODE_BANNER.code);
        baseBean.data.setClientType(10);
        baseBean.data.setLocation("20");
        baseBean.setLimit(0);
        baseBean.setPage(0);
        String postData = baseBean.toJson();
        HttpUtils.getInstance().postString(RequestCode.CODE_BANNER.url, postData, new PostHttp.HttpPostCallback() {
            public void onPostFailure(String msg) {

                PLog.out("获取欢迎页失败",msg);
                // On failure, normal mode skips straight to home, while empty mode stays on this
                // screen.
                if (!empty) {
                    enterHome();
                }
            }

            public void onPostResponse(String response) {

                PLog.out("获取欢迎页成功",response);
                Type type = new TypeToken<BasicResult<List<BannerInfo>>>() {
                }.getType();
                BasicResult<List<BannerInfo>> basicResult = new Gson().fromJson(response, type);
                // The string form of isSuccess is compared with "true", so anything else is
                // handled as a failure.
                if ("true".equals("" + basicResult.isSuccess())) {
                    list = basicResult.getData();
                    if (list !=null && list.size() >0) {
                        // Only the first banner's first URL is loaded; for "a.jpg,b.jpg" the image
                        // shown is a.jpg.
                        String sourceUrl = list.get(0).getSourceUrl();
                        str_Array = sourceUrl.split(",");
                            Glide.with(getApplicationContext()).load(str_Array[0]).centerCrop().into(iv_bg);
                    } else {
                        // A null or empty banner list also sends normal mode home.
                        if (!empty) {
                            enterHome();
                        }
                    }

                    // The fade from half to full opacity over 800 ms starts for every successful
                    // response, even one with an empty list. Its listener callbacks do nothing.
                    AlphaAnimation a = new AlphaAnimation(0.5f,1.0f);
                    a.setDuration(800);
                    iv_bg.startAnimation(a);
                    a.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    if (!empty) {
                        enterHome();
                    }
                }
            }

        });
    }

    /**
     * 点击banner
     */
    private void postClickBunner(String bunnerId) {
        // Reports a banner click to the server by banner id. The outcome does not affect
        // navigation.
        BaseRequest baseRequest = new BaseRequest();
        HashMap<Object,Object> map = new HashMap<>();
        map.put("id",bunnerId);
        baseRequest.setData(map).userDefaultExclusionField()
                .setRequestCode(RequestCode.CODE_UPDATE_BANNER_CLICK_COUNT_2);
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out("点击banner失败:" + msg);
                // A failure is logged and its message shown as a short toast.
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                // A successful response is only logged and parsed.
                PLog.out("点击banner成功", response);
                Type type = new TypeToken<BasicResult<List<BannerInfo>>>() {
                }.getType();
                BasicResult<List<BannerInfo>> basicResult = new Gson().fromJson(response, type);
                "true".equals("" + basicResult.isSuccess());
            }
        });
    }
}
