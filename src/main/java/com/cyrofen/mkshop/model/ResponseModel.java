/*
 * Common server envelope; ShoppingClient treats code "0" as success.
 */
package com.cyrofen.mkshop.model;

/**
 * 服务器返回的统一格式
 */
public class ResponseModel<T> {
    public String code;
    public String message;
    public T data;
}
