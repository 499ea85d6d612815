/*
 * Displays a mixed list of search result models, picking an item binder from each item's class, so
 * one adapter can show UserModel, ForumModel, ArticleModel, TopicModel, ProgramModel and
 * ResourceModel entries. Because it implements LoadMoreModule, the adapter library calls
 * addLoadMoreModule and uses the returned helper for loading further pages.
 */
package cn.vallevan.fscj.ui.information.search.adapter;

import androidx.annotation.NonNull;

import cn.vallevan.fscj.data_model.information.search.response.ArticleModel;
import cn.vallevan.fscj.data_model.information.search.response.ForumModel;
import cn.vallevan.fscj.data_model.information.search.response.ProgramModel;
import cn.vallevan.fscj.data_model.information.search.response.ResourceModel;
import cn.vallevan.fscj.data_model.information.search.response.TopicModel;
import cn.vallevan.fscj.data_model.information.search.response.UserModel;
import cn.vallevan.fscj.ui.information.search.adapter.item_binder.ArticleModelItemBinder;
import cn.vallevan.fscj.ui.information.search.adapter.item_binder.ForumModelItemBinder;
import cn.vallevan.fscj.ui.information.search.adapter.item_binder.ProgramModelItemBinder;
import cn.vallevan.fscj.ui.information.search.adapter.item_binder.ProgramReviewItemBinder;
import cn.vallevan.fscj.ui.information.search.adapter.item_binder.TopicModelItemBinder;
import cn.vallevan.fscj.ui.information.search.adapter.item_binder.UserModelItemBinder;

import com.chad.library.adapter.base.BaseBinderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;

/**
 * 搜索指定类型内容Adapter
 *
 */
public class SearchAssignTypeContentAdapter extends BaseBinderAdapter implements LoadMoreModule {
    public SearchAssignTypeContentAdapter() {
        // Binders are looked up by the item's class, so each response model type needs its own
        // entry here; ResourceModel items are drawn by ProgramReviewItemBinder.
        addItemBinder(UserModel.class, new UserModelItemBinder());
        addItemBinder(ForumModel.class, new ForumModelItemBinder());
        addItemBinder(ArticleModel.class, new ArticleModelItemBinder());
        addItemBinder(TopicModel.class, new TopicModelItemBinder());
        addItemBinder(ProgramModel.class, new ProgramModelItemBinder());
        addItemBinder(ResourceModel.class, new ProgramReviewItemBinder());
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        // Each call builds a new load-more helper bound to the given adapter.
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
