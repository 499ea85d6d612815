package cn.vallevan.fscj.ui.postmsg.activity;

import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

/**
 * Screen of friends' posts; HomeActivity's test button opens it by class alone.
 */
public class FriendsActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_postmsg_plain;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        ((TextView) getView(R.id.tvPostMsgTitle)).setText("好友动态");
    }
}
