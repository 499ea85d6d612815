/*
 * Callback that reports a scrolled flag for a list position.
 */
package cn.vallevan.fscj.ui.main.callback;

public interface OnPositionScrollStateCallback {
      void onScrollState(int position, boolean scrolled);
}
