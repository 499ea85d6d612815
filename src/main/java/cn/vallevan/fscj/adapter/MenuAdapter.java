/*
 * Backs a ListView of category names. The row at mSelectItem gets the highlight colours, and every
 * other row gets the plain ones.
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** 话题分类页左边的分类菜单：一行一个分类名，选中的一行白底橙字，其余灰底 */
public class MenuAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> mList;
    /**
     * Starts at 0, so the first row is highlighted until setSelectItem is called.
     */
    private int mSelectItem;

    public MenuAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Only stores the index; rows show it after notifyDataSetChanged or on their next getView.
     */
    public void setSelectItem(int selectItem) {
        mSelectItem = selectItem;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which makes the cast below valid.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView name = (TextView) convertView;
        name.setText(mList.get(position));
        boolean selected = position == mSelectItem;
        // Both colours are set on every call, so a recycled row loses an earlier highlight.
        name.setTextColor(selected ? Color.parseColor("#FF8A00") : Color.parseColor("#333333"));
        convertView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F5F5F5"));
        return convertView;
    }
}
