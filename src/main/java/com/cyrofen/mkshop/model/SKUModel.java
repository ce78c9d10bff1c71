/*
 * Holds one SKU's price, stock and minimum order quantity, plus buyCount and the enabled state of
 * its minus and plus buttons, which addCart and subCart keep in step.
 */
package com.cyrofen.mkshop.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * sku集合
 * 购物车
 */

public class SKUModel implements Serializable {

    public float farpostage; //偏远地区运费

    /**
     * skuid : 22
     * skuname : 颜色:白色,size:5
     * price : 550.00
     * stock : 96
     * unit : 个
     * moq : 2
     */
    public int skuid;
    public String skuname;
    public float price;
    public int stock;
    public String unit;
    public int moq;
    public boolean subCanClick = true;
    public boolean addCanClick = true;
    public int buyCount; //每个sku购买数量 后台没有，自加
    public int postage;         //运费

    //sku集合
    public ArrayList<SKUModel> skus;

    //加入购物车
    public void addCart() {
        // Integer division caps buyCount so buyCount times moq never exceeds stock: stock 10 and
        // moq 3 give a cap of 3; moq must not be 0.
        int maxCount = stock / moq;
        if (buyCount >= maxCount) {
            buyCount = maxCount;
        } else {
            buyCount++;
        }
        // Minus is disabled only when the SKU cannot be bought at all; after an add on a buyable
        // SKU it is enabled.
        if (maxCount == 0) {
            subCanClick = false;
        } else {
            subCanClick = true;
        }
        if (buyCount >= maxCount) {
            addCanClick = false;
        } else {
            addCanClick = true;
        }

    }

    public void subCart() {
        int maxCount = stock / moq;
        // A count above the cap is pulled down to the cap instead of being decremented.
        if (buyCount > maxCount) {
            buyCount = maxCount;
        } else {
            if (buyCount < 1) {
                buyCount = 0;
            } else {
                buyCount = buyCount - 1;
            }
        }
        if (maxCount == 0) {
            addCanClick = false;
        } else {
            addCanClick = true;
        }
        if (buyCount == 0) {
            subCanClick = false;
        } else {
            subCanClick = true;
        }
    }
}
