/*
 * Base for list adapters whose rows are data-binding layouts. getItemViewType asks the subclass
 * for an index into layoutIds. getView inflates that layout only for a new row, keeps its binding
 * in a ViewHolder on the row's tag, and lets OnBindData fill it. A click hands the row's item and
 * binding to the listener set through SetItemClickListener.
 */
package cn.bravalin.trafficapp.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.bravalin.trafficapp.util.newmethod.ListItemOnClickListener;

import java.util.List;

/**
 * 公共的列表适配器：每行是一个数据绑定布局（layoutIds 按 SelectTypeIndex 选），子类在 OnBindData 里填数据。
 * 设了 SetItemClickListener 时，点一行就把这行的数据和它的绑定对象交给监听。
 */
public abstract class CommListAdapter<T> extends BaseAdapter {

    public class ViewHolder {
        /** 这一行的绑定对象 */
        public ViewDataBinding viewDataBinding;
        /** 这一行在列表里的位置 */
        public int index;
    }

    protected Context context;
    protected List<T> list;
    /**
     * Each entry is one view type; SelectTypeIndex must return an index inside this array, or
     * inflation throws.
     */
    private final int[] layoutIds;
    private ListItemOnClickListener<T> itemClickListener;

    public CommListAdapter(Context context, List<T> list, int... layoutIds) {
        this.context = context;
        this.list = list;
        this.layoutIds = layoutIds;
    }

    /** 返回这一行用 layoutIds 里第几个布局。 */
    protected abstract int SelectTypeIndex(int position, T data);

    /**
     * Receives the holder with index already set to the row's position; the subclass reads the
     * item and writes into the binding.
     */
    protected abstract void OnBindData(ViewHolder viewHolder);

    public void SetItemClickListener(ListItemOnClickListener<T> listener) {
        itemClickListener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // The adapter needs at least one layout id, since a list view needs at least one view
        // type.
        return layoutIds.length;
    }

    @Override
    public int getItemViewType(int position) {
        return SelectTypeIndex(position, list.get(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The list recycles views by type, so a reused row already holds the layout for this
        // position's type and is not inflated again.
        if (convertView == null) {
            holder = new ViewHolder();
            holder.viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
                    layoutIds[getItemViewType(position)], parent, false);
            convertView = holder.viewDataBinding.getRoot();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The holder outlives any one position, so its index is refreshed on each bind; the click
        // handler reads it at click time and acts on the row's current item.
        holder.index = position;
        OnBindData(holder);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after the rows are built still
                // takes effect.
                if (itemClickListener != null) {
                    itemClickListener.onItemClickListener(list.get(holder.index), holder.viewDataBinding);
                }
            }
        });
        return convertView;
    }
}
