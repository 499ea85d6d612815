/*
 * Callback that reports a scrolled flag for a page type rather than a position.
 */
package cn.vallevan.fscj.ui.main.callback;

import cn.bravalin.module_config.PageType;

public interface OnScrollStateCallback {
      void onScrollState(PageType pageType, boolean scrolled);
}
