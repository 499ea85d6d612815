/*
 * Entry bar of the mine page. initView attaches this fragment as the click listener of
 * tvMineMessage, and onClick sends the user either to login or to the message tab of
 * TabLayoutUserInfoActivity.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;

import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.ui.userinfo.TabLayoutUserInfoActivity;

/**
 * “我的”页的入口栏：我的消息（消息中心）。未登录时先去登录。
 */
public class MineEntranceFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.home_mine_entrance_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tvMineMessage).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvMineMessage) {
            // A user who is not logged in is sent to the login screen and nothing else happens, so
            // they must tap again after logging in.
            if (!isLogin()) {
                CjLoginManager.getInstance().toLoginActivity(getContext());
                return;
            }
            TabLayoutUserInfoActivity.toTabLayoutUserInfoActivity(requireContext(), PageType.PAGE_TYPE_MESSAGE, 0);
        }
    }
}
