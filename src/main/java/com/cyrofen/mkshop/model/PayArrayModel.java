/*
 * One payment record of an order: its id and amount.
 */
package com.cyrofen.mkshop.model;

import java.io.Serializable;

/**
 * 订单的支付记录
 */
public class PayArrayModel implements Serializable {
    public String payid;
    public String paymoney;
}
