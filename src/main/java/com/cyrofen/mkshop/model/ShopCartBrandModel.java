/*
 * Holds one brand group of a shopping cart, made of brand data and a list of products, each with
 * its own list of SKUs, and keeps the "0"/"1" check flags on those three levels in step. update1
 * pushes the brand flag down to every product and SKU. update2 and update3 rebuild the brand flag
 * from its products, and update3 first rebuilds each product flag from its SKUs. getCartnumber
 * adds up units and price over every SKU. array must be set before any method here runs.
 */
package com.cyrofen.mkshop.model;

import java.util.ArrayList;

//品牌模型
public class ShopCartBrandModel {
    public String spid;
    public String bdid;
    public String brid;
    public String bdname;
    public float bdprice;
    public float postage;
    public float farpostage;
    public int cartid;
    public int cartnumber;
    public int editnum;
    public String img1;
    public String isshow;
    public int moq;
    public double ordertotalposttag;
    public double ordertotalprice;
    public String pdcode;
    public String pddes;
    public int pdid;
    public String pdname;
    public String pdsendtype;
    public String pdstate;
    public float pfprice;
    public String psfname;
    public String psfname2;
    public String psvalue;
    public String psvalue2;
    public int salecount;
    public float shprice;
    public int skuid;
    public int stock;
    public double subtotal;
    /**
     * "1" means the whole brand is checked; update2 and update3 set it to "1" only when no product
     * in array is "0", so an empty array leaves it "1".
     */
    public String ischeck="0"; //品牌是否选中
    public String comment="";//留言
    public boolean isClick=false;
    public int orderNum=0;//商品数量
    /**
     * getCartnumber returns its totals instead of writing them to this field or totalMoney.
     */
    public int totalCount=0;//购物车物品数量
    public double totalMoney=0.0;//购物车物品总额
    public ArrayList<ShopCartProductModel> array;

    //	购物车商品总件数和总费用
    public double[] getCartnumber() {
        // Slot 0 holds the unit count, stored as a double, and slot 1 holds the price.
        double[] cartInfo = new double[2];
        int totalCount = 0;
        double totalPrice = 0;
        for (ShopCartProductModel md : array) {
            for (ShopCartSkuModel sku : md.array) {
                // Counts units, not packs: 2 packs of a SKU with moq 6 and shprice 1.5 add 12
                // units and 18.0 to the totals.
                totalCount += sku.cartnumber * sku.moq;
                totalPrice += sku.cartnumber * sku.moq * sku.shprice;
            }
        }
        cartInfo[0] = totalCount;
        cartInfo[1] = totalPrice;
        return cartInfo;
    }
    //	品牌全选
    public void update1() {
        if (ischeck.equals("0")) {
            for (ShopCartProductModel md : array) {
                md.ischeck = "0";
                md.update1();
            }
        } else {
            for (ShopCartProductModel md : array) {
                md.ischeck = "1";
                md.update1();
            }
        }
    }

    //	品牌刷新
    public void update2() {
        // Starts as checked and drops to "0" on the first unchecked product; only products whose
        // isClick is true also pass their own flag down to their SKUs.
        ischeck="1";
        for (ShopCartProductModel md : array) {
            if (md.ischeck.equals("0")) {
                ischeck="0";
                if (md.isClick) {
                    md.update2();
                }
            } else {
                if (md.isClick) {
                    md.update2();
                }
            }
        }
    }
//	品牌刷新ByBrand
    public void update3() {
        // Goes bottom-up: each product first takes its flag from its SKUs, and that result then
        // decides the brand flag.
        ischeck="1";
        for (ShopCartProductModel md : array) {
            md.update3();
            if (md.ischeck.equals("0")) {
                ischeck="0";
            }
        }
    }
}
