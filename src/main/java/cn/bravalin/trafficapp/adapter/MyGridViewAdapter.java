/*
 * Shows a grid of images from one "|"-separated string of addresses. setUrls parses the string
 * into the adapter's own list and tells the grid to redraw. getView reuses or creates a plain
 * ImageView for each cell and loads that cell's address into it.
 */
package cn.bravalin.trafficapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子、报料、私信里的图片九宫格：每格一张方图。
 */
public class MyGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> urls = new ArrayList<>();
    private final DisplayImageOptions options;

    public MyGridViewAdapter(Context context) {
        this.context = context;
        options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_empty, R.drawable.ic_error);
    }

    /** 以 "|" 分隔的图片地址，空项略去。 */
    public void setUrls(String paths) {
        urls.clear();
        if (!TextUtils.isEmpty(paths)) {
            // Example: "a.jpg| |b.jpg|" splits into "a.jpg", " " and "b.jpg", because split drops
            // the trailing empty part. The blank entry is skipped, leaving two cells. Null or
            // empty input leaves the grid empty.
            for (String url : paths.split("\\|")) {
                if (!TextUtils.isEmpty(url.trim())) {
                    urls.add(url.trim());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // Each cell fills its column width and is 96 dp high, for example 288 px at density
            // 3.0; CENTER_CROP fills that box and cuts off whatever overflows.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Also runs for reused cells, so each one gets the address of its current position.
        ImageLoader.getInstance().displayImage(urls.get(position), imageView, options);
        return imageView;
    }
}
