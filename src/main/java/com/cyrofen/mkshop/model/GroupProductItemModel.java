package com.cyrofen.mkshop.model;

/**
 * 代购产品列表
 */
public class GroupProductItemModel {


    /**
     * pdtype : goods
     * psfname : 颜色
     * detailrnumber : 1
     * psfname2 : 合适
     * shprice : 1400
     * psvalue2 : 19cm
     * pdid : 682
     * pdname : 独一无二
     * orderid : 20171023133366531
     * psvalue : 白沙
     * skuid : 1576
     * pdnum : 1
     */
    public String pdtype;
    public String psfname;
    public int detailrnumber;
    public String psfname2;
    /**
     * Whole-number price here, unlike the string shprice of the group.
     */
    public int shprice;
    public String psvalue2;
    public int pdid;
    public String pdname;
    public String orderid;
    public String psvalue;
    public int skuid;
    public int pdnum;
    public String img1;

    /**
     * Joins spec names with their values, e.g. "颜色:白沙,合适:19cm" for the sample. A part is left out
     * when its name is null or empty.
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
