package com.cyrofen.mkshop.model;

/**
 * EventBus 消息
 */
public class MessageEventModel {

    public MessageEventModel(String message) {
    }
}
