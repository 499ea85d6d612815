/*
 * Hosts the ask-road screen: a toolbar activity with one frame container, stretched to full height
 * and filled with ReleaseRouteFragment during setup. A back press pops the top of the fragment
 * back stack when there is one, and otherwise finishes the activity.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.ui.roadcondition.ask_road.fragment.ReleaseRouteFragment;

import com.blankj.utilcode.util.FragmentUtils;

// 我要提问
public class AskRoadActivity extends BaseToolbarActivity {

    @BindView(R.id.fl_container)
    FrameLayout flContainer;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.text_ask_road_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_one_framelayout;
    }

    @Override
    public void initView() {

        // The container fills the screen regardless of the shared
        // layout's height. It is set before the first fragment is added.
        flContainer.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;

        // 默认显示-发布路线Fragment
        FragmentUtils.add(getSupportFragmentManager(), ReleaseRouteFragment.getInstance(), R.id.fl_container);
    }

    @Override
    public boolean onClickBack(int keyCode, KeyEvent event) {
        // The activity finishes only when the back stack has no top entry. Both branches return
        // true.
        if (FragmentUtils.getTopInStack(getSupportFragmentManager()) != null) {
            FragmentUtils.pop(getSupportFragmentManager());
        } else {
            finish();
        }
        return true;
    }
}
