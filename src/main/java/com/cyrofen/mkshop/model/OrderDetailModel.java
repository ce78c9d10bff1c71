package com.cyrofen.mkshop.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情[新版]
 */

public class OrderDetailModel implements Serializable {


    /**
     * bdid : 76
     * orderstatus : notpaid
     * orderid : O-20171024-3128
     * isshow : 0
     * totalnumber : 222     个数总和
     * spid : 0
     * issueaninvoice : 1     是否给发票 0 不给 1 给 -> (确认发货 需要的个字段)
     * postage : 0            邮费
     * taketime : null
     * sendtime : 2017-10-20 233223
     * isevaluate :           售后字段 ? 0 -> (确认发货 需要的个字段)
     * closeorderdate : 2017-10-24 14:16:33
     * receivegoodsdate :     收货时间
     * kuaidi :               物流字段 (确认发货 需要的个字段)
     * payid : N2017102414080123456
     * orderamount : 89
     * receivegoodslefttime : 12  [剩余收货时间]
     * finishdate :          完成时间
     * adress :              地址
     * paydate : 2017-10-24 14:08:02
     * closeorderlefttime : 12    [剩余结算时间]
     * invoiceflag : 0            专用 0 普通 1 （确认发货 需要的个字段
     * invoicetitle :             发票
     * selfid : 1  是否是自有商品 0 不是 1 是
     * evaluate :   评价
     * isevaluate : 1 (售后字段)
     */

    public String bdid;
    public String orderstatus;
    public String orderid;
    public String isshow;
    public String totalnumber;
    public String spid;
    /**
     * An int here, while ConfirmOrderBaseModel keeps issueaninvoice as a string.
     */
    public int issueaninvoice;
    public String sendtype;  //线上商城 newmall
    public long closeorderlefttime;    //[剩余结算时间]
    public long receivegoodslefttime;  //[剩余收货时间] 两个时间 有一个
    public int postage;
    public String taketime;
    public String sendtime;
    public String isevaluate;
    public String comment;
    public String recipients;
    public String closeorderdate;
    public String receivegoodsdate;
    public String finishdate;
    public String payid;
    public String bdname;
    public String area;
    public double orderamount;
    public String agcontact;
    public String agid;
    public String agmobile;
    public String province;
    public String adress;
    public String paydate;
    public String invoiceflag;
    public String isinvoice;
    public String canceltime;

    public double paycoupon;    //使用优惠券减扣
    public String paycouponid;     //使用优惠券id
    public String invoicetitle;  //发票抬头
    public String agtelphone;
    /**
     * The lines of this order.
     */
    public List<OrderDetailArrayModel> array;
    public String selfid;   //是否是自有商品 0 不是 1 是
    public String invoiceplace;
    public String cellphone;
    public String city;
    public String underdate;
    public String paywallt;    //使用余额
    public String paymoney;    //使用微信或支付宝
    /**
     * One entry per payment record of the order.
     */
    public List<PayArrayModel> payarray;
    /**
     * Logistics for the order, nested in the same shape as LogisicDetailModel.
     */
    public KuaidiBean kuaidi;

    public static class KuaidiBean {
        /**
         * status : 0
         * msg : ok
         * deliverystatus : 3
         */

        public String status;
        public String msg;
        /**
         * Typed as LogisicDetailModel.KuaidiBean.ResultBean, so that class's fields decide what is
         * parsed here.
         */
        public LogisicDetailModel.KuaidiBean.ResultBean result;
        public String deliverystatus;

        public static class ResultBean {
            /**
             * number : 1242973993
             * type : gaoyuan
             */

            public String number;
            public String type;
            /**
             * Entries use LogisicDetailModel's step type: time and status.
             */
            public ArrayList<LogisicDetailModel.KuaidiBean.ResultBean.ListBean> list;

            public static class ListBean {
                /**
                 * time : 2017-11-15 13:02:35
                 * status : 已签收，货物已妥投
                 */

                public String time;
                public String status;
            }
        }
    }
}
