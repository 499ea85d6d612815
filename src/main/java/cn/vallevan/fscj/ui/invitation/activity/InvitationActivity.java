/*
 * Runs the screen for commenting on and replying to a post. onCreate reads the "type" extra,
 * registers a comment-success listener with Event, and puts two fragments in place:
 * InvitationFragment in fl_container, and an EmotionMainFragment input panel in
 * fl_emotion_view_main that is bound to the tv_input_content TextView. The FaceFragment emoji
 * callbacks edit the panel's EditText directly. Back presses are blocked while the panel reports
 * its emotion view as shown. The listener is removed again in onDestroy.
 */
package cn.vallevan.fscj.ui.invitation.activity;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.emotionapp.fragments.EmotionMainFragment;
import cn.vallevan.fscj.ui.invitation.fragment.InvitationFragment;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.emoji.Emoji;
import cn.vallevan.fscj.utils.emoji.FaceFragment;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.gyf.immersionbar.ImmersionBar;

//帖子评论和回复页面
public class InvitationActivity extends AppCompatActivity implements FaceFragment.OnEmojiClickListener {
    private EmotionMainFragment emotionMainFragment;
    private TextView mTvContent;
    /**
     * Created once with the activity, but only attached on a first launch; after recreation the
     * fragment manager restores its own copy.
     */
    private InvitationFragment invitationFragment = new InvitationFragment();
    /**
     * Holds the first argument of the last SUCCESSCOMMENT event: 0 means a comment was posted, 1
     * means a reply.
     */
    private int recply;
    private RelativeLayout.LayoutParams layoutParams;
    private String type;
    private String distance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation2);
        // Must be read before initEmotionMainFragment, because that method passes type to the
        // panel.
        type = getIntent().getStringExtra("type");
        Event.addListener(mOnSuccseeCommentListener);
        mTvContent = (TextView) findViewById(R.id.tv_input_content);
        // Runs after mTvContent is looked up, because the panel is bound to that view.
        initEmotionMainFragment();

        // A null bundle marks a fresh start. On recreation the saved InvitationFragment is already
        // restored, so replacing it again would create a second instance.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fl_container, invitationFragment);
            fragmentTransaction.commit();
        }
        // Sets a dark status-bar font; keyboardEnable lets ImmersionBar resize the layout when the
        // soft keyboard opens.
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true, 0.2f)
                .keyboardEnable(true)

                .init();
    }

    /**
     * 初始化底部面板
     */

    public void initEmotionMainFragment() {
        //创建修改实例
        emotionMainFragment = EmotionMainFragment.newInstance(EmotionMainFragment.class, null);
        emotionMainFragment.setType(type);
        emotionMainFragment.bindToContentView(mTvContent);
        //把fragment添加到底部
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emotion_view_main, emotionMainFragment);

        transaction.commit();

    }

    public void showSoftInput() {
        // Guards calls made before onCreate has built the panel.
        if (emotionMainFragment != null) {
            emotionMainFragment.showSoftInput();
        }
    }

    /**
     * Built at construction so that onCreate and onDestroy add and remove the same instance.
     */
    private Event.OnEventListener mOnSuccseeCommentListener = new Event.OnEventListener() {

        @Override
        public void onEvent(EventId eventId, Object[] argvs) {

            if (EventId.SUCCESSCOMMENT == eventId) {
                // argvs[0] must be an Integer, or the unboxing cast throws; any value other than 0
                // or 1 shows no toast.
                recply = (int) argvs[0];
                if (recply == 0) {
                    Toast.makeText(InvitationActivity.this, "评论成功", Toast.LENGTH_SHORT).show();

                } else if (recply == 1) {
                    Toast.makeText(InvitationActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                    // Resets to 0 after a reply, so the stored state falls back to comment.
                    recply = 0;

                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnSuccseeCommentListener);
    }


    @Override
    public void onEmojiDelete() {
        // Works on the whole text rather than the cursor position.
        String text = emotionMainFragment.getEditText().getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // If the text ends in "]", the trailing bracket group counts as one emoji. For
        // "hi[smile]", lastIndexOf("[") is 2 and delete(2, 9) leaves "hi".
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            // A "]" with no "[" before it is not an emoji tag, so a single delete key press is
            // sent instead.
            if (index == -1) {
                //delete for others
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                emotionMainFragment.getEditText().onKeyDown(KeyEvent.KEYCODE_DEL, event);
                return;
            }
            emotionMainFragment.getEditText().getText().delete(index, text.length());
            return;
        }
        // For any other last character, a simulated DEL key press lets the EditText remove one
        // character at its cursor.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        emotionMainFragment.getEditText().onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // getSelectionStart returns -1 when there is no cursor, and then the emoji is appended
            // at the end.
            int index = emotionMainFragment.getEditText().getSelectionStart();
            Editable editable = emotionMainFragment.getEditText().getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While getEmotionShow returns true, the press is consumed and the activity stays open.
        if (!emotionMainFragment.getEmotionShow()) {
            super.onBackPressed();
        }
    }
}
