/*
 * Listener with two separate no-argument hooks, one to stick and one to refresh.
 */
package cn.vallevan.fscj.ui.main.callback;

public interface OnStickOrRefreshCallback {
      void onStick();
      void onRefresh();
}
