/*
 * Shows search results for one search type in a vertical list. The type comes from the fragment
 * arguments, and the keyword comes either from the hosting SearchActivity when the view is built
 * or from a TYPE_START_SEARCH event bus message whose type matches. For TYPE_ALL it fetches one
 * grouped result, drops empty groups and hands the rest to SearchAllAdapter; "more" links and user
 * clicks there either ask the parent fragment to switch tabs or open a user page. Every other type
 * fetches paged records, rebuilds them as the matching model list and appends further pages
 * through load-more. mInitData records whether a response has arrived, so the parent can skip a
 * repeated search when the tab is selected again.
 */
package cn.vallevan.fscj.ui.information.search;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.data_model.information.search.SearchEventBean;
import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;
import cn.vallevan.fscj.data_model.information.search.request.SearchAssignRequest;
import cn.vallevan.fscj.data_model.information.search.request.SearchRequest;
import cn.vallevan.fscj.data_model.information.search.response.ArticleModel;
import cn.vallevan.fscj.data_model.information.search.response.ForumModel;
import cn.vallevan.fscj.data_model.information.search.response.ProgramModel;
import cn.vallevan.fscj.data_model.information.search.response.ResourceModel;
import cn.vallevan.fscj.data_model.information.search.response.SearchAllListResponse;
import cn.vallevan.fscj.data_model.information.search.response.TopicModel;
import cn.vallevan.fscj.data_model.information.search.response.UserModel;
import cn.vallevan.fscj.ui.information.search.adapter.SearchAllAdapter;
import cn.vallevan.fscj.ui.information.search.adapter.SearchAssignTypeContentAdapter;
import cn.vallevan.fscj.ui.information.search.adapter.UserModelAdapter;
import cn.vallevan.fscj.ui.information.search.callback.OnChangeTabCallback;
import cn.vallevan.fscj.ui.information.topic.UserTopicInfoActivity;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment implements both click listener interfaces itself, so initView can pass this to
 * SearchAllAdapter for item clicks, child-view clicks and clicks in the nested user list.
 */
@BindEventBus
public class SearchChildContentFragment extends BaseFragment implements OnItemClickListener, OnItemChildClickListener {

    /**
     * ButterKnife fields must not be private, because SearchChildContentFragment_ViewBinding
     * assigns this field directly.
     */
    @BindView(R.id.rvVertical)
    RecyclerView rvVertical;

    /**
     * Only one of the two adapters is created in initView, chosen by mCurSearchTypeConfig, and the
     * other stays null; loadData routes each type to the method that uses the adapter created for
     * it.
     */
    private SearchAllAdapter mSearchAllAdapter;
    private SearchAssignTypeContentAdapter mSearchAssignTypeContentAdapter;
    /**
     * The search type this page shows. It is read from the arguments in init and compared by
     * identity (==) against each search event's type.
     */
    private SearchTypeConfig mCurSearchTypeConfig;
    private String mKeyword;
    /**
     * False until a response arrives for this page's type. Each start-search event resets it, so a
     * later tab switch triggers a fresh search for the new keyword.
     */
    private boolean mInitData;
    /**
     * One-based page number sent as the request's current page. It is reset to 1 on refresh and
     * incremented only when the server reports another page.
     */
    private int mCurPosition = 1;

