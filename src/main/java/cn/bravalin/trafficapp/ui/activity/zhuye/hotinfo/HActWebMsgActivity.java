/*
 * Loads an article page into a WebView and wires the like, comment and share controls under it.
 * Each action goes through Post, which calls the server on a fresh thread and hops back to the
 * main thread through handler. On success, the action's Runnable raises the matching count in
 * data, and Changed redraws the counts and sets the activity result. Like and comment first pass
 * isLogin, while share goes straight to OnekeyShare and reports to the server only once sharing
 * completes.
 */
package cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import cn.bravalin.trafficapp.ActivityHActWebMsgBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.NewActListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.authenticate.StLoginActivity;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.StUserInfoUtil;
import cn.bravalin.trafficapp.util.newmethod.UrlList;
import cn.bravalin.trafficapp.widget.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 资讯详情：网页显示文章（extra "id"），底部显示赞、评论、分享数（extra "data" 的 ListBean）。
 * 点赞、发评论、分享成功后把新的数目以 "count" 返回给打开它的页面，结果码 102 赞、101 评论、103 分享。
 */
public class HActWebMsgActivity extends BaseBackActivity {

    private ActivityHActWebMsgBinding binding;
    /**
     * Bound to the main looper so Post's worker thread can hand toasts and view updates back to
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The single source of the counts shown; the success callbacks change it and showCounts reads
     * it.
     */
    private NewActListData.BodyBean.DataBean.ListBean data;
    /**
     * The article id, used for the page URL, for every server call and for the share link.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_h_act_web_msg);
        id = getIntent().getStringExtra("id");
        data = (NewActListData.BodyBean.DataBean.ListBean) getIntent().getSerializableExtra("data");
        // Without a passed item, a blank one carrying only the id is built, so showCounts and
        // Share still have an object to read.
        if (data == null) {
            data = new NewActListData.BodyBean.DataBean.ListBean();
            data.setId(id);
        }
        // An empty or null title falls back to "资讯详情".
        setTitle(TextUtils.isEmpty(data.getTitle()) ? "资讯详情" : data.getTitle());
        binding.tvExpression.setVisibility(View.GONE);
        binding.ivMainMe.setVisibility(View.GONE);
        binding.llExpression.setVisibility(View.GONE);
        // The comment input row stays hidden until the comment button is pressed.
        binding.linearContent.setVisibility(View.GONE);
        // Counts are drawn before the page loads, so they appear at once from the passed item.
        showCounts();
        InitWebView();
        InitListener();
    }

    private void InitWebView() {
        binding.webview.getSettings().setJavaScriptEnabled(true);
        binding.webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The progress bar hides when the page finishes, whether it loaded or not.
                binding.pbActdetail.setVisibility(View.GONE);
            }
        });
        String url = HttpUtil.resolveUrl(UrlList.newsDetail + id);
        // A null URL means no server is set, so the progress bar is hidden by hand because
        // onPageFinished will never fire.
        if (url == null) {
            binding.pbActdetail.setVisibility(View.GONE);
            Toast.makeText(this, "未设置服务器，无法打开文章", Toast.LENGTH_SHORT).show();
        } else {
            binding.webview.loadUrl(url);
        }
    }

    private void InitListener() {
        binding.tvDianzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, isLogin has already opened the login page, and no like is
                // sent.
                if (isLogin()) {
                    AddLike();
                }
            }
        });
        binding.btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    // Opens the input row and focuses the text box for typing.
                    binding.linearContent.setVisibility(View.VISIBLE);
                    binding.edtContent.requestFocus();
                }
            }
        });
        binding.tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes to the comment button, so the same login check applies.
                binding.btnComment.performClick();
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.linearContent.setVisibility(View.GONE);
            }
        });
        binding.tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = binding.edtContent.getText().toString().trim();
                // Text that is empty after trimming, for example "   ", is refused with a toast
                // and not sent.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(HActWebMsgActivity.this, R.string.tips_pl_nonull, Toast.LENGTH_SHORT).show();
                } else {
                    AddComment(content);
                }
            }
        });
        binding.tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share();
            }
        });
    }

    private void showCounts() {
        binding.tvDianzan.setText("赞 " + data.getCountLike());
        binding.tvComment.setText("评论 " + data.getCountComment());
        binding.tvShare.setText("分享 " + data.getCountForward());
    }

    /** 未登录时打开登录页并返回 false。 */
    private boolean isLogin() {
        // Only a null user id counts as logged out.
        if (StUserInfoUtil.getUserId(this) == null) {
            startActivity(new Intent(this, StLoginActivity.class));
            return false;
        }
        return true;
    }

