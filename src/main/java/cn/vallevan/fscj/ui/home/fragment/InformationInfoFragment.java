/*
 * Shows one article: its page is loaded into a WebView from the configured H5 base link, and a
 * three-item "everybody watching" list, the comment list and the user's collect state each come
 * from a separate POST through HttpUtils once getNetworkRequest runs. Posting a comment goes
 * through the shared Event bus. mOnCommentListener records the reply target and any picked image
 * path, then on a release event either uploads the image first or calls getReply directly. The
 * uploaded image's server path is attached to the comment in getReply. Platform share buttons
 * first ask the server whether the article may be shared, then share through UMShare after storage
 * permissions. initData must run first, because every callback touches views it binds and the
 * listener it registers is removed in onDestroy.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingFragment;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.StatusTips;
import cn.vallevan.fscj.constant.ErrorCodeEnum;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostFileHttp;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.home.adapter.EveryBodyWatchingAdapter;
import cn.vallevan.fscj.ui.home.bean.EveryBodyWatchingInfo;
import cn.vallevan.fscj.ui.home.upload.CanShareUpload;
import cn.vallevan.fscj.ui.home.upload.EveryBodyWatchingUpload;
import cn.vallevan.fscj.ui.invitation.bean.CommentsInfo;
import cn.vallevan.fscj.ui.invitation.upload.CommentListUpload;
import cn.vallevan.fscj.ui.invitation.upload.ReplyUpload;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.program.upload.CancelCollectUpload;
import cn.vallevan.fscj.ui.program.upload.CollectUpload;
import cn.vallevan.fscj.ui.release.adapter.CommentListAdapter;
import cn.vallevan.fscj.ui.release.bean.CommentListInfo;
import cn.vallevan.fscj.ui.release.bean.ImageInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.ImgUtils;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.share.UMShare;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class InformationInfoFragment extends BaseLoadingFragment implements View.OnClickListener {
    private ImageView ivCollect,ivTurn,topBar_back;
    private TextView tvWeiXin,tvFriend,tvQQ,tvSina;
    private RecyclerView recyclerView;
    /**
     * Holds the full page last returned by the server. everyBodyList1 holds the at most three
     * items actually shown, and item clicks index into everyBodyList1.
     */
    private ArrayList<EveryBodyWatchingInfo> everyBodyList;
    private ArrayList<EveryBodyWatchingInfo> everyBodyList1 = new ArrayList<>();
    /**
     * Number of items copied for display: the smaller of the server list size and 3.
     */
    private int mSize;
    /**
     * 1-based page of the "everybody watching" list. tvExchange increments it, and
     * getEverybodyWatching resets it to 1 when a later page comes back empty.
     */
    private int page=1;
    /**
     * Article id from the hosting activity's intent; it keys every request and the page URL.
     */
    private String id;
    /**
     * Mirrors the server's collect state and decides whether collectArticle sends collect or
     * cancel; it changes only after a successful response.
     */
    private boolean isCollect = false;
    /**
     * Page title captured by the inner WebChromeClient and used as the share title; empty until
     * the page reports a title.
     */
    private String sTitle="";
    private WebView webView;
    private TextView tvExchange;
    private String introduce;
    /**
     * Article page URL built in initData; stays null when no H5 link is configured, and is what
     * gets shared.
     */
    private String url;
    private String coverUrl;
    /**
     * Guard so the client callbacks issue at most one explicit loadUrl for a navigation, since
     * loadUrl itself triggers onPageStarted again.
     */
    private boolean isLoadUrl = false;
    /**
     * When true, the next visited-history update clears the WebView back stack and resets this
     * flag.
     */
    private boolean needClearHistory = false;
    /**
     * True from onPageStarted until onPageFinished; while set, shouldOverrideUrlLoading lets the
     * WebView navigate on its own.
     */
    private boolean mIsPageLoading;


    @Override
    protected int getLayoutResource() {
        return R.layout.activity_information_info;
    }

    @Override
    protected void initData() {
        // Registered before anything else so comment, image and release events reach this
        // fragment; the matching removal is in onDestroy.
        Event.addListener(mOnCommentListener);

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarAlpha(0.2f)
                .autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true,0.2f)
                .keyboardEnable(true)
                .init();

        // id, introduce and coverUrl come from the activity's intent. introduce and coverUrl are
        // only used as share text and thumbnail.
        Intent intent = getActivity().getIntent();
        id = intent.getStringExtra("id");
        introduce = intent.getStringExtra("introduce");
        coverUrl = intent.getStringExtra("coverUrl");
        ivCollect = getView(R.id.ivCollect);
        ivCollect.setOnClickListener(this);
        ivTurn = getView(R.id.ivTurn);
        ivTurn.setOnClickListener(this);
        topBar_back = getView(R.id.topBar_back);
        topBar_back.setOnClickListener(this);
        tvWeiXin = getView(R.id.tvWeiXin);
        tvFriend = getView(R.id.tvFriend);
        tvQQ = getView(R.id.tvQQ);
        tvSina = getView(R.id.tvSina);
        tvWeiXin.setOnClickListener(this);
        tvFriend.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
        tvSina.setOnClickListener(this);

        recyclerView = getView(R.id.recyclerView);
        tvExchange = getView(R.id.tvExchange);
        tvExchange.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // These views are declared further down but must be bound here, since the comment and
        // reply callbacks use them.
        recyclerViewComments = getView(R.id.recyclerViewComments);
        recyclerViewComments.setLayoutManager(new LinearLayoutManager(getActivity()));

        statusTips = getView(R.id.statusTips);
        webView = getView(R.id.webView);
        tvCommentCount = getView(R.id.tvCommentCount);

        WebSettings webSet = webView.getSettings();
        // setMixedContentMode exists only from API 21, so older devices keep the WebView default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSet.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSet.setJavaScriptEnabled(true);                          //设置支持JavaScript脚本
        webSet.setJavaScriptCanOpenWindowsAutomatically(true);      //让JavaScript可以自动打开windows
        webSet.setSupportZoom(true);                                //设置可以支持缩放
        webSet.setBuiltInZoomControls(true);                        //设置出现缩放工具
        webSet.setUseWideViewPort(true);                            //扩大比例的缩放
        webSet.setLoadWithOverviewMode(true);                       //自适应屏幕
        webSet.setAppCacheEnabled(false);
        webSet.setDomStorageEnabled(true);
        // The page loads only when a base link is configured. Example: base "B/" and id "42" give
        // "B/article?id=42&isApp=1".
        if(!TextUtils.isEmpty(Configure.getH5Link())){
            url = String.format(Configure.getH5Link()+"article?id=%s&isApp=1",id);
            webView.loadUrl(url);
        }
        // Keeps web navigation inside this WebView and hands other URL schemes to installed apps.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Reset on every call, so the isLoadUrl check below always passes and the URL is
                // loaded here.
                isLoadUrl = false;
                if (mIsPageLoading) {
                    return false;
                }
                // Patterns.WEB_URL matches ordinary web addresses; returning true tells the
                // WebView this client handled the load.
                if (!TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.toString()).matches()){
                    if(!isLoadUrl){
                        isLoadUrl = true;
                        view.loadUrl(url);
                    }
                    return true ;
                }else{//处理网页scheme协议跳转
                    // Non-web schemes become a BROWSABLE view intent. Component and selector are
                    // cleared so the system resolves it by normal intent matching.
                    Uri uri = Uri.parse(url);
                    Intent intent= new Intent(Intent.ACTION_VIEW,uri);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                        intent.setSelector(null);
                    }
                    try
                    {
                        view.getContext().startActivity(intent);
                    }
                    catch (ActivityNotFoundException ex)
                    {
                        // With no app for the scheme, the exception is only printed and the page
                        // stays as it is; true is still returned so the WebView does not try the
                        // scheme itself.
                        ex.printStackTrace();
                    }
                    return true ;
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Any resource error stops the whole page load.
                view.stopLoading();
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Cleared here so the next navigation goes through the explicit handling in
                // shouldOverrideUrlLoading.
                mIsPageLoading = false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mIsPageLoading = true;
                // URLs starting with "mqqwpa" are not loaded; loading stops and the URL is sent to
                // the system as a view intent.
                if (!TextUtils.isEmpty(url) && url.startsWith("mqqwpa")) {
                    view.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    // Re-issues the load once for this URL; setting the flag first stops the
                    // resulting onPageStarted from looping back into loadUrl.
                    if(!isLoadUrl){
                        isLoadUrl = true;
                        view.loadUrl(url);
                    }
                    super.onPageStarted(view, url, favicon);
                }
            }


            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                if (needClearHistory) {  //跳转后要清除之前的历史记录
                    // The flag is reset before clearing, so only the first history update after it
                    // was set clears the stack.
                    needClearHistory = false;
                    webView.clearHistory();
                }
            }
        });
        // This refers to the inner WebChromeClient subclass below, not the platform class, so page
        // titles reach sTitle.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }
        });
        // The page's scripts reach JsInterface under the name "android", e.g.
        // android.mediaPlay("play").
        webView.addJavascriptInterface(new JsInterface(getActivity()), "android");
    }

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
        // The three requests run independently; their responses may arrive in any order and each
        // updates only its own views.
        getEverybodyWatching(page);

        getCommentList();
        isCollectArticle();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null-guarded because webView is only bound in initData.
        if(webView!=null){
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView!=null){
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // playMusic is only ever set to true, by the page's "play" call, so any playback during
        // this screen sends the same PLAYING "4" that a pause sends.
        if(playMusic){
            Event.sendEvent(EventId.PLAYING,"4");
        }
        webView.clearCache(true);
        // Without removal the Event bus would keep delivering to this destroyed fragment.
        Event.removeListener(mOnCommentListener);
        if(webView!=null){
            webView.destroy();
        }
    }

    private class JsInterface{
        private Context mContext ;
        public JsInterface(Context mContext){
            this.mContext = mContext;
        }
        @JavascriptInterface
        public void mediaPlay(String flag){
            // Empty or unknown flags are ignored. "play" sends PLAYING "2" and marks playMusic;
            // "pause" sends PLAYING "4".
            if(TextUtils.isEmpty(flag)){return;}
            switch (flag) {
                case "play":
                    PLog.out("information","正在播放音视频");
                    Event.sendEvent(EventId.PLAYING,"2");
                    playMusic = true;
                    break;
                case "pause":
                    PLog.out("information","暂停播放音视频");
                    Event.sendEvent(EventId.PLAYING,"4");
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Nested subclass that shadows the platform WebChromeClient name inside this class and stores
     * each received title in sTitle.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient{
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            sTitle = title;
        }
    }

    /**
     * Last list from getCommentList; null until the first success. Its size is shown in
     * tvCommentCount and sent with each new comment.
     */
    private ArrayList<CommentListInfo> commentData;
    private RecyclerView recyclerViewComments;
    /**
     * Replaced by a new CommentListAdapter on every successful refresh.
     */
    private CommentListAdapter adapter;
    private StatusTips statusTips;
    private TextView tvCommentCount;
    // 获取大家都在看列表
    private void getEverybodyWatching(int page) {
        // Requests three items of the current page for this article; the server reply is also
        // capped to three locally below.
        EveryBodyWatchingUpload request = new EveryBodyWatchingUpload();
        request.setCode(""+ RequestCode.CODE_EveryBody.code);
        request.setLimit(3);
        request.setPage(page);
        request.data.setId(id);
        HttpUtils.getInstance().postString(RequestCode.CODE_EveryBody.url,  request.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);

            }

            @Override
            public void onPostResponse(String error) {
                PLog.out("获取大家都在看列表成功", error);
                Type type = new TypeToken<BasicResult<ArrayList<EveryBodyWatchingInfo>>>(){}.getType();
                BasicResult<ArrayList<EveryBodyWatchingInfo>> result = new Gson().fromJson(error, type);
                // Success only when isSuccess() renders as "true"; otherwise the server message is
                // toasted.
                if("true".equals(result.isSuccess() + "")){
                    everyBodyList = result.getData();
                    // Wraps around: an empty page beyond the first resets page to 1 and refetches,
                    // e.g. page 4 empty leads to a page 1 request. An empty page 1 falls through
                    // and shows an empty list, so it cannot loop.
                    if(everyBodyList.size() == 0 && InformationInfoFragment.this.page !=1){
                        InformationInfoFragment.this.page = 1;
                        getEverybodyWatching(1);
                        return;
                    }
                    everyBodyList1.clear();
                    // Example: five items returned gives mSize 3, so items 0 to 2 are shown.
                    if(everyBodyList.size() > 3){
                        mSize = 3;
                    }else{
                        mSize = everyBodyList.size();
                    }
                    for (int i=0;i<mSize;i++){
                        everyBodyList1.add(everyBodyList.get(i));
                    }
                    final EveryBodyWatchingAdapter adapter = new EveryBodyWatchingAdapter(getContext(),everyBodyList1);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                            // Finishes this screen and opens a fresh InformationInfoActivity for
                            // the tapped article, so detail screens don't stack. Only "id" is
                            // passed, so introduce and coverUrl are null there.
                            getActivity().finish();
                            Intent intent = new Intent();
                            intent.putExtra("id", everyBodyList1.get(i).getId());
                            intent.setClass(getActivity(), InformationInfoActivity.class);
                            startActivity(intent);
                        }
                    });

                }else{
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 获取评论列表
    private void getCommentList() {
        // Loads every comment in one request, using limit 999 on page 1. portType 1 and isDelete 0
        // are fixed filters.
        CommentListUpload request = new CommentListUpload();
        request.setCode("" + RequestCode.CODE_CommentsList.code);
        request.data.setForumId(id);
        request.data.setPortType(1);
        request.data.setIsDelete(0);
        request.setLimit(999);
        request.setPage(1);
        HttpUtils.getInstance().postString(RequestCode.CODE_CommentsList.url, request.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("获取评论列表成功", result);
                Type type = new TypeToken<BasicResult<ArrayList<CommentListInfo>>>() {
                }.getType();
                BasicResult<ArrayList<CommentListInfo>> commentsListResponse = new Gson().fromJson(result, type);
                if ("true".equals(commentsListResponse.isSuccess() + "")) {
                    commentData = commentsListResponse.getData();
                    adapter = new CommentListAdapter(getActivity(), commentData, "", true);
                    adapter.setType(1);
                    recyclerViewComments.setAdapter(adapter);
                    // Shows the loaded count in brackets, e.g. 12 comments shows "(12)".
                    tvCommentCount.setText("("+commentData.size()+")");
                } else {
                    Toast.makeText(getActivity(), commentsListResponse.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Platform chosen by the last share button; requestP reads this field when it builds the
     * UMShare.
     */
    private SHARE_MEDIA share_media;

    /**
     * Request code handed to ImgUtils.checkPermission for the QQ button.
     */
    private static final int QQ_Share_Request_Code = 1112;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivTurn:
                shareAll();
                break;
            case R.id.ivCollect:
                // Logged-out users are routed to JiGuangUtil.requestReadPhone instead of
                // collecting.
                if (!Configure.isLogin()) {
                    JiGuangUtil.requestReadPhone(getActivity());
                } else {
                    collectArticle();
                }
                break;
            case R.id.topBar_back:
                getActivity().finish();
                break;
            case R.id.tvWeiXin:
                share_media = SHARE_MEDIA.WEIXIN;
                canShare(share_media);
                break;
            case R.id.tvFriend:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                canShare(share_media);
                break;
            case R.id.tvQQ:
                // QQ sharing continues only when checkPermission returns true; otherwise this tap
                // ends here and the user must tap again.
                if (ImgUtils.checkPermission(getActivity(), QQ_Share_Request_Code)) {
                    share_media = SHARE_MEDIA.QQ;
                    canShare(share_media);
                }
                break;
            case R.id.tvSina:
                share_media = SHARE_MEDIA.SINA;
                canShare(share_media);
                break;
            case R.id.tvExchange:
                // Advances to the next page; getEverybodyWatching wraps back to page 1 when the
                // server returns nothing.
                page++;
                getEverybodyWatching(page);
                break;
        }
    }

    /**
     * Asks the server whether this user collected the article. Only a Boolean data value updates
     * isCollect and the icon's selected state; other data leaves both unchanged. The token-invalid
     * failure message is not toasted.
     */
    private void isCollectArticle() {
        HttpUtils.getInstance().postString(RequestCode.CODE_IS_COLLECT_ARTICLE.url,
                getCollectArticleRequest(RequestCode.CODE_IS_COLLECT_ARTICLE),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String error) {
                        if (!ErrorCodeEnum.TokenInvalid.tipMessage.equals(error)) {
                            showShortToast(error);
                        }
                    }

                    @Override
                    public void onPostResponse(String result) {
                        BasicResult basicResult = new Gson().fromJson(result, BasicResult.class);
                        if(basicResult.isSuccess()){
                            Object data = basicResult.getData();
                            if(data instanceof Boolean){
                                isCollect = (boolean) data;
                                ivCollect.setSelected(isCollect);
                            }
                        }
                    }
                });
    }

    /**
     * Toggles the collect state. It sends cancel when currently collected and collect otherwise,
     * and the loading dialog is dismissed on both success and failure.
     */
    private void collectArticle() {
        showLoadingDialog();
        RequestCode code = isCollect?RequestCode.CODE_CANCEL_COLLECT_ARTICLE:RequestCode.CODE_COLLECT_ARTICLE;
        String url = isCollect?RequestCode.CODE_CANCEL_COLLECT_ARTICLE.url:RequestCode.CODE_COLLECT_ARTICLE.url;
        HttpUtils.getInstance().postString(url, getCollectArticleRequest(code),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String error) {
                        showShortToast(error);
                        dimissLoadingDialog();
                    }

                    @Override
                    public void onPostResponse(String result) {
                        dimissLoadingDialog();
                        BasicResult basicResult = new Gson().fromJson(result, BasicResult.class);
                        if(basicResult.isSuccess()){
                            // The message is chosen before isCollect flips, so it describes the
                            // action just done.
                            showShortToast(isCollect?"取消文章收藏成功":"文章收藏成功");
                            isCollect = !isCollect;
                            ivCollect.setSelected(isCollect);
                        }
                    }
                });
    }

    /**
     * Builds the JSON body shared by the check, collect and cancel requests: the given code plus
     * data holding userInfoId and articleId.
     */
    private String getCollectArticleRequest(RequestCode code){
        BaseRequest request = new BaseRequest();
        request.setCode(code.code);
        HashMap<String,Object> requestData = new HashMap<>();
        requestData.put("userInfoId", Configure.getUserId());
        requestData.put("articleId", id);
        request.setData(requestData);
        return request.toJson();
    }

    /**
     * Opens the generic share dialog with the title, URL, a fixed description and an empty
     * thumbnail, without the server check the platform buttons use.
     */
    private void shareAll() {
        Intent intent = new Intent();
        intent.putExtra("mTitle", sTitle);
        intent.putExtra("mUrl", url);
        intent.putExtra("mDescription", "畅驾资讯");
        intent.putExtra("mThumbUrl", "");
        intent.setClass(getActivity(), ShareDialogActivity.class);
        startActivity(intent);
    }

    private void shareInformation(SHARE_MEDIA share_media) {
        requestP();
    }

    /**
     * Shares at once when both storage permissions are held; otherwise it requests them and shares
     * only on grant, and a denial does nothing.
     */
    private void requestP() {
        if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            new UMShare(getActivity(), share_media)
                    .shareUrl(sTitle, url, introduce, coverUrl)
                    .share(id);
        } else {
            PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    new UMShare(getActivity(), share_media)
                            .shareUrl(sTitle, url, introduce, coverUrl)
                            .share(id);
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                }

            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * Local path of the image picked through a PIC event; cleared after a successful comment or a
     * DELETE event.
     */
    private String path;
    private String type;
    /**
     * Uploads the picked file with type "1". On success it stores the returned real path and posts
     * the comment held in the content field.
     */
    private void uploadImage(final String lPath) {
        showLoadingDialog();
        File file = new File(lPath);
        type = "1";
        HttpUtils.getInstance().postFile("/zuul/ext/common/upload_v1", file,type,
                new PostFileHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String error) {
                        PLog.out("上传图片失败" + error);
                        showShortToast(error);
                        dimissLoadingDialog();
                    }

                    @Override
                    public void onPostResponse(String result) {
                        dimissLoadingDialog();
                        PLog.out("上传图片成功", result);
                        Type type = new TypeToken<BasicResult<ImageInfo>>(){}.getType();
                        BasicResult<ImageInfo> imageResponse = new Gson().fromJson(result, type);
                        if("true".equals(imageResponse.isSuccess() + "")){
                            // 上传成功后，请求评论
                            realPath = imageResponse.getData().getRealPath();
                            getReply(content);
                        }else{
                            dimissLoadingDialog();
                        }
                    }
                });
    }

    private void getReply(String content) {
        // Builds the comment body from the current reply state: content, loaded comment count,
        // article id, optional image and reply target.
        ReplyUpload request = new ReplyUpload();
        request.setCode(""+RequestCode.CODE_COMMENT.code);
        request.data.setContent(content);
        // commentData stays null until getCommentList succeeds, in which case 0 is sent.
        // The count sent is the number of comments loaded when posting.
        request.data.setCommentCount(commentData == null ? 0 : commentData.size());
        request.data.setForumId(id);
        request.data.setPortType(1);
        // 带上已上传的图片
        if (realPath != null && !"".equals(realPath)) {
            request.data.setImgUrl(realPath);
        }
        request.data.setUserInfoId(Configure.getUserId());
        // recply 0 posts a comment on the article with replyId "0"; recply 1 replies to commentId.
        // Any other value leaves replyId unset.
        if (recply == 0) {// 评论文章
            request.data.setReplyId("0");
        } else if (recply == 1) {// 回复评论
            request.data.setReplyId(commentId);
        }
        // The status overlay stays up until this request succeeds or fails.
        statusTips.showLoading();
        HttpUtils.getInstance().postString(RequestCode.CODE_COMMENT.url, request.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
                statusTips.hide();
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("回复成功", result);
                Type type = new TypeToken<BasicResult<CommentsInfo>>(){}.getType();
                BasicResult<CommentsInfo> reply = new Gson().fromJson(result, type);
                if ("true".equals(reply.isSuccess() + "")) {
                    // SUCCESSCOMMENT carries the value from before the reset: 1 for a reply.
                    int replied = recply;
                    // Reset so the next post defaults to commenting on the article.
                    recply = 0;
                    //刷新
                    getCommentList();
                    statusTips.hide();
                    // Clearing both paths keeps the next comment from re-uploading or re-attaching
                    // this image.
                    path = "";
                    realPath = "";
                    Event.sendEvent(EventId.SUCCESSCOMMENT, replied);
                } else {
                    statusTips.hide();
                    Toast.makeText(getContext(), "评论失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns decode options with the given sample size, e.g. 4 decodes a quarter of the width and
     * height, so 1/16 of the pixels; it also requests a garbage collection first.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc(); // 系统回收
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize; // 缩放比例
        return options;
    }

    /**
     * Target comment id and list position, set by a COMMENT event before a reply is posted.
     */
    private String commentId;// 回复的评论ID
    private int position;// 位置

    // 评论、回复内容
    private String content;
    /**
     * Reply mode: 0 for an article comment, 1 for a reply to commentId; set by COMMENT events and
     * reset after a successful post.
     */
    private int recply;
    private String realPath;//返回的图片路径

    private boolean playMusic;
    // 评论回调

    private long lastClickTime = 0;
    private long lastTime = 0;
    /**
     * Handles the comment flow's Event bus messages: reply target, list refresh, image pick,
     * release of a comment and image removal.
     */
    private Event.OnEventListener mOnCommentListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] param) {
            if (EventId.COMMENT == eventId) {// 回复评论
                // The casts assume param holds the comment id as a String, then the position as an
                // int.
                commentId = (String) param[0];
                position = (int) param[1];
                recply = 1;
            } else if (EventId.REFRESHCOMMENT == eventId) {
                // 刷新评论列表
               getCommentList();
            } else if (EventId.PIC == eventId) {// 添加图片
                PLog.out("回调", "回调");
                path = (String) param[0];
            } else if (EventId.RELEASE == eventId) {// 发表评论
                // Example: releases at 1000 ms and 1500 ms are 500 ms apart, so the second is
                // dropped; a release at 2100 ms is accepted. The time is recorded before the login
                // check.
                if ((System.currentTimeMillis() - lastClickTime) < 1000) {//不允许点击过快
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                content = (String) param[0];
                if (Configure.isLogin()) {
                    // Status 30 opens PerfectingInformationActivity instead of posting; only
                    // status 10 can post, and any other status does nothing.
                    if (Configure.getStatus() == 30) {
                        startActivity(new Intent(getActivity(), PerfectingInformationActivity.class));
                        return;
                    }
                    if (Configure.getStatus() == 10) {
                        // 内容为空时提示，有图片则先上传图片再评论
                        if (!(content.length() > 0)) {
                            Toast.makeText(getActivity(), "评论不能为内容", Toast.LENGTH_SHORT).show();
                        } else {
                                // With an image, the upload runs first and getReply is called from
                                // its callback, using content as it stands then.
                                if (path != null && !"".equals(path)) {// 上传图片后再获取评论
                                    uploadImage(path);
                                } else {
                                    getReply(content);
                                }

                        }
                    }
                } else {
                    JiGuangUtil.requestReadPhone(getActivity());
                }
            } else if (EventId.DELETE == eventId) {
                // Drops both the picked image and any uploaded path, so no image goes with the
                // next comment.
                realPath="";
                path="";
            }
        }
    };


    // 收藏
    private void collection() {
        // Collect via CODE_Collect. A false result calls cancelCollect, which in turn calls this
        // method on its own false result. Success marks the article collected and swaps the
        // background icon rather than the selected state.
        CollectUpload request = new CollectUpload();
        request.setCode("" + RequestCode.CODE_Collect.code);
        request.data.setResourceId(id);
        request.data.setUserId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Collect.url, request.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);

            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("收藏成功", result);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult reply = new Gson().fromJson(result, type);
                if ("false".equals(reply.isSuccess() + "")) {
                    cancelCollect();
                } else if ("true".equals(reply.isSuccess() + "")) {// 收藏成功
                    isCollect = true;
                    ivCollect.setBackgroundResource(R.mipmap.yp_icon_dz_checked);
                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    // 取消收藏
    private void cancelCollect() {
        // Cancel uses the same CODE_Collect code and URL as collection, with a CancelCollectUpload
        // body; success clears isCollect and restores the plain icon.
        CancelCollectUpload request = new CancelCollectUpload();
        request.setCode("" + RequestCode.CODE_Collect.code);
        request.data.setResourceId(id);
        request.data.setUserId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Collect.url, request.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);

            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("取消收藏成功", result);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult reply = new Gson().fromJson(result, type);
                if ("false".equals(reply.isSuccess() + "")) {
                    collection();
                } else if ("true".equals(reply.isSuccess() + "")) {// 取消收藏成功
                    isCollect = false;
                    ivCollect.setBackgroundResource(R.mipmap.yp_icon_dz);
                    Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 分享前判断是否能分享
     */
    private void canShare(final SHARE_MEDIA share_media) {
        // Asks whether this article may be shared. Only a "true" success continues to
        // shareInformation; other results do nothing, and transport failures are toasted.
        CanShareUpload request = new CanShareUpload();
        request.setCode("" + RequestCode.CODE_CanShare_information.code);
        request.data.setId(id);
        HttpUtils.getInstance().postString(RequestCode.CODE_CanShare_information.url, request.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostResponse(String result) {
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult commentsInfoBasicResult = new Gson().fromJson(result, type);
                if ("true".equals(commentsInfoBasicResult.isSuccess() + "")) {// 可以分享
                    shareInformation(share_media);
                }
            }
        });
    }
}
