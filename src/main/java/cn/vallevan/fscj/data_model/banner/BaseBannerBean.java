/*
 * Holds one banner's display and link data and can pass between Android components as a
 * Parcelable. BannerClickSkipHandler reads linkType, linkUrl, linkId and ysId from it to pick a
 * destination. It can also carry a linked news list result or a home activity entry. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, because a Parcel is
 * read back by position.
 */
package cn.vallevan.fscj.data_model.banner;

import android.os.Parcel;
import android.os.Parcelable;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import cn.vallevan.fscj.data_model.home.HomeBannerConfig;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;

public class  BaseBannerBean extends BaseMultiItemBean implements Parcelable {
    /**
     * 微信小程序的原始id
     */
    private String wxAppId;
    /**
     * 运时id
     */
    private String ysId;


    /**
     * isExposed is not written to the Parcel, so a bean rebuilt from a Parcel always starts out as
     * not exposed.
     */
    public boolean isExposed() {
        return isExposed;
    }

    public void setExposed(boolean exposed) {
        isExposed = exposed;
    }

    /**
     * 是否已经曝光了
     */
    private  boolean  isExposed;

    /**
     * itemType comes from BaseMultiItemBean and has no setter here; within this class it is
     * assigned only when a bean is unparceled.
     */
    public int getItemType() {
        return itemType;
    }

    /**
     * 广告图片链接地址
     */
    private String bannerAvatar;

    public String getBannerAvatar() {
        return bannerAvatar;
    }

    public void setBannerAvatar(String bannerAvatar) {
        this.bannerAvatar = bannerAvatar;
    }

    /**
     * 广告Id
     */
    private String bannerId;

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerId() {
        return bannerId;
    }

    public String getLinkId() {
        return linkId;
    }

    /**
     * 资源Id，关联NewsDetail 。根据linkType不同而不同，linkType=40时就对应NewsDetail。
     */
    private String linkId;

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public int getLinkType() {
        return linkType;
    }

    /**
     * 链接类型
     * 30=h5网址，40=新闻详情（回去匹配新闻数据），
     */
    private int linkType;

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * 当前链接的地址链接，比如H5 等
     */
    private String linkUrl;

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * 广告的标题
     */
    private String title;
    public void setTitle(String title) {
        this.title = title;
    }
    /**
     * 对应的文章内容消息
     */
    private NewsListResult mNewsClassesResult;

    public NewsListResult getNewsClassesResult() {
        return mNewsClassesResult;
    }

    public void setNewsClassesResult(NewsListResult newsClassesResult) {
        mNewsClassesResult = newsClassesResult;
    }
    /**
     *  30 =个人中心banner，匹配userinfo
     *  40 =直播间活动banner，匹配Config
     */
    private int bannerType;

    public int getBannerType() {
        return bannerType;
    }

    public void setBannerType(int bannerType) {
        this.bannerType = bannerType;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    private HomeBannerConfig.ListBean homeActivityBannerBean;

    public HomeBannerConfig.ListBean getHomeActivityBannerBean() {
        return homeActivityBannerBean;
    }

    public void setHomeActivityBannerBean(HomeBannerConfig.ListBean homeActivityBannerBean) {
        this.homeActivityBannerBean = homeActivityBannerBean;
    }

    /**
     * Neither wxAppId nor ysId has a setter in this class; here they are filled only by the Parcel
     * constructor.
     */
    public String getWxappid() {
        return wxAppId;
    }

    public String getYsid() {
        return ysId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: wxAppId, ysId, bannerAvatar, bannerId, linkId,
        // linkType, linkUrl, title, news result, bannerType, activity bean, itemType. A new field
        // must go at the same position in the Parcel constructor.
        dest.writeString(this.wxAppId);
        dest.writeString(this.ysId);
        dest.writeString(this.bannerAvatar);
        dest.writeString(this.bannerId);
        dest.writeString(this.linkId);
        dest.writeInt(this.linkType);
        dest.writeString(this.linkUrl);
        dest.writeString(this.title);
        // writeParcelable records the object's class name before its data, so a null news result
        // is written and read back as null.
        dest.writeParcelable(this.mNewsClassesResult, flags);
        dest.writeInt(this.bannerType);
        dest.writeParcelable(this.homeActivityBannerBean, flags);
        dest.writeInt(this.itemType);
    }

    public BaseBannerBean() {
    }

    protected BaseBannerBean(Parcel in) {
        this.wxAppId = in.readString();
        this.ysId = in.readString();
        this.bannerAvatar = in.readString();
        this.bannerId = in.readString();
        this.linkId = in.readString();
        this.linkType = in.readInt();
        this.linkUrl = in.readString();
        this.title = in.readString();
        // Each nested object is read with the class loader of its own type, so the Parcel can find
        // and create that class.
        this.mNewsClassesResult = in.readParcelable(NewsListResult.class.getClassLoader());
        this.bannerType = in.readInt();
        this.homeActivityBannerBean = in.readParcelable(HomeBannerConfig.ListBean.class.getClassLoader());
        this.itemType = in.readInt();
    }

    /**
     * Android looks up the static CREATOR field by name to rebuild beans from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<BaseBannerBean> CREATOR = new Creator<BaseBannerBean>() {
        @Override
        public BaseBannerBean createFromParcel(Parcel source) {
            return new BaseBannerBean(source);
        }

        @Override
        public BaseBannerBean[] newArray(int size) {
            return new BaseBannerBean[size];
        }
    };
}
