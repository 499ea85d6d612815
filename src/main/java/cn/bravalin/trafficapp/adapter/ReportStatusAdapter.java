/*
 * Shows each report-edit entry as a row with its title and icon, and lets the user toggle entries
 * on tap while keeping at most two in selectedList. getView reuses row views through a Holder
 * stored as the view's tag and paints each row from the entry's selected flag. It then attaches a
 * click listener that flips the flag, repaints that same row, and adds or removes the entry in
 * selectedList. The adapter keeps the caller's list by reference, so selection flags set here are
 * visible to whoever owns the list.
 */
package cn.bravalin.trafficapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.ui.activity.lukuang.ReportDataTools;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ReportStatusAdapter extends BaseAdapter {
    Activity mActivity;
    List<ReportDataTools.ReportEditData> dataList;
    private DisplayImageOptions options_icon;
    private ImageLoader imageLoader;

    public ReportStatusAdapter(Activity act, List<ReportDataTools.ReportEditData> list){
        this.mActivity = act;
        this.dataList = list;
        imageLoader = ImageLoader.getInstance();
        options_icon = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty,
                R.drawable.ic_empty, R.drawable.ic_empty, new RoundedBitmapDisplayer(0));
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return dataList != null ? dataList.size() : 0 ;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Entries the user has turned on through row clicks, in click order; its size is what limits
     * new selections to two.
     */
    public List<ReportDataTools.ReportEditData>  selectedList = new ArrayList<>();
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A fresh row is inflated and its three views cached in a Holder only when no recycled
        // view is offered; otherwise the cached Holder is read back from the tag.
        if(convertView == null){
            holder = new Holder();
            convertView = View.inflate(mActivity, R.layout.item_report_status,null);
            holder.view_bg = convertView.findViewById(R.id.rl_report_status);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_report_status);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_report_status);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        final ReportDataTools.ReportEditData item = dataList.get(position);
        holder.tv_name.setText(item.getTitle());
        // Both branches set the color and the icon, because a recycled row may still show the
        // previous entry's state.
        if(item.isSelected()){
            holder.tv_name.setTextColor(mActivity.getResources().getColor(R.color.orange_bg));
            holder.iv_icon.setImageResource(item.getIcon_checked());
        }else{
            holder.tv_name.setTextColor(mActivity.getResources().getColor(R.color.black));
            holder.iv_icon.setImageResource(item.getIcon_normal());
        }

        // The listener captures this row's holder and entry, and each getView call replaces the
        // old listener, so a recycled row always toggles the entry it currently shows.
        final Holder holder1 = holder;
        holder.view_bg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // at most two items can be selected at once
                if(selectedList.size()<2){
                    // Below the limit any tap toggles: with one entry chosen, tapping a second
                    // selects it (size becomes 2), and tapping the chosen one clears it (size
                    // becomes 0).
                    item.setSelected(!item.isSelected());
                    if(item.isSelected()){
                        holder1.tv_name.setTextColor(mActivity.getResources().getColor(R.color.orange_bg));
                        holder1.iv_icon.setImageResource(item.getIcon_checked());
                        selectedList.add(item);
                    }else{
                        holder1.tv_name.setTextColor(mActivity.getResources().getColor(R.color.black));
                        holder1.iv_icon.setImageResource(item.getIcon_normal());
                        selectedList.remove(item);
                    }
                }else if(selectedList.size()>=2) {
                    if(item.isSelected()){
                        holder1.tv_name.setTextColor(mActivity.getResources().getColor(R.color.black));
                        holder1.iv_icon.setImageResource(item.getIcon_normal());
                        item.setSelected(!item.isSelected());
                        selectedList.remove(item);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's click area, icon and title so recycled rows skip the findViewById lookups.
     */
    class Holder{
        private View view_bg;
        private ImageView iv_icon;
        private TextView tv_name;
    }
}
