/*
 * Search results, the filter options the server offers and the user's current choices, all in one
 * object; because it is Serializable, the whole state can go into an Intent or a Bundle.
 */
package com.cyrofen.mkshop.model.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果和筛选条件
 */
public class SearchModel implements Serializable {
    public ArrayList<SearchProductModel> productlist;
    public List<BrModel> brlist;
    public List<PtModel> ptlist;
    public ArrayList<PaModel> palist;
    //以下为用户的筛选
    public BrModel selectBr;
    public PtModel selectPt;
    public String selectPa;
    public String minamount;
    public String maxamount;
    public String moq;
}
