/*
 * Builds a screen from a root layout that holds a toolbar and a content container, then styles it
 * through overridable hooks. initLayout picks the root layout by toolbar type. loadLayout inflates
 * the subclass content into the container and the type's toolbar layout into the Toolbar.
 * setToolbarHeight makes room for the status bar. handlerToolbar then applies backgrounds,
 * type-specific tweaks, the title, the back button and the divider. Subclasses steer all of this
 * by overriding getToolbarType, getToolbarTitle and the other getters, which are read during
 * initLayout.
 */
package cn.vallevan.fscj.base.activity;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 带 ToolBar 的 Base Activity
 */
public abstract class BaseToolbarActivity extends BaseActivity {

    /**
     * Root and content container are looked up by id in initLayout and stay null until it has run.
     */
    protected View mRootView;
    protected FrameLayout mFlContainer;
    /**
     * When set, this replaces the default finishActivity on a back tap. It is read at click time,
     * so it may be set after initLayout.
     */
    private View.OnClickListener mOnBackClickListener;
    /**
     * Stays null when the inflated toolbar layout has no iv_back; the back-button setup and
     * setLeftBackRes then do nothing.
     */
    private ImageView mIvBack;
    private Toolbar mToolBar;

    /**
     * ToolBar 样式
     * 普通样式记得给 toolbarTitle 赋值
     */
    public enum  ToolbarType{
        /**
         * Some constants share a layout (Topic_Detail with User_Topic, Select_Topic with
         * Send_Topic). They differ only in what handlerToolbarTypeUI does for them.
         */
        Normal(R.layout.comm_toolbar_layout),
        Topic_Detail(R.layout.comm_toolbar_topic_detail),
        User_Topic(R.layout.comm_toolbar_topic_detail),
        Select_Topic(R.layout.comm_toolbar_select_topic_and_select_topic),
        Send_Topic(R.layout.comm_toolbar_select_topic_and_select_topic),
        Search_Posts(R.layout.comm_search_toolbar),
        Music_Play(R.layout.comm_music_toolbar),
        News_Detail(R.layout.comm_news_detail_toolbar),
        Audio_Detail(R.layout.comm_audio_detail),
        RANK(R.layout.toolbar_rank),
        WEB_VIEW_COMM(R.layout.comm_web_view_toolbar),
        ;

        /**
         * Layout resource inflated as the children of the Toolbar for this style.
         */
        public int mToolbarLayout;

        ToolbarType(int toolbarLayout) {
            this.mToolbarLayout = toolbarLayout;
        }
    }

    /**
     * Order matters: the three views must be found before loadLayout inflates into them.
     * handlerToolbar looks up ids that exist only after inflation. Binding runs last so it can
     * reach views from both the content and the toolbar layouts.
     */
    @Override
    protected void initLayout() {
        // Music_Play gets its own root layout; every other type uses comm_base_toolbar. Both must
        // provide root_view, container and toolBar ids.
        int mainRootLayout = getToolbarType() == ToolbarType.Music_Play
                ? R.layout.comm_music_root_layout
                : R.layout.comm_base_toolbar;
        setContentView(mainRootLayout);

        mRootView = findViewById(R.id.root_view);
        mFlContainer = findViewById(R.id.container);
        mToolBar = findViewById(R.id.toolBar);
        loadLayout();
        setToolbarHeight();
        handlerToolbar();

        mUnbinder = ButterKnife.bind(this);
    }

    private void loadLayout() {
        // 初始化内容部分
        int layoutId = getLayoutId();
        // A layout id of zero or below skips content inflation and leaves the container empty.
        if (layoutId > 0){
            LayoutInflater.from(this).inflate(layoutId, mFlContainer, true);
        }
        // 初始化 toolbar
        ToolbarType toolbarType = getToolbarType();
        // The toolbar layout is attached inside the Toolbar, so its ids are found later through
        // the activity's findViewById.
        LayoutInflater.from(this).inflate(toolbarType.mToolbarLayout, mToolBar, true);
    }

