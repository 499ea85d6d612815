/*
 * Hosts the listening ranking screen, with two fragments stacked in one container and only the
 * chosen one visible. initData builds the fragment list, passes the intent's "id" to the online
 * fragment only, and then shows index 0. switchFragment adds a fragment on its first use and
 * afterwards just shows or hides it, so each keeps its state across switches.
 */
package cn.vallevan.fscj.ui.program.activity;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.program.fragment.ExceptionalFragment;
import cn.vallevan.fscj.ui.program.fragment.OnlineFragment;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.fragment.BaseFragment;

import java.util.ArrayList;

/**
 * 在听排行榜
 */

public class RankingListActivity extends BaseActivity implements View.OnClickListener {
    private TextView topBar_title;
    /**
     * Index 0 is the online fragment and index 1 the exceptional one; switchFragment uses these
     * indexes.
     */
    private ArrayList<BaseFragment> fragments;
    private OnlineFragment onlineFragment = new OnlineFragment();
    private ExceptionalFragment exceptionalFragment = new ExceptionalFragment();
    /**
     * Program id from the intent, passed on to the online fragment.
     */
    private String id;
    private String programId;
    private ImageView topBar_back;
    private ImageView topBar_pull;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        topBar_title = (TextView) findViewById(R.id.topBar_title);
        topBar_pull = (ImageView) findViewById(R.id.topBar_pull);
        topBar_pull.setVisibility(View.VISIBLE);
        topBar_title.setText("在听排行榜");
        topBar_title.setTextColor(Color.parseColor("#FFFFFFFF"));
        // Title clicks also reach onClick, but only the back id is handled there.
        topBar_title.setOnClickListener(this);
        topBar_back = (ImageView) findViewById(R.id.topBar_back);
        topBar_back.setOnClickListener(this);
        topBar_back.setBackgroundResource(R.mipmap.phb_icon_close1);
        fragments = new ArrayList<>();
        fragments.add(onlineFragment);
        fragments.add(exceptionalFragment);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        // Arguments are set before switchFragment adds the fragment.
        onlineFragment.setArguments(bundle);
        switchFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topBar_back:
                finish();
                break;
        }
    }

    /**
     * For example, the first call with 0 adds the online fragment, and the exceptional one is
     * skipped because it was never added. An index outside the list hides every added fragment and
     * shows none.
     */
    public void switchFragment(int i) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int j = 0; j < fragments.size(); j++) {
            BaseFragment fragment = fragments.get(j);
            if (j == i) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.fl_container, fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // commit schedules the transaction, so the changes apply afterwards rather than within
        // this call.
        transaction.commit();
    }
}
