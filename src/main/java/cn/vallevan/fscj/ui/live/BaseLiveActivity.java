/*
 * Shared base for the dark live-streaming screens. It sets the root background and the navigation
 * bar to the same color, turns off light status-bar icons and swaps in its own back icon. After
 * the parent view setup, it recolors the bound toolbar title.
 */
package cn.vallevan.fscj.ui.live;

import android.os.Build;
import android.widget.TextView;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;

public abstract class BaseLiveActivity extends BaseToolbarActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @Override
    protected int getRootViewBackground() {
        return R.color.color_221F2F;
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        // The navigation bar color is applied 50 ms later through mFlContainer's message queue,
        // and only on Lollipop or newer. Subclasses can change the color by overriding
        // getNavigationBarColor.
        mFlContainer.postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setNavigationBarColor(getNavigationBarColor());
            }
        }, 50);
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    public int getLeftBackRes() {
        return R.drawable.htxq_icon_fh;
    }

    @Override
    public void initView() {
        super.initView();
        // toolbarTitle must already be bound by BaseLiveActivity_ViewBinding. If it is not, this
        // line throws a NullPointerException.
        toolbarTitle.setTextColor(getResources().getColor(R.color.comm_white_bg));
    }


    @Override
    public int getNavigationBarColor() {
        return R.color.color_221F2F;
    }
}
