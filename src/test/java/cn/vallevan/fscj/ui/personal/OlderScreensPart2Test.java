package cn.vallevan.fscj.ui.personal;

import static cn.vallevan.fscj.ui.login.AccountTesting.latestToast;
import static cn.vallevan.fscj.ui.login.AccountTesting.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.appcompat.app.AppCompatActivity;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.login.AccountTesting;
import cn.vallevan.fscj.ui.mine.ChatActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyMessageActivity;
import cn.vallevan.fscj.ui.personal.activity.list.NewMyMessageActivity;
import cn.vallevan.fscj.ui.personal.fragment.PrivateLetterFragment;
import cn.vallevan.fscj.ui.test.NongXinTestActivity;

import com.brimenex.banksdk.WebViewActivity;
import com.brimenex.banksdk.data.OpenPack;
import com.brimenex.sdkAll.AllSdkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older message, chat and bank SDK screens (part 2), opened as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensPart2Test {

    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        AccountTesting.logIn(mServer, "13800000231");
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        T activity = controller.get();
        if (activity instanceof AppCompatActivity) {
            assertEquals(Lifecycle.State.RESUMED, ((AppCompatActivity) activity).getLifecycle().getCurrentState());
        }
        assertFalse(activity.isFinishing());
        return activity;
    }

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void aPrivateLetterOpensTheChatWhoseEmojiPanelEntersTheTappedEmoji() {
        Intent letter = intent(ChatActivity.class)
                .putExtra("toChatUsername", "u2")
                .putExtra("chatUsername", "主持人小王");
        ChatActivity chat = open(ChatActivity.class, letter);
        assertEquals("主持人小王", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());

        tap(chat.findViewById(R.id.ivEmotion));
        GridView firstPage = findGrid(chat.findViewById(R.id.Container));
        assertNotNull(firstPage);
        firstPage.performItemClick(firstPage.getChildAt(0), 0, 0);
        String text = ((EditText) chat.findViewById(R.id.etContent)).getText().toString();
        assertTrue(text, text.startsWith("[") && text.endsWith("]"));
    }

    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView grid = findGrid(group.getChildAt(i));
                if (grid != null) {
                    return grid;
                }
            }
        }
        return null;
    }

    @Test
    public void theMessageScreensOpen() {
        NewMyMessageActivity messages = open(NewMyMessageActivity.class, intent(NewMyMessageActivity.class));
        assertTrue(messages.getSupportFragmentManager().findFragmentById(R.id.flMessage) instanceof PrivateLetterFragment);
        assertNotNull(messages.findViewById(R.id.rvMyMessage));

        open(MyMessageActivity.class, intent(MyMessageActivity.class));
    }

    @Test
    public void theBankTestScreenOpensTheBankPageOnlyWithASignedContent() {
        NongXinTestActivity test = open(NongXinTestActivity.class, intent(NongXinTestActivity.class));

        tap(test.findViewById(R.id.button2));
        Intent bank = shadowOf(test).getNextStartedActivity();
        assertEquals(AllSdkActivity.class.getName(), bank.getComponent().getClassName());
        AllSdkActivity unsigned = Robolectric.buildActivity(AllSdkActivity.class, bank).setup().get();
        assertTrue(unsigned.isFinishing());
        assertEquals("加签内容初始化失败", latestToast());

        // the endorsement the "button" request shows (the server stand-in has no such route)
        ((TextView) test.findViewById(R.id.tv_result)).setText("c2lnbmVk");
        tap(test.findViewById(R.id.button2));
        open(AllSdkActivity.class, shadowOf(test).getNextStartedActivity());
        assertEquals("pay", OpenPack.BUS_TYPE);

        open(WebViewActivity.class, intent(WebViewActivity.class));
    }
}
