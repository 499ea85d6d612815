/*
 * Generic click callback passing an item's data with its view binding.
 */
package cn.bravalin.trafficapp.util.newmethod;

import android.databinding.ViewDataBinding;

public interface ListItemOnClickListener<T> {
    void onItemClickListener(T data, ViewDataBinding binding);
}
