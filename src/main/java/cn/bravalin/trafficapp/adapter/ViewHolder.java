/*
 * Groups one ImageView and two TextViews (iv_event, tv_address, tv_createtime) in a
 * package-private holder.
 */
package cn.bravalin.trafficapp.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    ImageView iv_event;
    TextView tv_address;
    TextView tv_createtime;
}
