/*
 * Binds a mixed list of HomeMineBean rows for the 我的 page, picking one of seven layouts by each
 * item's type. The login rows fill in the avatar and nickname and host a MineEntranceFragment in
 * their container. The banner row hosts a BannerFragment, and operation rows show an icon, a title
 * and a tip. Every fragment goes through the child FragmentManager passed to the constructor, so
 * the host must supply the manager that owns the list's containers. Wallet and order rows are
 * inflated from their layouts but get no data binding here.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.data_model.mine.HomeMineBean;
import cn.vallevan.fscj.data_model.mine.OperationBean;
import cn.vallevan.fscj.ui.main.BannerFragment;
import cn.vallevan.fscj.ui.main.home.MineEntranceFragment;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 我的
 */
public class MineAdapter extends BaseMultiItemQuickAdapter<HomeMineBean, BaseViewHolder> {

    /**
     * Item type values returned by HomeMineBean.getItemType(); the constructor maps each one to a
     * layout.
     */
    public static final int TYPE_NOT_LOGIN_UI = 0;
    public static final int TYPE_ALREADY_LOGIN_UI = 1;
    public static final int TYPE_WALLET_UI = 4;
    public static final int TYPE_ORDER_UI = 5;
    public static final int TYPE_BANNER_UI = 6;
    public static final int TYPE_OPERATION_UI = 7;
    public static final int TYPE_PLACEHOLDER_UI = 8;

    /**
     * Child fragment manager of the host. Every fragment added to or replaced in a row container
     * goes through it.
     */
    private final FragmentManager mChildFragmentManager;
    private SignAdapter mSignAdapter;

    public MineAdapter(SignAdapter signAdapter, FragmentManager childFragmentManager) {
        addItemType(TYPE_NOT_LOGIN_UI, R.layout.home_un_login_item);
        addItemType(TYPE_ALREADY_LOGIN_UI, R.layout.home_already_login_item);
        addItemType(TYPE_WALLET_UI, R.layout.home_wallet_item);
        addItemType(TYPE_ORDER_UI, R.layout.home_order_item);
        addItemType(TYPE_BANNER_UI, R.layout.comm_fl_container_banner);
        addItemType(TYPE_OPERATION_UI, R.layout.home_operation_item);
        addItemType(TYPE_PLACEHOLDER_UI, R.layout.comm_placeholder_item);
        this.mSignAdapter = signAdapter;
        this.mChildFragmentManager = childFragmentManager;
        // Taps on these views are not handled here; they are reported through the adapter's child
        // click listener, which the caller sets.
        addChildClickViewIds(R.id.tv_login, R.id.iv_user_icon, R.id.cl_operation_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeMineBean item) {
        switch (item.getItemType()) {
            case TYPE_NOT_LOGIN_UI:
            // Both login states share the entrance fragment setup below, and only the
            // state-specific steps are gated on the item type.
            case TYPE_ALREADY_LOGIN_UI:
                //是否登录
                if (item.getItemType() == TYPE_NOT_LOGIN_UI) {
                    ClickUtils.applyPressedBgAlpha(helper.getView(R.id.tv_login));
                }
                if (item.getItemType() == TYPE_ALREADY_LOGIN_UI) {
                    ImageView imageView = helper.getView(R.id.iv_integral_bg);
                    imageView.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_FC9851, 999));
                    //登陆信息
                    UserInfoResult userInfoResult = item.getLoginResult();
                    // Without a login result, the avatar and nickname stay as the layout or an
                    // earlier binding left them.
                    if (userInfoResult != null) {
                        updateUserInfo(helper, userInfoResult);
                    }
                }
                FrameLayout flContainer = helper.getView(R.id.fl_container);
                // Rebinding this item must not stack entrance fragments. Only the fragment in
                // this container is removed, so a banner added in the banner case stays.
                if (flContainer.getChildCount() > 0) {
                    //先移除入口页
                    Fragment oldEntrance = mChildFragmentManager.findFragmentById(R.id.fl_container);
                    if (oldEntrance != null) {
                        FragmentUtils.remove(oldEntrance);
                    }
                }
                //添加入口页
                FragmentUtils.add(mChildFragmentManager, new MineEntranceFragment(), R.id.fl_container);
                break;
            case TYPE_WALLET_UI:
                break;
            case TYPE_ORDER_UI:
                break;
            case TYPE_BANNER_UI:
                View vContainer = helper.getView(R.id.fl_container_banner);
                // isVisibilityBanner supplies a View visibility constant that is applied directly
                // to the container. The fragment is only put in when the result is VISIBLE.
                vContainer.setVisibility(item.isVisibilityBanner());
                if (vContainer.getVisibility() == View.VISIBLE) {
                    // Using replace rather than add means rebinding swaps the fragment in the
                    // banner container instead of stacking another one.
                    FragmentUtils.replace(mChildFragmentManager, BannerFragment.getInstance(30), R.id.fl_container_banner);
                }
                break;
            case TYPE_OPERATION_UI:
                View viewDivision = helper.getView(R.id.view_division);
                View clOperationLayout = helper.getView(R.id.cl_operation_layout);
                ImageView ivIcon = helper.getView(R.id.iv_icon);
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvDesc = helper.getView(R.id.tv_desc);
                // The ripple background gives press feedback on the row, which is also a
                // registered child click view.
                clOperationLayout.setBackgroundResource(R.drawable.comm_ripple_transparent_selector);
                // The divider is hidden only at the second-to-last adapter position; in a list of
                // 6 items, that is position 4.
                viewDivision.setVisibility(helper.getAdapterPosition() == getData().size() - 2 ? View.GONE : View.VISIBLE);
                OperationBean operationBean = item.getOperationBean();
                String operationTitle = operationBean.getOperationTitle();
                String tipContent = operationBean.getTipContent();
                int operationLeftIconRes = operationBean.getOperationLeftIconRes();
                // A zero icon resource leaves the image already in the view in place.
                if (operationLeftIconRes > 0) {
                    ivIcon.setImageResource(operationLeftIconRes);
                }
                // An empty tip or title leaves the text already in that view untouched.
                if (!StringUtils.isEmpty(tipContent)) {
                    tvDesc.setText(tipContent);
                }
                if (!StringUtils.isEmpty(operationTitle)) {
                    tvTitle.setText(operationTitle);
                }
                break;
        }
    }


    /**
     * Shows the avatar as a circle with a white border of width 1, then the nickname. It is called
     * only for a non-null login result.
     */
    private void updateUserInfo(BaseViewHolder helper, UserInfoResult loginResult) {
        ImageView ivUserIcon = helper.getView(R.id.iv_user_icon);
        TextView tvLoginUserName = helper.getView(R.id.tv_login_user_name);
        //更新用户信息
        ImageLoadUtils.loadCircleWithBorderImage(getContext(), loginResult.getAvatar(), ivUserIcon, 1, R.color.white);
        tvLoginUserName.setText(loginResult.getNickname());
    }
}
