/*
 * Bottom sheet offering three map buttons. Each tap passes a fixed index (0, 1 or 2) and the
 * coordinates and address given at construction to MapNavigationUtils.gotoMap, then closes the
 * sheet. Night-mode changes recolor the sheet background and the three button labels.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.MapNavigationUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;

import com.blankj.utilcode.util.ClickUtils;

public class MapNavigationDialog extends BaseDialog {
    @BindView(R.id.tv_baidu_map)
    TextView tvBaiduMap;
    @BindView(R.id.tv_gaode_map)
    TextView tvGaodeMap;
    @BindView(R.id.tv_tencent_map)
    TextView tvTencentMap;
    @BindView(R.id.cl_dialog_layout)
    ConstraintLayout clDialogLayout;

    /**
     * Boxed Doubles can hold null. They are passed to gotoMap unchecked and are never changed
     * after construction.
     */
    private Double mLatitude;
    private Double mLongitude;
    private String mAddress;


    public MapNavigationDialog(Context context, Double latitude, Double longitude, String address) {
        super(context, Gravity.BOTTOM);
        mLatitude = latitude;
        mLongitude = longitude;
        mAddress = address;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_map_navigation;
    }

    @Override
    protected void initView() {
        // ClickUtils adds a scale-on-press effect to the three buttons. It is visual only and does
        // not handle clicks.
        ClickUtils.applyPressedViewScale(tvBaiduMap, tvGaodeMap, tvTencentMap);
    }
    /**
     * 切换黑夜模式
     */
    @Override
    protected void notifyNightModeChange(boolean isNight) {
        // The base class handles its own night-mode work first, then this dialog's background and
        // labels are recolored.
        super.notifyNightModeChange(isNight);
        DarkModeViewColor.changeDialogBg(isNight, clDialogLayout, 10, 10, 0, 0);
        DarkModeViewColor.changeTextViewColor(isNight, tvBaiduMap);
        DarkModeViewColor.changeTextViewColor(isNight, tvGaodeMap);
        DarkModeViewColor.changeTextViewColor(isNight, tvTencentMap);
    }

    @OnClick({R.id.tv_baidu_map, R.id.tv_gaode_map, R.id.tv_tencent_map})
    public void onViewClicked(View view) {
        // The index comes from the view id: the first map button sends 0, the second 1 and the
        // third 2. Only these three ids are bound to this handler.
        switch (view.getId()) {
            case R.id.tv_baidu_map:
                MapNavigationUtils.gotoMap(0, mLatitude, mLongitude, mAddress);
                break;
            case R.id.tv_gaode_map:
                MapNavigationUtils.gotoMap(1, mLatitude, mLongitude, mAddress);
                break;
            case R.id.tv_tencent_map:
                MapNavigationUtils.gotoMap(2, mLatitude, mLongitude, mAddress);
                break;
        }
        // Runs after the switch whichever branch ran, so every tap closes the sheet once gotoMap
        // returns.
        dismiss();
    }

}
