/*
 * Wraps a list of MessageResult entries in the field rows.
 */
package com.cyrofen.mkshop.model.memessage;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class MessageListModel {
    public ArrayList<MessageResult> rows;
}
