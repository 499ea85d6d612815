/*
 * Search screen that keeps a history fragment (index 0) and a results fragment (index 1) in one
 * container and shows only one of them at a time. A keyboard search action passes the typed key to
 * SearchEventBean.startSearchEvent. The screen switches to results only when a TYPE_START_SEARCH
 * event message arrives; that message's bean becomes the shared current search. Clearing the text
 * resets that search to all types and returns to history. Other code can read the current search
 * through public accessors and change its type.
 */
package cn.vallevan.fscj.ui.information.search;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.impl.TextWatcherImpl;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.data_model.information.search.SearchEventBean;
import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;
import cn.vallevan.fscj.widget.WeconexClearEditText;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SearchActivity extends BaseToolbarActivity implements TextView.OnEditorActionListener {

    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.cl_toolbar_search)
    ConstraintLayout clToolbarSearch;
    @BindView(R.id.viewSearch)
    WeconexClearEditText viewSearch;
    @BindView(R.id.fragment_container_view)
    View fragmentContainerView;

    /**
     * Null until the first TYPE_START_SEARCH message arrives. While it is null, clearing the text
     * stays on the current fragment, and a search uses the defaults true, false, TYPE_ALL.
     */
    private SearchEventBean mCurSearchEventBean;

    @Override
    protected int getTopBgImageRes() {
        if (isDarkTheme()) {
            return R.drawable.home_bg_top_dark;
        }
        return R.drawable.home_bg_top;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_START_SEARCH:
                // Assumes this event always carries a SearchEventBean; any other payload type
                // throws ClassCastException here.
                mCurSearchEventBean = (SearchEventBean) eventMessage.getData();
                showSearchContent();
                break;
        }
    }

    @Override
    protected ToolbarType getToolbarType() {
        return ToolbarType.Search_Posts;
    }

    private List<Fragment> mFragmentLists = new ArrayList<>();
    /**
     * Position in mFragmentLists of the visible fragment. It starts at 0, so history shows first.
     */
    private int mCurIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.information_search_activity;
    }

    @Override
    public void initView() {
        mFragmentLists.add(new SearchHistoryFragment());
        mFragmentLists.add(new SearchContentFragment());
        // The list order fixes the indices used by showSearchHistory and showSearchContent. Index
        // mCurIndex (0) is shown and the other fragment is hidden.
        FragmentUtils.add(getSupportFragmentManager(), mFragmentLists, R.id.fragment_container_view, mCurIndex);
    }

    private TextWatcherImpl mTextChangedListener = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit but only acts when the box becomes empty after a search has
            // happened. The next search then starts unfiltered.
            if (StringUtils.isEmpty(s)) {
                if (mCurSearchEventBean != null) {
                    mCurSearchEventBean.searchTypeConfig = SearchTypeConfig.TYPE_ALL;
                    mCurSearchEventBean.isSelectHistorySearch = false;
                    mCurSearchEventBean.isSearchAssignType = false;
                    showSearchHistory();
                }
            }
        }
    };

    @Override
    public void initListener() {
        viewSearch.setOnEditorActionListener(this);
        viewSearch.addTextChangedListener(mTextChangedListener);
    }

    @Override
    protected boolean isShowTopBgImage() {
        return true;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public int getLeftBackRes() {
        return R.drawable.htxq_icon_fh;
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        fragmentContainerView.setBackgroundResource(R.color.comm_white_bg);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            String key = getSearchKeyboard();
            if (StringUtils.isEmpty(key)) {
                CjToast.showShort("请输入搜索内容");
                // Returning true consumes the action even for empty input, so only the toast
                // appears.
                return true;
            }
            if (mCurSearchEventBean == null) {
                SearchEventBean.startSearchEvent(true, false, SearchTypeConfig.TYPE_ALL, key);
            } else {
                // Keeps the type chosen earlier for the new keyword. isSearchAssignType fills both
                // of the first two flags.
                SearchEventBean.startSearchEvent(
                        mCurSearchEventBean.isSearchAssignType,
                        mCurSearchEventBean.isSearchAssignType,
                        mCurSearchEventBean.searchTypeConfig, key);
            }
            return true;
        }
        // Other actions return false so the text view applies its default handling.
        return false;
    }

    /**
     * content must not be null, since length() is called on it. Setting an empty string also fires
     * the watcher, which can switch back to history.
     */
    public void setKeyboard(String content) {
        if (viewSearch != null) {
            viewSearch.setText(content);
            viewSearch.setSelection(content.length());
        }
    }

    public String getSearchKeyboard() {
        Editable s = viewSearch.getText();
        // Never returns null; missing text becomes an empty string, which onEditorAction rejects.
        return s == null ? "" : s.toString();
    }

    private void showSearchHistory() {
        // Does nothing when history is already showing, so repeated empty-text edits do not redo
        // the show/hide.
        if (mCurIndex != 0) {
            mCurIndex = 0;
            FragmentUtils.showHide(0, mFragmentLists);
        }
    }

    private void showSearchContent() {
        if (mCurIndex != 1) {
            mCurIndex = 1;
            FragmentUtils.showHide(1, mFragmentLists);
        }
    }

    public SearchEventBean getCurSearchEventBean() {
        return mCurSearchEventBean;
    }

    /**
     * Ignores a null type and does nothing before any search has run. Otherwise the new type is
     * stored in the shared bean and reused by the next keyboard search.
     */
    public void changeSearchTypeConfig(SearchTypeConfig searchTypeConfig) {
        if (searchTypeConfig != null && mCurSearchEventBean != null) {
            if (mCurSearchEventBean.searchTypeConfig != searchTypeConfig) {
                mCurSearchEventBean.searchTypeConfig = searchTypeConfig;
            }
        }
    }
}
