/*
 * Pairs a payment type string with the parameters in payobj.
 */
package com.cyrofen.mkshop.model;

/**
 * 集合支付
 */

public class PayTypeModel {
    public String paytype; //pay_type
    public PayModel payobj;
}
