// Replacement for com.wikikii.bannerlib (not served by any registry here): told which banner item was tapped.
package com.wikikii.bannerlib.banner.listener;

import com.wikikii.bannerlib.banner.bean.BannerInfo;

import java.util.ArrayList;

public interface OnBannerItemClickListener {
    void onBannerClick(int position, ArrayList<BannerInfo> list);
}
