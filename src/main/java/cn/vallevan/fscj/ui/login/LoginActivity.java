/*
 * Hosts the login flow: places InputPhoneFragment in fl_container, reports page start and end to
 * the tracker and takes over back presses. Back pops the fragment back stack when it has entries.
 * Otherwise it shows a confirmation dialog that either dismisses itself or finishes the activity.
 */
package cn.vallevan.fscj.ui.login;

import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.widget.dialog.CommDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FragmentUtils;

public class LoginActivity extends BaseToolbarActivity {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    private InputPhoneFragment mInputPhoneFragment = new InputPhoneFragment();
    private CommDialog mCloseLoginActivityDialog;
    private boolean isBack = true;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    public boolean isInSwipeBack() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public void initView() {
        // Added neither hidden nor to the back stack, so while this first fragment shows, the
        // stack is empty and back leads to the close prompt.
        FragmentUtils.add(getSupportFragmentManager(), mInputPhoneFragment, R.id.fl_container, false, false);
        AliQtTracker.trackLoginPage();
    }

    @Override
    protected void onResume() {
        AliQtTracker.onPageStart("login_page");
        super.onResume();
    }

    @Override
    public void onPause() {
        AliQtTracker.onPageEnd("login_page");
        super.onPause();
    }

    @Override
    public boolean onClickBack(int keycode, KeyEvent event) {
        // Later fragments pushed onto the stack are popped one per back press before the prompt
        // can appear.
        if (!FragmentUtils.getFragmentsInStack(getSupportFragmentManager()).isEmpty()){
            FragmentUtils.pop(getSupportFragmentManager());
        } else {
                closeLoginActivityTip();
        }
        return true;
    }

    private void closeLoginActivityTip() {
        if (mCloseLoginActivityDialog == null) {
            mCloseLoginActivityDialog = new CommDialog(this, getString(R.string.text_close_login_activity_tip))
                    .setOnCloseListener((dialog, result) -> {
                        if (result) {
                            dialog.dismiss();
                        } else {
                            ActivityUtils.finishActivity(this);
                        }
                    });
        }
        mCloseLoginActivityDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed is dismissed so its window is not
        // leaked; the field is cleared only in that case.
        if (mCloseLoginActivityDialog != null && mCloseLoginActivityDialog.isShowing()) {
            mCloseLoginActivityDialog.dismiss();
            mCloseLoginActivityDialog = null;
        }

    }

    @OnClick(R.id.iv_logo)
    public void onViewClicked() {
    }
}
