/*
 * Drives a chat-style input bar with an emoji panel and a single optional picture. Emoji
 * characters are removed from the edit text as the user types. A send click renders the text into
 * the bound contentView and broadcasts it as a RELEASE event. The Event listener, registered in
 * onCreateView and removed in onDestroy, handles replies to a named user (COMMENT), resets after a
 * successful post (SUCCESSCOMMENT) and closes the emoji panel (PACKUP). linearTop and linearBottom
 * swap with the keyboard and emoji panel, and setType must run before the view is created because
 * initView reads type.
 */
package cn.vallevan.fscj.emotionapp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.SoftKeyBoardListener;
import cn.vallevan.fscj.utils.emoji.FaceFragment;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.Utils;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;

/**
 * 类描述: emotin主Fragment
 */
public class EmotionMainFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Log tag used when a send is accepted.
     */
    private static final String TAG = EmotionMainFragment.class.getSimpleName();

    private ImageView iv_delete;
    private ImageView ivPic;
    /**
     * Two emoji toggle buttons that onClick handles identically.
     */
    private TextView mCBEmotionBtn, mCBEmotionBtn1;
    private CheckBox checkBoxPic;
    private TextView emotion_pic;
    private View linearBottom;
    private View linearTop;
    private Button mBtnSend;
    private EditText mEdtContent;
    private FragmentTransaction fragmentTran;
    /**
     * Created on the first opening of the emoji panel and then reused, so the FaceFragment is
     * added to R.id.Container only once.
     */
    private FaceFragment faceFragment;


    /**
     * Must be a TextView, because the send branch of onClick casts it.
     */
    private View contentView;//底部内容布局view

    /**
     * Identifies the photo picker result in onActivityResult.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Holds the chosen image path followed by a trailing "paizhao" marker, so only index 0 is a
     * real picture.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String path;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registered before the views exist, so events are only safe to deliver once initView has
        // run.
        Event.addListener(mOnCommentListener);
        View view = inflater.inflate(R.layout.fragment_emotion_main, container, false);
        initView(view);
        // Assigned after initView, so hideSoftInput and showSoftInput work only after
        // onCreateView.
        mInputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        return view;
    }

    InputMethodManager mInputManager;//软键盘管理类

    /**
     * 隐藏软键盘(可用于评论完成后或者返回时隐藏软键盘)
     */
    public void hideSoftInput() {
        mEdtContent.requestFocus();
        mInputManager.hideSoftInputFromWindow(mEdtContent.getWindowToken(), 0);
    }

    /**
     * 设置底部内容布局Fragment中的view
     */
    public void bindToContentView(View contentView) {
        this.contentView = contentView;
    }

    /**
     * 获取输入框对象
     */
    public EditText getEditText() {
        return mEdtContent;
    }

    /**
     * Closes the emoji panel if it is visible and reports whether it did, so a false result means
     * nothing changed.
     */
    public boolean getEmotionShow() {
        if (linearEmoj.isShown()) {
            linearEmoj.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * The emoji panel container, hidden or shown by the emoji buttons, by the keyboard showing,
     * and by PACKUP and SUCCESSCOMMENT events.
     */
    private View linearEmoj;

    private void initView(View view) {
        //图片
        ivPic = (ImageView) view.findViewById(R.id.ivPic);
        iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);
        //图片文字
        checkBoxPic = (CheckBox) view.findViewById(R.id.checkBoxPic);
        checkBoxPic.setOnClickListener(this);
        emotion_pic = (TextView) view.findViewById(R.id.emotion_pic);
        emotion_pic.setOnClickListener(this);
        //表情按钮
        mCBEmotionBtn = (TextView) view.findViewById(R.id.emotion_button);
        mCBEmotionBtn1 = (TextView) view.findViewById(R.id.emotion_button1);
        mCBEmotionBtn.setOnClickListener(this);
        mCBEmotionBtn1.setOnClickListener(this);
        mEdtContent = (EditText) view.findViewById(R.id.bar_edit_text);
        mEdtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 过滤掉输入中的emoji字符
                String str = mEdtContent.getText().toString();
                String filtered = stringFilter(str.toString());

                if (!str.trim().equals(filtered)) {
                    // Moves the caret to the end, so an emoji removed mid-text also moves the
                    // cursor away from where the user was typing.
                    mEdtContent.setText(filtered);
                    mEdtContent.setSelection(filtered.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBtnSend = (Button) view.findViewById(R.id.bar_btn_send);
        linearBottom = view.findViewById(R.id.linearBottom);
        linearTop = view.findViewById(R.id.linearTop);
        mBtnSend.setOnClickListener(this);
        // "0" gives the comment wording and "1" to "3" the answer wording. Any other value,
        // including null, keeps the layout's own hint and button text.
        if ("0".equals(type)) {
            mEdtContent.setHint("我来说两句...");
            mBtnSend.setText("发送");
        } else if ("1".equals(type)) {
            mEdtContent.setHint("写下优质的回答");
            mBtnSend.setText("回答");
        } else if ("2".equals(type)) {
            mEdtContent.setHint("写下优质的回答");
            mBtnSend.setText("回答");
        } else if ("3".equals(type)) {
            mEdtContent.setHint("写下优质的回答");
            mBtnSend.setText("回答");
        }

        linearEmoj = view.findViewById(R.id.linearEmoj);

        /**
         * 软键盘兼容弹起收缩事件
         */
        SoftKeyBoardListener.setListener(getActivity(), new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                PLog.out("Key:弹出");
                linearEmoj.setVisibility(View.GONE);
                linearTop.setVisibility(View.GONE);
                linearBottom.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                PLog.out("Key:收起");
                if (linearEmoj.isShown()) {
                    linearTop.setVisibility(View.GONE);
                    linearBottom.setVisibility(View.VISIBLE);
                } else {
                    linearTop.setVisibility(View.VISIBLE);
                    linearBottom.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Time of the last accepted send, used for the one-second guard.
     */
    private long lastClickTime = 0;

    /**
     * 显示软键盘
     */
    public void showSoftInput() {
        mEdtContent.requestFocus();
        // Deferred through the view's message queue so the keyboard is requested after
        // requestFocus has been handled.
        mEdtContent.post(new Runnable() {
            @Override
            public void run() {
                mInputManager.showSoftInput(mEdtContent, 0);
            }
        });
    }

    @Override
    public void onClick(View v) {
        PLog.out("点击2" + v.getId());
        switch (v.getId()) {
            case R.id.emotion_button:
            case R.id.emotion_button1:
                PLog.out("点击1");
                // Hides the keyboard first so it and the emoji panel are never shown together.
                Utils.hideInput(getActivity());
                if (linearEmoj.isShown()) {

                    linearEmoj.setVisibility(View.GONE);
                } else {

                    linearEmoj.setVisibility(View.VISIBLE);
                    linearTop.setVisibility(View.VISIBLE);
                    linearBottom.setVisibility(View.GONE);
                    // FaceFragment goes into the activity's fragment manager, not the child
                    // manager, and later clicks only toggle linearEmoj.
                    if (faceFragment == null) {
                        faceFragment = FaceFragment.Instance();
                        fragmentTran = getActivity().getSupportFragmentManager().beginTransaction();
                        fragmentTran.add(R.id.Container, faceFragment).commit();
                        fragmentTran.show(faceFragment);
                    }
                }
                break;
            case R.id.bar_btn_send:
                // Blank or whitespace-only text is rejected before the time check, so it does not
                // reset lastClickTime.
                if (TextUtils.isEmpty(mEdtContent.getText().toString().trim())) {
                    Toast.makeText(getActivity(), "请输入内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.d("str", mEdtContent.getText().toString());

                // 防止一秒内重复发送
                if (System.currentTimeMillis() - lastClickTime < 1000L) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();

                Log.d(TAG, "onClick: " + mEdtContent.getText().toString().trim());
                ((TextView) contentView).setText(SpanStringUtils.getEmotionContent(1, getActivity(), (TextView) contentView, mEdtContent.getText().toString()));
                // The edit text is not cleared here; clearing waits for the SUCCESSCOMMENT event.
                Event.sendEvent(EventId.RELEASE, mEdtContent.getText().toString().trim());

                linearTop.setVisibility(View.VISIBLE);
                linearBottom.setVisibility(View.GONE);
                break;

            case R.id.checkBoxPic:
            case R.id.emotion_pic:
                // createName is set only while replying to a COMMENT and cleared on
                // SUCCESSCOMMENT, so pictures are offered only for top-level posts.
                if (TextUtils.isEmpty(createName)) {
                    requestCemeraAndStorage();
                } else {
                    Toast.makeText(getActivity(), "回复只支持文字表情", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_delete:
                ivPic.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                // Only the preview is hidden and the listeners notified; imagePaths keeps the old
                // selection until the next pick replaces it.
                Event.sendEvent(EventId.DELETE);
                break;

            default:
                break;

        }

    }

    /**
     * If both permissions are already held, the picker opens at once. Otherwise they are
     * requested, and the granted callback opens the picker with the same settings. A denial does
     * nothing.
     */
    private void requestCemeraAndStorage() {
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());
                intent.setSelectModel(SelectModel.SINGLE);
                intent.setShowCarema(true);
                intent.setMaxTotal(1);
                // After one pick, imagePaths holds the path plus the marker, so this passes 10 - 2
                // = 8.
                intent.setHasSelect(10 - imagePaths.size());
                intent.setSelectedPaths(imagePaths);
                startActivityForResult(intent, REQUEST_CAMERA_CODE);
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        };
        if (PermissionsUtil.hasPermission(getActivity(), Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PhotoPickerIntent intent = new PhotoPickerIntent(getActivity());

            /**
             * 单选模式
             */
            intent.setSelectModel(SelectModel.SINGLE);
            intent.setShowCarema(true);
            /**
             * 最大选择图片数量
             */
            intent.setMaxTotal(1);
            intent.setHasSelect(10 - imagePaths.size());
            /**
             * 已选中的照片集合
             */
            intent.setSelectedPaths(imagePaths);
            startActivityForResult(intent, REQUEST_CAMERA_CODE);
        } else {
            PermissionsUtil.requestPermission(getActivity(), permissionListener, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return;
        }
    }


    /**
     * The name being replied to, taken from data[2] of a COMMENT event; while it is non-null,
     * picture selection is refused.
     */
    private String createName;
    private String type;
    /**
     * All four handled event ids touch views, so events must arrive on the UI thread after
     * onCreateView.
     */
    private Event.OnEventListener mOnCommentListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId id, Object[] data) {
            if (EventId.SUCCESSCOMMENT == id) {
                createName = null;
                mEdtContent.setText("");
                mEdtContent.setHint("我来说两句...");
                ivPic.setVisibility(View.GONE);
                iv_delete.setVisibility(View.GONE);
                Utils.hideInput(getActivity());
                if(linearEmoj.isShown()){
                    linearEmoj.setVisibility(View.GONE);
                }
            } else if (EventId.COMMENT == id) {
                Utils.showInput(mEdtContent);
                // COMMENT events must carry at least three items, with a String at index 2.
                createName = (String) data[2];
                mEdtContent.setHint("回复" + createName);
            } else if (EventId.PACKUP == id) {
                linearEmoj.setVisibility(View.GONE);
            } else if (EventId.RELEASECOMMENT == id) {
                mEdtContent.setHint("我来说两句...");
                hideSoftInput();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnCommentListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, leaves the current picture untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CODE) {
                loadAdpater(data.getStringArrayListExtra("select_result"), REQUEST_CAMERA_CODE);
            }
        }
    }

    /**
     * Replaces imagePaths with the new selection plus the marker, then broadcasts the first path
     * as a PIC event and loads it into ivPic with Glide. For example, ["/a.jpg"] becomes
     * ["/a.jpg", "paizhao"], with path "/a.jpg".
     */
    private void loadAdpater(ArrayList<String> paths, int request) {
        if (request == REQUEST_CAMERA_CODE) {
            if (imagePaths != null && imagePaths.size() > 0) {
                imagePaths.clear();
                if (imagePaths.contains("paizhao")) {
                    imagePaths.remove("paizhao");
                }
            }
            // Removes a marker returned by the picker before appending one, so the marker sits
            // last.
            if (paths.contains("paizhao")) {
                paths.remove("paizhao");
            }
            paths.add("paizhao");
            imagePaths.addAll(paths);
            path = imagePaths.get(0).toString();
            Event.sendEvent(EventId.PIC, imagePaths.get(0).toString());
            ivPic.setVisibility(View.VISIBLE);
            iv_delete.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(imagePaths.get(0).toString()).into(ivPic);
            try {
                JSONArray array = new JSONArray(imagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Has effect only if called before onCreateView, since initView applies it once.
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Removes any code point in U+1F000–U+1F3FF, U+1F400–U+1F7FF, U+1F900–U+1F9FF or
     * U+2600–U+27FF, together with an optional following U+FE0F, then trims. For example, "ok ☀️ "
     * becomes "ok". The pattern is compiled again on every call, which happens on every keystroke.
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "([\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDD00-\uD83E\uDFFF]|[\u2600-\u27FF])([\uFE0F])?";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        str = m.replaceAll("");
        return str.trim();
    }

}
