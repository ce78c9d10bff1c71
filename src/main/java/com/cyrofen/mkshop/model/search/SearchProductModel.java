/*
 * One product row of a search result, a list entity whose layout type is set for the whole class.
 */
package com.cyrofen.mkshop.model.search;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class SearchProductModel implements MultiItemEntity, Serializable {
    public static final int BIG = 1;
    public static final int SMALL = 2;
    /**
     * This field is static, so assigning it switches every instance between the BIG and SMALL
     * layouts at once.
     */
    public static int itemType = BIG;

    public String img1;
    public String munit;
    public String pdname;
    public double minshprice;
    public String brid;
    public String brname;
    public int pdid;
    public int salecount;
    public int stock;
    public double grossprofit;
    public String ptisproduct;

    @Override
    public int getItemType() {
        return itemType;
    }
}