    private void setToolbarHeight() {
        // Below KitKat the toolbar keeps its layout height and gets no top padding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        int statusHeight = BarUtils.getStatusBarHeight();
        // Top padding equal to the status bar height pushes the toolbar's children below the
        // status bar. Growing the height by the same amount keeps their area unchanged: for
        // example, 150 px plus a 63 px status bar becomes 213 px, with 150 px left below the
        // padding.
        mToolBar.setPadding(0,statusHeight,0, 0);
        ConstraintLayout.LayoutParams toolbarParams = (ConstraintLayout.LayoutParams) mToolBar.getLayoutParams();
        toolbarParams.height += statusHeight;
    }

    /**
     * 返回 ToolBar 的样式
     */
    protected ToolbarType getToolbarType(){
        return ToolbarType.Normal;
    }

    /**
     * 设置 RootView 的背景
     */
    protected void setRootViewBackground(@DrawableRes int rootViewBackground){
        // Requires initLayout to have run, since mRootView is null before that.
        this.mRootView.setBackgroundResource(rootViewBackground);
    }

    /**
     * 设置 toolbar 回退 ico
     */
    protected void setLeftBackRes(@DrawableRes int backRes){
        if (mIvBack != null){
            mIvBack.setImageResource(backRes);
        }
    }

    /**
     * toolbar 的回退按钮动作监听
     */
    protected void setOnBackListener(View.OnClickListener onBackClickListener){
        this.mOnBackClickListener = onBackClickListener;
    }

    /**
     * Runs once from initLayout after both layouts are inflated. Every lookup here depends on ids
     * supplied by the chosen toolbar and root layouts.
     */
    private void handlerToolbar() {
        // 设置 rootView 的背景色
        int rootViewBackground = getRootViewBackground();
        // Only positive resource ids are applied; an override returning 0 or -1 keeps the layout's
        // own background.
        if (rootViewBackground > 0) {
            setRootViewBackground(rootViewBackground);
        }

        mIvBack = findViewById(R.id.iv_back);

        // 设置 ToolBar 的背景色
        if(getToolbarBackground() > 0){
            // The default of -1 skips this, leaving the background from the toolbar XML.
            mToolBar.setBackgroundResource(getToolbarBackground());
        }

        // 设置对应 Toolbar 的样式
        handlerToolbarTypeUI();

        // 设置 ToolBar 的标题
        String toolbarTitle = getToolbarTitle();
        // The title view is only looked up for a non-empty title, so toolbar layouts without
        // toolbar_title must return null or an empty title.
        if(!StringUtils.isEmpty(toolbarTitle)){
            TextView titleTv = findViewById(R.id.toolbar_title);
            titleTv.setText(toolbarTitle);
            // 设置标题位置
            if(getTitleLocation() == TITLE_LOCATION_CENTER){
                // Centering clears the left-to-right anchor and pins both sides to the parent, so
                // the title is centered across the whole toolbar width.
                ConstraintLayout.LayoutParams toolbarTitleParams = (ConstraintLayout.LayoutParams) titleTv.getLayoutParams();
                toolbarTitleParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
                toolbarTitleParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                toolbarTitleParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            }
        }

        // 设置返回按钮样式和事件
        if (mIvBack != null) {
            // 或自定义的回退资源
            setLeftBackRes(getLeftBackRes());
            // 给一个缩放动画
            ClickUtils.applyPressedViewScale(mIvBack);
            // 设置不同的回退处理
            mIvBack.setOnClickListener(v -> {
                // The choice between the custom listener and finishActivity is made on each tap,
                // not when the listener is installed.
                if (mOnBackClickListener != null) {
                    mOnBackClickListener.onClick(v);
                } else {
                    finishActivity();
                }
            });
        }

        // 给出 toolbar 底部分割线
        if (isShowBottomDivision()) {
            // Null when the toolbar layout has no divider stub, in which case no divider is shown.
            ViewStub vsViewStub = findViewById(R.id.vs_bottom_line);
            if (vsViewStub != null) {
                vsViewStub.inflate();
            }
        }
    }

