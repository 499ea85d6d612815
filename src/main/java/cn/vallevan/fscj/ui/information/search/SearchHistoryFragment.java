/*
 * Shows the search screen's idle panel: a row of search categories taken from SearchTypeConfig and
 * a four-column grid of past keywords. The history is read from UserInfoCacheManager in initView.
 * It grows when a TYPE_START_SEARCH event carrying a SearchEventBean arrives, and it is written
 * back only when deletion ends, when everything is cleared, or in onDestroyView. Both adapters
 * share one item-click handler. A tap either starts a search through
 * SearchEventBean.startSearchEvent with the keyword held by SearchActivity, or, in delete mode,
 * removes the tapped entry. Delete mode is a flag stored on SearchHistoryAdapter and mirrored by
 * the visibility of the delete group and the delete icon.
 */
package cn.vallevan.fscj.ui.information.search;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.information.search.SearchEventBean;
import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;
import cn.vallevan.fscj.ui.information.search.adapter.SearchAssignTypeAdapter;
import cn.vallevan.fscj.ui.information.search.adapter.SearchHistoryAdapter;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.decoration.GridSpaceItemDecoration2;
import cn.vallevan.fscj.widget.dialog.CommDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索历史Fragment
 *
 */
@BindEventBus
public class SearchHistoryFragment extends BaseFragment implements OnItemClickListener {
    /**
     * Assigned by SearchHistoryFragment_ViewBinding; these view fields are null before binding and
     * again after unbind.
     */
    @BindView(R.id.rv_assign_search_content)
    RecyclerView rvAssignSearchContent;
    @BindView(R.id.rv_search_history)
    RecyclerView rvSearchHistory;
    @BindView(R.id.tv_finish_delete)
    CjCommTextView tvFinishDelete;
    @BindView(R.id.tv_all_delete)
    CjCommTextView tvAllDelete;
    @BindView(R.id.group_delete)
    Group groupDelete;
    @BindView(R.id.iv_delete)
    CjCommImageView ivDelete;
    /**
     * Created with the fragment rather than with its view, so they outlast onDestroyView; initView
     * attaches them to the freshly bound RecyclerViews each time.
     */
    private final SearchAssignTypeAdapter mSearchAssignTypeAdapter = new SearchAssignTypeAdapter();
    private final SearchHistoryAdapter mSearchHistoryAdapter = new SearchHistoryAdapter();

