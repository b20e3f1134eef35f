/*
 * Holds payment fields that WeixinUtils.pay copies one to one into a PayReq.
 */
package com.lanbevo.waplink.model;

/**
 * 微信支付参数
 */
public class RegisterWeixinResModel {
    public String appId;
    public String nonceStr;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String timeStamp;
    public String sign;
}
