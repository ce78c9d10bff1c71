package com.cyrofen.mkshop.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单详情 物品
 */

public class OrderGoodModel implements Serializable {

    /**
     * detailid : DTL-20171023-2537
     * sendtype : newmall
     * pdname : 2222
     * id : 1
     * detailstatus : shipped  商品的状态
     * shprice : 10
     * psvalue : 独一无二
     * isevaluate : 0
     * detailrnumber : 1
     * freight : 12
     * img1 : shop/goods/650/312b10bb-afb2-4498-86d1-2fc7b9f87f6a.jpg
     * pdid : 650
     * orderid : O-20171023-2537
     * psfname : 合适
     * bdid : 76
     * skuid : 1283
     * psvalue2 : 38
     * psfname2 : 尺寸
     * detailtotal : 10.00
     */

    public String detailid;
    public String sendtype;         //newmall 自有商品 非newmall 非自有
    public String orderid;
    public String img1;

    public String description;
    public String isevaluate; //是否评论
    public String evaluate; //商品评论
    /**
     * Starts empty rather than null, so photos can be added without a check.
     */
    public ArrayList<String> photo = new ArrayList<>();

    public String pdname;
    public String detailstatus;  //商品总的状态
    public int detailrnumber; //商品的数量
    public int pdid;
    public int skuid;
    public double detailtotal;
    public String bdid;
    public double shprice;
    public String psvalue2;
    public String psfname;
    public String psfname2;
    public String psvalue;

    /**
     * Joins spec names with values, e.g. "合适:独一无二,尺寸:38" for the sample. A part is skipped when
     * its name is null or empty.
     */
    public String getSku() {
        String res = "";
        if (psfname != null && !psfname.isEmpty()) {
            res += psfname + ":" + psvalue;
        }
        if (psfname2 != null && !psfname2.isEmpty()) {
            res += (res.isEmpty() ? "" : ",") + psfname2 + ":" + psvalue2;
        }
        return res;
    }
}
