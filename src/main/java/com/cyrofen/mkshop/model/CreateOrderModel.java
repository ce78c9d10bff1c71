/*
 * Holds the server reply after an order is created: the pay id, the order total, the order list
 * yesmai and the product list nomai. Each NomaiBean renders itself as text with getData, which
 * joins the product name with its spec snapshots. The snapshot getters turn missing fields into
 * empty strings, so an absent psvalue, psvalue2 or mes adds nothing to that text.
 */
package com.cyrofen.mkshop.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 创建订单成功
 */

public class CreateOrderModel {

    /**
     * status : 2
     * payid : N2017102514202280
     * orderSumAmount : 7530.0
     * yesmai : [{"ordercode":"20171025142022480","sendtype":"newmall","orderamount":80,"postage":0,"issale":0},{"ordercode":"20171025142022812","sendtype":"supplier","orderamount":0,"postage":0,"issale":0}]
     * nomai : [{"pdid":647,"pdname":"1\n1","productSpecsnap":[{"skuid":1272,"psvalue":"颜色:小但是"},{"skuid":1272,"psvalue":"合适:大","mes":"10砖"}]},{"pdid":737,"pdname":"空白粘接"}]
     */

    public String status;
    public String payid;
    public double orderSumAmount;
    public ArrayList<TempOrderModel> yesmai;
    public ArrayList<NomaiBean> nomai;

    public static class NomaiBean implements Serializable {
        /**
         * pdid : 647
         * pdname : 1
         * 1
         * productSpecsnap : [{"skuid":1272,"psvalue":"颜色:小但是"},{"skuid":1272,"psvalue":"合适:大？","mes":"10砖"}]
         */

        public int pdid;
        public String pdname;
        public ArrayList<ProductSpecsnapBean> productSpecsnap;

        /**
         * Builds the name, a newline, then each spec as psvalue+psvalue2+mes, with newlines
         * between specs but not after the last: name "A" with specs ("Color:red","","") and
         * ("Size:L","","10") gives "A\nColor:red\nSize:L10".
         */
        public String getData() {
            String res = "";
            res += pdname + "\n";
            if (productSpecsnap != null) {
                for (int j = 0; j < productSpecsnap.size(); j++) {
                    if (j == productSpecsnap.size() - 1) {
                        res += productSpecsnap.get(j).getPsvalue() + productSpecsnap.get(j).getPsvalue2();
                        res += productSpecsnap.get(j).getMes();
                    } else {
                        res += productSpecsnap.get(j).getPsvalue() + productSpecsnap.get(j).getPsvalue2();
                        res += productSpecsnap.get(j).getMes() + "\n";
                    }
                }
            }
            // A null pdname discards the built text and returns the fixed message "其他商品可正常购买"
            // (other items can be bought normally) instead.
            if (pdname == null) {
                res = "其他商品可正常购买";
            }
            return res;
        }

        public static class ProductSpecsnapBean implements Serializable {
            /**
             * skuid : 1272
             * psvalue : 颜色:小但是
             */

            public int skuid;
            public String psvalue;
            public String psvalue2;
            public String mes;

            public String getPsvalue() {
                return psvalue == null ? "" : psvalue;
            }

            public String getPsvalue2() {
                return psvalue2 == null ? "" : psvalue2;
            }

            public String getMes() {
                return mes == null ? "" : mes;
            }
        }
    }
}
