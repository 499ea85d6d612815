/*
 * Names the numeric banner location codes, 10 through 50 in steps of ten, which getType returns
 * for each constant.
 */
package cn.vallevan.fscj.data_model.banner;

public enum BannerTypeEnum {
 /** 开机广告的BANNER*/
 TYPE_SPLASH_BANNER(10),
 /** 首页广告的BANNER*/
 TYPE_HOME_BANNER(20),
 /** 个人中心开关配置*/
 TYPE_USER_CENTER(30),
 /** 直播间活动广告*/
 TYPE_HOME_ACTIVITIES(40),

 TYPE_HOME_KING_KONG(50);


 private int type;

         BannerTypeEnum(int type) {
              this.type = type;
         }

         public int getType() {
              return type;
         }
};
