/*
 * One row of the order list. ShoppingClient.orderList makes a header row, then a row for each
 * goods line, then an operations row for every order. Each constructor sets only its own model, so
 * the other one stays null.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * 订单列表的一行: 1 订单头 2 商品 3 操作
 */
public class OrderModel implements MultiItemEntity, Serializable {
    private int type;

    public OrderHeaderModel headerModel;
    public OrderGoodModel goodModel;

    public OrderModel(int type, OrderHeaderModel headerModel) {
        this.type = type;
        this.headerModel = headerModel;
    }

    public OrderModel(int type, OrderGoodModel goodModel) {
        this.type = type;
        this.goodModel = goodModel;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
