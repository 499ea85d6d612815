/*
 * Screen of test buttons, each exercising one feature: analytics sign-in, a web-link share panel,
 * third-party authorization followed by a profile request, navigation bar checks, opening other
 * screens, a loading dialog and switching the server host. initData wires the buttons to onClick,
 * which dispatches on the view id. The authorization callbacks share the ProgressDialog field: it
 * is shown in onStart and closed in each end callback. onResume and onPause bracket the time the
 * screen is visible with paired analytics calls.
 */
package cn.vallevan.fscj.ui.test;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.dialog.LoadingDialog;
import cn.vallevan.fscj.dialog.PunchCardSuccessDialogActivity;
import cn.vallevan.fscj.dialog.SelectHostDialog;
import cn.vallevan.fscj.ui.game.activity.ShakeGameActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DialogUtil;
import cn.vallevan.fscj.utils.NavigationBarUtil;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in initData; the listeners use it for toasts, so they depend on
     * initData having run first.
     */
    private Context mContext;
    /**
     * Progress dialog for authorization; it is created in initData, before any button that starts
     * authorization can be tapped.
     */
    private ProgressDialog dialog;
    private SelectHostDialog selectHostDialog;

    @Override
    protected void initData() {
        mContext = this;
        dialog = new ProgressDialog(this);

        // Every button shares this activity as its listener, so onClick needs a case for each id;
        // an id with no case in the switch does nothing when tapped.
        findViewById(R.id.bt_statistics).setOnClickListener(this);
        findViewById(R.id.bt_share).setOnClickListener(this);
        findViewById(R.id.bt_QQ).setOnClickListener(this);
        findViewById(R.id.bt_WX).setOnClickListener(this);
        findViewById(R.id.bt_WB).setOnClickListener(this);
        findViewById(R.id.bt_navigation_bar).setOnClickListener(this);
        findViewById(R.id.bt_checkLogin).setOnClickListener(this);
        findViewById(R.id.bt_punch_card_dialog).setOnClickListener(this);
        findViewById(R.id.bt_punch_card_dialog).setOnClickListener(this);
        findViewById(R.id.bt_set_host).setOnClickListener(this);
        findViewById(R.id.test_h5).setOnClickListener(this);
        findViewById(R.id.test_loading).setOnClickListener(this);

    }

    /**
     * Callbacks for doOauthVerify, shared by the WEIXIN and SINA buttons; the platform argument
     * tells which one is reporting.
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            SocializeUtils.safeShowDialog(dialog);
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Each end state closes the dialog opened in onStart before reporting, so the dialog
            // never outlives the authorization.
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "成功了", Toast.LENGTH_LONG).show();
            String uid = data.get("uid");
            String openid = data.get("openid");
            String unionid = data.get("unionid");
            String access_token = data.get("access_token");
            String refresh_token = data.get("refresh_token");
            String expires_in = data.get("expires_in");
            String name = data.get("name");
            String gender = data.get("gender");
            String iconurl = data.get("iconurl");
            // Of the fields read above, only name and gender are shown; a missing key gives null,
            // which the concatenation prints as "null".
            Toast.makeText(getApplicationContext(), "name=" + name +",gender="+gender, Toast.LENGTH_SHORT).show();
            // Builds a log line from every entry except those whose key contains "token", so
            // access_token and refresh_token are left out while keys like uid and name are
            // written.
            StringBuilder sb=new StringBuilder();
            for (String key : data.keySet()) {
                // 令牌不写入日志
                if (key.contains("token")) {
                    continue;
                }
                sb.append(key).append(" : ").append(data.get(key));
            }
            PLog.out("登录信息",sb.toString());

            // Listener for the profile request below; it only logs, and it neither touches the
            // progress dialog nor shows toasts.
            UMAuthListener umAuthListener1=new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                    // Same token filter as the outer log, applied to the profile map.
                    StringBuilder sb1=new StringBuilder();
                    for (String key : map.keySet()) {
                        // 令牌不写入日志
                        if (key.contains("token")) {
                            continue;
                        }
                        sb1.append(key).append(" : ").append(map.get(key));
                    }
                    PLog.out("登录信息1",sb1.toString());
                    // Logs the name on its own; the value is null when the profile map has no name
                    // key.
                    PLog.out("登录信息2",map.get("name"));
                }

                @Override
                public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                    PLog.out("错误",throwable.getMessage());

                }

                @Override
                public void onCancel(SHARE_MEDIA share_media, int i) {
                    PLog.out("用户已取消","");
                }
            } ;

            // Requests the SINA profile after a successful authorization, whichever platform was
            // authorized, and reports to umAuthListener1.
            UMShareAPI.get(TestActivity.this).getPlatformInfo(TestActivity.this, SHARE_MEDIA.SINA, umAuthListener1);
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            SocializeUtils.safeCloseDialog(dialog);
                // Shows the throwable's message after closing the dialog, as every end state does.
                Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();

        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            SocializeUtils.safeCloseDialog(dialog);
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Callbacks for the share panel opened in onClick; each result only shows a toast, and onStart
     * does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(TestActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(TestActivity.this, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(TestActivity.this, "取消了", Toast.LENGTH_LONG).show();

        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_statistics:
                // Registers a signed-in user with the analytics library using a fixed account id
                // string.
                MobclickAgent.onProfileSignIn("1311311331");
                Toast.makeText(mContext, "已完成用户登录", Toast.LENGTH_SHORT).show();
                break;
            case R.id.bt_share:
                // Builds a web link with a title, the launcher icon as thumbnail and a
                // description, then opens a share panel limited to four platforms, with
                // shareListener as the callback.
                UMImage image = new UMImage(this, R.mipmap.ic_launcher);
                UMWeb web = new UMWeb("https://developer.umeng.com/docs/66632/detail/66824?um_channel=sdk");
                web.setTitle("畅驾");//标题
                web.setThumb(image);
                web.setDescription("内容");//描述
                new ShareAction(this).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.SINA)
                        .setCallback(shareListener)
                        .open();
                break;
            case R.id.bt_QQ:
                // This button opens TestActivity1, not a QQ flow.
                startActivity(new Intent(this,TestActivity1.class));
                break;
            case R.id.bt_WX:
                // Starts authorization for WEIXIN; results arrive in authListener, which the SINA
                // button below also uses.
                UMShareAPI.get(mContext).doOauthVerify(this,SHARE_MEDIA.WEIXIN,authListener);
                break;
            case R.id.bt_WB:
                UMShareAPI.get(mContext).doOauthVerify(this,SHARE_MEDIA.SINA,authListener);
                break;
            case R.id.bt_navigation_bar:
                // Shows whether a navigation bar is present and its height, both as reported by
                // NavigationBarUtil.
                showShortToast("是否有虚拟键盘:"+NavigationBarUtil.checkHasNavigationBar(this)+" 虚拟键盘高度:"+NavigationBarUtil.getNavigationBarHeight(this));
                break;
            case R.id.bt_checkLogin:
                startActivity(new Intent(this,ShakeGameActivity.class));
                break;
            case R.id.bt_punch_card_dialog:
                startActivity(new Intent(this, PunchCardSuccessDialogActivity.class));
                break;
            case R.id.test_loading:
                // A new LoadingDialog is made on each click; inside this case the local name hides
                // the ProgressDialog field of the same name.
                LoadingDialog dialog = new LoadingDialog(this);
                dialog.showDialog();
                break;
            case R.id.bt_set_host:
                // A new dialog is made on each click and replaces the field, which the item
                // listener reads to map the tapped position to a host.
                selectHostDialog = new SelectHostDialog(this);
                selectHostDialog.show();
                selectHostDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Clears stored login before the new host is saved, so no login from the
                        // previous host remains; the dialog is then closed, a login prompt shown
                        // and this screen finished.
                        Configure.clearLoginInfo();
                        Configure.setHost(selectHostDialog.getHost(position));
                        selectHostDialog.dismiss();
                        DialogUtil.showLoginTipDialog(TestActivity.this);
                        finish();
                    }
                });
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts session timing and the page named MyTestActivity; onPause ends both under the
        // same name so the start and end pair up.
        MobclickAgent.onResume(this);//统计时长
        MobclickAgent.onPageStart("MyTestActivity");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("MyTestActivity");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected View getTitleBar() {
        // No title bar view is supplied to the base class.
        return null;
    }
}
