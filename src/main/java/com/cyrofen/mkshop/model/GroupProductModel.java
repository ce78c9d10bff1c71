/*
 * Holds one group-buy product as parsed from the server, with its member items in array.
 */
package com.cyrofen.mkshop.model;

import java.util.List;

/**
 * 代购商品
 */
public class GroupProductModel {


    /**
     * moq : 1
     * img1 : shop/tempimg/20171018/62012ca5-e5c1-42c1-ab7e-5284709d845d.jpg
     * detailrnumber : 1
     * shprice : 140
     * pdtype : group
     * pdid : 681
     * array : [{"pdtype":"goods","psfname":"颜色","detailrnumber":1,"psfname2":"合适","shprice":1400,"psvalue2":"19cm","pdid":682,"pdname":"独一无二","orderid":"20171023133366531","psvalue":"白沙","skuid":1576,"pdnum":1},{"pdtype":"goods","psfname":"颜色","detailrnumber":1,"psfname2":"合适","shprice":1400,"psvalue2":"19cm","pdid":682,"pdname":"独一无二","orderid":"20171023133366531","psvalue":"白沙","skuid":1576,"pdnum":1},{"pdtype":"goods","psfname":"颜色","detailrnumber":1,"psfname2":"合适","shprice":1400,"psvalue2":"19cm","pdid":682,"pdname":"独一无二","orderid":"20171023133366531","psvalue":"白沙","skuid":1576,"pdnum":1}]
     * pdname : 甜蜜门
     */

    public String moq;
    public String img1;
    public int detailrnumber;
    /**
     * shprice and moq are strings here while each item in array carries an int shprice, so code
     * comparing the two must convert.
     */
    public String shprice;
    public String pdtype;
    public int pdid;
    public String pdname;
    /**
     * Each element is a GroupProductItemModel whose getSku joins its one or two spec name:value
     * pairs.
     */
    public List<GroupProductItemModel> array;
}
