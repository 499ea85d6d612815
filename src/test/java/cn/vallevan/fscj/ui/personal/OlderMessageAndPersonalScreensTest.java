/*
 * Drives the older message, chat, personal-list and bank test screens after a login against the
 * stub server that AccountTesting starts before each test and stops after it. Each screen is built
 * through the private open helper. That helper runs the screen to resumed and drains the main
 * looper, so work posted during start-up has run. It then checks the screen is not finishing and,
 * for AppCompat screens, is RESUMED. The tests tap with AccountTesting.tap, then read views,
 * adapter data, started intents and the latest toast.
 */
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

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.home.adapter.ChatAdapter;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.ui.login.AccountTesting;
import cn.vallevan.fscj.ui.mine.ChatActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyAttentionActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyCollectActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyInteractionActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyMessageActivity;
import cn.vallevan.fscj.ui.personal.activity.list.NewMyMessageActivity;
import cn.vallevan.fscj.ui.personal.fragment.MessageRemindFragment;
import cn.vallevan.fscj.ui.personal.fragment.PrivateLetterFragment;
import cn.vallevan.fscj.ui.personal.fragment.SystemMessageFragment;
import cn.vallevan.fscj.ui.test.NongXinTestActivity;
import cn.vallevan.fscj.view.tablayout.TabLayout;

import com.brimenex.banksdk.WebViewActivity;
import com.brimenex.banksdk.data.OpenPack;
import com.brimenex.sdkAll.AllSdkActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The older message, chat, personal list and bank SDK screens, opened as their callers start them. */
@RunWith(RobolectricTestRunner.class)
public class OlderMessageAndPersonalScreensTest {

    /**
     * A fresh server per test, started and logged into in setUp and stopped in tearDown.
     */
    private StubServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        // Each test starts logged in as this number, so every screen below opens for an account.
        AccountTesting.logIn(mServer, "13800000231");
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    /**
     * setup runs create, start and resume. Idling the main looper afterwards lets work the screen
     * posted while starting run before the checks.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        T activity = controller.get();
        // Only AppCompatActivity exposes a Lifecycle here; plain Activity screens are checked just
        // by isFinishing.
        if (activity instanceof AppCompatActivity) {
            assertEquals(Lifecycle.State.RESUMED, ((AppCompatActivity) activity).getLifecycle().getCurrentState());
        }
        // A screen that finishes itself during setup would still come back from setup, so this
        // assert is what fails such a screen.
        assertFalse(activity.isFinishing());
        return activity;
    }

    /**
     * An explicit intent with no extras; a test adds the extras that the screen's callers put.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void aPrivateLetterOpensTheChatWhoseEmojiPanelEntersTheTappedEmoji() {
        // chatUsername is what the title shows, as the assert below checks; toChatUsername names
        // the peer.
        Intent letter = intent(ChatActivity.class)
                .putExtra("toChatUsername", "u2")
                .putExtra("chatUsername", "主持人小王");
        ChatActivity chat = open(ChatActivity.class, letter);
        assertEquals("主持人小王", ((TextView) chat.findViewById(R.id.tvTitle)).getText().toString());

        // The emotion icon opens the panel; its first page is the first GridView found depth-first
        // under the container.
        tap(chat.findViewById(R.id.ivEmotion));
        GridView firstPage = findGrid(chat.findViewById(R.id.Container));
        assertNotNull(firstPage);
        // Clicking cell 0 enters that emoji's bracketed code into the input, so the check asks
        // only for the brackets, not which emoji.
        firstPage.performItemClick(firstPage.getChildAt(0), 0, 0);
        String text = ((EditText) chat.findViewById(R.id.etContent)).getText().toString();
        assertTrue(text, text.startsWith("[") && text.endsWith("]"));
    }

    @Test
    public void aTextWhoseSendFailsStaysShownInTheChat() {
        // the IM stand-in reaches no server, so every send fails
        ChatActivity chat = open(ChatActivity.class, intent(ChatActivity.class)
                .putExtra("toChatUsername", "u53")
                .putExtra("chatUsername", "主持人小李"));
        ((EditText) chat.findViewById(R.id.etContent)).setText("前方路况如何");
        // Sending clears the input and adds the message even though the send fails, so the list
        // holds exactly this one entry.
        tap(chat.findViewById(R.id.tvSend));
        assertEquals("", ((EditText) chat.findViewById(R.id.etContent)).getText().toString());
        // Reads the adapter's data rather than laid-out rows, so the check does not depend on the
        // RecyclerView having laid out.
        List<ChatInfo> shown = ((ChatAdapter) ((RecyclerView) chat.findViewById(R.id.recyclerView)).getAdapter()).getData();
        assertEquals(1, shown.size());
        assertEquals("前方路况如何", shown.get(0).getContent());
    }

    /**
     * Depth-first search in child order that returns the first GridView, or null when the tree has
     * none.
     */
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
        TabLayout tabs = messages.findViewById(R.id.tlMessage);
        // Three tabs, one for each page class below, in the same order.
        assertEquals(3, tabs.getTabCount());
        Class<?>[] pages = {PrivateLetterFragment.class, SystemMessageFragment.class, MessageRemindFragment.class};
        for (int i = 0; i < pages.length; i++) {
            tabs.getTabAt(i).select();
            // Idling after the selection lets the pager switch and the page's lifecycle catch up
            // before it is inspected.
            shadowOf(Looper.getMainLooper()).idle();
            ViewPager pager = messages.findViewById(R.id.vpMessage);
            // Asks the adapter for the page at i; the assert then requires it to be of the
            // expected class, resumed and user-visible.
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertTrue(pages[i].isInstance(page) && page.isResumed() && page.getUserVisibleHint());
            // Each page's layout holds the message list view.
            assertNotNull(page.getView().findViewById(R.id.rvMyMessage));
        }

