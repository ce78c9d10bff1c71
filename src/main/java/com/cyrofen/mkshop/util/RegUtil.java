/*
 * Checks form input. Phone, password, code and license use regexes, and names and addresses use
 * trimmed length ranges. Every method throws on null.
 */
package com.cyrofen.mkshop.util;

/**
 * 输入格式校验
 */
public class RegUtil {

    public static boolean cellphoneValidate(String s) {
        // Exactly eleven digits starting with 1.
        return s.matches("^1\\d{10}$");
    }

    public static boolean passwordValidate(String s) {
        // 6 to 16 ASCII letters or digits, with no symbols or spaces.
        return s.matches("^[A-Za-z0-9]{6,16}$");
    }

    public static boolean authCodeValidate(String s) {
        return s.matches("^\\d{6}$");
    }

    public static boolean busnessLicenseValidate(String s) {
        // Either 18 letters or digits, or 15 digits.
        return s.matches("^([0-9A-Za-z]{18}|\\d{15})$");
    }

    public static boolean shopnameValidate(String s) {
        return lengthBetween(s, 2, 50);
    }

    public static boolean shopConnectValidate(String s) {
        return lengthBetween(s, 2, 20);
    }

    public static boolean abbreviationValidate(String s) {
        return lengthBetween(s, 2, 20);
    }

    public static boolean addressDetailValidate(String s) {
        return lengthBetween(s, 2, 100);
    }

    private static boolean lengthBetween(String s, int min, int max) {
        // Length is counted after trimming, so "  a  " has length 1 and fails a minimum of 2.
        return s.trim().length() >= min && s.trim().length() <= max;
    }
}
