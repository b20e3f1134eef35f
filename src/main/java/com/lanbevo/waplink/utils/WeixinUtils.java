/*
 * Sends a payment request through the WeChat SDK. It registers the model's app id first, then
 * copies each field of the model into a PayReq.
 */
package com.lanbevo.waplink.utils;

import android.content.Context;

import com.lanbevo.waplink.model.RegisterWeixinResModel;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinUtils {

    /**
     * 把订单交给微信支付；微信未安装时返回 false，订单未支付
     */
    public static boolean pay(Context context, RegisterWeixinResModel model) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, model.appId);
        api.registerApp(model.appId);
        PayReq req = new PayReq();
        req.appId = model.appId;
        req.partnerId = model.partnerId;
        req.prepayId = model.prepayId;
        req.packageValue = model.packageValue;
        req.nonceStr = model.nonceStr;
        req.timeStamp = model.timeStamp;
        req.sign = model.sign;
        // The return value is what sendReq reports about sending the request; it says nothing
        // about whether payment completed.
        return api.sendReq(req);
    }
}
