/*
 * Holds one coupon from the confirm-order coupon list and turns its float amounts into display
 * text. Each amount prints without decimals when whole and with two decimals otherwise, and
 * getStyle1 builds the label shown for the coupon.
 */
package com.cyrofen.mkshop.model;

import java.io.Serializable;

/**
 * 确定订单页面获取优惠券
 */

public class CouponModel implements Serializable {
    public String mid;
    public String userid;
    public String vid;
    public String vname;
    public String vstart;
    public String vusetime;
    public String vend;
    public String vgettime;
    public String vstate;
    public String vpdtype;
    public String mname;
    public String vremark;
    public float vmoney;  //面值
    public float vcost;   //成本

    /**
     * An empty uvid marks the entry that stands for using no coupon; getStyle1 needs it non-null.
     */
    public String uvid = "";

    //花费
    public String getVcost() {
        String sMoney = "";
        // Whole-number test: 5.0 gives "5", 5.5 gives "5.50".
        if (vcost == (int) vcost) {
            sMoney = String.format("%d", (int) vcost);
        } else {
            sMoney = String.format("%.2f", vcost);
        }
        return sMoney;
    }

    //money
    public String getVmoney() {
        String sMoney = "";
        if (vmoney == (int) vmoney) {
            sMoney = String.format("%d", (int) vmoney);
        } else {
            sMoney = String.format("%.2f", vmoney);
        }
        return sMoney;
    }

    public String getStyle1() {
        String message = "";
        if (uvid.isEmpty()) {
            message = "不使用购物券";
        } else {

            String sMoney = "";
            if (vcost == (int) vcost) {
                sMoney = String.format("%d", (int) vcost);
            } else {
                sMoney = String.format("%.2f", vcost);
            }
            String sMoney1 = "";
            if (vmoney == (int) vmoney) {
                sMoney1 = String.format("%d", (int) vmoney);
            } else {
                sMoney1 = String.format("%.2f", vmoney);
            }

            // With vcost 5 and vmoney 100 this reads "省5元:满100元减5元优惠券"; vcost fills both the
            // saving and the deduction.
            message = "省" + sMoney + "元:满" + sMoney1 + "元减" + sMoney + "元优惠券";
        }
        return message;
    }

}
