/*
 * Binds one ProgramModel row in a search result list: convert fills logo, name and compere name
 * and paints the subscribe button from UserInteractionInfoManager's current subscription state. A
 * tap on the subscribe button toggles that state through the manager, with a callback that
 * receives this binder and the row position; a tap elsewhere on the row opens the program's
 * interaction screen.
 */
package cn.vallevan.fscj.ui.information.search.adapter.item_binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.data_model.information.search.response.ProgramModel;
import cn.vallevan.fscj.ui.main.home.ProgramInteractionActivity;
import cn.vallevan.fscj.widget.textview.SearchKeyboardTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 功能描述：节目（订阅 / 取消订阅，点击进入节目互动）
 */
public class ProgramModelItemBinder extends QuickItemBinder<ProgramModel> {

    public ProgramModelItemBinder() {
        // Registering this id is what routes taps on the button to onChildClick instead of
        // onClick.
        addChildClickViewIds(R.id.tv_subscribe_btn);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ProgramModel programModel) {
        ImageView ivProgramLogo = baseViewHolder.getView(R.id.iv_program_logo);
        SearchKeyboardTextView tvProgramName = baseViewHolder.getView(R.id.tv_program_name);
        TextView tvCompereName = baseViewHolder.getView(R.id.tv_compere_name);
        TextView tvSubscribeBtn = baseViewHolder.getView(R.id.tv_subscribe_btn);
        // The logo is center-cropped with corners rounded by 5 dp, converted to pixels for the
        // device density.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivProgramLogo, programModel.getLogoUrl(), SizeUtils.dp2px(5));
        tvProgramName.setContent(programModel.getProgramName());
        tvCompereName.setText(programModel.getCompereName());
        // State comes from the manager, not the model; it drives both parts of the button: true
        // gives selected with 已订阅, false gives unselected with 订阅.
        boolean isSubscription = UserInteractionInfoManager.getInstance().isSubscription(programModel.getProgramId());
        tvSubscribeBtn.setSelected(isSubscription);
        tvSubscribeBtn.setText(isSubscription ? "已订阅" : "订阅");
    }

    @NeedLogin
    @Override
    public void onChildClick(BaseViewHolder holder, View view, ProgramModel data, int position) {
        boolean isSubscription = UserInteractionInfoManager.getInstance().isSubscription(data.getProgramId());
        // Sends the negation of the current state, so a subscribed program gets false and an
        // unsubscribed one true; the callback is given this binder and the position.
        UserInteractionInfoManager.getInstance().attentionSubscriptionRequest(!isSubscription, data.getProgramId(),
                new ProgramModelItemBinderCallback(this, position));
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ProgramModel data, int position) {
        super.onClick(holder, view, data, position);
        ProgramInteractionActivity.toProgramInteractionActivity(getContext(), data.getProgramId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_search_program_model_item;
    }
}
