/*
 * One day of browsing history that expands into the products viewed that day. products is filled
 * from the serialized name mSubItems. FOOTPRINT_ROWS in ShoppingClient then adds each product as a
 * sub item. The item type is FootPrintAdapter.TYPE_LEVEL_0 and the level is 0.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrofen.mkshop.me.adapter.FootPrintAdapter;
import com.cyrofen.mkshop.model.footprint.FootPrintProductModel;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 足迹 按天分组
 */
public class TimeModel extends AbstractExpandableItem<FootPrintProductModel> implements MultiItemEntity {
    public String time;     //yyyy-MM-dd
    public boolean isSelect = false;
    @SerializedName("mSubItems")
    public ArrayList<FootPrintProductModel> products;   //当天的商品, ShoppingClient 放入 subItems

    @Override
    public int getItemType() {
        return FootPrintAdapter.TYPE_LEVEL_0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
