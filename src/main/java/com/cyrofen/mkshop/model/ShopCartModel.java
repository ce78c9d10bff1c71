/*
 * Server cart data, split into a list of valid brands and a list of invalid brands.
 */
package com.cyrofen.mkshop.model;

import java.util.ArrayList;

/**
 * 购物车 服务器数据
 */
public class ShopCartModel {
    public ArrayList<ShopCartBrandModel> array;         //有效商品
    public ArrayList<ShopCartBrandModel> invalidarray;  //失效商品
}
