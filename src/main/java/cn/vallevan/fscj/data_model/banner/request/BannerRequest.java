/*
 * Asks for the banners at a single location code, for example 20 for the home carousel; location
 * stays 0 until setLocation is called.
 */
package cn.vallevan.fscj.data_model.banner.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class BannerRequest extends BaseRequest {


    public BannerRequest(RequestUrlConfig config) {
        super(config);
    }



    /**
     * 区域位置
     * 10：开机广告的BANNER
     * 20:首页轮播的BANNER
     * 30:个人中心开关配置
     * 40:直播间活动广告配置
     */
    private  int  location;


    public void setLocation(int location) {
        this.location = location;
    }
}