    /**
     * The type is stored under the key that init reads back, so it survives fragment recreation.
     * Enum constants deserialize to the same instance, so the == checks still hold afterwards.
     */
    public static SearchChildContentFragment getInstance(SearchTypeConfig searchTypeConfig) {
        SearchChildContentFragment fragment = new SearchChildContentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keySearchConfigType", searchTypeConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        super.init();
        // Without arguments the type stays null. loadData and the event handler then do nothing,
        // and initView builds the paged adapter.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurSearchTypeConfig = (SearchTypeConfig) bundle.getSerializable("keySearchConfigType");
        }
    }

    /**
     * Every child page receives the same TYPE_START_SEARCH message. Each one resets mInitData, but
     * only the page whose type equals the event's type loads now. The others load later, when
     * SearchContentFragment selects them and sees hasLoadData return false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_START_SEARCH:
                //开始搜索
                if (mCurSearchTypeConfig == null) {
                    break;
                }
                mInitData = false;
                // The cast relies on TYPE_START_SEARCH messages carrying a SearchEventBean.
                SearchEventBean searchEventBean = (SearchEventBean) eventMessage.getData();
                if (searchEventBean.searchTypeConfig == mCurSearchTypeConfig) {
                    mKeyword = searchEventBean.keyword;
                    loadData(true);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        // This background applies to the TYPE_ALL layout; the other branch replaces it with white.
        rvVertical.setBackgroundResource(R.color.comm_bg);
        // A null type fails this test and takes the else branch, so it gets the paged adapter.
        if (mCurSearchTypeConfig != null && mCurSearchTypeConfig == SearchTypeConfig.TYPE_ALL) {
            mSearchAllAdapter = new SearchAllAdapter();
            rvVertical.setAdapter(mSearchAllAdapter);
            // Adds gaps between result groups, plus an extra divider before the first group whose
            // 15dp height is converted to pixels.
            rvVertical.addItemDecoration(new RecyclerViewLinearItemDecoration(RecyclerView.VERTICAL, 10).setSetFirstDivider(true).setFirstDividerHeight(SizeUtils.dp2px(15)));
            mSearchAllAdapter.setOnItemClickListener(this);
            mSearchAllAdapter.setOnItemChildClickListener(this);
            // Clicks in the nested user list come back to onItemClick, which tells them apart by
            // their UserModelAdapter type.
            mSearchAllAdapter.setUserModelOnItemClickListener(this);
            mSearchAllAdapter.setEmptyView(BlankViewEnum.Blank_SearchResult.getView(requireContext()));
            // The footer is added only when the adapter has none, so at most one footer is shown.
            if (mSearchAllAdapter.getFooterLayoutCount() == 0) {
                mSearchAllAdapter.addFooterView(getLayoutInflater().inflate(R.layout.comm_footview, null));
            }
        } else {
            mSearchAssignTypeContentAdapter = new SearchAssignTypeContentAdapter();
            rvVertical.setAdapter(mSearchAssignTypeContentAdapter);
            rvVertical.setBackgroundResource(R.color.white);
            rvVertical.addItemDecoration(new RecyclerViewLinearItemDecoration(RecyclerView.VERTICAL, 1, getResources().getColor(R.color.color_EFEFEF)).setMarginStart(15).setMarginEnd(15));
            // Reaching the end requests the next page with refresh false, so mCurPosition is not
            // reset.
            mSearchAssignTypeContentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> searchAssignType(false));
            mSearchAssignTypeContentAdapter.setEmptyView(BlankViewEnum.Blank_SearchResult.getView(requireContext()));
            if (mSearchAssignTypeContentAdapter.getFooterLayoutCount() == 0) {
                mSearchAssignTypeContentAdapter.addFooterView(getLayoutInflater().inflate(R.layout.comm_footview, null));
            }
            // Loads more automatically near the bottom, but not when the first page does not fill
            // the screen.
            mSearchAssignTypeContentAdapter.getLoadMoreModule().setAutoLoadMore(true);
            mSearchAssignTypeContentAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mSearchAssignTypeContentAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        }
        //开始搜索
        startSearch();
    }

    /**
     * Reads the current search from SearchActivity instead of waiting for an event. This covers
     * pages whose view is built after the search was posted, and pages selected later. It loads
     * only when the activity's current type is this page's type.
     */
    public void startSearch() {
        if (getActivity() instanceof SearchActivity) {
            SearchEventBean searchEventBean = ((SearchActivity) getActivity()).getCurSearchEventBean();
            if (searchEventBean.searchTypeConfig == mCurSearchTypeConfig) {
                mKeyword = searchEventBean.keyword;
                loadData(true);
            }
        }
    }

    /**
     * The refresh flag matters only for paged types; searchAll always replaces the whole list.
     */
    private void loadData(boolean refresh) {
        if (mCurSearchTypeConfig != null) {
            if (mCurSearchTypeConfig == SearchTypeConfig.TYPE_ALL) {
                searchAll();
            } else {
                searchAssignType(refresh);
            }
        }
    }

    /**
     * Fetches all result groups for mKeyword in one request and shows the non-empty groups in
     * SearchAllAdapter.
     */
    private void searchAll() {
        //获取搜索内容
        SearchRequest request = new SearchRequest(RequestUrlConfig.GET_SEARCH_ALL);
        request.setKeyword(mKeyword);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<List<SearchAllListResponse>>>(true, true) {
            @Override
            public void onSuccess(BaseResult<List<SearchAllListResponse>> listBaseResult) {
                // Marks this page as loaded as soon as a response arrives, even when its data is
                // null.
                if (mCurSearchTypeConfig == SearchTypeConfig.TYPE_ALL && !mInitData) {
                    mInitData = true;
                }
                List<SearchAllListResponse> searchAllListResponseList = listBaseResult.getData();
                // A null data list leaves the adapter untouched, so the previous results stay on
                // screen.
                if (searchAllListResponseList != null) {
                    //过滤数据
                    Iterator<SearchAllListResponse> iterator = searchAllListResponseList.iterator();
                    while (iterator.hasNext()) {
                        SearchAllListResponse searchAllListResponse = iterator.next();
                        SearchTypeConfig searchTypeConfig = searchAllListResponse.getSearchTypeConfig();
                        if (searchTypeConfig == SearchTypeConfig.TYPE_SQ) {
                            List<ForumModel> forumModelList = searchAllListResponse.getForumModel();
                            if (forumModelList == null || forumModelList.isEmpty()) {
                                iterator.remove();
                                continue;
                            }
                        }
                        if (searchTypeConfig == SearchTypeConfig.TYPE_ZX) {
                            List<ArticleModel> articleModelList = searchAllListResponse.getArticleModel();
                            if (articleModelList == null || articleModelList.isEmpty()) {
                                iterator.remove();
                                continue;
                            }
                        }
                        if (searchTypeConfig == SearchTypeConfig.TYPE_JM) {
                            List<ProgramModel> programModelList = searchAllListResponse.getProgramModel();
                            if (programModelList == null || programModelList.isEmpty()) {
                                iterator.remove();
                                continue;
                            }
                        }
                        if (searchTypeConfig == SearchTypeConfig.TYPE_HT) {
                            List<TopicModel> topicModelList = searchAllListResponse.getTopicModel();
                            if (topicModelList == null || topicModelList.isEmpty()) {
                                iterator.remove();
                                continue;
                            }
                        }
                        if (searchTypeConfig == SearchTypeConfig.TYPE_JMCW) {
                            List<ResourceModel> resourceModelList = searchAllListResponse.getResourceModel();
                            if (resourceModelList == null || resourceModelList.isEmpty()) {
                                iterator.remove();
                                continue;
                            }
                        }
                    }
                    // The user group is removed after the scan, so indexes do not shift mid-loop.
                    // With a single user group, it is removed only when its list is non-null and
                    // empty; a null list leaves isEmpty false, and the group is kept.
                    int index = -1;
                    boolean isEmpty = false;
                    for (int i = 0; i < searchAllListResponseList.size(); i++) {
                        SearchAllListResponse searchAllListResponse = searchAllListResponseList.get(i);
                        SearchTypeConfig searchTypeConfig = searchAllListResponse.getSearchTypeConfig();
                        if (searchTypeConfig != null && searchTypeConfig == SearchTypeConfig.TYPE_YH) {
                            if (searchAllListResponse.getUserModel() != null) {
                                isEmpty = searchAllListResponse.getUserModel().isEmpty();
                            }
                            index = i;
                        }
                    }
                    if (index != -1 && isEmpty) {
                        searchAllListResponseList.remove(index);
                    }
                    // setList replaces all rows, so each search shows only the latest response.
                    mSearchAllAdapter.setList(searchAllListResponseList);
                }
            }
        });
    }

    /**
     * A refresh restarts at page 1. A load-more call sends the mCurPosition that the previous
     * success already advanced.
     */
    private void searchAssignType(boolean refresh) {
        if (refresh) {
            mCurPosition = 1;
        }
        //获取搜索内容
        SearchAssignRequest searchAssignRequest = new SearchAssignRequest(RequestUrlConfig.GET_SEARCH_ASSIGN_TYPE);
        searchAssignRequest.setKeyword(mKeyword);
        // type is the value sent to the server for this page's search type.
        searchAssignRequest.setSearchType(mCurSearchTypeConfig.type);
        searchAssignRequest.setCurrent(mCurPosition);
        CjHttpRequest.getInstance().get(this, searchAssignRequest, new JsonCallback<BaseResult<BaseListResult<Object>>>(refresh, true) {
            @Override
            public void onError(Response<BaseResult<BaseListResult<Object>>> response) {
                super.onError(response);
                // Marks the pending load-more attempt as failed, so the load-more state does not
                // stay in progress after an error.
                mSearchAssignTypeContentAdapter.getLoadMoreModule().loadMoreFail();
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<Object>> listBaseResult) {
                // Marks this page as loaded once any paged response arrives.
                if (mCurSearchTypeConfig != SearchTypeConfig.TYPE_ALL && !mInitData) {
                    mInitData = true;
                }
                BaseListResult<Object> data = listBaseResult.getData();
                BaseLoadMoreModule loadMoreModule = mSearchAssignTypeContentAdapter.getLoadMoreModule();
                // When another page exists, the counter moves on before the records are shown.
                // After a first page with more to come, mCurPosition is 2, so the clearing check
                // below is skipped.
                if (data.isNextPage()) {
                    mCurPosition++;
                    loadMoreModule.setAutoLoadMore(true);
                    loadMoreModule.setEnableLoadMore(true);
                    loadMoreModule.loadMoreComplete();
                } else {
                    // loadMoreEnd stops further load-more requests for this keyword.
                    mSearchAssignTypeContentAdapter.getLoadMoreModule().loadMoreEnd();
                }
                // This is true only when page 1 was fetched and had no next page. It matters when
                // that page has no records: a new keyword with zero hits leaves mCurPosition at 1,
                // so the old rows are cleared and the empty view shows.
                if (mCurPosition == 1) {
                    if (!mSearchAssignTypeContentAdapter.getData().isEmpty()) {
                        mSearchAssignTypeContentAdapter.setList(new ArrayList<>());
                    }
                }
                List<Object> records = data.getRecords();
                if (records != null && !records.isEmpty()) {
                    // Records arrive untyped. Each branch picks the list type Gson uses to rebuild
                    // them, and a type not listed here adds no rows.
                    if (mCurSearchTypeConfig == SearchTypeConfig.TYPE_YH) {
                        convertDataModel(refresh, new TypeToken<List<UserModel>>() {
                        }.getType(), records);
                    } else if (mCurSearchTypeConfig == SearchTypeConfig.TYPE_SQ) {
                        convertDataModel(refresh, new TypeToken<List<ForumModel>>() {
                        }.getType(), records);
                    } else if (mCurSearchTypeConfig == SearchTypeConfig.TYPE_ZX) {
                        convertDataModel(refresh, new TypeToken<List<ArticleModel>>() {
                        }.getType(), records);
                    } else if (mCurSearchTypeConfig == SearchTypeConfig.TYPE_JM) {
                        convertDataModel(refresh, new TypeToken<List<ProgramModel>>() {
                        }.getType(), records);
                    } else if (mCurSearchTypeConfig == SearchTypeConfig.TYPE_HT) {
                        convertDataModel(refresh, new TypeToken<List<TopicModel>>() {
                        }.getType(), records);
                    } else if (mCurSearchTypeConfig == SearchTypeConfig.TYPE_JMCW) {
                        convertDataModel(refresh, new TypeToken<List<ResourceModel>>() {
                        }.getType(), records);
                    }
                } else {
                    // Empty records reinstall the empty view; existing rows stay unless the list
                    // was cleared above.
                    mSearchAssignTypeContentAdapter.setEmptyView(BlankViewEnum.Blank_SearchResult.getView(requireContext()));
                }
            }
        });
    }

    /**
     * Converts the records to JSON and back with the given list type, so the adapter receives
     * typed model objects. A refresh replaces the list; otherwise the rows are appended. The raw
     * Collection casts let one adapter hold any of the model types.
     */
    private void convertDataModel(boolean refresh, Type type, List<Object> records) {
        String dataJson = GsonConvert.toJson(records);
        if (refresh) {
            mSearchAssignTypeContentAdapter.setList((Collection) GsonConvert.fromJson(dataJson, type));
        } else {
            mSearchAssignTypeContentAdapter.addData((Collection) GsonConvert.fromJson(dataJson, type));
        }
    }

    /**
     * SearchContentFragment checks this when a page is selected, to decide whether that page must
     * search again.
     */
    public boolean hasLoadData() {
        return mInitData;
    }

    /**
     * A row flagged by isLoadMoreBtn switches to the user tab. Any other row opens that user's
     * topic page, passing an empty string as the last argument.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter instanceof UserModelAdapter) {
            UserModelAdapter userModelAdapter = (UserModelAdapter) adapter;
            UserModel userModel = userModelAdapter.getData().get(position);
            if (userModelAdapter.isLoadMoreBtn(position)) {
                changeTab(SearchTypeConfig.TYPE_YH);
            } else {
                UserTopicInfoActivity.toUserTopicInfoActivity(requireContext(), userModel.getUserId(), "");
            }
        }
    }

    /**
     * Only the tv_more link of a content group switches to that group's tab; user groups and
     * TYPE_ALL fall into the default case and are ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof SearchAllAdapter) {
            SearchAllListResponse searchAllListResponse = ((SearchAllAdapter) adapter).getData().get(position);
            SearchTypeConfig searchTypeConfig = searchAllListResponse.getSearchTypeConfig();
            if (view.getId() == R.id.tv_more) {
                switch (searchAllListResponse.getSearchTypeConfig()) {
                    case TYPE_SQ:
                    case TYPE_ZX:
                    case TYPE_HT:
                    case TYPE_JM:
                    case TYPE_JMCW:
                        changeTab(searchTypeConfig);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * SearchContentFragment implements OnChangeTabCallback. If the parent does not implement it,
     * the click does nothing.
     */
    private void changeTab(SearchTypeConfig searchTypeConfig) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OnChangeTabCallback) {
            ((OnChangeTabCallback) parentFragment).onChangeTab(searchTypeConfig);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_one_recycleview_vertical;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }
}
