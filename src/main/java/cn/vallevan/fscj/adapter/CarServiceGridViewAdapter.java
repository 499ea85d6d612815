/*
 * Fills a grid with car service entries in one of two modes chosen by type. TYPE_NORMAL shows an
 * icon and name, and in manager state also a selection mark on a tinted cell. TYPE_SHOW_MY_SERVICE
 * shows only icons on rounded backgrounds, and the fifth cell shows an omission marker instead.
 * Icon size and text margin depend on the entry name, and icons load through Glide at that size.
 * The setters only change fields, so the caller must request a redraw for a change to appear.
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.CarServiceListBean;

import com.bumptech.glide.Glide;
import com.wikikii.bannerlib.banner.util.DensityUtil;

import java.util.List;

public class CarServiceGridViewAdapter extends BaseAdapter {
    /**
     * Values for type; they pick both the inflated layout and the binding branch in getView.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_SHOW_MY_SERVICE = 1;
    private List<CarServiceListBean> list;
    private Context mContext;
    /**
     * When true, normal-mode cells show their selection mark and a tinted background.
     */
    private boolean isManagerState;
    private int type;


    public CarServiceGridViewAdapter(Context context, List<CarServiceListBean> list, int type) {
        this.mContext = context;
        this.list = list;
        this.type = type;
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
        ViewHolder holder;
        // Layout and holder fields are chosen by type only when a view is first created; recycled
        // views reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_NORMAL:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_car_service, null);
                    holder.itemLayout = convertView.findViewById(R.id.itemLayout);
                    holder.ivCarService = convertView.findViewById(R.id.ivCarService);
                    holder.tvCarService = convertView.findViewById(R.id.tvCarService);
                    holder.ivSelectService = convertView.findViewById(R.id.ivSelectService);
                    break;
                case TYPE_SHOW_MY_SERVICE:
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_show_my_service, null);
                    holder.itemLayoutShowMyService = convertView.findViewById(R.id.itemLayoutShowMyService);
                    holder.ivCarService = convertView.findViewById(R.id.ivCarService);
                    holder.tvOmit = convertView.findViewById(R.id.tvOmit);
                    break;

            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CarServiceListBean carServiceListBean = list.get(position);


        switch (type) {
            case TYPE_NORMAL:

                // In manager state the mark's selected state mirrors the bean's isSelect flag;
                // otherwise the mark is removed from layout.
                if (isManagerState) {
                    holder.ivSelectService.setSelected(carServiceListBean.isSelect());
                    holder.itemLayout.setBackgroundColor(Color.parseColor("#FFF9F1"));
                    holder.ivSelectService.setVisibility(View.VISIBLE);
                } else {
                    holder.itemLayout.setBackgroundResource(R.color.transparent);
                    holder.ivSelectService.setVisibility(View.GONE);
                }
                // Pixel size for the icon: the cell named "ETC申领" gets 57dp and a 6dp text top
                // margin, "更多" gets 29dp and 14dp, and any other gets 37dp and 7dp.
                int imgLength;
                String name = carServiceListBean.getName();
                if ("ETC申领".equals(name)) {
                    imgLength = DensityUtil.dp2px(57);

                    // The cast requires tvCarService to sit directly in a ConstraintLayout.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.tvCarService.getLayoutParams();
                    params.setMargins(0, DensityUtil.dp2px(6), 0, 0);
                    holder.tvCarService.setLayoutParams(params);
                } else if ("更多".equals(name)) {
                    imgLength = DensityUtil.dp2px(29);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.tvCarService.getLayoutParams();
                    params.setMargins(0, DensityUtil.dp2px(14), 0, 0);
                    holder.tvCarService.setLayoutParams(params);
                } else {
                    imgLength = DensityUtil.dp2px(37);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.tvCarService.getLayoutParams();
                    params.setMargins(0, DensityUtil.dp2px(7), 0, 0);
                    holder.tvCarService.setLayoutParams(params);
                }

                // With no log the icon is made INVISIBLE rather than GONE, so it keeps its space
                // and names stay aligned with other cells.
                if (carServiceListBean.getLog() != null) {
                    holder.ivCarService.setVisibility(View.VISIBLE);
                    // The log value "more" loads the bundled more-icon; any other value is passed
                    // to Glide as the image source, resized to imgLength square.
                    Glide.with(mContext)
                            .load("more".equals(carServiceListBean.getLog()) ? R.mipmap.czfw_icon_more : carServiceListBean.getLog())
                            .override(imgLength, imgLength)
                            .into(holder.ivCarService);
                } else {
                    holder.ivCarService.setVisibility(View.INVISIBLE);
                }
                holder.tvCarService.setText(name);
                break;
            case TYPE_SHOW_MY_SERVICE:
                // The fifth cell (position 4) shows the omission text, with no icon and no
                // background.
                if (position == 4) {
                    holder.tvOmit.setVisibility(View.VISIBLE);
                    holder.ivCarService.setVisibility(View.GONE);
                    holder.itemLayoutShowMyService.setBackground(null);
                } else {
                    holder.tvOmit.setVisibility(View.GONE);
                    holder.ivCarService.setVisibility(View.VISIBLE);
                    holder.itemLayoutShowMyService.setBackgroundResource(R.drawable.bg_round_fff9f1);
                    int imgLengthShowMyService;
                    String nameShowMyService = carServiceListBean.getName();
                    // Icon sizes in this mode are 50dp, 60dp and 37dp for the same three name
                    // cases.
                    if ("ETC申领".equals(nameShowMyService)) {
                        imgLengthShowMyService = DensityUtil.dp2px(50);
                    } else if ("更多".equals(nameShowMyService)) {
                        imgLengthShowMyService = DensityUtil.dp2px(60);
                    } else {
                        imgLengthShowMyService = DensityUtil.dp2px(37);
                    }
                    // Unlike normal mode, the log is loaded as is, with no "more" substitution and
                    // no null check.
                    Glide.with(mContext).load(carServiceListBean.getLog()).override(imgLengthShowMyService, imgLengthShowMyService).into(holder.ivCarService);
                }
                break;
        }
        return convertView;
    }

    /**
     * Only the fields for the type the view was inflated with are set; the other type's fields
     * stay null.
     */
    class ViewHolder {
        ConstraintLayout itemLayout;
        LinearLayout itemLayoutShowMyService;
        ImageView ivCarService, ivSelectService;
        TextView tvCarService, tvOmit;

    }

    /**
     * Neither this nor setType or setDatas notifies the adapter; call notifyDataSetChanged
     * afterwards.
     */
    public void setIsManagerState(boolean isManagerState) {
        this.isManagerState = isManagerState;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setDatas(List<CarServiceListBean> datas) {
        this.list = datas;
    }
}
