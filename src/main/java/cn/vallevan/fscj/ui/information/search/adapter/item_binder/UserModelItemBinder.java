/*
 * Binds a user search result to a row with a circular avatar, a nickname and a look button, and
 * opens the user's topic info page on a tap. convert rebuilds the button background on each bind,
 * and onClick uses the binder's own context rather than the tapped view's.
 */
package cn.vallevan.fscj.ui.information.search.adapter.item_binder;

import android.view.View;
import android.widget.ImageView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.information.search.response.UserModel;
import cn.vallevan.fscj.ui.information.topic.UserTopicInfoActivity;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.textview.SearchKeyboardTextView;

import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserModelItemBinder extends QuickItemBinder<UserModel> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, UserModel userModel) {
        ImageView ivUserHead = baseViewHolder.getView(R.id.iv_user_head);
        SearchKeyboardTextView tvUserName = baseViewHolder.getView(R.id.tv_user_name);
        CjCommTextView tvLookBtn = baseViewHolder.getView(R.id.tv_look_btn);
        ImageLoadUtils.loadCircleImage(userModel.getAvatar(),ivUserHead);
        tvUserName.setContent(userModel.getNickName());

        // The selector is built from two transparent and two color_FC9851 resources with radius
        // 999. It is created anew on every bind, so a recycled row never keeps another row's
        // drawable.
        tvLookBtn.setBackground(CommShape.selectorBgRadiusStroke(getContext(),R.color.transparent
                ,R.color.color_FC9851
                ,R.color.transparent
                ,R.color.color_FC9851,999));
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, UserModel data, int position) {
        super.onClick(holder, view, data, position);
        // The page is opened by user id, with an empty string as the third argument.
        UserTopicInfoActivity.toUserTopicInfoActivity(getContext(),data.getUserId(),"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_search_user_model_item;
    }
}
