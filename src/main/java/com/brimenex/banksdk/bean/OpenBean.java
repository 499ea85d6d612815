/*
 * Holds the order fields for starting a payment as strings in a Serializable bean, with public
 * fields plus matching getters and setters. PreferencesUtils.setOpenObj writes each field to
 * default preferences under its own field name, and getOpenObj builds a new bean back from those
 * keys.
 */
package com.brimenex.banksdk.bean;

import java.io.Serializable;

/**
 * Fields are public and also reachable through accessors, so both paths share one value. Amounts
 * stay strings, so no parsing or rounding happens here.
 */
public class OpenBean implements Serializable {
    /**用于发起支付的交易单号*/
    public String outTradeNo;
    /**收银台支付模式*/
    public String payWay;
    /**商户ID*/
    public String mercId;
    /**支付价格*/
    public String payOrderAmount;
    /**订单描述*/
    public String mercProName;
    /**指定支付方式*/
    public String payType;
    /**订单金额*/
    public String payOrdRcvAmt;
    /**本机ip*/
    public String termialIp;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getPayOrderAmount() {
        return payOrderAmount;
    }

    public void setPayOrderAmount(String payOrderAmount) {
        this.payOrderAmount = payOrderAmount;
    }

    public String getMercProName() {
        return mercProName;
    }

    public void setMercProName(String mercProName) {
        this.mercProName = mercProName;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayOrdRcvAmt() {
        return payOrdRcvAmt;
    }

    public void setPayOrdRcvAmt(String payOrdRcvAmt) {
        this.payOrdRcvAmt = payOrdRcvAmt;
    }

    public String getTermialIp() {
        return termialIp;
    }

    /**
     * The name termialIp is also the preference key PreferencesUtils uses, so renaming one side
     * alone leaves stored values unread.
     */
    public void setTermialIp(String termialIp) {
        this.termialIp = termialIp;
    }
}
