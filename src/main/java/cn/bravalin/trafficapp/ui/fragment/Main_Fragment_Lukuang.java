/*
 * Fragment that embeds an activity's window in its own layout. A LocalActivityManager starts
 * FoLukuangListActivity under the id "baoliao", and that activity's decor view is added to the
 * ll_content container. The fragment's resume, pause and destroy-view callbacks are forwarded to
 * the manager, so the embedded activity follows the fragment's lifecycle.
 */
package cn.bravalin.trafficapp.ui.fragment;

import android.app.Fragment;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.ui.activity.lukuang.FoLukuangListActivity;

public class Main_Fragment_Lukuang extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    activityManager = new LocalActivityManager(getActivity(), true);
    // dispatchCreate must run before startActivity; it hands the saved bundle to the manager for
    // restoring embedded state.
    activityManager.dispatchCreate(savedInstanceState);
    View rootView = inflater.inflate(R.layout.activity_folukuang, container, false);
    LinearLayout contentLayout = (LinearLayout) rootView.findViewById(R.id.ll_content);
    // 子Activity
    View children = getView("baoliao", new Intent(getActivity(), FoLukuangListActivity.class));
    contentLayout.addView(children);// 添加该子Acitivity到空间中
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
    activityManager.dispatchResume();
  }

  @Override
  public void onPause() {
    // Passes whether the host activity is finishing, so the manager can treat the pause of the
    // embedded activity accordingly.
    activityManager.dispatchPause(getActivity().isFinishing());
    super.onPause();
  }

  @Override
  public void onDestroyView() {
    // true finishes the embedded activity together with the view.
    activityManager.dispatchDestroy(true);
    super.onDestroyView();
  }

  LocalActivityManager activityManager = null;

  private View getView(String id, Intent intent) {
    return activityManager.startActivity(id, intent).getDecorView();
  }

}