    /**
     * isExistTopBgImage stays true while the generic top-image block below still applies.
     * Topic_Detail and Audio_Detail build their own image and set it to false.
     */
    private void handlerToolbarTypeUI(){
        boolean isExistTopBgImage = true;
        switch (getToolbarType()){
            case Send_Topic:
                TextView createTopicBtn = findViewById(R.id.tv_create_topic_btn);
                // Padding is 5 dp, with 11 dp on the left; at density 3 that is 15 px and 33 px.
                int margin = SizeUtils.dp2px(5);
                createTopicBtn.setCompoundDrawablePadding(margin);
                createTopicBtn.setPadding(SizeUtils.dp2px(11),margin,margin,margin);
                break;
            case Select_Topic:
                TextView createBtn = findViewById(R.id.tv_create_topic_btn);
                // Gives the select-topic button a white background with corner radius 999, plus
                // press scaling.
                createBtn.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 999));
                // 给一个缩放动画
                ClickUtils.applyPressedViewScale(createBtn);
                break;
            case User_Topic:
                // 隐藏关注按钮
                View concernViewStub = findViewById(R.id.toolbar_attention);
                // User_Topic shares the topic-detail layout but hides its attention view.
                concernViewStub.setVisibility(View.GONE);
                break;
            case Topic_Detail:
            case Audio_Detail:
                // Returning here also skips the generic top-image block, which would not run
                // anyway when isShowTopBgImage is false.
                if (!isShowTopBgImage()) return;
                // 设置背景图
                ViewStub topPlaceholderStub = findViewById(R.id.vs_top_placeholder);
                topPlaceholderStub.inflate();
                ImageView topBgImageView = findViewById(R.id.iv_top_bg);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) topBgImageView.getLayoutParams();
                // MATCH_CONSTRAINT with top pinned to the parent and bottom to guideline_top sizes
                // the image by the guideline. getTopBgImageHeight is therefore ignored for these
                // two types.
                layoutParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.bottomToBottom = R.id.guideline_top;
                topBgImageView.setBackgroundResource(getTopBgImageRes());
                isExistTopBgImage = false;
                break;
            default:
                break;
        }

        // For all other types the image height comes from getTopBgImageHeight, which is
        // WRAP_CONTENT by default.
        if (isShowTopBgImage() && isExistTopBgImage) {
            ViewStub topPlaceholderStub = findViewById(R.id.vs_top_placeholder);
            topPlaceholderStub.inflate();
            ImageView topBgImageView = findViewById(R.id.iv_top_bg);
            // 设置顶部背景图
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topBgImageView.getLayoutParams();
            layoutParams.height = getTopBgImageHeight();
            topBgImageView.setBackgroundResource(getTopBgImageRes());
        }
    }

    /**
     * The Normal type relies on a non-empty value here to show a title.
     */
    protected abstract String getToolbarTitle();

    protected int getTopBgImageHeight(){
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getTopBgImageRes() {
        return R.drawable.home_bg_top;
    }

    /**
     * toolbar 底部是否需要分割线
     */
    protected boolean isShowBottomDivision() {
        return false;
    }

    /**
     * 子类是否需要一个顶部的背景图
     */
    protected boolean isShowTopBgImage(){
        return false;
    }

    /**
     * 获取界面的标题显示位置
     */
    protected int getTitleLocation(){
        return TITLE_LOCATION_LEFT;
    }

    // left
    protected  static final int TITLE_LOCATION_LEFT = 0;
    // center
    protected  static final int TITLE_LOCATION_CENTER = 1;
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD})
    private @interface TitleLocation{}

    /**
     * 获取回退按钮的 UI
     */
    public @DrawableRes int getLeftBackRes(){
        return R.drawable.comm_icon_back;
    }

    /**
     * 获取根布局的背景
     */
    protected @DrawableRes int getRootViewBackground() {
        return R.color.comm_bg;
    }

    /**
     * 获取 Toolbar 的背景色
     * 返回 -1 则不处理
     */
    protected @DrawableRes int getToolbarBackground(){
        // Any value of zero or below makes handlerToolbar leave the toolbar background alone.
        return -1;
    }

    /**
     * 点击回退按钮
     */
    protected void finishActivity() {
        // A true result from onClickBack consumes the back action before any keyboard or finish
        // handling.
        if(onClickBack(RESULT_OK, null)){
            return;
        }
        // With the soft keyboard showing, a back tap only hides it; a second tap finishes the
        // activity.
        if(KeyboardUtils.isSoftInputVisible(this)){
            KeyboardUtils.hideSoftInput(this);
        }else{
            finish();
        }
    }
}
