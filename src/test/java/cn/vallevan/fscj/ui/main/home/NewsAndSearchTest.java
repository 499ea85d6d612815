/*
 * Robolectric tests drive the home screen's 资讯 tab and its search flow against the server from
 * HomeApplication, asserting on adapter data and started activities. Two helpers, openFirstArticle
 * and openSearchAndType, start MainActivity, navigate, and return the activity the navigation
 * opened. Server replies land asynchronously, so each check is first handed to HomeTesting.until
 * and then asserted. tearDown finishes every activity and stops the server after each test.
 */
package cn.vallevan.fscj.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.vallevan.fscj.LoginForTest;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.data_model.information.comment.CommentBean;
import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;
import cn.vallevan.fscj.data_model.information.search.response.ArticleModel;
import cn.vallevan.fscj.data_model.information.search.response.SearchAllListResponse;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.information.news.NewsListFragment;
import cn.vallevan.fscj.ui.information.search.SearchActivity;
import cn.vallevan.fscj.ui.information.search.SearchChildContentFragment;
import cn.vallevan.fscj.ui.information.search.SearchContentFragment;
import cn.vallevan.fscj.ui.information.search.SearchHistoryFragment;
import cn.vallevan.fscj.ui.login.LoginActivity;
import cn.vallevan.fscj.ui.main.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** 资讯 and search, from the home tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeApplication.class)
public class NewsAndSearchTest {

    @After
    public void tearDown() {
        HomeTesting.finishAll();
        // The server belongs to HomeApplication, the application class set in @Config, and is
        // stopped after every test.
        HomeApplication.server().stop();
    }

