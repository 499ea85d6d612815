/*
 * A detail screen that hosts two fragments: InformationInfoFragment for the content and
 * EmotionMainFragment as an input bar with an emoji panel, bound to the tv_input_content view. It
 * also implements FaceFragment's emoji callbacks: a click inserts an emoji's text at the cursor,
 * and delete removes a whole bracketed token or one character. A SUCCESSCOMMENT event, registered
 * in onCreate and removed in onDestroy, shows a toast confirming a comment or a reply.
 */
package cn.vallevan.fscj.ui.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.emotionapp.fragments.EmotionMainFragment;
import cn.vallevan.fscj.ui.home.fragment.InformationInfoFragment;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.emoji.Emoji;
import cn.vallevan.fscj.utils.emoji.FaceFragment;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.gyf.immersionbar.ImmersionBar;

public class InformationInfoActivity extends AppCompatActivity implements FaceFragment.OnEmojiClickListener {

    private TextView mTvContent;
    private RelativeLayout.LayoutParams layoutParams;
    private InformationInfoFragment informationInfoFragment = new InformationInfoFragment();
    private EmotionMainFragment emotionMainFragment;
    /**
     * Read from the Intent's "type" extra and passed to the emoji fragment; it is null when the
     * extra is absent.
     */
    private String type;
    /**
     * Set from each SUCCESSCOMMENT event: 0 means comment and 1 means reply.
     */
    private int recply;
    private String distance;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informationinfo);
        // Must be read before initEmotionMainFragment, which passes it to setType.
        type = getIntent().getStringExtra("type");
        Event.addListener(mOnSuccseeCommentListener);
        // Must be found before initEmotionMainFragment, which binds the emoji fragment to it.
        mTvContent = findViewById(R.id.tv_input_content);
        //初始化表情面板
        initEmotionMainFragment();
        //内容栏
        if (savedInstanceState == null) {
            FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_container,informationInfoFragment);
            transaction.commit();
        }

        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarAlpha(0.2f)
                .autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .keyboardEnable(true)
                .init();

    }

    /**
     * 初始化表情面板
     */
    public void initEmotionMainFragment() {
        //替换fragment
        emotionMainFragment = EmotionMainFragment.newInstance(EmotionMainFragment.class, null);
        emotionMainFragment.setType(type);
        emotionMainFragment.bindToContentView(mTvContent);
        FragmentTransaction transaction = this.
                getSupportFragmentManager().beginTransaction();
        // replace is used so that running this again swaps the fragment in fl_emotion_view_main
        // rather than stacking another one.
        transaction.replace(R.id.fl_emotion_view_main, emotionMainFragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnSuccseeCommentListener);
    }

    @Override
    public void onBackPressed() {
        // Back finishes the screen only while getEmotionShow() is false; while it returns true,
        // this method does nothing.
        if (!emotionMainFragment.getEmotionShow()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onEmojiDelete() {
        String text = emotionMainFragment.getEditText().getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // When the text ends with "]", everything from the last "[" to the end is removed as one
        // token: "hi[ab]" becomes "hi". A "]" with no "[" before it falls back to a single key
        // delete.
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                emotionMainFragment.getEditText().onKeyDown(KeyEvent.KEYCODE_DEL, event);
                return;
            }
            emotionMainFragment.getEditText().getText().delete(index, text.length());
            return;
        }
        // Any other last character goes through a simulated DEL key press, letting the EditText
        // apply its own delete behaviour.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        emotionMainFragment.getEditText().onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            int index = emotionMainFragment.getEditText().getSelectionStart();
            Editable editable = emotionMainFragment.getEditText().getEditableText();
            // getSelectionStart is negative when there is no cursor, so the emoji text is appended
            // at the end instead of inserted.
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    private Event.OnEventListener mOnSuccseeCommentListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] objects) {
            if (EventId.SUCCESSCOMMENT==eventId){
                // objects[0] must be an Integer; other values leave the field set and show no
                // toast.
                recply = (int) objects[0];
                if(recply==0){
                    Toast.makeText(InformationInfoActivity.this,"评论成功",Toast.LENGTH_SHORT).show();
                }else if(recply==1){
                    Toast.makeText(InformationInfoActivity.this,"回复成功",Toast.LENGTH_SHORT).show();
                    // Only the reply branch resets the field to 0.
                    recply=0;
                }
            }
        }
    };
}
