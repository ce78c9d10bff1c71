/*
 * Holds one product from the user's browsing history as parsed from the server.
 */
package com.cyrofen.mkshop.model;

/**
 * 我浏览的产品
 */

public class QuickProductModel {
    public String img1;     //产品图片
    public int pdid;
    public String detaildate;
    public int stock;
    public String brname;   //只有商城产品 才有，发起采购时不要这个字段
    public String pdname;
    public int salecount;
    public double shprice;
    public String pdstate;

}
