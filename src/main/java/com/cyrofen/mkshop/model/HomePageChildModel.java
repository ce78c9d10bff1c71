/*
 * Holds one home-page cell that Gson fills from several different list shapes through alternate
 * JSON keys.
 */
package com.cyrofen.mkshop.model;

import com.google.gson.annotations.SerializedName;

/**
 * 首页每行的条目
 */
public class HomePageChildModel {
    @SerializedName(value = "pdid",alternate = {"imid"})
    public String idInt;
    @SerializedName(value = "brid")
    public String idString;
    /**
     * Any of these four keys fills pic; if a reply carries several, Gson keeps the last one read.
     */
    @SerializedName(value = "imsrc",alternate = {"pptimg","brlogourl","img1"})
    public String pic;
    public String ppturl;
    public String pdname;
    public int salecount;
    public double profit;
    @SerializedName(value = "pptname")
    public String name;
    public double shprice;
    public String brname;
    public int stock;
    public String pptype;   //品牌 0 商品 1
}
