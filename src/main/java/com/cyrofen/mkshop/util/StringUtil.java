/*
 * Formats prices and minimum-order text for display and treats null the same as "".
 */
package com.cyrofen.mkshop.util;

public class StringUtil {

    public static String moneyFormat(double money) {
        // Rounds to two decimals, e.g. 12.5 gives "¥12.50".
        return String.format("¥%.2f",money);
    }

    public static String moqFormat(int moq) {
       return String.format("起批量:%d瓶  X  ",moq);
    }


    public static boolean isEmpty(String string) {
        if (string == null || string.isEmpty()) {
            return true;
        }
        return false;
    }
}