    /** 资讯 lists the pushed articles; tapping one opens the article with its title. */
    @Test
    public void newsTabOpensAnArticle() throws Exception {
        NewsDetailActivity detail = openFirstArticle();
        TextView title = detail.findViewById(R.id.toolbar_title);
        // getText returns a CharSequence, so contentEquals compares it with the expected String
        // without converting it first.
        HomeTesting.until(() -> "新开通的城际站周边停车指引".contentEquals(title.getText()));
        assertEquals("新开通的城际站周边停车指引", title.getText().toString());

        // collecting is for users: a guest's 更多 opens the login
        HomeTesting.tap(detail.findViewById(R.id.iv_more));
        // getNextStartedActivity hands over the queued intent, so a guest's tap starts
        // LoginActivity directly and no menu dialog appears.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /** 资讯 logged in: 收藏 from the 更多 menu; a comment is sent, liked and deleted again. */
    @Test
    public void aUserCollectsAnArticleAndLikesAndDeletesAComment() throws Exception {
        // Logging in first makes 更多 open the menu dialog instead of the login screen.
        LoginForTest.login(HomeApplication.server(), HomeApplication.host(), "13800000002");
        NewsDetailActivity detail = openFirstArticle();
        // Later steps fetch this same comment list, so it must exist before they run.
        HomeTesting.until(() -> detail.findViewById(R.id.fl_comment_container).findViewById(R.id.recycler_view) != null);
        HomeTesting.tap(detail.findViewById(R.id.iv_more));
        // The 更多 tap shows the menu dialog, so it is the latest dialog shown.
        Dialog menu = ShadowDialog.getLatestDialog();
        HomeTesting.tap(menu.findViewById(R.id.ll_news_collect));
        TextView collect = menu.findViewById(R.id.tv_news_collect);
        HomeTesting.until(() -> "已收藏".contentEquals(collect.getText()));
        assertEquals("已收藏", collect.getText().toString());

        ((EditText) detail.findViewById(R.id.et_posts_input)).setText("停车场入口在东侧");
        HomeTesting.tap(detail.findViewById(R.id.tv_send));
        RecyclerView list = detail.findViewById(R.id.fl_comment_container).findViewById(R.id.recycler_view);
        // The cast is unchecked; the comment adapter's rows are CommentBean objects.
        BaseQuickAdapter<CommentBean, ?> comments = (BaseQuickAdapter<CommentBean, ?>) list.getAdapter();
        // A size of 1 means the sent comment is the only one listed.
        HomeTesting.until(() -> comments.getData().size() == 1);
        assertEquals("停车场入口在东侧", comments.getData().get(0).getContent());

        // tapIn taps the like view inside row 0, not the row itself.
        HomeTesting.tapIn(list, 0, R.id.tv_click_good_number);
        HomeTesting.until(() -> comments.getData().get(0).isCurUserClickGood());
        assertTrue(comments.getData().get(0).isCurUserClickGood());

        HomeTesting.tapIn(list, 0, R.id.iv_delete);
        // Deleting first asks for confirmation; tv_comm_submit is that dialog's confirm button.
        HomeTesting.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_comm_submit));
        HomeTesting.until(() -> comments.getData().isEmpty());
        assertEquals(0, comments.getData().size());
    }

    private static NewsDetailActivity openFirstArticle() throws Exception {
        MainActivity main = HomeTesting.startMain();
        // Tab index 3 is the one that holds NewsListFragment.
        HomeTesting.openTab(main, 3);
        RecyclerView list = HomeTesting.fragment(main, NewsListFragment.class).requireView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> articles = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The server has exactly two articles, and the first listed is the parking guide.
        HomeTesting.until(() -> articles.getData().size() == 2);
        assertEquals("新开通的城际站周边停车指引", ((NewsListResult) articles.getData().get(0)).getTitle());
        HomeTesting.tapRow(list, 0);
        // next returns the NewsDetailActivity that the row tap started from main.
        return HomeTesting.next(main, NewsDetailActivity.class);
    }

    /** The search box finds posts by keyword; the 全部 page groups them under 社区. */
    @Test
    public void searchFindsPostsByKeyword() throws Exception {
        SearchActivity search = openSearchAndType("西樵山");
        View page = HomeTesting.fragment(search, SearchChildContentFragment.class).requireView();
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rvVertical)).getAdapter();
        HomeTesting.until(() -> !sections.getData().isEmpty());
        // The first section of the 全部 page is the 社区 one, typed TYPE_SQ.
        SearchAllListResponse community = (SearchAllListResponse) sections.getData().get(0);
        assertEquals(SearchTypeConfig.TYPE_SQ, community.getSearchTypeConfig());
        assertEquals("周末去西樵山，山路好走，停车位充足。", community.getForumModel().get(0).getContent());

        // search opened again lists the keyword in its history; tapping it searches again
        HomeTesting.finishAll();
        MainActivity main = HomeTesting.startMain();
        HomeTesting.tap(main.findViewById(R.id.tvSearch));
        SearchActivity again = HomeTesting.next(main, SearchActivity.class);
        RecyclerView history = HomeTesting.fragment(again, SearchHistoryFragment.class).requireView().findViewById(R.id.rv_search_history);
        RecyclerView chips = HomeTesting.fragment(again, SearchHistoryFragment.class).requireView().findViewById(R.id.rv_assign_search_content);
        assertEquals(SearchTypeConfig.values().length, chips.getChildCount()); // every type chip shows, not 全部 alone
        // Row 0 of the history is the keyword searched above.
        HomeTesting.tapRow(history, 0);
        assertEquals("西樵山", again.getSearchKeyboard());
    }

    /** Search by type: swiping to 资讯 searches articles only. */
    @Test
    public void searchByTypeListsOnlyThatType() throws Exception {
        SearchActivity search = openSearchAndType("停车");
        ViewPager pager = HomeTesting.fragment(search, SearchContentFragment.class).requireView().findViewById(R.id.viewPager);
        // getPosition maps a search type to its ViewPager page index.
        pager.setCurrentItem(SearchTypeConfig.getPosition(SearchTypeConfig.TYPE_ZX));
        RecyclerView list = null;
        // The child pages cannot be told apart by class, so the loop picks the one whose
        // keySearchConfigType argument is TYPE_ZX. If no page matches, list stays null.
        for (Fragment page : HomeTesting.fragment(search, SearchContentFragment.class).getChildFragmentManager().getFragments()) {
            if (page.getArguments().getSerializable("keySearchConfigType") == SearchTypeConfig.TYPE_ZX) {
                list = page.requireView().findViewById(R.id.rvVertical);
            }
        }
        // The lambda below needs an effectively final copy of list.
        RecyclerView articles = list;
        HomeTesting.until(() -> !((BaseQuickAdapter<?, ?>) articles.getAdapter()).getData().isEmpty());
        List<?> found = ((BaseQuickAdapter<?, ?>) articles.getAdapter()).getData();
        // Only one article contains 停车, even though the 全部 search finds more.
        assertEquals(1, found.size());
        assertEquals("新开通的城际站周边停车指引", ((ArticleModel) found.get(0)).getTitle());
    }

    /** Search with a keyword nothing matches: the result page stays empty and shows the blank view. */
    @Test
    public void searchWithoutMatchesShowsTheBlankPage() throws Exception {
        SearchActivity search = openSearchAndType("没有这个词");
        View page = HomeTesting.fragment(search, SearchChildContentFragment.class).requireView();
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rvVertical)).getAdapter();
        // The condition is never true, so the call runs as long as its second argument allows,
        // giving the empty reply time to arrive.
        HomeTesting.until(() -> false, 1500);
        assertEquals(0, sections.getData().size());
        // The item count includes the blank view, so it is 1 while the data list is empty.
        assertEquals(1, sections.getItemCount()); // the 无搜索结果 blank view
    }

    /**
     * Opens search from the home screen's search field, enters the keyword, and submits it.
     */
    private static SearchActivity openSearchAndType(String keyword) throws Exception {
        MainActivity main = HomeTesting.startMain();
        HomeTesting.tap(main.findViewById(R.id.tvSearch));
        SearchActivity search = HomeTesting.next(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.viewSearch);
        box.setText(keyword);
        // IME_ACTION_SEARCH submits the text as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search is treated as submitted once a SearchChildContentFragment exists in the
        // activity.
        HomeTesting.until(() -> HomeTesting.fragment(search, SearchChildContentFragment.class) != null);
        return search;
    }
}
