/*
 * Holds one delivery address as public strings; because it is Serializable, it can be put in an
 * Intent or a Bundle.
 */
package com.cyrofen.mkshop.model;

import java.io.Serializable;

/**
 * 收货地址
 */
public class AddressModel implements Serializable {
    public String addid;
    public String spid;
    public String recipients;
    public String cellphone;
    public String province;
    public String city;
    public String area;
    public String adress;
    public String flag;     //0 默认地址 1 非默认
}
