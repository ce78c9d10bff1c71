/*
 * Brand detail data: the brand record plus a list of its new products, with the product count and
 * collection count held as plain ints.
 */
package com.cyrofen.mkshop.model.brand;

import java.util.ArrayList;

/**
 * 品牌详情
 */
public class BrandInfoModel {
    public GlBrandRepertoryBean glBrandRepertory;
    public ArrayList<BrandProductModel> newPdList;

    public static class GlBrandRepertoryBean {
        public String brid;
        public String brname;
        public String brinfo;
        public String brinfourl;
        public String brlogourl;
        public String colflag;  //收藏id, null 未收藏
        public int pdcount;
        public int colcount;
    }
}
