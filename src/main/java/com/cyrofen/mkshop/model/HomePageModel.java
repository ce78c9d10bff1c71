/*
 * One home-page block whose type also serves as the adapter item type, so each kind of block gets
 * its own layout.
 */
package com.cyrofen.mkshop.model;

import java.util.List;

/**
 * 首页每一块
 */
public class HomePageModel implements HomePageInterface {
    public int type;    //1 轮播 2 分类 3 品牌 4 商品
    public String id;
    public String title;
    public String img;
    public String showtype;     //0 横向
    public List<HomePageChildModel> data;

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