    private void AddLike() {
        // The server receives the user and article ids as form fields "person.id" and "news.id".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("person.id", StUserInfoUtil.getUserId(this)));
        params.add(new BasicNameValuePair("news.id", id));
        Post(UrlList.newsAddLike, params, new Runnable() {
            @Override
            public void run() {
                // The count rises only after the server agrees. A count of 5 becomes 6, and
                // Changed(102, 6) returns 6.
                data.setCountLike(data.getCountLike() + 1);
                Changed(102, data.getCountLike());
            }
        });
    }

    private void AddComment(String content) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("person.id", StUserInfoUtil.getUserId(this)));
        params.add(new BasicNameValuePair("news.id", id));
        params.add(new BasicNameValuePair("content", content));
        Post(UrlList.newsCommentAdd, params, new Runnable() {
            @Override
            public void run() {
                // The box is cleared and the row hidden only on success, so a failed send keeps
                // the typed text.
                binding.edtContent.setText("");
                binding.linearContent.setVisibility(View.GONE);
                // Like the like count, the comment count moves by one only after the server
                // accepts the comment.
                data.setCountComment(data.getCountComment() + 1);
                Changed(101, data.getCountComment());
            }
        });
    }

    private void Share() {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(data.getTitle());
        oks.setText(data.getTitle());
        oks.setImageUrl(data.getPhoto());
        // The shared link is the same resolved article address the WebView loads.
        oks.setUrl(HttpUtil.resolveUrl(UrlList.newsDetail + id));
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                // The share count is reported only after the share finishes. It sends just the
                // article id, with no user, so no login is needed.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("id", id));
                Post(UrlList.newsShareCount, params, new Runnable() {
                    @Override
                    public void run() {
                        data.setCountForward(data.getCountForward() + 1);
                        Changed(103, data.getCountForward());
                    }
                });
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                // Failure only shows a toast, and cancelling does nothing.
                Toast.makeText(HActWebMsgActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        oks.show(this);
    }

    /** 新数目显示出来并作为结果交回。 */
    private void Changed(int resultCode, int count) {
        // setResult replaces any earlier result, so only the last successful action comes back. A
        // like followed by a comment returns code 101 with the comment count.
        showCounts();
        Intent intent = new Intent();
        intent.putExtra("count", count);
        setResult(resultCode, intent);
    }

    /** 在子线程里提交；服务器答成功（errorCode 为 "-1"）时在主线程运行 onSuccess，否则提示服务器的话。 */
    private void Post(final String url, final List<NameValuePair> params, final Runnable onSuccess) {
        new Thread() {
            @Override
            public void run() {
                // The network call runs off the main thread; a null result means no answer at all.
                String result = HttpUtil.PostStringFromUrl(url, params);
                // Message cases: no answer gives "网络不给力", unparsable JSON gives "操作失败", and a
                // missing "msg" key also gives "操作失败".
                String msg = "网络不给力";
                boolean ok = false;
                if (result != null) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // Only errorCode equal to the string "-1" counts as success; any other
                        // value, or a missing key, fails.
                        ok = "-1".equals(json.optString("errorCode"));
                        msg = json.optString("msg", "操作失败");
                    } catch (JSONException e) {
                        msg = "操作失败";
                    }
                }
                // Copied into final locals so the inner Runnable can read them.
                final boolean success = ok;
                final String message = msg;
                // Toasts and the success callback touch views, so they run on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            onSuccess.run();
                        } else {
                            Toast.makeText(HActWebMsgActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.start();
    }
}
