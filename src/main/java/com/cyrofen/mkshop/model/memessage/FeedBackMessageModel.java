/*
 * One feedback entry together with its reply, with both dates kept as text.
 */
package com.cyrofen.mkshop.model.memessage;

/**
 * 反馈消息详情
 */
public class FeedBackMessageModel {
    public String feedbackcommnet;
    public String picurl;
    public String reply;
    public String replydate;
    public String feedbackdate;
}
