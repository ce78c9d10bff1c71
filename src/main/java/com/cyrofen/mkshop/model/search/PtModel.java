/*
 * Category option in the search filter; ptid is an int, while BrModel's brid is a string.
 */
package com.cyrofen.mkshop.model.search;

import java.io.Serializable;

/**
 * 筛选 产品大类
 */
public class PtModel implements Serializable {
    public int ptid;
    public String ptname;

    public PtModel() {
    }

    public PtModel(int ptid, String ptname) {
        this.ptid = ptid;
        this.ptname = ptname;
    }
}
