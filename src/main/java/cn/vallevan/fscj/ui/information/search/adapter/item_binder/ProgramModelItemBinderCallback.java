/*
 * Network callback that, when a string-list response succeeds, ignores the list and asks the
 * binder's adapter to rebind only the row at the position captured at construction.
 */
package cn.vallevan.fscj.ui.information.search.adapter.item_binder;

import cn.bravalin.module_base.network.callback.JsonCallback;

import java.util.List;

class ProgramModelItemBinderCallback extends JsonCallback<List<String>> {
    final ProgramModelItemBinder binder;
    final int position;

    @Override
    public void onSuccess(List<String> list) {
        binder.getAdapter().notifyItemChanged(position);
    }

    ProgramModelItemBinderCallback(ProgramModelItemBinder binder, int position) {
        super();
        this.binder = binder;
        this.position = position;
    }
}
