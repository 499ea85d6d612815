/*
 * Shows one tab of global search results as a list whose video rows can play muted on their own.
 * The tab index given to newInstance decides which of the hosting GlobalSearchActivity's results
 * initData keeps. refreshData, loadMoreData and clearData later change that same list, tell the
 * adapter to redraw, and let checkEmpty choose between the list and the blank view. A
 * ListCalculator driven by the scroll listener calls activeOnScrolled and deactivate to start and
 * release each row's player. Row events from the app-wide Event bus redraw the row at the last
 * clicked index.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.GlobalSearchAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.ui.home.activity.GlobalSearchActivity;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.listvideo.CallBack;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.utils.listvideo.RecyclerViewGetter;
import cn.vallevan.library.base.fragment.LazyLoadFragment;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.ConfigManage;

public class SearchPostsFragment extends LazyLoadFragment implements CallBack {


    private GlobalSearchAdapter globalSearchAdapter;
    private List<HotInfo> searchResultList = new ArrayList<>();
    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    /**
     * Built in lazyLoad and shared with the adapter and the scroll listener; it reports which row
     * should play through the CallBack methods at the end of this class.
     */
    private ListCalculator calculator;
    /**
     * Tab index from the arguments: tabs 0 and 10 keep every typed result, tabs 1 to 6 keep one
     * search type each, and only tab 0 makes the adapter show a header.
     */
    private int position;
    /**
     * Holds whichever player activeOnScrolled or deactivate found last; each call overwrites it.
     */
    private MyQSVideoView myQSVideoView;
    /**
     * Row index from the last ITEM_PISITION event, 0 until one arrives; the other row events
     * redraw this same index.
     */
    private int itemPosition;

    public static SearchPostsFragment newInstance(int position) {
        Bundle args = new Bundle();
        // Read back in lazyLoad, so the tab's filter is fixed when the fragment is created.
        args.putInt("position", position);
        SearchPostsFragment searchPostsFragment = new SearchPostsFragment();
        searchPostsFragment.setArguments(args);
        return searchPostsFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_search_posts;
    }

    @Override
    protected void lazyLoad() {
        // This listener is registered on each lazy load and removed in onDestroyView().
        Event.addListener(mOnListent);
        position = getArguments().getInt("position");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        emptyView = (LinearLayout) findViewById(R.id.emptyView);
        View blankView = BlankViewEnum.Blank_GlobalSearch.getView(getContext(), BlankViewEnum.Blank_GlobalSearch, null);
        emptyView.addView(blankView);
        //列表视频自动播放计算
        calculator = new ListCalculator(new RecyclerViewGetter(linearLayoutManager, recyclerView), this);

        //滚动停止时计算播放项
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Keeps the last scroll state, because onScrolled receives no state of its own and
            // passes this one to the calculator.
            int newState = 0;
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                this.newState = newState;

                // The row to play is chosen again only once scrolling settles; while the list
                // moves, the calculator just gets the current state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculator.onScrolled(100);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                calculator.onScrolling(newState);
            }
        });

        GlobalSearchActivity globalSearchActivity = null;

        if (getActivity() instanceof GlobalSearchActivity) {

            globalSearchActivity = (GlobalSearchActivity) getActivity();
            searchResultList.clear();
            // Takes the activity's current results as a fresh list, filtered for this tab; under
            // any other host activity the list starts empty.
            initData(globalSearchActivity.getSearchResult(), true);
        }
        boolean isHeader = false;
        if (position == 0) {
            isHeader = true;
        }

        globalSearchAdapter = new GlobalSearchAdapter(getActivity(), searchResultList, calculator,isHeader);

        if (recyclerView != null) {
            recyclerView.setAdapter(globalSearchAdapter);
        }
        globalSearchAdapter.setKeyword(globalSearchActivity.getKeyWord());
        globalSearchAdapter.notifyDataSetChanged();

        checkEmpty();
    }

    /**
     * The blank view appears only when a keyword is set and this tab has no rows. For example,
     * keyword "abc" with zero kept rows hides the list and shows the blank view, but an empty
     * keyword shows the list even when it is empty.
     */
    private void checkEmpty() {

        String keyWord = "";

        if (getActivity() instanceof GlobalSearchActivity) {
            keyWord = ((GlobalSearchActivity) getActivity()).getKeyWord();
        }

        if (!TextUtils.isEmpty(keyWord)) {

            if (searchResultList == null || searchResultList.size() == 0) {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
        } else {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 按标签位置筛选对应搜索类型的结果
     */
    private void initData(List<HotInfo> tempList, boolean isNew) {
        // A true isNew empties the list first, as the first load and refreshData need; false
        // appends, as loadMoreData needs.
        if (isNew) {
            searchResultList.clear();
        }
        if (tempList != null && tempList.size() > 0) {
            for (int i = 0; i < tempList.size(); i++) {
                // Entries that are null or have an empty search type are dropped by every tab.
                if (tempList.get(i) != null && !TextUtils.isEmpty(tempList.get(i).getSearchType())) {
                    // Tabs 0 and 10 take every remaining entry. They also pass through the chain
                    // below, but no type there matches their index, so nothing is added twice.
                    if (position == 0) {
                        searchResultList.add(tempList.get(i));
                    }
                    if (position == 10) {
                        searchResultList.add(tempList.get(i));
                    }
                    // Tabs 1 to 6 keep entries whose type text is ten times the index. Tab 3 keeps
                    // type "30" and drops "20", and any other tab index keeps nothing here.
                    if (tempList.get(i).getSearchType().equals("10") && position == 1) {
                        searchResultList.add(tempList.get(i));
                    } else if (tempList.get(i).getSearchType().equals("20") && position == 2) {
                        searchResultList.add(tempList.get(i));
                    } else if (tempList.get(i).getSearchType().equals("30") && position == 3) {
                        searchResultList.add(tempList.get(i));
                    } else if (tempList.get(i).getSearchType().equals("40") && position == 4) {
                        searchResultList.add(tempList.get(i));
                    } else if (tempList.get(i).getSearchType().equals("50") && position == 5) {
                        searchResultList.add(tempList.get(i));
                    } else if (tempList.get(i).getSearchType().equals("60") && position == 6) {
                        searchResultList.add(tempList.get(i));
                    }
                }
            }
        }

    }

    /**
     * ITEM_PISITION stores the row index, and it bumps clickCount only for a logged-in user.
     * MYCLICK, SUCCESSCOMMENT and SHARE then redraw that stored index. The index is checked
     * against the list size before use. MORE is not taken: the adapter shows searchResultList
     * itself, and the lists that other tabs and screens send with MORE are not this tab's rows.
     */
    Event.OnEventListener mOnListent = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId id, Object[] data) {
            if (EventId.ITEM_PISITION == id) {
                // The first data element must be an Integer. The index is stored even for a
                // logged-out user, so later events still target this row.
                itemPosition = (Integer) data[0];
                if (Configure.isLogin()) {
                    if (searchResultList != null && itemPosition < searchResultList.size()) {
                        if (itemPosition < searchResultList.size()) {
                            if (globalSearchAdapter != null) {
                                // The count is changed on the row object itself, so the adapter
                                // shows the new value when the row is redrawn.
                                searchResultList.get(itemPosition).clickCount++;
                                globalSearchAdapter.notifyItemChanged(itemPosition);
                            }
                        }
                    }
                }

            } else if (EventId.MYCLICK == id) {
                if (searchResultList != null && itemPosition < searchResultList.size()) {
                    if (itemPosition < searchResultList.size()) {
                        if (globalSearchAdapter != null) {
                            globalSearchAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                }


            } else if (EventId.SUCCESSCOMMENT == id) {
                if (searchResultList != null && itemPosition < searchResultList.size()) {
                    // Only a result code of 0 redraws the row; any other value leaves it as it is.
                    int isSuccess = (int) data[0];
                    if (isSuccess == 0) {
                        if (searchResultList != null) {
                            if (globalSearchAdapter != null) {
                                globalSearchAdapter.notifyItemChanged(itemPosition);
                            }
                        }
                    }
                }


            } else if (EventId.SHARE == id) {
                if (searchResultList != null && itemPosition < searchResultList.size()) {
                    if (itemPosition < searchResultList.size()) {
                        if (globalSearchAdapter != null) {
                            // Shows a success toast, then redraws the stored row.
                            Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                            globalSearchAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                }
            }
        }

    };


    /**
     * Replaces this tab's rows with the filtered new results and sets the adapter's keyword before
     * the full redraw.
     */
    public void refreshData(List<HotInfo> tempList, String keyWord) {
        initData(tempList, true);
        if (globalSearchAdapter != null) {
            globalSearchAdapter.setKeyword(keyWord);
            globalSearchAdapter.notifyDataSetChanged();
        }
        checkEmpty();
    }

    /**
     * This appends rows only. The empty view is re-checked, because appending can fill an empty
     * list.
     */
    public void loadMoreData(List<HotInfo> tempList, String keyWord) {
        initData(tempList, false);

        if (globalSearchAdapter != null) {
            globalSearchAdapter.notifyDataSetChanged();
        }
        checkEmpty();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Event.removeListener(mOnListent);
    }

    /**
     * Empties the tab and redraws it; if the activity still has a keyword, checkEmpty then shows
     * the blank view.
     */
    public void clearData() {
        searchResultList.clear();
        if (globalSearchAdapter != null) {
            globalSearchAdapter.notifyDataSetChanged();
        }
        checkEmpty();
    }

    //开始播放回调
    @Override
    public void activeOnScrolled(View playerView, int position) {
        // The player is looked up inside the row the calculator chose; a row without a qs_video
        // view or without a URL is left alone.
        myQSVideoView = (MyQSVideoView) playerView.findViewById(R.id.qs_video);
        if (myQSVideoView != null) {
            if (!TextUtils.isEmpty(myQSVideoView.getUrl())) {
                // This player is passed to ConfigManage.releaseOther before it is muted and
                // started.
                ConfigManage.releaseOther(myQSVideoView);
                myQSVideoView.setMute(true);
                myQSVideoView.play();
            }
        }
    }

    /**
     * Nothing changes while the list is still moving; playback changes only through
     * activeOnScrolled and deactivate.
     */
    @Override
    public void activeOnScrolling(View playerView, int position) {

    }


    @Override
    public void deactivate(View curView, int position) {
        myQSVideoView = (MyQSVideoView) curView.findViewById(R.id.qs_video);
        // The event listener stays registered here so row events keep updating this fragment.
        if (myQSVideoView != null) {
            // The row's player is released through releaseInThread when the calculator moves away
            // from it.
            myQSVideoView.releaseInThread();
        }
    }
}
