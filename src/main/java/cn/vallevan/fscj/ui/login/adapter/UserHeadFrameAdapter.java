/*
 * Lists head frames, each drawn over the current user's cached avatar so the user can preview it.
 * The frame image is hidden when its url is null or empty. The chosen item shows a check icon and
 * is marked selected, which switches its background selector.
 */
package cn.vallevan.fscj.ui.login.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.userinfo.result.UserHeadFrameListResult;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 用户头像框列表
 */
public class UserHeadFrameAdapter extends BaseQuickAdapter<UserHeadFrameListResult.HeadFrameBean, BaseViewHolder> {

    public UserHeadFrameAdapter() {
        super(R.layout.item_user_head_frame);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHeadFrameListResult.HeadFrameBean item) {
        ConstraintLayout cl = helper.getView(R.id.cl_item_layout);
        CjCommImageView ivHead = helper.getView(R.id.iv_head);
        ImageView ivHeadFrame = helper.getView(R.id.iv_head_frame);
        ImageView ivIcon = helper.getView(R.id.iv_select_icon);

        // Every row shows the same avatar, read again from the cache on each bind.
        String userAvatar = UserInfoCacheManager.getUserAvatar();

        // 头像框图片
        String headFrameUrl = item.getHeadFrameUrl();

        // 头像
        ImageLoadUtils.loadCircleImage(userAvatar, ivHead);

        // 头像框
        if (headFrameUrl == null || headFrameUrl.isEmpty()) {
            ivHeadFrame.setVisibility(View.GONE);
        } else {
            ivHeadFrame.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(headFrameUrl, ivHeadFrame);
        }

        // A new selector background is built on each bind. Its look depends on the selected state
        // set just below.
        cl.setBackground(CommShape.selectorBgRadiusStroke(getContext(),
                R.color.color_F3F3F3,
                R.color.transparent,

                R.color.color_F3F3F3,
                R.color.color_FC9851,
                5));
        // Both branches set the icon and the selected state explicitly. Holders are recycled, so a
        // row would otherwise keep the state of the item it last showed.
        if (item.isSelect()) {
            ivIcon.setVisibility(View.VISIBLE);
            cl.setSelected(true);
        } else {
            ivIcon.setVisibility(View.GONE);
            cl.setSelected(false);
        }
    }
}
