/*
 * Confirm-order data: the base fields plus the list of brands.
 */
package com.cyrofen.mkshop.model;

import java.util.ArrayList;

/**
 * 确定订单页面 服务器数据
 */
public class ConfirmOrderModel extends ConfirmOrderBaseModel {
    public ArrayList<ShopCartBrandModel> array;
}
