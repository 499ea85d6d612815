/*
 * Shows a floating window on the given activity, held to the right edge, with an auto-looping
 * banner of the floating activity items read from ActivitiesListRequestCacheSingleton. All the
 * work happens in the constructor. Nothing is shown unless the activity is non-null and the cached
 * result exists and asks for floating activities. Tapping a page opens a web view for type 1 or a
 * topic post list for type 2, and the close button hides the window by ACTIVITIES_TAG.
 */
package cn.vallevan.fscj.activities.aggregate;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.activities.ActivitiesConfigResult;
import cn.vallevan.fscj.data_model.activities.ActivitiesListResult;
import cn.vallevan.fscj.ui.information.posts.ActivitiesTopicPostsActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.SidePattern;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

/**
 * 活动悬浮窗口
 */
public class ActivitiesFloatDialog {

    public static final String ACTIVITIES_TAG = "activities";

    public ActivitiesFloatDialog(Activity mActivity) {
        // Reads the cache without making a request. If no result has been stored yet, this is null
        // and the constructor returns.
        ActivitiesListResult activitiesListResult = ActivitiesListRequestCacheSingleton.getInstance().getActivitiesListResult();
        if (mActivity == null || activitiesListResult == null || !activitiesListResult.isShowFloatActivities()) {
            return;
        }

        // Each construction asks EasyFloat for a new float under the same tag.
        EasyFloat.with(mActivity)
                .setTag(ACTIVITIES_TAG)
                .setSidePattern(SidePattern.RESULT_RIGHT)
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 200)
                .setLayout(R.layout.float_activities_list, view -> {
                    Banner banner = view.findViewById(R.id.banner);
                    ImageView ivClose = view.findViewById(R.id.iv_close);
                    //set adapter
                    banner.isAutoLoop(true)
                            .setLoopTime(3000)
                            .setIndicator(new CircleIndicator(view.getContext()))
                            .setIndicatorSelectedWidth(BannerUtils.dp2px(5))
                            .setAdapter(new FloatActivitiesBannerAdapter(activitiesListResult.getFloatActivitiesList()))
                            .setOrientation(Banner.HORIZONTAL);

                    ivClose.setOnClickListener(v -> {
                        EasyFloat.hide(mActivity, ACTIVITIES_TAG);
                    });

                    banner.setOnBannerListener((data, position) -> {
                        // The banner listener receives an Object, so it is cast back to
                        // ActivitiesConfigResult. Types other than 1 and 2 are ignored.
                        ActivitiesConfigResult activitiesConfigResult = (ActivitiesConfigResult) data;
                        int type = activitiesConfigResult.getType();
                        switch (type) {
                            case 1:
                                skipToWeb(mActivity, activitiesConfigResult);
                                break;
                            case 2:
                                ActivitiesTopicPostsActivity.toActivitiesTopicPostsActivity(view.getContext(), activitiesConfigResult.getName(), activitiesConfigResult.getTopicCategory());
                                break;
                        }

                    });


                }).show();

    }

    /**
     * Opens the item's jumpUrl with its name as the page title and back navigation allowed.
     */
    private void skipToWeb(Context context, ActivitiesConfigResult data) {
        if (data == null) {
            return;
        }
        WebViewPageBean webViewPageBean = new WebViewPageBean();
        webViewPageBean.setCanBack(true);
        webViewPageBean.setUrl(data.getJumpUrl());
        webViewPageBean.setTitle(data.getName());
        CjWebViewActivity.toCjWebViewActivity(context, webViewPageBean);
    }

}
