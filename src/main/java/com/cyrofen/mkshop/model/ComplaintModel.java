/*
 * Plain holder for the fields of one order complaint.
 */
package com.cyrofen.mkshop.model;

/**
 * 订单投诉
 */
public class ComplaintModel {
    public String detailid;
    public Integer complainTypeId;
    public String complaincommnet;
    public String picurl;
}
