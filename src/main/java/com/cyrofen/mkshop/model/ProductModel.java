/*
 * Holds one mall product as parsed from the server, with its SKU list, a price or price range, and
 * local state for selection and list layout. It serves as a multi-type list item whose getItemType
 * returns itemType, BIG or SMALL, while getPriceRange builds the price text from price_type.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cyrofen.mkshop.util.StringUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 商城产品
 */
public class ProductModel implements MultiItemEntity, Serializable {

    public static final int BIG = 1;
    public static final int SMALL = 2;
    /**
     * price : 550
     * img : shop/goods/6/31bd2273-1061-4275-8ca7-b431b675e4a8.png
     * pdstate : shelf
     * pdname : 牙刷\"\.'\/\,
     * stock : 1567
     * skuONE : {"skuid":22,"skuname":"颜色:白色,size:5","price":"550.00","stock":"96","unit":"个","moq":"2"}
     * brid : 76
     * brandName : 海内外事业部
     * cid : 6
     * pdid : 6
     */

    public float price;
    public String img;
    public String pdstate;
    public String pdname;
    public int sku_type;    //sku类型 0无sku 1单个sku 2多个sku
    public int price_type;  //价格类型 1单个价格 2多个价格
    public int stock;
    public SKUModel skuONE;
    public String brid;
    public String cid;
    public int pdid;
    public boolean isSelect = false;  //是否被选中

    //价格区间
    public float price_min;
    public float price_max;

    @SerializedName(value = "skus")
    public ArrayList<SKUModel> skuModels;
    /**
     * Defaults to BIG.
     */
    public int itemType = BIG;

    public String agmobile; //代购 具体展示在商品后面

    /**
     * Gson uses this no-argument constructor, so field defaults such as itemType and isSelect
     * apply to parsed products.
     */
    public ProductModel() {

    }

    public ProductModel(int type) {
        this.itemType = type;
    }


    @Override
    public int getItemType() {
        return itemType;
    }

    public ArrayList<SKUModel> getSkuModels() {
        return skuModels;
    }

    //用来显示价格 范围
    public String getPriceRange() {
        String priceRange = "";
        // price_type 1 formats price alone; 2 gives min and max joined by "-"; any other value,
        // including an absent 0, gives an empty string.
        switch (price_type) {
            case 1: //1单个价格
                priceRange = StringUtil.moneyFormat(price);
                break;
            case 2: //2多个价格
                priceRange = StringUtil.moneyFormat(price_min) + "-" + StringUtil.moneyFormat(price_max);
                break;
        }
        return priceRange;
    }
}
