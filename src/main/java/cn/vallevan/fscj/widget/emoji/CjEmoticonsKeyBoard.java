/*
 * Builds a comment input bar that switches between the soft keyboard and an emoticon panel, with
 * optional image attachment and a send button. The constructor reads attributes, inflates the bar,
 * and then mounts the emoticon pager into the FuncLayout under a negative key. Keyboard pop and
 * close callbacks from AutoHeightLayout swap the bar between a compact row and an expanded two-row
 * layout. The send button's selected state is the shared gate: it is set while the text or the
 * picked image is non-empty, and send clicks reach the external listener only while it is set.
 * Back presses close the panels through reset, with a one-shot flag that swallows the following
 * back event.
 */
package cn.vallevan.fscj.widget.emoji;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.emoji.adpater.PageSetAdapter;
import cn.vallevan.fscj.widget.emoji.data.EmoticonEntity;
import cn.vallevan.fscj.widget.emoji.data.PageSetEntity;
import cn.vallevan.fscj.widget.emoji.interfaces.EmoticonClickListener;
import cn.vallevan.fscj.widget.emoji.interfaces.EmoticonsKeyBoardResetListener;
import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;
import cn.vallevan.fscj.widget.emoji.utils.EmoticonsKeyboardUtils;
import cn.vallevan.fscj.widget.emoji.widget.AutoHeightLayout;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsEditText;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsFuncView;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsToolBarView;
import cn.vallevan.fscj.widget.emoji.widget.FuncLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.qqface.QQFace;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 表情键盘
 */
