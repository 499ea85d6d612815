/*
 * Sends a tapped banner to a destination screen chosen by its link type. The web view gets the
 * link URL, the news detail screen gets the link id, and the shopping handler gets the ysId
 * together with the URL.
 */
package cn.vallevan.fscj.data_model.banner;

import android.content.Context;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.activities.activities_924.ShoppingClickSkipHandler;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

public class BannerClickSkipHandler {

    /**
     * banner 点击跳转
     * Banner类的链接类型。  30=h5网址，40=新闻详情（回去匹配新闻数据），60=商城跳转
     */
    public  static void bannerSkip(Context context, BaseBannerBean bannerBean){
        CjLog.i("linkType:"+bannerBean.getLinkType());
        // A link type other than 30, 40 or 60 matches no case, so the tap only logs the type and
        // opens nothing; a null bannerBean throws at the log line before reaching here.
        switch (bannerBean.getLinkType()){
            case 30://30=h5网址
                 WebViewPageBean bean= new WebViewPageBean();
                 bean.setUrl(bannerBean.getLinkUrl());
                 CjWebViewActivity.toCjWebViewActivity(context, bean);
                break;
            case 40://40=新闻详情（回去匹配新闻数据）
                NewsDetailActivity.toNewsDetailActivity(context, bannerBean.getLinkId());
                break;
            case 60://60=商城跳转
                ShoppingClickSkipHandler.skipToWx(context,bannerBean.getYsid(),bannerBean.getLinkUrl());
                break;
        }
    }
}
