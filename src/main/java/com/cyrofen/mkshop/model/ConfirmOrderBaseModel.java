/*
 * Holds the order-level data of the confirm-order page: address, coupon list with chosen index,
 * invoice choice and per-brand sums.
 */
package com.cyrofen.mkshop.model;

import java.util.ArrayList;

/**
 * 确定订单页面
 */

public class ConfirmOrderBaseModel {
    public AddressModel defaultaddress;     //收货地址
    public ArrayList<CouponModel> myvoucherlist;
    public int couponPos;
    public String issueaninvoice = "0";     //是否需要发票
    public int finalnum;   //每个品牌包邮数量总和
    public double finalposttag; //每个品牌邮费总和
    public double finalprice;   //每个品牌的总价
    public double finaltotalprice;
    public String billName = "不开发票";     //发票名字
}