        // The older message screen is only required to open and stay open.
        open(MyMessageActivity.class, intent(MyMessageActivity.class));
    }

    @Test
    public void theOlderPersonalListsOpen() {
        MyInteractionActivity interaction = open(MyInteractionActivity.class, intent(MyInteractionActivity.class));
        TabLayout tabs = interaction.findViewById(R.id.tablayout);
        TextView title = interaction.findViewById(R.id.tv_title);
        String[] titles = {"我的帖子", "我的评论", "我的话题"};
        for (int i = 0; i < titles.length; i++) {
            tabs.getTabAt(i).select();
            shadowOf(Looper.getMainLooper()).idle();
            // Each tab switch retitles the screen; the titles follow the tab order 0 to 2.
            assertEquals(titles[i], title.getText().toString());
        }

        // These two lists are only required to open and stay open.
        open(MyAttentionActivity.class, intent(MyAttentionActivity.class));
        open(MyCollectActivity.class, intent(MyCollectActivity.class));
    }

    @Test
    public void theBankTestScreenOpensTheBankPageOnlyWithASignedContent() {
        NongXinTestActivity test = open(NongXinTestActivity.class, intent(NongXinTestActivity.class));

        // The first tap comes while the result view holds no endorsement, so the bank screen it
        // starts closes itself with the init-failure toast.
        tap(test.findViewById(R.id.button2));
        Intent bank = shadowOf(test).getNextStartedActivity();
        assertEquals(AllSdkActivity.class.getName(), bank.getComponent().getClassName());
        // Built directly rather than through open, because open asserts that the screen is not
        // finishing.
        AllSdkActivity unsigned = Robolectric.buildActivity(AllSdkActivity.class, bank).setup().get();
        assertTrue(unsigned.isFinishing());
        assertEquals("加签内容初始化失败", latestToast());

        // the endorsement the "button" request shows (the server stand-in has no such route)
        ((TextView) test.findViewById(R.id.tv_result)).setText("c2lnbmVk");
        // With text in the result view, the same button starts a bank screen that opens and stays
        // open.
        tap(test.findViewById(R.id.button2));
        open(AllSdkActivity.class, shadowOf(test).getNextStartedActivity());
        // Opening the signed screen leaves the static business type set to pay.
        assertEquals("pay", OpenPack.BUS_TYPE);

        // The web page screen opens with a bare intent.
        open(WebViewActivity.class, intent(WebViewActivity.class));
    }
}
