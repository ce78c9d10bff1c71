/*
 * Holds one product of a cart brand group and its SKU list, with a "0"/"1" check flag. update1 and
 * update2 copy that flag down to every SKU, and update3 rebuilds it from the SKUs, so array must
 * be set first.
 */
package com.cyrofen.mkshop.model;

import java.util.ArrayList;

//商品模型
public class ShopCartProductModel {
    public String brid;
    public String bdid;

    public String pdstate;//商品状态（0.正常，1为已下架，2为已删除）
    public String isshow;//商品SKU显示（0.新品，1.推荐）
    public int salecount;
    public int moq;//最小起订数

    public int pdid;
    public String pdcode;
    public String pdname;
    public String pddes;
    public float agprice;
    public float pfprice;
    public float shprice;
    public int psfid;
    public int psfid2;
    public String psfname;
    public String psfname2;
    public String psvalue;
    public String psvalue2;
    public float postage;
    public float farpostage;
    public String img1;

    public String spid;
    public int skuid;
    public int stock;
    public String bdname;//品牌名称
    public float bdprice;//起送价格
    public String ischeck= "0";//是否选中
    public int cartnumber;//单个sku的购买数量
    public ArrayList<ShopCartSkuModel> array;
    public boolean isClick = false;
    public int cartid;

    public ShopCartProductModel(){

    }

    //	商品全选
    public void update1() {
        if (ischeck.equals("0")) {
            for (ShopCartSkuModel md : array) {
                md.ischeck = "0";
            }
        } else {
            for (ShopCartSkuModel md : array) {
                md.ischeck = "1";
            }
        }
    }
    //	商品刷新
    public void update2() {
        // Same as update1: the product's current flag overwrites every SKU flag.
        update1();
    }
    //	商品刷新ByBrand
    public void update3() {
        // Checked only when no SKU is "0"; an empty SKU list leaves the product checked.
        ischeck="1";
        for (ShopCartSkuModel md : array) {
            if (md.ischeck.equals("0")) {
                ischeck="0";
            }
        }
    }
}
