/*
 * Shows a list of titles. Each row's colors and divider depend on is_anon: the value 1 gives a
 * dark background, white text and a hidden divider, and any other value gives a light background,
 * dark text and a visible divider.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.release.bean.HasHotListInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class MListAdapter extends BaseQuickAdapter<HasHotListInfo, BaseViewHolder> {
    private Context context;
    private ArrayList<HasHotListInfo> dataList;
    private TextView tv_list1;
    private View linear;
    private View viewLine;
    private int is_anon;
    public MListAdapter(Context context, ArrayList<HasHotListInfo> dataList,int is_anon) {
        super(R.layout.item_mlist,dataList);
        this.context=context;
        this.dataList=dataList;
        this.is_anon=is_anon;
    }

    @Override
    protected void convert(BaseViewHolder helper, HasHotListInfo item) {
        tv_list1=(TextView) helper.getView(R.id.tv_list1);
        linear=helper.getView(R.id.linear);
        viewLine=helper.getView(R.id.viewLine);
        tv_list1.setText(item.getTitle());
        if(is_anon==1){
            linear.setBackgroundColor(Color.parseColor("#37333A"));
            tv_list1.setTextColor(Color.WHITE);
            // INVISIBLE keeps the divider's space in the layout, unlike GONE, so the row height
            // stays the same in both modes.
            viewLine.setVisibility(View.INVISIBLE);
        }else{
            linear.setBackgroundColor(Color.parseColor("#F9F9F8"));
            tv_list1.setTextColor(Color.parseColor("#FF212121"));
            viewLine.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Only stores the mode. Rows already on screen keep their colors until they are bound again,
     * for example after notifyDataSetChanged.
     */
    public void setIsAnon(int is_anon){
        //决定条目的显示颜色
        this.is_anon=is_anon;

    }
}
