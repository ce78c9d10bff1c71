package com.cyrofen.mkshop.model.memessage;

public class ComplaintsMessageModel {

    /**
     * complainid : 1
     * detailid : M003
     * isdeal : 已处理
     * complaincommnet : 商品已过期
     * reply : 补一箱
     * replydate : 2018-04-03 17:21:56
     * complainsource : OS
     * complaindate : 2018-03-30 17:21:56
     * appraiserid : 2
     * dealerid : 4
     * picurl : order
     * complainTypeId : 1
     */

    public int complainid;
    public String detailid;
    public String isdeal;
    /**
     * Field names follow the keys in the sample above, including the spelling complaincommnet.
     * Renaming a field stops it matching its key.
     */
    public String complaincommnet;
    public String reply;
    public String replydate;
    public String complainsource;
    public String complaindate;
    public int appraiserid;
    public String dealer;
    public int dealerid;
    public String picurl;
    public int complainTypeId;
    public DetailBean detail;
    public OsOrderComplainTypeBean osOrderComplainType;

    /**
     * Order-line data attached to a complaint. Its price, amount and postage fields are declared
     * int, so they hold whole numbers only.
     */
    public static class DetailBean {
        /**
         * detailid : M001
         * orderid : C001201803308888888888
         * pdid : 1
         * skuid : 1
         * pdnum : 1
         * orderamount : 100
         * pdtype : sku
         * detailstatus : 已完成
         * img1 : sku
         * paydate : 2018-03-30 08:46:47
         * orderstatus : 已完成
         * invoicetitle : 我要发票
         * invoiceflag : 企业
         * isinvoice : 开票
         * issale : 单品
         * spid : S003
         * postage : 10
         * shippingdate : 2018-03-30 16:10:40
         * finishdate : 2018-03-30 20:04:07
         * underdate : 2018-03-30 16:10:50
         * isevaluate : 未评价
         * telphone :
         * remark : 不要过期的货
         * agid : A001
         * sendtype : 快递
         * brid : B00004
         * bdid : B002
         * bdname : 5
         * isshow : 鲜果
         * detaildate : 2018-03-30 17:01:56
         * payid : Z003201803305820
         * peid : P002
         * detailtotal : 2
         * selfid : 高新店+测试店
         * detailrnumber : 2
         * psvalue : 10g/袋
         * psvalue2 : 10袋/箱
         * psfname : 重量
         * psfname2 : 包数
         */

        public String detailid;
        public String orderid;
        public int pdid;
        public int skuid;
        public int pdnum;
        /**
         * shprice, orderamount and postage are int, unlike the float and double prices in the cart
         * models.
         */
        public int shprice;
        public int orderamount;
        public String pdtype;
        public String detailstatus;
        public String pdname;
        public String img1;
        public String paydate;
        public String orderstatus;
        public String invoicetitle;
        public String invoiceplace;
        public String invoiceflag;
        public String invoiceno;
        public String isinvoice;
        public String issale;
        public String spid;
        public int postage;
        public String shippingdate;
        public String finishdate;
        public String underdate;
        public String isevaluate;
        public String recipients;
        public String cellphone;
        public String telphone;
        public String zipcode;
        public String province;
        public String city;
        public String area;
        /**
         * adress keeps this spelling so it matches its payload key.
         */
        public String adress;
        public String remark;
        public String agid;
        public String agcontact;
        public String agmobile;
        public String agtelphone;
        public String sendtype;
        public String brid;
        public String bdid;
        public String bdname;
        public String bdconment;
        public String comment;
        public String isshow;
        public String detaildate;
        public String payid;
        public String peid;
        public int detailtotal;
        public String selfid;
        public int detailrnumber;
        public String psvalue;
        public String psvalue2;
        public String psfname;
        public String psfname2;
        public String pdunit;

        public String getSku() {
            // Same format as ShopCartSkuModel.getMode, e.g. "重量:10g/袋,包数:10袋/箱". When no spec name
            // is set, this returns an empty string rather than a placeholder. If only psfname2 is
            // set, the result starts with a comma.
            String skuModel = "";
            if (psfname != null && !psfname.isEmpty()) {
                skuModel += psfname + ":" + psvalue;
            }
            if (psfname2 != null && !psfname2.isEmpty()) {
                skuModel += "," + psfname2 + ":" + psvalue2;
            }
            return skuModel;
        }
    }

    /**
     * Complaint category as in the sample above. Its key spellings, such as compainTypeName, must
     * be kept for the fields to match.
     */
    public static class OsOrderComplainTypeBean {
        /**
         * complainTypeId : 1
         * typecode : CGQ
         * compainTypeName : 商品过期
         * remark : 过期的商品
         * categories : TH
         * enabled : Y
         */

        public int complainTypeId;
        public String typecode;
        /**
         * compainTypeName keeps the payload's spelling; renaming it stops the field matching its
         * key.
         */
        public String compainTypeName;
        public String remark;
        public String categories;
        public String enabled;
    }
}
