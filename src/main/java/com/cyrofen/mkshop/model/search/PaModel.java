/*
 * Filter attribute together with its selectable values; getName joins the names of the values that
 * are checked.
 */
package com.cyrofen.mkshop.model.search;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选 产品属性
 */
public class PaModel implements Serializable {
    public String paname;
    public List<SuperPaModel> sPavalues;

    //选中的属性值, 没有选中时为"不限"
    public String getName() {
        // For example, A and C checked with B unchecked gives "A,C"; sPavalues must be non-null.
        String name = "";
        for (SuperPaModel superPaModel : sPavalues) {
            if (superPaModel.isChecked) {
                name += name.isEmpty() ? superPaModel.paname : "," + superPaModel.paname;
            }
        }
        return name.isEmpty() ? "不限" : name;
    }
}
