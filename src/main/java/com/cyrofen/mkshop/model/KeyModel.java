/*
 * Holds one default search keyword, which ShoppingClient.keyword returns.
 */
package com.cyrofen.mkshop.model;

/**
 * 默认搜索关键字
 */
public class KeyModel {
    public String kwname;
}
