/*
 * Holds the fixed parameter set for the rural credit payment test, one String field per request
 * parameter, each filled with a default value so a new instance can be used as is.
 * ParamEndorseRequest owns one instance, exposes it through getMap, and turns it into a name=value
 * string by reflection over these fields. NongXinTestActivity only replaces the order number
 * before each request, so every other value is sent as declared here.
 */
package cn.vallevan.fscj.ui.test;

/**
 * Field names are read by reflection in ParamEndorseRequest.getContent and used verbatim as keys,
 * so renaming, adding or removing a field changes the content string.
 */
public class NongXinDataModel {
    /**
     * 设备编号
     */
    private String CId = "173020356";
    /**
     * 渠道
     */
    private String channel = "KFPT_CJ";
    /**
     * 客户编号
     */
    private String cstId = "031000";
    /**
     * 商户编号
     */
    private String mercId = "MERCHANT_ID_PLACEHOLDER";

    /**
     * 商品名称
     */
    private String mercProName = "测试商品名称";
    /**
     * 手机号
     */
    private String mobileNo = "13800000000";
    /**
     * 订单号
     */
    private String outTradeNo = "3467756";
    /**
     * 订单应收金额
     */
    private String payOrdRcvAmt = "0.01";
    /**
     * 订单金额
     */
    private String payOrderAmount = "0.01";
    /**
     * 支付方式
     */
    private String payType = "1";
    /**
     * 终端ip
     */
    private String termialIp = "203.0.113.12";

    public String getCId() {
        return CId;
    }

    public void setCId(String CId) {
        this.CId = CId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getCstId() {
        return cstId;
    }

    public void setCstId(String cstId) {
        this.cstId = cstId;
    }

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getMercProName() {
        return mercProName;
    }

    public void setMercProName(String mercProName) {
        this.mercProName = mercProName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    /**
     * The amounts are kept as decimal text such as "0.01" and are never parsed here.
     */
    public String getPayOrdRcvAmt() {
        return payOrdRcvAmt;
    }

    public void setPayOrdRcvAmt(String payOrdRcvAmt) {
        this.payOrdRcvAmt = payOrdRcvAmt;
    }

    public String getPayOrderAmount() {
        return payOrderAmount;
    }

    public void setPayOrderAmount(String payOrderAmount) {
        this.payOrderAmount = payOrderAmount;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    /**
     * Reads the field spelled termialIp, and getContent emits that exact spelling as its key.
     */
    public String getTermialIp() {
        return termialIp;
    }

    public void setTermialIp(String termialIp) {
        this.termialIp = termialIp;
    }
}
