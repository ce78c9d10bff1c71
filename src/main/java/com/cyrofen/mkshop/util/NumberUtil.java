/*
 * Adds, subtracts and multiplies doubles through BigDecimal.valueOf, which uses each value's
 * shortest decimal string, so add(0.1, 0.2) returns 0.3 instead of 0.30000000000000004. Each
 * result is converted back to double.
 */
package com.cyrofen.mkshop.util;

import java.math.BigDecimal;

/**
 * 金额精确计算
 */
public class NumberUtil {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }
}
