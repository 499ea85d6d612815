package cn.vallevan.fscj;

import android.widget.FrameLayout;

import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.ui.main.home.NewMineFragment;

import com.blankj.utilcode.util.FragmentUtils;

/** Holds the 我的 tab the way MainActivity does (a BaseActivity with the fragment in a container). */
public class MineHostActivity extends BaseActivity {

    public final NewMineFragment mMine = new NewMineFragment();

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initView() {
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.tabcontent);
        setContentView(container);
        FragmentUtils.add(getSupportFragmentManager(), mMine, android.R.id.tabcontent);
    }
}
