/*
 * Holds one favourited product as parsed from the server, plus isCheck for local selection in the
 * list.
 */
package com.cyrofen.mkshop.model;

/**
 * 我的产品收藏
 */

public class CollectProductModel {
    public int pdid;
    public String pdname;
    public String img1;     //产品图片
    public int stock;
    public String brname;
    public int cid;
    public String pdstate;
    public double minshprice;
    public boolean isCheck = false;
}
