/*
 * Holds per-status order counts and the message count for the personal page, with badge-text
 * getters for statuses 0, 2, 4 and 6 and for messages.
 */
package com.cyrofen.mkshop.model;

/**
 * 个人订单的数量
 */

public class MeCountModel {

    /**
     * Counts absent from the reply stay 0, which the getters show as "0".
     */
    public int orderstatus0;  //待付款
    public int orderstatus1;
    public int orderstatus2;  //待发货
    public int orderstatus3;
    public int orderstatus4;
    public int orderstatus5;
    public int orderstatus6;
    public int orderstatus7;
    public int orderstatus8;
    public int messagenum;

    /**
     * Counts over 99 show as "99+": 100 gives "99+", 99 gives "99".
     */
    public String getOrderstatus0Text() {
        return (orderstatus0 > 99 ? "99+" : orderstatus0 + "");
    }

    public String getOrderstatus2Text() {
        return (orderstatus2 > 99 ? "99+" : orderstatus2 + "");
    }

    public String getOrderstatus4Text() {
        return (orderstatus4 > 99 ? "99+" : orderstatus4 + "");
    }

    public String getOrderstatus6Text() {
        return (orderstatus6 > 99 ? "99+" : orderstatus6 + "");
    }

    /**
     * Same 99+ cap as the order-status getters, applied to messagenum.
     */
    public String getMessage() {
        return (messagenum > 99 ? "99+" : messagenum + "");
    }
}
