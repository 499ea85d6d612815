/*
 * Hosts a CjWebViewFragment in the container of a web-view-style toolbar screen. The page
 * description comes from the "keyWebView" extra. When the intent carries a data URI, it is
 * replaced by one built from that URI's url and title query parameters. initView creates the
 * fragment from mWebViewPageBean, so it depends on init having filled that field first. Back
 * presses go to the fragment's clickBack: from the toolbar back button always, and from the system
 * back key only when the page bean allows it. The close icon finishes the activity outright.
 */
package cn.vallevan.fscj.ui.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.data_model.WebViewPageBean;

import com.blankj.utilcode.util.FragmentUtils;

public class CjWebViewActivity extends BaseToolbarActivity {
    // 页面信息
    private WebViewPageBean mWebViewPageBean;
    private CjWebViewFragment mCjWebViewFragment;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_close)
    ImageView ivClose;

    // 直接打开本 Activity 入口
    public static void toCjWebViewActivity(Context context, WebViewPageBean webViewPageBean) {
        Intent intent = new Intent(context, CjWebViewActivity.class);
        // The bean goes in as a Serializable extra under the same key that init reads back.
        intent.putExtra("keyWebView", webViewPageBean);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // A data URI overrides this extra in parseScheme, so a scheme link always wins over a
            // bean that was passed in.
            mWebViewPageBean = (WebViewPageBean) intent.getSerializableExtra("keyWebView");
            parseScheme();
        }
    }

    @Override
    public void initView() {
        toolbarTitle.setSelected(true);

        // A null bean is passed through unchanged when neither the extra nor a URI supplied one.
        mCjWebViewFragment = CjWebViewFragment.getInstance(mWebViewPageBean);
        FragmentUtils.add(getSupportFragmentManager(), mCjWebViewFragment, R.id.container);

        // 全屏展示 WebView 页面
        if (mWebViewPageBean != null && mWebViewPageBean.isFullScreenWebViewInActivity()) {
            fullScreenWebView();
        }
    }

    /**
     * 全屏展示 WebView 页面，不留出顶部距离
     */
    private void fullScreenWebView() {
        // 设置 mFlContainer 对应的 ConstraintLayout.LayoutParams
        ViewGroup.LayoutParams params = mFlContainer.getLayoutParams();
        // The container is detached from the toolbar (topToBottom unset) and pinned to the
        // parent's top. The back icon is swapped to a close icon only when the params are
        // ConstraintLayout params.
        if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).topToBottom = ConstraintLayout.LayoutParams.UNSET;
            ((ConstraintLayout.LayoutParams) params).topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            // 设置 mIvLeftBack 的图标
            setLeftBackRes(R.drawable.comm_icon_close);
        }
    }

    /**
     * 从 scheme 链接的 url、title 参数构造页面信息
     */
    private void parseScheme() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }

        CjLog.i("host = " + uri.getHost() + " path = " + uri.getPath() + " query = " + uri.getQuery());
        String url = uri.getQueryParameter("url");
        String title = uri.getQueryParameter("title");
        CjLog.i("获取的参数为 url：" + url, "title:" + title);

        // A fresh bean holds only title and url, so options such as full screen and isCanBack keep
        // the bean's defaults. For example, "?url=X&title=Y" yields url X and title Y, and
        // getQueryParameter decodes percent-escapes. A missing parameter becomes null.
        mWebViewPageBean = new WebViewPageBean();
        mWebViewPageBean.setTitle(title);
        mWebViewPageBean.setUrl(url);
    }

    @Override
    public void initListener() {
        // The toolbar back button defers to the fragment without checking isCanBack, unlike the
        // system back key in onKeyDown.
        setOnBackListener(v -> mCjWebViewFragment.clickBack());
    }

    @Override
    protected ToolbarType getToolbarType() {
        return ToolbarType.WEB_VIEW_COMM;
    }

    @Override
    protected String getToolbarTitle() {
        // Null when no bean was supplied.
        return (mWebViewPageBean != null) ? mWebViewPageBean.getTitle() : null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 页面允许返回时，系统返回键交给 WebView 页面处理
            if (mWebViewPageBean != null && mWebViewPageBean.isCanBack()) {
                mCjWebViewFragment.clickBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        }
    }
}
