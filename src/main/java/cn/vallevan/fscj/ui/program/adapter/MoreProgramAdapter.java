/*
 * Binds a list of AllProgramInfo items to a list widget, one item_more_program row per item, and
 * reuses rows through a ViewHolder kept in each row's tag. Each row shows the item's picture
 * loaded by Glide with rounded corners, plus its title and compere text. The list passed to the
 * constructor is held by reference and read again on every call.
 */
package cn.vallevan.fscj.ui.program.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.AllProgramInfo;
import cn.vallevan.fscj.utils.CornerTransform;
import cn.vallevan.fscj.utils.FontUtil;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 功能:更多栏目适配器
 */

public class MoreProgramAdapter extends BaseAdapter {
    private Context context;
    private List<AllProgramInfo> dataList;
    /**
     * Overwritten on every getView call, so it only holds the transform created for the most
     * recent row.
     */
    private CornerTransform transformation;

    public MoreProgramAdapter(Context context, List<AllProgramInfo> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the widget does not ask getItem or getView for any
        // position.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // With no recycled row, a new one is inflated and its three child views are looked up once
        // and stored in the tag; recycled rows take the stored holder instead.
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_more_program, null);
            holder.iv = (ImageView) view.findViewById(R.id.iv);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_compere = (TextView) view.findViewById(R.id.tv_compere);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The radius is 8 dp converted to pixels for this device.
        transformation = new CornerTransform(context, FontUtil.dip2px(context, 8f));
        transformation.setExceptCorner(false, false, false, false);
        // Loads the picture as a bitmap, shows the placeholder while loading and on error,
        // bypasses the memory cache and applies the corner transform; Glide replaces any earlier
        // load still bound to a recycled row's image view.
        Glide.with(context)
                .asBitmap()
                .load(dataList.get(position).getPictureUrl())
                .placeholder(R.mipmap.kby_img_wjztp)
                .error(R.mipmap.kby_img_wjztp)
                //本次请求不做缓存
                .skipMemoryCache(true).transform(transformation)
                .into(holder.iv);
        holder.tv_title.setText(dataList.get(position).getTitle());
        holder.tv_compere.setText(dataList.get(position).getCompere());
        return view;
    }

    /**
     * Caches a row's three child views so recycled rows skip findViewById.
     */
    static class ViewHolder {
        private ImageView iv;
        private TextView tv_title;
        private TextView tv_compere;

    }
}
