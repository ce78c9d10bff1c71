/*
 * Holds the shipping record of one order as parsed from the server: carrier, tracking number, send
 * and ship times, the product's image and name, and the carrier tracking reply in kuaidi. The
 * tracking reply nests as kuaidi, then result, then list, each list entry being one timestamped
 * status line, so a timeline view walks kuaidi.result.list. OrderDetailModel reuses ResultBean and
 * ListBean from here for its own tracking data.
 */
package com.cyrofen.mkshop.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 物流
 */

public class LogisicDetailModel implements MultiItemEntity, Serializable {

    /**
     * olid : 1
     * orderid : O-20170929-1617
     * logisticscode : yunda
     * logisticsname : 韵达快递
     * logisticsnumber : 12333333333
     * sendtime : 2017-2-3 11:11:11
     * shippingdate : 2017-3-3 13:13:22
     * taketime : null
     * dispatchremark : null
     * kuaidi : {"msg":"ok","result":{"number":"12333333333","type":"yunda","list":[{"time":"2017-10-25 08:16:46","status":"从XXX反馈网点发往XXX市（现还在XXX市内，已停留约17小时）航空"},{"time":"2017-10-23 08:16:46","status":"从XXX反馈网点发往XXX市（现还在XXX市内，已停留约17小时）航空"}],"deliverystatus":"3","issign":"1"},"status":"0"}
     */

    public int olid;
    public String orderid;
    public String logisticscode;
    public String logisticsname;
    public String logisticsnumber;
    public String sendtime;
    public String shippingdate;
    /**
     * Typed as Object because the sample reply has null here; Gson then maps whatever JSON arrives
     * to a String, Double, list or map.
     */
    public Object taketime;
    public Object dispatchremark;
    public KuaidiBean kuaidi;
    public String img1; //商品图片
    public String pdname; //商品名字


    @Override
    public int getItemType() {
        // Always 0, so every instance uses the same view type in a multi-item list.
        return 0;
    }

    public static class KuaidiBean {
        /**
         * msg : ok
         * result : {"number":"12333333333","type":"yunda","list":[{"time":"2017-10-25 08:16:46","status":"从XXX反馈网点发往XXX市（现还在XXX市内，已停留约17小时）航空"},{"time":"2017-10-23 08:16:46","status":"从XXX反馈网点发往XXX市（现还在XXX市内，已停留约17小时）航空"}],"deliverystatus":"3","issign":"1"}
         * status : 0
         */

        public String msg;
        public ResultBean result;
        public String status;

        public static class ResultBean {
            /**
             * number : 12333333333
             * type : yunda
             * list : [{"time":"2017-10-25 08:16:46","status":"从XXX反馈网点发往XXX市（现还在XXX市内，已停留约17小时）航空"},{"time":"2017-10-23 08:16:46","status":"从XXX反馈网点发往XXX市（现还在XXX市内，已停留约17小时）航空"}]
             * deliverystatus : 3
             * issign : 1
             */

            public String number;
            public String type;
            public String deliverystatus;
            public String issign;
            /**
             * Entries keep the server's order; the sample lists the newest time first.
             */
            public List<ListBean> list;

            public static class ListBean {
                /**
                 * time : 2017-10-25 08:16:46
                 * status : 从XXX反馈网点发往XXX市（现还在XXX市内，已停留约17小时）航空
                 */

                public String time;
                public String status;
            }
        }
    }
}
