/*
 * Wraps one row of the confirm-order list: type picks the layout, and each constructor sets one
 * payload to match it, leaving the others null.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 确定订单中
 * 品牌
 */

public class RConfirmOrderModel implements MultiItemEntity {

    /**
     * Its value is 6, not 0, so it does not clash with the other row types 1 to 5.
     */
    public static final int TYPE0 = 6;  //显示追加自有移和可获得积分
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;  //品牌logo
    public static final int TYPE3 = 3;  //代理人信息
    public static final int TYPE4 = 4;  //产品
    public static final int TYPE5 = 5;  //品牌其它信息
    private int type;

    public ConfirmOrderBaseModel baseModel; //基本数据
    public ShopCartBrandModel brandModel; //品牌
    public ShopCartProductModel productModel; //产品
    public ShopCartSkuModel skuModel; //sku


    /**
     * Overloads differ only in the payload type, so passing a bare null as the second argument
     * needs a cast to pick one.
     */
    public RConfirmOrderModel(int type, ConfirmOrderBaseModel baseModel) {
        this.baseModel = baseModel;
        this.type = type;
    }

    public RConfirmOrderModel(int type, ShopCartBrandModel brandModel) {
        this.type = type;
        this.brandModel = brandModel;
    }

    public RConfirmOrderModel(int type, ShopCartProductModel productModel) {
        this.type = type;
        this.productModel = productModel;
    }

    public RConfirmOrderModel(int type, ShopCartSkuModel skuModel) {
        this.type = type;
        this.skuModel = skuModel;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
