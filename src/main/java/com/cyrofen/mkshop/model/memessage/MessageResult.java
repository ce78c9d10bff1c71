/*
 * One message in the list: id, read flag, title, text, time, picture and link.
 */
package com.cyrofen.mkshop.model.memessage;

/**
 * 一条消息
 */
public class MessageResult {
    public int mid;
    public String readabled;    //0 未读 1 已读
    public String mtitle;
    public String msg;
    public String mtime;
    public String mpic;
    public String murl;
}
