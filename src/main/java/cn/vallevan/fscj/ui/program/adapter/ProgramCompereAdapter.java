/*
 * Binds each host entry of the program header into one program_compere_item row. The row
 * background alternates by adapter position, and the avatar is loaded as a circle. The real name
 * and the fans and works counts are written into their text views.
 */
package cn.vallevan.fscj.ui.program.adapter;

import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.program.result.ProgramInfoHeadResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ProgramCompereAdapter extends BaseQuickAdapter<ProgramInfoHeadResult.ProgramCompere, BaseViewHolder> {



    public ProgramCompereAdapter() {
        super(R.layout.program_compere_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramInfoHeadResult.ProgramCompere item) {
        ConstraintLayout clItemLayout = helper.getView(R.id.clItemLayout);
        ImageView iv_program_icon = helper.getView(R.id.iv_program_icon);
        // Even positions (0, 2, 4…) get jmzb_img_zcr01 and odd ones get jmzb_img_zcr02; position
        // 3, for example, gives zcr02. Both branches set a drawable, so a recycled row never keeps
        // the wrong one.
        clItemLayout.setBackgroundResource(helper.getAdapterPosition()%2==0? R.drawable.jmzb_img_zcr01:R.drawable.jmzb_img_zcr02);
        ImageLoadUtils.loadCircleImage(item.getAvatar(), iv_program_icon);
        helper.setText(R.id.tv_program_compere_name, item.getRealName());
        helper.setText(R.id.tv_fans_number, String.format("粉丝  %s", item.getFansCount()));
        helper.setText(R.id.tv_production_number, String.format("作品  %s", item.getWorksCount()));
    }
}
