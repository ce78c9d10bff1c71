/*
 * Holds the signed payment parameters the server returns for starting an app payment, plus the
 * order amount kept locally.
 */
package com.cyrofen.mkshop.model;

import com.google.gson.annotations.SerializedName;

/**
 * 获取微信支付成功
 */

public class PayModel {
    public String prepayid; //交易会话ID
    public String appid; //公众号id
    public String partnerid; //商户号
    /**
     * package is a Java keyword, so the JSON key package is mapped onto packageValue.
     */
    @SerializedName(value = "package")
    public String packageValue; //扩展
    public String noncestr; //随机字符串
    public String timestamp; //时间戳(秒)
    public String sign; //签名

    //自加
    public double orderPrice; //支付金额，记录支付未成功记录作用

    @Override
    public String toString() {
        // Prints the seven server fields but leaves out orderPrice.
        return "PayModel{" +
                "appid='" + appid + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", packageValue='" + packageValue + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", timestamp='" + timestamp + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }
}
