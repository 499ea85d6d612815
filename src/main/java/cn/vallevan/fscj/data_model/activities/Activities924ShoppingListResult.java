/*
 * Product entry in an activity's category list, extending BaseMultiItemBean so that each entry
 * reports an item type. Besides plain accessors it derives two values. getLinkTag maps the numeric
 * linkSource to a display label, and getItemType folds shoppingType into one of two item types.
 * Several fields, such as shoppingId, scribingPrice, urlType, originalId and feature, have getters
 * only, so this class never changes them once they are filled in.
 */
package cn.vallevan.fscj.data_model.activities;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

/**
 * 活动分类商品列表
 */
public class Activities924ShoppingListResult extends BaseMultiItemBean {

    /**
     * id : string
     * shoppingId : string
     * pictureUrl : string
     * price : string
     * urlType : 0
     * linkSource : 0
     * shopTitle : string
     */

    private String id;
    private String shoppingId;
    private String pictureUrl;
    private String price;
    /**
     * Boxed Double, so getScribingPrice returns null when no value was set, and callers must check
     * before unboxing.
     */
    private Double scribingPrice;
    private int urlType;
    private int linkSource;
    private String shopLink;//linkSource为小程序时有值，指小程序的app端path文件
    private String shopTitle;
    private String linkId;//小程序与其他的不通，这里实际拿小程序的urlId
    private String originalId;//linkSource为小程序时有值，指小程序的原始ID
    private String feature;//linkSource为小程序时有值，指小程序的渠道标识（开放平台的）
    private int shoppingType; //商品类型
    private String discountMessage;//领券立减x元

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 标记显示的平台
     *
     * @return
     */
    public String getLinkTag() {
        // Codes 1 to 5 give fixed Chinese labels; any other value, including the default 0,
        // returns null, so callers must handle a missing tag.
        switch (linkSource) {
            case 1:
                return "京东";
            case 2:
                return "淘宝";
            case 3:
                return "拼多多";
            case 4:
                return "天猫";
            case 5:
                return "小程序";
            default:
                return null;
        }
    }

    public int getLinkSource() {
        return linkSource;
    }

    public void setLinkSource(int linkSource) {
        this.linkSource = linkSource;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public Double getScribingPrice() {
        return scribingPrice;
    }

    public String getShopLink() {
        return shopLink;
    }

    public void setShopLink(String shopLink) {
        this.shopLink = shopLink;
    }

    public String getShopTitle() {
        return shopTitle;
    }

    public void setShopTitle(String shopTitle) {
        this.shopTitle = shopTitle;
    }

    public String getShoppingId() {
        return shoppingId;
    }

    public int getUrlType() {
        return urlType;
    }


    public int getShoppingType() {
        return shoppingType;
    }

    public void setShoppingType(int shoppingType) {
        this.shoppingType = shoppingType;
    }

    public String getDiscountMessage() {
        return discountMessage;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getFeature() {
        return feature;
    }

    @Override
    public int getItemType() {
        // Only 10 and 20 pass through unchanged; anything else, such as 0 when the field was never
        // set, or 30, is reported as 20.
        if (shoppingType == 10 || shoppingType == 20) {
            return shoppingType;
        }
        return 20;
    }
}
