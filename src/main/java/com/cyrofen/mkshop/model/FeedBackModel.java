/*
 * Holds the fields of one feedback submission as plain strings.
 */
package com.cyrofen.mkshop.model;

/**
 * 意见反馈
 */
public class FeedBackModel {
    public String appraiserid;
    public String feedbackcommnet;
    public String picurl;
    public String feedbacksource;
    public String feedbackstatus;
}
