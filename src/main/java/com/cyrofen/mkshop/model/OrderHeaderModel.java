/*
 * Holds one order in the order list: its goods in array, payment records in payarray, amounts,
 * coupon use and a status code. getStatus turns the status code into the label shown for the
 * order.
 */
package com.cyrofen.mkshop.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */

public class OrderHeaderModel implements Serializable {
    /**
     * array : [{"orderid":"20171018115085303","pdid":"6","sendtype":"newmall","pdtype":"goods","detailstatus":"paid","pdname":"牙刷\\\"\\.'\\/\\,","skuid":"22","psfname":"颜色","psvalue":"白色","psfname2":"size","psvalue2":"5","detailrnumber":"96","shprice":"550.00","detailtotal":"528000.00","isevaluate":"0","evaluate":null,"description":null,"img1":"shop/goods/6/31bd2273-1061-4275-8ca7-b431b675e4a8.png","bdid":"76"},{"orderid":"20171018115085303","pdid":"589","sendtype":"newmall","pdtype":"goods","detailstatus":"paid","pdname":"皮蛋","skuid":"1262","psfname":"颜色","psvalue":"说本先到学校阿仙大象照片","psfname2":"合适","psvalue2":"3成语哈萨克斯","detailrnumber":"96","shprice":"13.00","detailtotal":"12480.00","isevaluate":"0","evaluate":null,"description":null,"img1":"shop/setrad/wazx.jpg","bdid":"76"},{"orderid":"20171018115085303","pdid":"600","sendtype":"newmall","pdtype":"goods","detailstatus":"paid","pdname":"全品类BUG提交","skuid":"1288","psfname":"颜色","psvalue":"小","detailrnumber":"12","shprice":"4.00","detailtotal":"48.00","isevaluate":"0","evaluate":null,"description":null,"img1":"shop/goods/600/1a16a7cd-af8b-4809-9991-ee892d8d5a21.jpg","bdid":"76"}]
     * orderstatus : paid    (后台判断)
     * bdname : 海内外事业部
     * paycouponid : 0
     * img1 : shop/goods/6/31bd2273-1061-4275-8ca7-b431b675e4a8.png  (后台判断)
     * postage : 10
     * orderid : 20171018115085303
     * orderamount : 541028
     * payarray : [{"payid":"P2017101813171828","paytype":"wechat","paymoney":"593510.00","paywallt":"0.00","paydate":"2017-10-18 13:17:18","paycouponid":"0","paycoupon":"0.00"}]
     * paywallt : 0.00
     * psfname : 颜色      (显示每个brid中最后一个颜色)  代购不在意
     * paycoupon : 0.00
     * totalnumber : 224
     * shprice : 550
     * isevaluate : 0  (后台判断)  代购不在意
     * sendtype : newmall
     * pdname : 牙刷\"\.'\/\,  (后台判断)
     */

    public ArrayList<OrderGoodModel> array;
    /**
     * Read by getStatus as a numeric code in string form; values outside "0" to "10", including
     * words like the sample's "paid", give an empty label.
     */
    public String orderstatus;
    public String bdname;
    public String paycouponid; //花费优惠券id
    public String img1; //(后台判断) orderstatus==0  ? icon : 商品图片
    /**
     * postage is a float while orderamount and paycoupon are doubles; mixing them in arithmetic
     * widens to double.
     */
    public float postage;
    public String orderid;
    public double orderamount; //付款金额
    public List<PayArrayModel> payarray;
    public String pdname;
    public String paywallt;
    public String payid;
    public double paycoupon; //花费优惠券
    public String paymoney;
    public int totalnumber;
    public String isevaluate;  //代购不在意 订单是否被批量评论完
    public String sendtype;

    /**
     * Maps the code through a string switch, which throws NullPointerException when orderstatus is
     * null, so orderstatus must be set before calling.
     */
    public String getStatus() {
        String orderStatus = "";
        switch (orderstatus) {
            // Codes map as: "0" awaiting payment, "1" and "2" awaiting shipment, "3" partly
            // shipped, "4" shipped, "5" received, "6" completed.
            case "0":
                orderStatus = "待付款";
                break;
            case "1":
                orderStatus = "待发货";
                break;
            case "3":
                orderStatus = "部分发货";
                break;
            case "4":
                orderStatus = "已发货";
                break;
            case "5":
                orderStatus = "已收货";
                break;
            case "6":
                orderStatus = "已完成";
                break;
            // Codes 7 through 10 all collapse to the single closed label.
            case "7":
            case "8":
            case "9":
            case "10":
                orderStatus = "已关闭";
                break;
            // Listed last but still matched by value, so "2" gives the same awaiting-shipment
            // label as "1"; case order does not change the result.
            case "2":
                orderStatus = "待发货";
                break;
        }
        return orderStatus;
    }
}