public class CjEmoticonsKeyBoard extends AutoHeightLayout implements
        View.OnClickListener, EmoticonsFuncView.OnEmoticonsPageViewListener, EmoticonsToolBarView.OnToolBarItemClickListener,
        EmoticonsEditText.OnBackKeyClickListener, FuncLayout.OnFuncChangeListener {

    /**
     * Keys under which FuncLayout stores its panels: the emoticon pager is added with
     * FUNC_TYPE_EMOTION, and views passed to addFuncView use FUNC_TYPE_APPPS.
     */
    public static final int FUNC_TYPE_EMOTION = -1;
    public static final int FUNC_TYPE_APPPS = -2;

    protected IndicatorView mEmoticonsIndicatorView;
    protected FuncLayout mLyKvml;
    protected LayoutInflater mInflater;

    protected EmoticonsEditText etPostsInput;
    private View clPostsInput;
    private TextView tvEmotion;
    private TextView tvPhoto;
    private TextView tvSend;
    private ImageView ivDelete;
    private ImageView ivCommentIcon;
    protected EmoticonsFuncView mEmoticonsFuncView;
    /**
     * Set by onBackKeyClick after it has already reset, so that the next KEYCODE_BACK reaching
     * dispatchKeyEvent is consumed once instead of resetting again or passing to super.
     */
    protected boolean mDispatchKeyEventPreImeLock = false;
    /**
     * 输入框提示文本
     */
    private String etHintText;
    /**
     * 评论区是否可以发表情
     */
    private boolean isShowEmoticons;
    /**
     * 评论区是否可以发图片
     */
    private boolean isShowPhoto;

    /**
     * Receives send clicks, but only while tvSend is selected.
     */
    private View.OnClickListener mOnClickListener;
    /**
     * 选择的图片地址
     */
    private String selectCommentImageUrl;
    private EmoticonsKeyBoardResetListener mEmoticonsKeyBoardResetListener;

    /**
     * Created lazily by setRequestFocus and cancelled on detach; each setRequestFocus call
     * schedules one more task on it.
     */
    private Timer timer;
    /**
     * 是否禁止评论
     */
    private boolean isDisableComment = false;
    /**
     * 是否禁止图片
     */
    private boolean isDisablePhoto;

    /**
     * Order matters: initView reads the flags and hint that initAttrs fills, and initFuncView
     * needs mLyKvml, which initView looks up.
     */
    public CjEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initAttrs(context, attrs);
        inflateKeyboardBar();
        initFuncView();
    }

    /**
     * Attributes are read by position: index 0 is the hint, index 1 shows the emoticon button and
     * index 2 shows the photo button, both defaulting to true.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.emoticonsKeyBoard);
        isShowEmoticons = typedArray.getBoolean(1, true);
        isShowPhoto = typedArray.getBoolean(2, true);
        etHintText = typedArray.getString(0);
        typedArray.recycle();
    }

    protected void inflateKeyboardBar() {
        // Passing this as root attaches the bar's views directly to this layout, so the
        // findViewById calls in initView resolve.
        mInflater.inflate(R.layout.view_keyboard_xhs, this);
        initView();
    }

    /**
     * 功能布局,不重写用默认的
     */
    protected View inflateFunc() {
        // Inflated without a parent; it only joins the hierarchy when initEmoticonFuncView hands
        // it to mLyKvml.
        return mInflater.inflate(R.layout.view_func_emoticon, null);
    }

    protected void initView() {
        etPostsInput = (EmoticonsEditText) findViewById(R.id.et_posts_input);
        clPostsInput = findViewById(R.id.cl_posts_input);
        tvEmotion = (TextView) findViewById(R.id.tv_emotion);
        tvPhoto = (TextView) findViewById(R.id.tv_photo);
        tvSend = (TextView) findViewById(R.id.tv_send);
        mLyKvml = (FuncLayout) findViewById(R.id.ly_kvml);
        ivCommentIcon = (ImageView) findViewById(R.id.iv_comm_icon);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        findViewById(R.id.cl_item_layout).setBackground(CommShape.shapeBg(getContext(), R.color.comm_white_bg));
        clPostsInput.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_F3F3F3, 8));
        tvSend.setBackground(CommShape.selectorBgRadius(getContext(), R.color.color_D7D9DD, R.color.color_FC9851, 999));
        ClickUtils.applyPressedViewAlpha(tvEmotion);
        ClickUtils.applyPressedViewAlpha(tvPhoto);
        ClickUtils.applyPressedViewScale(ivDelete);
        tvEmotion.setVisibility(isShowEmoticons ? VISIBLE : GONE);
        tvPhoto.setVisibility(isShowPhoto ? VISIBLE : GONE);

        // An empty or absent hint attribute keeps the layout's own hint.
        if (!TextUtils.isEmpty(etHintText)) {
            etPostsInput.setHint(etHintText);
        }
        if (isShowEmoticons) {
            tvEmotion.setOnClickListener(this);
        }
        if (isShowPhoto) {
            etPostsInput.setOnBackKeyClickListener(this);
        }
        tvSend.setOnClickListener(this);
        tvPhoto.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
    }

    protected void initFuncView() {
        initEmoticonFuncView();
        initEditView();
    }

    protected void initEmoticonFuncView() {
        // The function view must be added first, because the two lookups below only find view_epv
        // and view_eiv once they are inside this hierarchy.
        mLyKvml.addFuncView(FUNC_TYPE_EMOTION, inflateFunc());
        mEmoticonsFuncView = (EmoticonsFuncView) findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (IndicatorView) findViewById(R.id.view_eiv);
        mEmoticonsFuncView.setOnIndicatorListener(this);
        mLyKvml.setOnFuncChangeListener(this);
        mEmoticonsIndicatorView
                .setIndicatorRatio(1.0f)
                .setIndicatorRadius(2.0f)
                .setIndicatorSelectedRatio(3.0f)
                .setIndicatorSelectedRadius(2.0f)
                .setIndicatorSpacing(4.0f)
                .setIndicatorStyle(0)
                .setIndicatorColor(getContext().getResources().getColor(R.color.color_666666_to_999999))
                .setIndicatorSelectorColor(getContext().getResources().getColor(R.color.color_FC9851));
        // Starts in the compact layout because no keyboard is showing yet.
        refreshItemLayout(false);
    }

    protected void initEditView() {
        // Restores focusability that clearInputFocus or setDisableComment may have turned off;
        // returning false lets the edit text still process the touch itself.
        etPostsInput.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!etPostsInput.isFocused()) {
                    etPostsInput.setFocusable(true);
                    etPostsInput.setFocusableInTouchMode(true);
                }
                return false;
            }
        });

        etPostsInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Send is marked selected while the text is non-empty or an image is picked.
                tvSend.setSelected(!StringUtils.isEmpty(editable) || !TextUtils.isEmpty(selectCommentImageUrl));
            }
        });
    }

    /**
     * Call after construction; the pager it feeds is created in initEmoticonFuncView.
     */
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    /**
     * 设置自定义按钮
     */
    public void addFuncView(View contentView) {
        mLyKvml.addFuncView(FUNC_TYPE_APPPS, contentView);
    }

    /**
     * 重置-隐藏键盘
     */
    public void reset() {
        if (null != mEmoticonsKeyBoardResetListener) {
            mEmoticonsKeyBoardResetListener.onEmoticonsKeyBoardReset();
        }
        etPostsInput.clearFocus();
        etPostsInput.setCursorVisible(false);
        EmoticonsKeyboardUtils.closeSoftKeyboard(this);
        mLyKvml.hideAllFuncView();
    }

    /**
     * 切换按钮布局和键盘
     */
    protected void toggleFuncView(int key) {
        // FuncLayout is given whether the soft keyboard is up and the input, so it can decide
        // whether to open the panel, go back to the keyboard or switch.
        mLyKvml.toggleFuncView(key, isSoftKeyboardPop(), etPostsInput);
    }

    public static int dp2px(float value) {
        return SizeUtils.dp2px(value);
    }


    /**
     * true gives the expanded form: send visible, labelled buttons, and a 74dp input spanning the
     * width above a button row. false gives one row with the input left of icon-only buttons and
     * send hidden. For example, tvEmotion's padding is 10dp left and 20dp right when expanded, and
     * 20dp and 10dp when compact.
     */
    private void refreshItemLayout(boolean isPop) {
        tvSend.setVisibility(isPop ? VISIBLE : GONE);
        tvEmotion.setText(isPop ? "表情" : "");
        tvPhoto.setText(isPop ? "图片" : "");
        tvEmotion.setCompoundDrawablePadding(isPop ? SizeUtils.dp2px(5f) : 0);
        tvPhoto.setCompoundDrawablePadding(isPop ? SizeUtils.dp2px(5f) : 0);
        tvEmotion.setPadding(SizeUtils.dp2px(isPop ? 10f : 20f), 0, SizeUtils.dp2px(isPop ? 20f : 10f), 0);
        tvPhoto.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(!isPop ? 10f : 20f), 0);

        // These LayoutParams objects persist between calls, so each branch below also UNSETs the
        // anchors the other branch set; otherwise old and new constraints would both apply.
        ConstraintLayout.LayoutParams inputLayoutParams = (ConstraintLayout.LayoutParams) clPostsInput.getLayoutParams();
        ConstraintLayout.LayoutParams expressionLayoutParams = (ConstraintLayout.LayoutParams) tvEmotion.getLayoutParams();
        ConstraintLayout.LayoutParams imageLayoutParams = (ConstraintLayout.LayoutParams) tvPhoto.getLayoutParams();

        if (isPop) {
            inputLayoutParams.height = SizeUtils.dp2px(74f);
            inputLayoutParams.width = ConstraintSet.MATCH_CONSTRAINT;
            inputLayoutParams.topToTop = ConstraintSet.PARENT_ID;
            inputLayoutParams.leftToLeft = ConstraintSet.PARENT_ID;
            inputLayoutParams.rightToRight = ConstraintSet.PARENT_ID;
            inputLayoutParams.rightToLeft = ConstraintSet.UNSET;
            inputLayoutParams.bottomToTop = tvEmotion.getId();
            inputLayoutParams.bottomToBottom = ConstraintSet.UNSET;
            inputLayoutParams.rightMargin = SizeUtils.dp2px(15f);

            expressionLayoutParams.leftToLeft = clPostsInput.getId();
            expressionLayoutParams.rightToLeft = ConstraintSet.UNSET;
            expressionLayoutParams.topToTop = tvSend.getId();
            expressionLayoutParams.bottomToBottom = tvSend.getId();

            imageLayoutParams.leftToRight = tvEmotion.getId();
            imageLayoutParams.rightToRight = ConstraintSet.UNSET;
            imageLayoutParams.topToTop = tvSend.getId();
            imageLayoutParams.bottomToBottom = tvSend.getId();
        } else {
            inputLayoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
            inputLayoutParams.rightToRight = ConstraintSet.UNSET;
            inputLayoutParams.rightToLeft = tvEmotion.getId();
            inputLayoutParams.bottomToTop = ConstraintSet.UNSET;
            inputLayoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            inputLayoutParams.rightMargin = 0;

            expressionLayoutParams.rightToLeft = tvPhoto.getId();
            expressionLayoutParams.topToTop = ConstraintSet.PARENT_ID;
            expressionLayoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            expressionLayoutParams.leftToLeft = ConstraintSet.UNSET;

            imageLayoutParams.rightToRight = ConstraintSet.PARENT_ID;
            imageLayoutParams.leftToRight = ConstraintSet.UNSET;
            imageLayoutParams.topToTop = tvEmotion.getId();
            imageLayoutParams.bottomToBottom = tvEmotion.getId();
            // With both buttons gone, nothing visible sits right of the input, so the 15dp right
            // margin keeps it off the edge.
            if (!isShowEmoticons && !isShowPhoto) {
                inputLayoutParams.rightMargin = SizeUtils.dp2px(15f);
            }
        }

        // Setting the params back requests a relayout with the new constraints.
        clPostsInput.setLayoutParams(inputLayoutParams);
        tvEmotion.setLayoutParams(expressionLayoutParams);
        tvPhoto.setLayoutParams(imageLayoutParams);
    }

    /**
     * 设置功能布局高度
     */
    protected void setFuncViewHeight(int height) {
        // The cast assumes mLyKvml sits inside a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLyKvml.getLayoutParams();
        params.height = height;
        mLyKvml.setLayoutParams(params);
    }


    //--------------------------------------------------------------------------------------------------
    @Override
    public void onSoftKeyboardHeightChanged(int softKeyboardHeight) {
        // Lets the function panel size itself to the measured keyboard height.
        mLyKvml.updateHeight(softKeyboardHeight);
    }

    @Override
    public void OnSoftPop(int height) {
        super.OnSoftPop(height);
        LogUtils.i("OnSoftPop height:" + height);
        refreshItemLayout(true);
        etPostsInput.setCursorVisible(true);
        mLyKvml.setVisibility(true);
        onFuncChange(Integer.MIN_VALUE);
    }

    @Override
    public void OnSoftClose() {
        super.OnSoftClose();
        LogUtils.i("OnSoftClose");
        refreshItemLayout(false);

        if (mLyKvml.isOnlyShowSoftKeyboard()) {
            reset();
        } else {
            onFuncChange(mLyKvml.getCurrentFuncKey());
        }
    }

    public void addOnFuncKeyBoardListener(FuncLayout.OnFuncKeyBoardListener listener) {
        mLyKvml.addOnKeyBoardListener(listener);
    }

    //--------------------------------------------------------------------------------------------------
    @Override
    public void emoticonSetChanged(PageSetEntity pageSetEntity) {
    }

    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        // The indicator dot count is rebuilt from the page set that is now shown.
        mEmoticonsIndicatorView.initIndicatorCount(pageSetEntity.getPageCount());
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        mEmoticonsIndicatorView.initIndicatorCount(pageSetEntity.getPageCount());
    }

    @Override
    public void onClick(View v) {
        // When commenting is disabled, every click, including on the input that setDisableComment
        // routes here, only shows a toast.
        if (isDisableComment) {
            CjToast.showShort(R.string.tip_not_speak);
            return;
        }
        int i = v.getId();
        if (i == R.id.tv_emotion) {
            toggleFuncView(FUNC_TYPE_EMOTION);
        } else if (i == R.id.tv_send) {
            // An unselected send means there is neither text nor an image, so the click is
            // dropped.
            if (mOnClickListener != null && tvSend.isSelected()) {
                mOnClickListener.onClick(v);
            }
        } else if (i == R.id.tv_photo) {
            // Disabled photos fail silently, with no toast.
            if (isDisablePhoto) {
                return;
            }
            // Opens a picker for a single image. The callback stores the returned path and
            // previews it, and it selects send even when the text is empty.
            CjUploadManager.with().setUploadFileType(FileType.IMAGE).setIsShowLoading(true).setSelectorMaxCount(1)
                    .setOnUploadResultListener((currentPosition, totalCount, errorCode, imageLocalPath) -> {
                        showSelectCommentImage(imageLocalPath);
                        tvSend.setSelected(true);
                    }).build();

        } else if (i == R.id.iv_delete) {
            deleteCommentImage();
        }
    }

    @Override
    public void onToolBarItemClick(PageSetEntity pageSetEntity) {
        mEmoticonsFuncView.setCurrentPageSet(pageSetEntity);
    }

    @Override
    public void onBackKeyClick() {
        // Only acts while the panel is shown; the flag makes dispatchKeyEvent swallow the next
        // back event.
        if (mLyKvml.isShown()) {
            mDispatchKeyEventPreImeLock = true;
            reset();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back events are consumed when the one-shot flag is set (it is cleared here) or when the
        // panel is open, which triggers a reset. Any other key, or a back press with nothing open,
        // goes to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mDispatchKeyEventPreImeLock) {
                mDispatchKeyEventPreImeLock = false;
                return true;
            }
            if (mLyKvml.isShown()) {
                reset();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onFuncChange(int key) {
    }

    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (EmoticonsKeyboardUtils.isFullScreen(getContext())) {
            return false;
        } else {
            return super.requestFocus(direction, previouslyFocusedRect);
        }
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // In full screen a child's focus request is not passed up to the parents.
        if (!EmoticonsKeyboardUtils.isFullScreen(getContext())) {
            super.requestChildFocus(child, focused);
        }
    }

    /**
     * 显示选中的图片信息
     */
    private void showSelectCommentImage(String selectCommentImageUrl) {
        // Path and preview are set together; deleteCommentImage and recoverInit undo both.
        ivCommentIcon.setVisibility(VISIBLE);
        ivDelete.setVisibility(VISIBLE);
        this.selectCommentImageUrl = selectCommentImageUrl;
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivCommentIcon, selectCommentImageUrl, 7);
    }

    /**
     * 隐藏评论图片信息
     */
    private void deleteCommentImage() {
        ivCommentIcon.setVisibility(GONE);
        ivDelete.setVisibility(GONE);
        selectCommentImageUrl = null;
        // With the image gone, send stays selected only if there is text.
        tvSend.setSelected(!StringUtils.isEmpty(etPostsInput.getText()));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the timer thread so no pending showSoftInput runs after detach.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }


    public EmoticonsEditText getEtPostsInput() {
        return etPostsInput;
    }

    public EmoticonsFuncView getEmoticonsFuncView() {
        return mEmoticonsFuncView;
    }

    public EmoticonClickListener getEmoticonClickListener() {
        // The delete button removes text through CommEmoticonsUtil. Otherwise a QQFace adds its
        // name and an EmoticonEntity its content at the cursor; other objects, null or empty text
        // add nothing.
        EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {
                if (isDelBtn) {
                    CommEmoticonsUtil.delClick(etPostsInput);
                } else {
                    if (o == null) {
                        return;
                    }
                    String stringContent = null;
                    if (o instanceof QQFace) {
                        QQFace emoticonEntity = (QQFace) o;
                        stringContent = emoticonEntity.getName();
                    } else if (o instanceof EmoticonEntity) {
                        EmoticonEntity emoticonEntity = (EmoticonEntity) o;
                        stringContent = emoticonEntity.getContent();
                    }
                    if (TextUtils.isEmpty(stringContent)) {
                        return;
                    }
                    int index = etPostsInput.getSelectionStart();
                    Editable editable = etPostsInput.getText();
                    if (editable != null) {
                        editable.insert(index, stringContent);
                    }
                }
            }
        };
        return emoticonClickListener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Pager scroll callbacks are forwarded unchanged to the indicator.
        mEmoticonsIndicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mEmoticonsIndicatorView.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mEmoticonsIndicatorView.onPageScrollStateChanged(state);
    }

    public void setSendBtnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public String getText() {
        // Returns the raw input text, without trimming.
        return etPostsInput.getText().toString();
    }

    /**
     * 设置输入框提示语
     */
    public void setHint(String nickName, boolean isShowIntegralText) {
        String text = "我来说两句";
        if (!StringUtils.isEmpty(nickName)) {
            text = String.format("回复%s", nickName);
        } else {
            if (isShowIntegralText) {
                text = "写下优质的回答,赢取积分";
            }
        }
        etPostsInput.setHint(text);
    }

    /**
     * 设置输入框获取焦点
     */
    public void setRequestFocus() {
        // Focus is made possible and requested at once, but the soft input is requested 100 ms
        // later from the Timer's own thread.
        etPostsInput.setFocusable(true);
        etPostsInput.setFocusableInTouchMode(true);
        etPostsInput.setCursorVisible(true);
        etPostsInput.requestFocus();
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        etPostsInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etPostsInput, 0);
                }
            }
        }, 100);

    }

    /**
     * 清除输入框焦点
     */
    public void clearInputFocus() {
        // Turning off focusability means later touches refocus only through the touch listener in
        // initEditView.
        etPostsInput.setFocusable(false);
        etPostsInput.setFocusableInTouchMode(false);
        etPostsInput.clearFocus();
    }

    /**
     * 恢复初始化界面
     */
    public void recoverInit(boolean isShowIntegralText) {
        clearInputFocus();
        // The image path is cleared before setText("") so that afterTextChanged, which fires on
        // that call, finds neither text nor image and deselects send.
        selectCommentImageUrl = null;
        ivCommentIcon.setImageDrawable(null);
        ivCommentIcon.setVisibility(GONE);
        ivDelete.setVisibility(GONE);
        setHint(null, isShowIntegralText);
        etPostsInput.setText("");
        reset();
    }

    public String getSelectCommentImageUrl() {
        return selectCommentImageUrl;
    }

    /**
     * Returns true only when a full-screen back press closes the open panel. Otherwise, for
     * ACTION_DOWN, the key goes to the input when it shows soft input on focus (API 21+) or is
     * focused (older); false lets the caller handle it too.
     */
    public boolean dispatchKeyEventInFullScreen(KeyEvent ev) {
        if (ev == null) {
            return false;
        }
        //全屏并且emotionsKeyBoard在显示的状态下点击返回键不退出播发器全屏，只取消EmotionsKeyBoard的显示状态
        if (ev.getKeyCode() == KeyEvent.KEYCODE_BACK &&
                EmoticonsKeyboardUtils.isFullScreen(getContext()) && mLyKvml.isShown()) {
            reset();
            return true;
        } else {
            //否则正常消费点击事件
            if (ev.getAction() == KeyEvent.ACTION_DOWN) {
                //点击事件传递给EmotionsKeyBoard中的输入框
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? etPostsInput.getShowSoftInputOnFocus() : etPostsInput.isFocused())) {
                    etPostsInput.onKeyDown(ev.getKeyCode(), ev);
                }
            }
        }
        return false;
    }

    /**
     * 是否显示表情或者软键盘
     */
    public boolean isShowKeyBoard() {
        // True when either the soft keyboard or the emoticon panel is up.
        return isSoftKeyboardPop() || mLyKvml.isShowEmojiKeyboard();
    }

    /**
     * Disabling blocks focus, cursor and selection, and routes input clicks to onClick for the
     * toast; enabling removes that click listener again.
     */
    public void setDisableComment(boolean disableComment) {
        isDisableComment = disableComment;
        //禁用评论区输入框
        etPostsInput.setFocusable(!isDisableComment);
        etPostsInput.setCursorVisible(!isDisableComment);
        etPostsInput.setTextIsSelectable(!isDisableComment);
        etPostsInput.setFocusableInTouchMode(!isDisableComment);
        if (isDisableComment) {
            etPostsInput.setOnClickListener(this);
            etPostsInput.clearFocus();
        } else {
            etPostsInput.setOnClickListener(null);
        }
    }

    public void setDisablePhoto(boolean disablePhoto) {
        isDisablePhoto = disablePhoto;
    }

    public void setEmoticonsKeyBoardResetListener(EmoticonsKeyBoardResetListener emoticonsKeyBoardResetListener) {
        // Called at the start of every reset.
        this.mEmoticonsKeyBoardResetListener = emoticonsKeyBoardResetListener;
    }
}