    /**
     * Delivered on the main thread because it changes adapter data. Only TYPE_START_SEARCH is
     * handled and other event ids are ignored; that event's data must be a SearchEventBean or the
     * cast throws ClassCastException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_START_SEARCH:
                SearchEventBean searchEventBean = (SearchEventBean) eventMessage.getData();
                addHistoryData(searchEventBean.keyword);
        }
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        rvAssignSearchContent.setAdapter(mSearchAssignTypeAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 4);
        rvSearchHistory.setLayoutManager(gridLayoutManager);

        // The 10 and 15 dp gaps are converted to pixels so the spacing looks the same on every
        // screen density.
        rvSearchHistory.addItemDecoration(new GridSpaceItemDecoration2(4, SizeUtils.dp2px(10F), SizeUtils.dp2px(15F)));
        rvSearchHistory.setAdapter(mSearchHistoryAdapter);
        List<String> searchHistoryList = UserInfoCacheManager.getSearchHistoryList();
        // A null or empty cache leaves the adapter's current list in place instead of replacing
        // it.
        if (searchHistoryList != null && searchHistoryList.size() > 0) {
            mSearchHistoryAdapter.setList(searchHistoryList);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Every SearchTypeConfig constant, TYPE_ALL included, becomes a tappable category in
        // declaration order.
        mSearchAssignTypeAdapter.setList(Arrays.asList(SearchTypeConfig.values()));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both adapters report to onItemClick, which tells them apart by reference.
        mSearchAssignTypeAdapter.setOnItemClickListener(this);
        mSearchHistoryAdapter.setOnItemClickListener(this);
    }


    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_search_history_fragment;
    }

    /**
     * The binding forwards clicks on all three views here through a debouncing listener.
     */
    @OnClick({R.id.tv_finish_delete, R.id.tv_all_delete, R.id.iv_delete})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_delete) {
            // Entering delete mode with no history would show an empty delete panel, so the tap is
            // ignored.
            if (mSearchHistoryAdapter.getData().isEmpty()) return;
            isShowDelete(true);
        } else if (id == R.id.tv_all_delete) {
            // Clearing is confirmed first. Only a confirm empties the list, saves it at once
            // rather than waiting for onDestroyView, leaves delete mode and closes the dialog.
            new CommDialog(requireContext(), "清除记录后将不再恢复,请确认是否删除")
                    .setConfirmButtonText("确定删除")
                    .setCancelButtonText("取消")
                    .isShowCancelButton(true)
                    .isShowConfirmButton(true)
                    .setOnCloseListener((dialog, confirm) -> {
                        if (confirm) {
                            mSearchHistoryAdapter.setList(new ArrayList<>());
                            cacheSearchContent();
                            isShowDelete(false);
                            dialog.dismiss();
                        }
                    }).show();
        } else if (id == R.id.tv_finish_delete) {
            // Leaving delete mode persists the removals made by tapping items, which until now
            // changed only the adapter.
            isShowDelete(false);
            cacheSearchContent();
        }
    }

    /**
     * Stores the mode on the adapter and rebinds every item so each chip adds or drops its delete
     * drawable. The delete group and the single delete icon are always kept in opposite
     * visibility.
     */
    private void isShowDelete(boolean isShowDelete) {
        mSearchHistoryAdapter.mIsShowDeleteIcon = isShowDelete;
        mSearchHistoryAdapter.notifyDataSetChanged();
        groupDelete.setVisibility(mSearchHistoryAdapter.mIsShowDeleteIcon ? View.VISIBLE : View.GONE);
        ivDelete.setVisibility(mSearchHistoryAdapter.mIsShowDeleteIcon ? View.GONE : View.VISIBLE);
    }


    /**
     * 添加数据
     *
     * @param keyword 关键字
     */
    private void addHistoryData(String keyword) {
        List<String> data = mSearchHistoryAdapter.getData();
        // Blank or whitespace-only keywords and exact duplicates are ignored, so a repeated
        // keyword keeps its old position instead of moving to the end.
        if (StringUtils.isTrimEmpty(keyword)) return;
        if (data.contains(keyword)) return;

        // With ten entries, index 0 (the oldest) is removed, leaving nine, and the keyword is
        // inserted at index 9, the new end, so the list stays at ten with the newest last. Below
        // ten the keyword is simply appended. Either change lives only in the adapter until it is
        // saved.
        int size = data.size();
        if (size >= 10) {
            mSearchHistoryAdapter.remove(0);
            mSearchHistoryAdapter.addData(size - 1, keyword);
        } else {
            mSearchHistoryAdapter.addData(keyword);
        }
    }


    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // A category tap searches the keyword currently typed in SearchActivity within that
        // category, or shows a toast when the keyword is blank. Nothing happens if the host is not
        // a SearchActivity.
        if (adapter == mSearchAssignTypeAdapter) {
            SearchTypeConfig searchTypeConfig = mSearchAssignTypeAdapter.getData().get(position);
            FragmentActivity activity = getActivity();
            if (activity instanceof SearchActivity) {
                String searchKeyboard = ((SearchActivity) activity).getSearchKeyboard();
                if (StringUtils.isTrimEmpty(searchKeyboard)) {
                    CjToast.showShort("请输入搜索内容");
                } else {
                    SearchEventBean.startSearchEvent(true, false, searchTypeConfig, searchKeyboard);
                }
            }
        } else if (adapter == mSearchHistoryAdapter) {
            // In delete mode a tap removes that entry from the adapter only; it is saved when
            // deletion is finished, on clear-all, or when the view is destroyed.
            if (mSearchHistoryAdapter.mIsShowDeleteIcon) {
                mSearchHistoryAdapter.removeAt(position);
            } else {
                // Otherwise the entry is copied into the search box and searched across all
                // categories with TYPE_ALL.
                String searchHistoryContent = mSearchHistoryAdapter.getData().get(position);
                if (getActivity() instanceof SearchActivity) {
                    ((SearchActivity) getActivity()).setKeyboard(searchHistoryContent);
                    SearchEventBean.startSearchEvent(true, false, SearchTypeConfig.TYPE_ALL, searchHistoryContent);
                }
            }
        }
    }

    /**
     * Saves the adapter's current list as the whole stored history.
     */
    private void cacheSearchContent() {
        UserInfoCacheManager.saveSearchHistory(mSearchHistoryAdapter.getData());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving here makes keywords added by search events, and removals made without pressing
        // finish, reach the cache.
        UserInfoCacheManager.saveSearchHistory(mSearchHistoryAdapter.getData());
    }
}
