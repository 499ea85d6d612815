/*
 * Supplies the car-service layout to the base fragment and returns false for both its status bar
 * and navigation bar color options.
 */
package cn.vallevan.fscj.ui.main.home;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;

public class CarServiceFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.home_car_service_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }

}
