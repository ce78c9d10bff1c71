/*
 * Holds one brand entry for brand selection, filled by Gson from the server reply, with isCheck as
 * a local selection flag. The JSON key brname lands in brandName, and the grouping letter comes
 * from brcode.
 */
package com.cyrofen.mkshop.model;

import com.google.gson.annotations.SerializedName;

/**
 * 品牌选择
 */

public class BrandModel {
    public String brid;      //品牌id
    public String userid;
    public String brcode;    //品牌大写字母
    public String sortnum;
    public String bdid;      //经销商id
    public String count;
    public String cid;
    public String brinfourl; //品牌api路径
    public String brinfo;    //品牌详细介绍文字
    public String brlogourl; //品牌logo路径
    @SerializedName(value = "brname")
    private String brandName;     //品牌名字
    public String briseffective;
    public String selfid;
    public String sendtype;
    public String crdate;
    private String firstLetter;   //字母
    public boolean isCheck = false;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    /**
     * Takes the first character of brcode and uppercases it, so "bz" gives "B"; brcode must be
     * non-null and non-empty.
     */
    public String getFirstLetter() {
        return brcode.substring(0, 1).toUpperCase();
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
