/*
 * Immutable snapshot of cart totals and check state, built once with every value set by the
 * constructor.
 */
package com.cyrofen.mkshop.model;

public class ShopcartMessageEvent {
    public final boolean isAllCheck;
    public final int allTotalCount;
    public final double allTotalMoney;
    public final boolean isHaveCheck;//是否有选中的sku

    public ShopcartMessageEvent(boolean isAllCheck, int allTotalCount,
                                double allTotalMoney, boolean isHaveCheck) {
        this.isAllCheck = isAllCheck;
        this.allTotalCount = allTotalCount;
        this.allTotalMoney = allTotalMoney;
        this.isHaveCheck = isHaveCheck;
    }
}
