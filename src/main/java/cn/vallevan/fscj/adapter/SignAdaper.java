/*
 * Binds each SignEnum to one of two layouts by its item type, and both layouts hold the same three
 * views. The item picks the background from its signed state, and for type 1 it also picks the
 * icon that way. Type 2 always shows getSignIcon.
 */
package cn.vallevan.fscj.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.SignEnum;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * Sign-in days: a signed day shows "+" before its award and the signed background; day 7 (type 2)
 * keeps its gift icon.
 */
public class SignAdaper extends BaseMultiItemQuickAdapter<SignEnum, BaseViewHolder> {
    public static final int NomerType = 1;
    public static final int KacType = 2;

    public SignAdaper(List<SignEnum> data) {
        super(data);
        addItemType(NomerType, R.layout.item_nomer_sign_type);
        addItemType(KacType, R.layout.item_kac_sign_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, SignEnum item) {
        LinearLayout llSignBg = helper.getView(R.id.llSignBg);
        ImageView ivSignIcon = helper.getView(R.id.ivSignIcon);
        TextView tvAwardText = helper.getView(R.id.tvAwardText);
        boolean signState = item.isSign();
        llSignBg.setBackgroundResource(item.isSignWithBg(signState));
        // A signed award "5" displays as "+5"; unsigned it stays "5".
        tvAwardText.setText(signState ? "+" + item.getAwardText() : item.getAwardText());
        // Any other type leaves the icon unchanged.
        switch (item.getItemType()) {
            case NomerType:
                ivSignIcon.setImageResource(item.isSignWithIcon(signState));
                break;
            case KacType:
                ivSignIcon.setImageResource(item.getSignIcon());
                break;
        }
    }
}
