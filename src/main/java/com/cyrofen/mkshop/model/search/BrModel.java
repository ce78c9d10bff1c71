/*
 * Brand option in the search filter; the no-argument constructor leaves both fields null.
 */
package com.cyrofen.mkshop.model.search;

import java.io.Serializable;

/**
 * 筛选 品牌
 */
public class BrModel implements Serializable {
    public String brid;
    public String brname;

    public BrModel() {
    }

    public BrModel(String brid, String brname) {
        this.brid = brid;
        this.brname = brname;
    }
}
