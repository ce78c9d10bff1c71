package com.cyrofen.mkshop.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的订单详情 分享
 */

public class OrderDetailArrayModel implements Serializable {

    /**
     * detailid : DTL-20171024-3128
     * sendtype : newmall
     * pdname : T5 MB
     * coupon : 0
     * id : 1
     * brid : 76
     * arr : [20171024141663333]
     * detailstatus : notpaid
     * sendtime : null
     * shprice : 80
     * psvalue : 余三分水电费答复范德萨红豆
     * dtatype : goods
     * totalnumber : 222
     * detailrnumber : 1
     * freight : 12
     * img1 : shop/brend/76/ad3916f9-3e54-45e9-9d40-4d81558f44b6.png
     * pdid : 596
     * orderid : O-20171024-3128
     * invoiceflag : 0
     * isinvoice : 1
     * psfname : 颜色
     * skuid : 1276
     * agid : 594
     * detailtotal : 17760   总价
     * isshow : 0
     * underdate : 2017-10-24 14:16:33
     */

    public String detailid;
    public String sendtype;
    public String pdname;
    public String area;
    public String brid;
    public String detailstatus;
    public String spid;
    public String psvalue;
    public String cellphone;
    /**
     * A string here, while OrderGoodModel keeps detailrnumber as an int.
     */
    public String detailrnumber;
    public String img1;
    public String invoicetitle;
    public String pdid;
    public String orderid;
    public String orderstatus;
    public String invoiceplace;
    public String psfname;
    public String recipients;
    public int skuid;
    /**
     * double here, though the sample sends a whole number.
     */
    public double detailtotal;
    public String agid; //代理商ID
    public String city;
    public String province;
    public String psvalue2;
    public String psfname2;
    public String isshow;
    /**
     * Starts empty rather than null, so photos can be added without a check.
     */
    public ArrayList<String> photo = new ArrayList<>();
    public String evaluate;
    public String comment;
    public String isevaluate;   //是否已评价 1 评价后
    public double shprice;    //商品本身价格
    public double orderamount;
    public String invoiceflag;    //0专票 普通 1
    public String isinvoice;      //1否 0是
    public int postage;
    public String pdtype;         //商品类型 代购 group  正常 goods
    public String description;    //发表评论
    public String bdname;
    public String bdid;
    public String issale; //售后
    public String underdate;  //下单时间
    public String detaildate;
    public String selfid; //1 自有 0 非自有
    public String payid;

    /**
     * Same spec text as OrderGoodModel.getSku. A part is skipped when its name is null or empty.
     */
    public String getSku() {
        String res = "";
        if (psfname != null && !psfname.isEmpty()) {
            res += psfname + ":" + psvalue;
        }
        if (psfname2 != null && !psfname2.isEmpty()) {
            res += "," + psfname2 + ":" + psvalue2;
        }
        return res;
    }

}
