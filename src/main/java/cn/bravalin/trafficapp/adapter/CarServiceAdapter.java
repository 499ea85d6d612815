/*
 * Shows a grid of car services, with each cell built in code rather than from a layout: a vertical
 * LinearLayout holding an icon above a title. getView builds a cell only when the grid has none to
 * reuse. It then fills both children from the item at that position, loading the icon through the
 * shared ImageLoader.
 */
package cn.bravalin.trafficapp.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.CarServiceData;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 车服务宫格：每格一个图标和名称。
 */
public class CarServiceAdapter extends BaseAdapter {

    private final Context context;
    private final List<CarServiceData> list;
    private final DisplayImageOptions options;

    /**
     * The list reference is stored as given, so changes made to it by the caller show once the
     * adapter is notified.
     */
    public CarServiceAdapter(Context context, List<CarServiceData> list) {
        this.context = context;
        this.list = list;
        options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_error);
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is cast straight to LinearLayout, so this relies on the grid only
        // handing back cells this method built.
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            // density turns dp into pixels: at density 2.0 the padding is 16 px and the icon 96 by
            // 96 px; the int cast drops any fraction.
            float density = context.getResources().getDisplayMetrics().density;
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
            int padding = (int) (8 * density);
            cell.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = (int) (48 * density);
            // The icon is added first and the title second; the lookups by child index 0 and 1
            // below depend on this order.
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            cell.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        CarServiceData data = list.get(position);
        // Runs for new and reused cells alike, so a recycled cell's old icon and title are always
        // replaced.
        ImageLoader.getInstance().displayImage(data.getPhoto(), (ImageView) cell.getChildAt(0), options);
        ((TextView) cell.getChildAt(1)).setText(data.getTitle());
        return cell;
    }
}
