/*
 * Holds one product evaluation: a star rating stored as text, a comment and a picture.
 */
package com.cyrofen.mkshop.model;

/**
 * 订单评价
 */
public class EvaluateModel {
    public String pdid;
    public String detailid;
    public String description;      //星级
    public String evaluatecommnet;
    public String picurl;
}
