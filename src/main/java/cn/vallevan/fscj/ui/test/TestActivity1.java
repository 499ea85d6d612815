/*
 * Minimal test screen that loads the fragment_my_new layout and looks up its rvSign list without
 * giving it a layout manager or adapter.
 */
package cn.vallevan.fscj.ui.test;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

public class TestActivity1 extends BaseActivity {

    private RecyclerView rvSign;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        rvSign = findViewById(R.id.rvSign);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_new;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }


}
