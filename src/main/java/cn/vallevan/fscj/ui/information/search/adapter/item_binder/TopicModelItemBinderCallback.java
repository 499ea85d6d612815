/*
 * Network callback for a topic-list request. On success it discards the returned TopicListItemBean
 * list and asks the binder's adapter to rebind only the row at the stored position, so that row's
 * convert runs again.
 */
package cn.vallevan.fscj.ui.information.search.adapter.item_binder;

import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;

import java.util.List;

class TopicModelItemBinderCallback extends JsonCallback<List<TopicListItemBean>> {
    final TopicModelItemBinder binder;
    final int position;

    @Override
    public void onSuccess(List<TopicListItemBean> list) {
        binder.getAdapter().notifyItemChanged(position);
    }

    TopicModelItemBinderCallback(TopicModelItemBinder binder, int position) {
        super();
        this.binder = binder;
        this.position = position;
    }
}
