/*
 * Binds each compere entry into an item_comperelist row, alternating two background styles by the
 * item's position in the constructor's list, and shows the employee's name and photo with fan and
 * works counts. A tap on the compere icon branches on login and status: logged-out users go to
 * JiGuangUtil.requestReadPhone, status 30 opens PerfectingInformationActivity, status 10 opens
 * ChatActivity, and any other status does nothing.
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.CompereListInfo;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.mine.ChatActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.JiGuangUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CompereListAdapter extends BaseQuickAdapter<CompereListInfo, BaseViewHolder> {
    private Context context;
    /**
     * The same list handed to the base adapter; convert searches it to find each item's position
     * for the alternating style.
     */
    private List<CompereListInfo> infoData;
    /**
     * These fields hold the views of the row bound most recently, and convert reassigns every one
     * before use.
     */
    private TextView tv_name,tv_fans_value,tv_works_value;
    private ImageView tv_head,iv_compere;
    private RelativeLayout rootLayout;
    public CompereListAdapter(List<CompereListInfo> data,Context context) {
        super(R.layout.item_comperelist, data);
        this.context = context;
        infoData=data;

    }
    @Override
    protected void convert(BaseViewHolder helper, final CompereListInfo item) {
        rootLayout=helper.getView(R.id.rootLayout);
        tv_head=helper.getView(R.id.tv_head);
        iv_compere=helper.getView(R.id.iv_compere);
        tv_name=helper.getView(R.id.tv_name);
        tv_fans_value=helper.getView(R.id.tv_fans_value);
        tv_works_value=helper.getView(R.id.tv_works_value);
        // indexOf matches by equals and returns the first hit. Index 1 gives (1+1)%2 == 0 and the
        // second style, and index 0 gives 1 and the first. An item not in the list gives -1, so 0,
        // and takes the second style.
        if((infoData.indexOf(item)+1)%2==0){
            rootLayout.setBackground(context.getResources().getDrawable(R.mipmap.jmhd_sk_zcrbj2));
            iv_compere.setBackground(context.getResources().getDrawable(R.drawable.jmhd_icon_sl2));
        }else{
            rootLayout.setBackground(context.getResources().getDrawable(R.mipmap.jmhd_sk_zcrbj));
            iv_compere.setBackground(context.getResources().getDrawable(R.drawable.jmhd_icon_sl));
        }
        // Rows are recycled, so the else branch blanks the name and clears Glide's load on the
        // head image so the previous row's photo does not show.
        if (item.getEmployeeEntity() != null) {
            tv_name.setText(item.getEmployeeEntity().getRealName());
            Glide.with(getContext()).load(item.getEmployeeEntity().getPhoto()).into(tv_head);
        }else{
            tv_name.setText("");
            Glide.with(getContext()).clear(tv_head);
        }

        tv_fans_value.setText(item.getFansCount());
        tv_works_value.setText(item.getWorksCount());
        iv_compere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        //没有完善资料先去完善资料,跳转到完善资料界面
                        getContext().startActivity(new Intent(getContext(), PerfectingInformationActivity.class));
                    } else if (Configure.getStatus() == 10) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ChatActivity.class);
                        // Chat opens only when a user id is present; otherwise the tap does
                        // nothing. The chat name falls back to an empty string when there is no
                        // employee entity.
                        if(item.getUserInfoEntity()!=null && !TextUtils.isEmpty(item.getUserInfoEntity().getId())){
                            intent.putExtra("toChatUsername", item.getUserInfoEntity().getId());
                            intent.putExtra("chatUsername", item.getEmployeeEntity() != null ? item.getEmployeeEntity().getRealName() : "");
                            getContext().startActivity(intent);
                        }
                    }
                } else {
                    JiGuangUtil.requestReadPhone(getContext());
                }
            }
        });
    }
}
