/*
 * Shopping item result used as a multi-type list entry: it extends BaseMultiItemBean and reports
 * its item type from shoppingType. Explain status is stored as a raw integer and converted to a
 * ShoppingExplainStatus when read. Price, scribingPrice and the three ids have getters but no
 * setters in this class.
 */
package cn.vallevan.fscj.data_model.live.result;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import cn.vallevan.fscj.data_model.live.ShoppingExplainStatus;

public class LiveShoppingListResult extends BaseMultiItemBean {

    /**
     * 优惠信息
     */
    private String discountMessage;
    /**
     * 讲解状态
     * {@link ShoppingExplainStatus}
     */
    private int explainStatus;
    /**
     * Free-form string with plain accessors; nothing in this class reads or interprets it.
     */
    private String feature;
    /**
     * 链接来源
     */
    private int linkSource;
    /**
     * 图片地址
     */
    private String pictureUrl;
    /**
     * 商品地址
     */
    private String shopLink;
    /**
     * 商品名称
     */
    private String shopTitle;
    /**
     * 商品类型
     */
    private int shoppingType;
    /**
     * 链接类型
     */
    private int urlType;

    /**
     * 商品价格
     */
    private String price;
    /**
     * These identifiers are exposed only through getters and stay null unless set by means outside
     * this class.
     */
    private String shoppingId;
    private String originalId;
    private String recordId;

    /**
     * Kept as a string like price, so no numeric parsing or formatting happens here.
     */
    private String scribingPrice;

    public String getDiscountMessage() {
        return discountMessage;
    }

    public void setDiscountMessage(String discountMessage) {
        this.discountMessage = discountMessage;
    }

    /**
     * Converts the stored code through ShoppingExplainStatus.getLiveRoomState on every read, so
     * the setter takes a raw int while the getter returns the enum. What an unmatched code maps to
     * depends on that method.
     */
    public ShoppingExplainStatus getExplainStatus() {
        return ShoppingExplainStatus.getLiveRoomState(explainStatus);
    }

    public void setExplainStatus(int explainStatus) {
        this.explainStatus = explainStatus;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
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

    public int getShoppingType() {
        return shoppingType;
    }

    public void setShoppingType(int shoppingType) {
        this.shoppingType = shoppingType;
    }

    public int getUrlType() {
        return urlType;
    }

    public void setUrlType(int urlType) {
        this.urlType = urlType;
    }

    public String getPrice() {
        return price;
    }

    public String getShoppingId() {
        return shoppingId;
    }

    public String getOriginalId() {
        return originalId;
    }

    /**
     * For example, shoppingType 10 yields 10, while an unset value of 0 or a code such as 30 both
     * yield 20, so the list adapter never sees a type outside these two.
     */
    @Override
    public int getItemType() {
        // 只有 10 和 20 是有效的条目类型，其余按 20 处理
        return shoppingType == 10 || shoppingType == 20 ? shoppingType : 20;
    }

    /**
     * Read-only here like shoppingId and originalId; it is null unless populated from outside this
     * class.
     */
    public String getRecordId() {
        return recordId;
    }

    public String getScribingPrice() {
        return scribingPrice;
    }
}
