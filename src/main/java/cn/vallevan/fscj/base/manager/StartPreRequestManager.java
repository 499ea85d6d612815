/*
 * Caches banner lists fetched at startup and handles banner clicks. loadAllBanner requests every
 * banner group, stores each list in a SparseArray keyed by its location number, and then forwards
 * the result to an optional caller callback. getBannerListWithType and hasBannerWithType read that
 * cache, so they return null or false until a load has succeeded. clickBannerSkip opens the target
 * chosen by a banner's link type.
 */
package cn.vallevan.fscj.base.manager;

import android.content.Context;
import android.util.SparseArray;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.activities.activities_924.ShoppingClickSkipHandler;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.banner.BannerTypeEnum;
import cn.vallevan.fscj.data_model.banner.BannerTypeResult;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;
import cn.vallevan.fscj.data_model.banner.request.BannerPlusRequest;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import com.blankj.utilcode.util.StringUtils;

import java.util.List;

public class StartPreRequestManager {

    private static StartPreRequestManager instance;

    /**
     * Keyed by each result's location, which is looked up later with BannerTypeEnum.getType();
     * loading again overwrites locations that come back but never removes old ones.
     */
    private final SparseArray<List<BaseBannerBean>> mBannerTypes = new SparseArray<>();

    private StartPreRequestManager() {
    }

    public static synchronized StartPreRequestManager getInstance() {
        if (instance == null) {
            instance = new StartPreRequestManager();
        }
        return instance;
    }

    /**
     * 加载所有Banner数据并初始化
     * @param onSuccessCallback Banner数据回调
     */
    public void loadAllBanner( JsonCallback<BaseResult<List<BannerTypeResult>>> onSuccessCallback) {
        BannerPlusRequest bannerPlusRequest = new BannerPlusRequest(RequestUrlConfig.GET_BANNER_PLUS);
        bannerPlusRequest.queryAllBanner();
        CjHttpRequest.getInstance().get(this, bannerPlusRequest, new JsonCallback<BaseResult<List<BannerTypeResult>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<List<BannerTypeResult>> result) {
                List<BannerTypeResult> data = result.getData();
                if (data != null && !data.isEmpty()) {
                    for (int i = 0; i < data.size(); i++) {

                        BannerTypeResult bannerTypeResult = data.get(i);
                        CjLog.i("保存banner", " type:" + bannerTypeResult.getLocation(), "size:" + bannerTypeResult.getBannerListVOList().size());
                        mBannerTypes.put(bannerTypeResult.getLocation(), bannerTypeResult.getBannerListVOList());
                    }
                }
                if (onSuccessCallback != null) {
                    onSuccessCallback.onSuccess(result);
                }
            }
        });
    }

    /**
    * 获取指定类型的Banner数据
     * @param bannerTypeEnum Banner固定类型
     * @return 返回该类型的Banner数据
    */
    public List<BaseBannerBean> getBannerListWithType(BannerTypeEnum bannerTypeEnum){
        // Returns null when no list has been stored for this type's number, for example before
        // loadAllBanner succeeds.
        return mBannerTypes.get(bannerTypeEnum.getType());
    }

    /**
     * 是否存在该类型的Banner数据
     * @param bannerTypeEnum Banner固定类型
     * @return 存在 返回true 否则返回false
     */
    public boolean hasBannerWithType(BannerTypeEnum bannerTypeEnum) {
        List<BaseBannerBean> bannerListWithType = getBannerListWithType(bannerTypeEnum);
        // A stored but empty list also counts as having no banners.
        return bannerListWithType != null && !bannerListWithType.isEmpty();
    }

    /**
     * 根据跳转类型点击执行跳转逻辑
     * @param context 上下文
     * @param baseBannerBean Banner类型bean
     */
    public void clickBannerSkip(Context context, BaseBannerBean baseBannerBean) {
        // A null context or bean is ignored, so callers need no check.
        if (context == null || baseBannerBean == null) {
            return;
        }
        int linkType = baseBannerBean.getLinkType();
        // Example: link type 30 opens the link URL in the web view, using the banner title only
        // when it is non-empty; 40 opens a news detail page by link ID; 60 passes ysid and the URL
        // to the shopping handler. Any other value does nothing.
        switch (linkType) {
            case 30:
                WebViewPageBean webViewPageBean = new WebViewPageBean();
                webViewPageBean.setUrl(baseBannerBean.getLinkUrl());
                if (!StringUtils.isEmpty(baseBannerBean.getTitle())) {
                    webViewPageBean.setTitle(baseBannerBean.getTitle());
                }
                CjWebViewActivity.toCjWebViewActivity(context, webViewPageBean);
                break;
            case 40:
                NewsDetailActivity.toNewsDetailActivity(context, baseBannerBean.getLinkId());
                break;
            case 60:
                ShoppingClickSkipHandler.skipToWx(context, baseBannerBean.getYsid(), baseBannerBean.getLinkUrl());
                break;
        }
    }
}
