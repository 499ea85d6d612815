/*
 * Shows the start and end of a route with a confirm button. Confirming replaces this fragment with
 * a new ReleaseRouteFragment using card-flip animations, and adds the change to the back stack so
 * going back returns here.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.shadow.CommShadow;

import com.blankj.utilcode.util.FragmentUtils;

/**
 * 问路况 -> 选择路线Fragment
 */
public class SelectRouteFragment extends BaseFragment{
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.iv_line)
    ImageView ivLine;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @Override
    public int getLayoutId() {
        return R.layout.roadcondition_select_route_fragment;
    }

    @Override
    public void initView(View rootView) {
        CommShadow.shadowOrangeBg(requireContext(),tvConfirm);
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @OnClick({R.id.tv_confirm})
    public void onViewClicked() {
        // The boolean true adds the transaction to the back stack. The last two animations play
        // when that entry is popped.
        FragmentUtils.replace(this, new ReleaseRouteFragment(), null, true,
                R.anim.card_flip_right_in,
                R.anim.card_flip_left_out,
                R.anim.card_flip_left_in,
                R.anim.card_flip_right_out);
    }




}
