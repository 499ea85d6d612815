/*
 * Renders the combined search result as one row per SearchAllListResponse, where the row's
 * SearchTypeConfig picks both its layout and which model list it shows. User results get a nested
 * grid filled by UserModelAdapter. Every other category gets a titled section with a nested
 * SearchAssignTypeContentAdapter and a more link that appears when the section has more than
 * mLimitCountMore items. Nested adapters and decorations are created the first time a row view is
 * bound and reused on later binds. Clicks on the more link go to the child click listener, and
 * user taps go to the listener given to setUserModelOnItemClickListener.
 */
package cn.vallevan.fscj.ui.information.search.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;
import cn.vallevan.fscj.data_model.information.search.response.ArticleModel;
import cn.vallevan.fscj.data_model.information.search.response.ForumModel;
import cn.vallevan.fscj.data_model.information.search.response.ProgramModel;
import cn.vallevan.fscj.data_model.information.search.response.ResourceModel;
import cn.vallevan.fscj.data_model.information.search.response.SearchAllListResponse;
import cn.vallevan.fscj.data_model.information.search.response.TopicModel;
import cn.vallevan.fscj.data_model.information.search.response.UserModel;
import cn.vallevan.fscj.widget.decoration.GridSpacingItemDecoration;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SearchAllAdapter extends BaseDelegateMultiAdapter<SearchAllListResponse, BaseViewHolder> {
    /**
     * Threshold shared with UserModelAdapter.isLoadMoreBtn: a list larger than this shows a more
     * control. Because it is static and public, changing it affects every adapter instance at
     * once.
     */
    public static int mLimitCountMore = 1;
    /**
     * Must be set before the first user row is bound, because it is attached only when that row's
     * nested adapter is created.
     */
    private OnItemClickListener mUserModelOnItemClickListener;

    public SearchAllAdapter() {
        setMultiTypeDelegate(new BaseMultiTypeDelegate<SearchAllListResponse>() {
            @Override
            public int getItemType(@NonNull List<? extends SearchAllListResponse> data, int position) {
                // The view type is the config's numeric type; TYPE_ALL is not registered below, so
                // only rows of the other types have a layout.
                return data.get(position).getSearchTypeConfig().type;
            }
        });

        BaseMultiTypeDelegate<SearchAllListResponse> multiTypeDelegate = getMultiTypeDelegate();
        for (SearchTypeConfig config : SearchTypeConfig.values()) {
            if (multiTypeDelegate != null && config != SearchTypeConfig.TYPE_ALL) {
                // User results use their own layout; all remaining categories share a single
                // section layout.
                if (config == SearchTypeConfig.TYPE_YH) {
                    multiTypeDelegate.addItemType(config.type, R.layout.information_search_all_user_model_item);
                } else {
                    multiTypeDelegate.addItemType(config.type, R.layout.information_search_all_other_model_item);
                }
            }
        }


        // Taps on a section's more link are reported to the child click listener, not to the item
        // click listener.
        addChildClickViewIds(R.id.tv_more);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SearchAllListResponse allListResponse) {
        if (allListResponse.getSearchTypeConfig() == SearchTypeConfig.TYPE_YH) {
            RecyclerView rvAllUserModel = holder.getView(R.id.rv_all_user_model);
            UserModelAdapter userModelAdapter = null;
            // A null adapter means this holder's views are being bound for the first time.
            // Creating the adapter and decoration only then keeps decorations from stacking when
            // recycled rows are rebound.
            if (rvAllUserModel.getAdapter() == null) {
                userModelAdapter = new UserModelAdapter();
                rvAllUserModel.setAdapter(userModelAdapter);
                rvAllUserModel.addItemDecoration(new GridSpacingItemDecoration(5, 10, true));
                if (mUserModelOnItemClickListener != null) {
                    userModelAdapter.setOnItemClickListener(mUserModelOnItemClickListener);
                }
            } else {
                userModelAdapter = (UserModelAdapter) rvAllUserModel.getAdapter();
            }

            List<UserModel> userModels = allListResponse.getUserModel();
            userModelAdapter.setList(userModels);
        } else {
            TextView tvTypeName = holder.getView(R.id.tv_type_name);
            TextView tvMore = holder.getView(R.id.tv_more);
            RecyclerView rvSearchList = holder.getView(R.id.rv_search_list);

            SearchTypeConfig searchTypeConfig = allListResponse.getSearchTypeConfig();

            // The section title is the config's desc text.
            tvTypeName.setText(allListResponse.getSearchTypeConfig().desc);

            SearchAssignTypeContentAdapter searchAssignTypeContentAdapter = null;
            // Same first-bind check as the user grid, so the divider decoration is added once per
            // row view.
            if (rvSearchList.getAdapter() == null) {
                searchAssignTypeContentAdapter = new SearchAssignTypeContentAdapter();
                rvSearchList.setAdapter(searchAssignTypeContentAdapter);
                rvSearchList.addItemDecoration(new RecyclerViewLinearItemDecoration(
                        1,
                        1,
                        rvSearchList.getResources().getColor(R.color.color_EFEFEF)).setMarginStart(15).setMarginEnd(15));
            } else {
                searchAssignTypeContentAdapter = (SearchAssignTypeContentAdapter) rvSearchList.getAdapter();
            }

            // Each branch feeds the nested adapter the list that matches the row's type and sizes
            // the more link from that list; TYPE_YH rows never reach here.
            if (searchTypeConfig == SearchTypeConfig.TYPE_SQ) {
                List<ForumModel> forumModel = allListResponse.getForumModel();
                searchAssignTypeContentAdapter.setList(forumModel);
                isShowMore(tvMore, forumModel.size());
            } else if (searchTypeConfig == SearchTypeConfig.TYPE_ZX) {
                List<ArticleModel> articleModel = allListResponse.getArticleModel();
                searchAssignTypeContentAdapter.setList(articleModel);
                isShowMore(tvMore, articleModel.size());
            } else if (searchTypeConfig == SearchTypeConfig.TYPE_JM) {
                List<ProgramModel> programModel = allListResponse.getProgramModel();
                searchAssignTypeContentAdapter.setList(programModel);
                isShowMore(tvMore, programModel.size());
            } else if (searchTypeConfig == SearchTypeConfig.TYPE_HT) {
                List<TopicModel> topicModel = allListResponse.getTopicModel();
                searchAssignTypeContentAdapter.setList(topicModel);
                isShowMore(tvMore, topicModel.size());
            } else if (searchTypeConfig == SearchTypeConfig.TYPE_JMCW) {
                List<ResourceModel> resourceModel = allListResponse.getResourceModel();
                searchAssignTypeContentAdapter.setList(resourceModel);
                isShowMore(tvMore, resourceModel.size());
            }
        }
    }

    /**
     * With mLimitCountMore at 1, a section of one item hides the link and a section of two shows
     * it.
     */
    private void isShowMore(TextView tvMore, int size) {
        tvMore.setVisibility(size > mLimitCountMore ? View.VISIBLE : View.GONE);
    }


    public void setUserModelOnItemClickListener(OnItemClickListener userModelOnItemClickListener) {
        mUserModelOnItemClickListener = userModelOnItemClickListener;
    }
}
