/*
 * Shows one activity's detail page in a WebView and lets the user like it, join it or share it.
 * The activity arrives as a serialized GouyisiActivityListData under the "Data" extra. Like and
 * join changes are written back into that object and returned with setResult on the launching
 * Intent, so the screen that called Jump can refresh its list. Like requests run on their own
 * threads, change the shared activityData, and post icon updates through requestHandler. Liking
 * and joining check login first; after a successful login uid and mobile are read again and the
 * like state is checked again.
 */
package cn.bravalin.trafficapp.ui.activity.gouyisi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.GouyisiActivityListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.util.AliConstants;
import cn.bravalin.trafficapp.util.AppTimeTools;
import cn.bravalin.trafficapp.util.Constant;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivityDetailActivity extends BaseBackActivity {

    /**
     * Created during field initialisation, so it posts to the looper of the thread that builds the
     * activity; reloadLike relies on this to reach the ImageView from worker threads.
     */
    private Handler requestHandler = new Handler();
    /**
     * Read on the UI thread and changed by the request threads. An empty alId means not liked and
     * a non-empty one holds the like's id; aeId holds the join id.
     */
    private GouyisiActivityListData activityData = null;
    // Set while a like add or delete request is running; further like taps are ignored.
    private volatile boolean likeBusy = false;

    /**
     * Base server address from resources, used to prefix the page URL, the share URL and every
     * REST path.
     */
    private String api_url;
    /**
     * Null or empty when no user is logged in; the like check only runs when it is non-empty.
     */
    private String uid;
    private String mobile;

    private ProgressBar progressBar;
    private ImageView image_like;
    private WebView  webViewContent;
    private LinearLayout linear_like;
    private LinearLayout linear_join;

    /**
     * Request code Jump uses, so the opener receives RESULT_OK with the updated data under this
     * code.
     */
    public static int REQ_REFHRESH = 1001;
    /**
     * onActivityResult reads a join id from a RESULT_OK result carrying this code.
     */
    public static int REQ_JOINED = 1002;

    /*
     *
     * ===========================================================================================================
     * @resume:  activity detail
     *
     */

    public static void Jump(final Activity opener, GouyisiActivityListData activityData) {
        // Needs an Activity rather than a plain Context, because the result must come back through
        // startActivityForResult.
        Intent intent = new Intent(opener, ActivityDetailActivity.class);
        intent.putExtra("Data", activityData);
        opener.startActivityForResult(intent, REQ_REFHRESH);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gouyisi_activity_detail);

        // Later code dereferences activityData without null checks, so every caller must supply
        // the "Data" extra.
        activityData = (GouyisiActivityListData) getIntent().getSerializableExtra("Data");

        getActionBar().setTitle("活动详情");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));

        uid = StUserInfoUtil.getUserId(this);
        mobile = StUserInfoUtil.getUserMobile(this);
        api_url = getResources().getString(R.string.api_url);

        initViews();
        setupListener();

        // When no user is logged in the like state is not fetched and the icon keeps its layout
        // default.
        if (TextUtils.isEmpty(uid)== false) {
            requestCheckLike();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_share:
                // The share link is the same page URL that initViews loads. This case has no break
                // and falls through to the default branch, which only breaks.
                showShare(ActivityDetailActivity.this, activityData.getTitle(), activityData.getSubtitle(), activityData.getPhoto(), api_url+"/fsdt/f/fsdt/activity/act/view?id="+activityData.getId());
            default:
                break;
        }
        // Returns true for every item, so the menu event is consumed even for ids not handled
        // here.
        return true;
    }

    /*
     *
     * ===========================================================================================================
     * @resume:  handle login and join results
     *
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 10013 must match the request code isUserLogin() uses. After login uid and mobile are
        // refreshed and the like state is checked; the like or join tap that triggered the login
        // is not repeated.
        if (requestCode == Constant.LOGIN_REQUESTCODE && resultCode == RESULT_OK) {
            //log in
            uid = StUserInfoUtil.getUserId(this);
            mobile = StUserInfoUtil.getUserMobile(this);
            if (TextUtils.isEmpty(uid)== false) {
                requestCheckLike();
            }
        }
        if (requestCode == REQ_JOINED && resultCode == RESULT_OK) {
            // The returned id is stored as aeId and the updated data is set as this screen's
            // result.
            setJoinedResult(data.getStringExtra("Data"));
        }
    }

    /**
     * Reads uid again and treats only null as logged out. In that case it starts the login screen
     * and returns false, so the caller skips its like or join action.
     */
    public boolean isUserLogin() {
        uid = StUserInfoUtil.getUserId(this);
        if (uid == null) {
            //nologin
            Intent intent = new Intent(this, StLoginActivity.class);
            startActivityForResult(intent, Constant.LOGIN_REQUESTCODE);
            return false;
        }
        else {
            return true;
        }
    }

    /*
     *
     * ===========================================================================================================
     * @resume:  inits and defines
     *
     */

    private void initViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_activity_detail);
        // Stays visible until the WebViewClient reports the first finished page.
        progressBar.setVisibility(View.VISIBLE);
        webViewContent = (WebView) findViewById(R.id.wv_activity_detail_content);
        image_like = (ImageView) findViewById(R.id.iv_activity_detail_like);
        linear_like = (LinearLayout) findViewById(R.id.ll_activity_detail_like);
        linear_join = (LinearLayout) findViewById(R.id.ll_activity_detail_join);

        webViewContent.loadUrl(api_url+"/fsdt/f/fsdt/activity/act/view?id="+activityData.getId());
    }

    private void setupListener() {
        webViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every followed link inside this WebView instead of handing it to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on each finished page, including pages reached by following links.
                progressBar.setVisibility(View.GONE);
            }
        });

        linear_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login check runs first and may open the login screen. likeBusy is set on the
                // UI thread before the worker starts, so a second tap is ignored until that worker
                // clears it.
                if (isUserLogin() && !likeBusy) {
                    likeBusy = true;
                    // Empty alId means not liked yet, so the tap adds a like; otherwise it removes
                    // the existing one.
                    if(TextUtils.isEmpty(activityData.getAlId())) {
                        requestAddLike();
                    } else {
                        requestDeleteLike();
                    }
                }
            }
        });

        linear_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the current time in milliseconds with the start and end timestamps. For
                // example, with start 1000, end 2000 and now 1500, neither alert shows and the
                // user joins after the login check. With now 500 the "starting soon" alert shows.
                if (new Date().getTime() < AppTimeTools.timestampForDate(activityData.getStartTime())) {
                    AppMsg.makeText(ActivityDetailActivity.this, "活动即将开始", AppMsg.STYLE_ALERT).show();

                }
                else if (new Date().getTime() > AppTimeTools.timestampForDate(activityData.getEndTime())) {
                    AppMsg.makeText(ActivityDetailActivity.this, "报名已经结束", AppMsg.STYLE_ALERT).show();
                }
                else {
                    if (isUserLogin()) {
                        ActivityJoinActivity.Jump(ActivityDetailActivity.this, activityData);
                    }
                }
            }
        });
    }

    /**
     * Called from the request threads and posted so the image change runs on the handler's thread:
     * white icon when alId is empty, orange when it is set.
     */
    private void reloadLike() {
        requestHandler.post(new Runnable() {
            @Override
            public void run() {
                image_like.setImageResource(TextUtils.isEmpty(activityData.getAlId()) ? R.drawable.ic_gouyisi_like_white : R.drawable.ic_gouyisi_like_orange);
            }
        });
    }

    /**
     * Changes countlike by one, for example "5" becomes "6" on a like and "4" on an unlike. If the
     * count is missing or not numeric, the parse throws and is caught, the count stays the same,
     * and the result is still set.
     */
    private void setLikedResult(boolean like) {

        Intent intent = getIntent();

        try {
            if (like) {
                activityData.setCountlike(String.valueOf(Integer.valueOf(activityData.getCountlike()).intValue()+1));
            } else {
                activityData.setCountlike(String.valueOf(Integer.valueOf(activityData.getCountlike()).intValue()-1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reuses the launching Intent, so the result carries its original extras with "Data"
        // replaced.
        intent.putExtra("Data", activityData);
        setResult(RESULT_OK, intent);
    }

    private void setJoinedResult(String joined_id) {

        // A null join id is stored as an empty string.
        activityData.setAeId(joined_id==null?"":joined_id);

        Intent intent = getIntent();
        intent.putExtra("Data", activityData);
        setResult(RESULT_OK, intent);
    }

    /*
     *
     * ===========================================================================================================
     * @resume:  request service
     *
     */

    private void requestCheckLike() {
        // Sends the person and activity ids plus personId, the client time and a digest made from
        // uid and that time. A response with errorCode "-1" is treated as success, and body.id
        // becomes alId. A null response, another code or a parse failure leaves alId unchanged.
        // likeBusy is not touched here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("person.id", uid));
                params.add(new BasicNameValuePair("act.id", activityData.getId()));

                final String timestamp = String.valueOf(new Date().getTime());
                params.add(new BasicNameValuePair("personId", uid));
                params.add(new BasicNameValuePair("clientNow", timestamp));
                params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(ActivityDetailActivity.this).getEncriptValue(uid, timestamp)));

                // Called on this worker thread; its String return is only parsed when it is
                // non-null.
                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/activity/actLike/isLiked", params);

                if(result != null) {
                    try {
                        if ("-1".equals(new JSONObject(result).optString("errorCode"))) {
                            activityData.setAlId(new JSONObject(result).optJSONObject("body").optString("id"));
                            reloadLike();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Same parameters as the like check, sent to the add path. On success the icon turns orange
     * and the count goes up by one.
     */
    private void requestAddLike() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("person.id", uid));
                params.add(new BasicNameValuePair("act.id", activityData.getId()));

                final String timestamp = String.valueOf(new Date().getTime());
                params.add(new BasicNameValuePair("personId", uid));
                params.add(new BasicNameValuePair("clientNow", timestamp));
                params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(ActivityDetailActivity.this).getEncriptValue(uid, timestamp)));


                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/activity/actLike/add", params);

                if(result != null) {
                    try {
                        if ("-1".equals(new JSONObject(result).optString("errorCode"))) {
                            // The new like's id comes from body.data, while the like check reads
                            // body.id.
                            activityData.setAlId(new JSONObject(result).optJSONObject("body").optString("data"));
                            reloadLike();
                            setLikedResult(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared after every outcome, including a null response and caught exceptions, so
                // the next tap is accepted again.
                likeBusy = false;
            }
        }).start();
    }

    private void requestDeleteLike() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The like to delete is identified only by its alId, with no activity id sent.
                params.add(new BasicNameValuePair("id", activityData.getAlId()));

                final String timestamp = String.valueOf(new Date().getTime());
                params.add(new BasicNameValuePair("personId", uid));
                params.add(new BasicNameValuePair("clientNow", timestamp));
                params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(ActivityDetailActivity.this).getEncriptValue(uid, timestamp)));


                String result = HttpUtil.PostStringFromUrl(api_url + "/fsdt/rest/fsdt/activity/actLike/del", params);

                if(result != null) {
                    try {
                        if ("-1".equals(new JSONObject(result).optString("errorCode"))) {
                            // A null alId marks the activity as not liked, so the next tap adds a
                            // like again.
                            activityData.setAlId(null);
                            reloadLike();
                            setLikedResult(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Cleared whatever the server answered, just as in requestAddLike.
                likeBusy = false;
            }
        }).start();
    }

    // 分享
    private void showShare(final Context ctx, String title, String content, String photo, String url) {
        // Empty title, text or URL are replaced with fixed placeholder strings. A missing photo
        // falls back to the qrcode_url resource. Each callback only shows a toast for failure,
        // success or cancel.
        ShareSDK.initSDK(ctx);
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(TextUtils.isEmpty(title) ? "活动分享" : title);
        oks.setText(TextUtils.isEmpty(content) ? "活动内容" : content);
        oks.setUrl(TextUtils.isEmpty(url) ? "活动链接" : url);
        oks.setImageUrl(TextUtils.isEmpty(photo) ? ctx.getResources().getString(R.string.qrcode_url) : photo);
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int arg1, Throwable arg2) {
                Toast.makeText(ctx, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Platform platform, int arg1, HashMap<String, Object> arg2) {
                Toast.makeText(ctx, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int arg1) {
                Toast.makeText(ctx, "取消分享", Toast.LENGTH_SHORT).show();
            }
        });
        // 启动分享GUI
        oks.show(ctx);
    }
}
