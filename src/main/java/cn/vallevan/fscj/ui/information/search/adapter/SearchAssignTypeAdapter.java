/*
 * Lists the search categories, writing each SearchTypeConfig's desc into its item;
 * SearchHistoryFragment handles the taps.
 */
package cn.vallevan.fscj.ui.information.search.adapter;

import androidx.annotation.NonNull;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SearchAssignTypeAdapter extends BaseQuickAdapter<SearchTypeConfig, BaseViewHolder> {
    public SearchAssignTypeAdapter() {
        super(R.layout.information_search_assign_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SearchTypeConfig item) {
        helper.setText(R.id.tv_type_name, item.desc);
    }
}
