/*
 * Shows programs as cards with a rounded image, a title, a date and an air-state label. The views
 * are looked up once per holder in onCreateViewHolder and filled by position from dataList in
 * onBindViewHolder. Only the last card, when it is not the first, shows a more button, and that
 * button opens a screen that receives the whole list. The position given to setSelectPosition is
 * compared in each card's click handler.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.ShowListInfo;
import cn.vallevan.fscj.ui.program.activity.MoreProgramActivity;
import cn.vallevan.fscj.view.transformation.CornerTransform;

import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.List;

public class ProgramAdapter extends RecyclerView.Adapter<ProgramAdapter.ViewHolder> {
    String url="http://pic22.nipic.com/20120727/9880981_174825125145_2.jpg";
    private Context context;
    private CornerTransform transformation;
    private int selectPosition;
    private int isLast;

    private List<ShowListInfo> dataList;
    public ProgramAdapter(Context context, List<ShowListInfo> dataList) {
        this.context=context;
        this.dataList=dataList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The false argument inflates with the parent's layout params but lets RecyclerView attach
        // the view itself.
        View v= LayoutInflater.from(context).inflate(R.layout.item_show,parent,false);
        ViewHolder holder=new ViewHolder(v);
        holder.iv=(ImageView)v.findViewById(R.id.iv);
        holder.iv_more=(ImageView)v.findViewById(R.id.iv_more);
        holder.tv_title=(TextView)v.findViewById(R.id.tv_title);
        holder.tv_isPlay=(TextView)v.findViewById(R.id.tv_isPlay);
        holder.tv_date=(TextView)v.findViewById(R.id.tv_date);
        holder.linear=v.findViewById(R.id.linear);
        holder.frame=v.findViewById(R.id.frame);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.linear.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //点击时改变条目背景
                if(position==selectPosition){
                    holder.linear.setBackgroundResource(R.drawable.bg_orange9);
                }else{
                    holder.linear.setBackgroundResource(R.drawable.bg_orange9);
                }
            }
        });
        // A new CornerTransform is made on every bind with an 8 dp radius converted to pixels,
        // e.g. 8 dp at density 3.0 gives 24 px.
        transformation = new CornerTransform(context, dip2px(context,8));
        transformation.setExceptCorner(false, false, true, true);
        // A null or empty date clears the text, so a recycled card does not keep the previous
        // program's date.
        if(!TextUtils.isEmpty(dataList.get(position).getSelectDate())) {
            holder.tv_date.setText(dataList.get(position).getSelectDate());
        }else{
            holder.tv_date.setText("");
        }
        holder.tv_title.setText(dataList.get(position).getProgramName());
        // The values 0, 1 and 2 each pick a label. Any other value leaves the text from the card's
        // previous binding.
        if( dataList.get(position).isOnAir==0){
            holder.tv_isPlay.setText("已播");
        }else if( dataList.get(position).isOnAir==1){
            holder.tv_isPlay.setText("正在直播");
        }else if( dataList.get(position).isOnAir==2){
            holder.tv_isPlay.setText("未播");
        }
        Glide.with(context).asBitmap().load(dataList.get(position).pictureUrl).transform(transformation).into(holder.iv);
        // Only the last position shows the button, e.g. position 3 in a list of 4. The listener
        // passes the whole list as one Serializable extra, so at run time the list object must
        // implement Serializable or the cast throws.
        if(position==dataList.size()-1){//代表当前是最后一个，就显示更多按钮
            holder.iv_more.setVisibility(View.VISIBLE);
            holder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(context,MoreProgramActivity.class);
                    intent.putExtra("program",(Serializable)dataList);
                    context.startActivity(intent);
                }
            });
        }else{
            holder.iv_more.setVisibility(View.GONE);
        }
        // This runs after the last-item check, so a one-item list hides the button even though its
        // only card is also the last.
        if(position ==0){
            holder.iv_more.setVisibility(View.GONE);
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * The constructor only passes itemView on; onCreateViewHolder fills the fields.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv,iv_more;
        TextView tv_title,tv_isPlay,tv_date;
        View linear;
        View frame;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Converts dp to whole pixels by screen density, rounding to the nearest pixel. For example, 8
     * dp at density 2.75 gives 22.0 + 0.5 = 22.5, which the cast truncates to 22.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
