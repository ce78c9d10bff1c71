/*
 * One row of the cart list, built by CART_ROWS in ShoppingClient from the server's brand tree.
 * Each constructor sets the type and at most one payload. The type-only constructor makes row 5,
 * which carries no data. getItemType returns the type, so the adapter picks the matching layout.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 购物车的一行: 1 品牌 2 商品 3 sku 4 品牌合计 5 失效商品标题 6 失效品牌 7 失效商品
 */
public class RShopCartModel implements MultiItemEntity {
    private int type;

    public ShopCartBrandModel shopCartBrandModel;
    public ShopCartProductModel shopCartProductModel;
    public ShopCartSkuModel shopCartSkuModel;

    public RShopCartModel(int type) {
        this.type = type;
    }

    public RShopCartModel(int type, ShopCartBrandModel shopCartBrandModel) {
        this.type = type;
        this.shopCartBrandModel = shopCartBrandModel;
    }

    public RShopCartModel(int type, ShopCartProductModel shopCartProductModel) {
        this.type = type;
        this.shopCartProductModel = shopCartProductModel;
    }

    public RShopCartModel(int type, ShopCartSkuModel shopCartSkuModel) {
        this.type = type;
        this.shopCartSkuModel = shopCartSkuModel;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
