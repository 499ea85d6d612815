package cn.vallevan.fscj.ui.main.home;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;
import cn.vallevan.fscj.data_model.information.search.response.SearchAllListResponse;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.information.news.NewsListFragment;
import cn.vallevan.fscj.ui.information.search.SearchActivity;
import cn.vallevan.fscj.ui.information.search.SearchChildContentFragment;
import cn.vallevan.fscj.ui.main.MainActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** H4 资讯 and H8 search, from the home tab, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HomeApplication.class)
public class NewsAndSearchTest {

    @After
    public void tearDown() {
        HomeTesting.finishAll();
        HomeApplication.server().stop();
    }

    /** H4: 资讯 lists the pushed articles; tapping one opens the article with its title. */
    @Test
    public void newsTabOpensAnArticle() throws Exception {
        MainActivity main = HomeTesting.startMain();
        HomeTesting.openTab(main, 3);
        RecyclerView list = HomeTesting.fragment(main, NewsListFragment.class).requireView().findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> articles = (BaseQuickAdapter<?, ?>) list.getAdapter();
        HomeTesting.until(() -> articles.getData().size() == 2);
        assertEquals("新开通的城际站周边停车指引", ((NewsListResult) articles.getData().get(0)).getTitle());
        HomeTesting.tapRow(list, 0);

        NewsDetailActivity detail = HomeTesting.next(main, NewsDetailActivity.class);
        TextView title = detail.findViewById(R.id.toolbar_title);
        HomeTesting.until(() -> "新开通的城际站周边停车指引".contentEquals(title.getText()));
        assertEquals("新开通的城际站周边停车指引", title.getText().toString());
    }

    /** H8: the search box finds posts by keyword; the 全部 page groups them under 社区. */
    @Test
    public void searchFindsPostsByKeyword() throws Exception {
        SearchActivity search = openSearchAndType("西樵山");
        View page = HomeTesting.fragment(search, SearchChildContentFragment.class).requireView();
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rvVertical)).getAdapter();
        HomeTesting.until(() -> !sections.getData().isEmpty());
        SearchAllListResponse community = (SearchAllListResponse) sections.getData().get(0);
        assertEquals(SearchTypeConfig.TYPE_SQ, community.getSearchTypeConfig());
        assertEquals("周末去西樵山，山路好走，停车位充足。", community.getForumModel().get(0).getContent());
    }

    /** H8 with a keyword nothing matches: the result page stays empty and shows the blank view. */
    @Test
    public void searchWithoutMatchesShowsTheBlankPage() throws Exception {
        SearchActivity search = openSearchAndType("没有这个词");
        View page = HomeTesting.fragment(search, SearchChildContentFragment.class).requireView();
        BaseQuickAdapter<?, ?> sections = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.rvVertical)).getAdapter();
        HomeTesting.until(() -> false, 1500);
        assertEquals(0, sections.getData().size());
        assertEquals(1, sections.getItemCount()); // the 无搜索结果 blank view
    }

    private static SearchActivity openSearchAndType(String keyword) throws Exception {
        MainActivity main = HomeTesting.startMain();
        HomeTesting.tap(main.findViewById(R.id.tvSearch));
        SearchActivity search = HomeTesting.next(main, SearchActivity.class);
        EditText box = search.findViewById(R.id.viewSearch);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        HomeTesting.until(() -> HomeTesting.fragment(search, SearchChildContentFragment.class) != null);
        return search;
    }
}
