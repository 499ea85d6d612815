/*
 * Asks for banners at several location codes at once, sent as one comma-separated string.
 */
package cn.vallevan.fscj.data_model.banner.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class BannerPlusRequest extends BaseRequest {


    public BannerPlusRequest(RequestUrlConfig config) {
        super(config);
    }



    /**
     * 区域位置，多个用逗号分隔
     * 10：开机广告的BANNER
     * 20:首页轮播的BANNER
     * 30:个人中心开关配置
     * 40:直播间活动广告配置
     */
    private  String  locations;


    /**
     *  查询全部区域位置的广告
     */
    public void queryAllBanner(){
        // Covers the five location codes 10 through 50 declared in BannerTypeEnum; whichever of
        // this method and setLocations runs last decides the value.
        locations = "10,20,30,40,50";
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }
}
