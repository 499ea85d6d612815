/*
 * Shows up to three start-to-end history pairs from two parallel arrays, read by the same
 * position. The count comes only from startList, so endList needs at least as many entries as rows
 * shown. setData swaps both arrays, and the list redraws only after the caller notifies the
 * adapter. Row views are recycled, and their holders are stored as view tags.
 */
package cn.vallevan.fscj.ui.road.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.vallevan.fscj.R;

//从标准BaseAdapter实现的Adapter
public class HistoryAdapter extends BaseAdapter {

    private Context mContext;
    private String[] startList;
    private String[] endList;
    private View view;
    private ViewHolder holder;

    public HistoryAdapter(Context context, String[] startList, String[] endList) {
        this.mContext = context;
        this.startList = startList;
        this.endList = endList;
    }

    public void setData(String[] startList, String[] endList) {
        this.startList = startList;
        this.endList = endList;
    }

    @Override
    public int getCount() {
        // Caps at three rows: five starts give 3, two starts give 2.
        return startList.length <= 3 ? startList.length : 3;
    }

    @Override
    public Object getItem(int position) {
        return startList[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is built on every call and discarded when a recycled view supplies its
        // tagged one; the field keeps only the last holder.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_poi, parent, false);
            holder.tvStart = convertView.findViewById(R.id.tvStart);
            holder.tvEnd = convertView.findViewById(R.id.tvEnd);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The start name gets an arrow suffix, so the two text views read as one start-to-end
        // line.
        holder.tvStart.setText(startList[position] + "   -->   ");
        holder.tvEnd.setText(endList[position]);
        return convertView;
    }

    public class ViewHolder {
        TextView tvStart;
        TextView tvEnd;
    }

}
