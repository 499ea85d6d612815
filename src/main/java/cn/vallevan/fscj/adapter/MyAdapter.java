/*
 * Binds a list of show entries with one highlighted row and a footer under the last item. The
 * field postion holds the highlighted adapter position. The first bind of an item whose isNow flag
 * is set stores that row's position, later binds compare against it, and setSelectPosition
 * overwrites it while also sending a SHOW event. refresh replaces both the adapter data and
 * infoData, which the footer check and setSelectPosition read from.
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.ShowListInfo;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.view.transformation.CornerTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyAdapter extends BaseQuickAdapter<ShowListInfo, BaseViewHolder> {

    private View linear;
    /**
     * Stays -1 until an isNow item is first bound or setSelectPosition is called; while it is -1,
     * items that have already been bound once are not highlighted.
     */
    private int postion=-1;

    /**
     * These view fields are overwritten on each bind and hold the current row only inside convert.
     */
    private ImageView iv;
    private TextView tv_title;
    private TextView tv_isPlay;
    private TextView tv_date;
    private CornerTransform transformation;
    private Context context;
    private List<ShowListInfo> infoData;

    public MyAdapter(List<ShowListInfo> infoData, Context context) {
        super(R.layout.item_show, infoData);
        this.context = context;
        this.infoData=infoData;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShowListInfo item) {
        iv = helper.getView(R.id.iv);
        tv_title = helper.getView(R.id.tv_title);
        tv_isPlay = helper.getView(R.id.tv_isPlay);
        tv_date = helper.getView(R.id.tv_date);
        linear=helper.getView(R.id.linear);
        View footLayout = helper.getView(R.id.footLayout);
        // indexOf uses equals, so the footer shows only when the first equal entry is the last
        // element.
        if (infoData.indexOf(item) == infoData.size() - 1) {
            footLayout.setVisibility(View.VISIBLE);
        } else {
            footLayout.setVisibility(View.GONE);
        }

        // init 0 marks an item that has not been bound yet; isNow decides its highlight only then,
        // and setInit(1) leaves later binds to the postion comparison.
        if (item.init==0){
            if (item.isNow){
                postion=helper.getAdapterPosition();
                linear.setBackgroundResource(R.drawable.bg_orange9);
                tv_title.setTextColor(Color.parseColor("#FFFC9851"));
            }else {
                linear.setBackgroundResource(R.drawable.bg_orange10);
                tv_title.setTextColor(Color.parseColor("#FF333333"));
            }
            item.setInit(1);
        }else {
            if (helper.getAdapterPosition()==postion){
                linear.setBackgroundResource(R.drawable.bg_orange9);
                tv_title.setTextColor(Color.parseColor("#FFFC9851"));
            }else {
                linear.setBackgroundResource(R.drawable.bg_orange10);
                tv_title.setTextColor(Color.parseColor("#FF333333"));
            }
        }

        transformation = new CornerTransform(context, dip2px(context, 8));
        transformation.setExceptCorner(false, false, true, true);

        if(!TextUtils.isEmpty(item.getStartTime())&&!TextUtils.isEmpty(item.getEndTime())){
            tv_date.setText(item.getStartTime()+"-"+item.getEndTime());
        }else {
            tv_date.setText("");
        }

        tv_title.setText(item.getProgramName());
        // Values other than 0, 1 and 2 leave the label's current text unchanged.
        if (item.isOnAir==0){
            tv_isPlay.setText("已播");
        }else if (item.isOnAir==1){
            tv_isPlay.setText("正在直播");
        }else if (item.isOnAir==2){
            tv_isPlay.setText("未播");
        }

        Glide.with(context)
                .asBitmap()
                .load(item.pictureUrl)
                .transform(transformation)
                .into(iv);
    }


    /**
     * Rounds to the nearest pixel: 8dp at density 1.5 gives 8*1.5+0.5=12.5, which is cast to 12.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Does not notify the adapter, so the highlight changes only when rows rebind. Event code: "1"
     * for an on-air show without a compere name, "2" for any other show without one, "0" when a
     * compere name is present.
     */
    public void setSelectPosition(int position) {
        postion = position;

        if (infoData.get(position).isOnAir==1&&TextUtils.isEmpty(infoData.get(position).getCompereName())){
            Event.sendEvent(EventId.SHOW,"1", infoData.get(position).getProgramId());
        }else if (TextUtils.isEmpty(infoData.get(position).getCompereName())){
            Event.sendEvent(EventId.SHOW,"2", infoData.get(position).getProgramId());
        }else {
            Event.sendEvent(EventId.SHOW,"0", infoData.get(position).getProgramId());
        }
    }

    public void refresh(List<ShowListInfo> showListInfos) {
        infoData=showListInfos;
        setNewInstance(showListInfos);
    }
}
