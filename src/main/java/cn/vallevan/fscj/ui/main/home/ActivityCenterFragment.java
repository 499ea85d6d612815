/*
 * Fragment that shows a vertical list of image URLs inside a pull-to-refresh layout. initView sets
 * up the RecyclerView, adapter, empty view, item spacing and side padding. initData then fills the
 * adapter with ten copies of one fixed URL. initView has to run before initData, because initData
 * uses the adapter that initView creates.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.ui.main.home.adapter.ActivityCenterAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ActivityCenterFragment extends BaseFragment {
      @BindView(R.id.smartRefreshLayout)
      SmartRefreshLayout smartRefreshLayout;
      @BindView(R.id.recyclerView)
      RecyclerView recyclerView;
      private ActivityCenterAdapter mActivityCenterAdapter;
      /**
       * Inflated with a null parent, so the root layout params of comm_footview are not applied
       * until it is attached to some parent.
       */
      private View mFootView;

      @Override
      protected boolean isSetStatusBar() {
            return false;
      }

      /**
       * Returns a new fragment on each call, with no arguments bundle.
       */
      public static ActivityCenterFragment getInstance() {
            return new ActivityCenterFragment();
      }

      @Override
      public void initView(View mRoot) {
            super.initView(mRoot);
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            mActivityCenterAdapter = new ActivityCenterAdapter();
            recyclerView.setAdapter(mActivityCenterAdapter);
            mActivityCenterAdapter.setEmptyView(BlankViewEnum.Blank_Activity_Center.getView(requireContext()));
            recyclerView.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 11, 1, 16)
                    .setMarginStart(20)
                    .setMarginEnd(20));
            // Converts 20 dp to pixels for the screen density, for example 60 px at density 3.0.
            // Only the left and right edges get this padding; the top and bottom stay at 0.
            int padding = SizeUtils.dp2px(20f);
            recyclerView.setPadding(padding, 0, padding, 0);
            mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);
      }

      @Override
      public int getLayoutId() {
            return R.layout.comm_refresh_recycleview_match;
      }

      /**
       * Calls addData on mActivityCenterAdapter, so it throws a NullPointerException if initView
       * has not run yet.
       */
      @Override
      public void initData() {
            super.initData();
            // Each pass adds one item, so ten rows are appended after any data already in the
            // adapter.
            for (int i = 0; i < 10; i++) {
                  mActivityCenterAdapter.addData("https://img.lianzhixiu.com/uploads/allimg/220604/1-2206041513360-L.jpg");
            }
      }
}
