/*
 * Supplies one page of the expression panel's grid: each cell is a 32 dp square ImageView showing
 * an entry's drawable, and entries with a negative drableId show the platform delete icon instead.
 * Items are the ExpressionData objects of the list held by this adapter.
 */
package cn.bravalin.trafficapp.widget.expression;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.bravalin.trafficapp.domain.ExpressionData;

import java.util.List;

/**
 * 表情面板一页的格子：每格一个表情图片，删除键（drableId 为负）显示退格图标。
 */
public class ExpressionImageAdapter extends BaseAdapter {

    private final Context context;
    private final List<ExpressionData> list;

    public ExpressionImageAdapter(Context context, List<ExpressionData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
        // Recycled cells get only a new image, so their size and scale type are set once, when the
        // cell is created.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 32 dp in pixels, e.g. 96 px at density 3.
            int size = (int) (32 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        ExpressionData data = list.get(position);
        imageView.setImageResource(data.getDrableId() < 0 ? android.R.drawable.ic_input_delete : data.getDrableId());
        return imageView;
    }
}
