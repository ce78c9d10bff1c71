/*
 * Carries a single text message as an event payload.
 */
package com.cyrofen.mkshop.model;

/**
 * EventBus 消息
 */
public class MessageEventModel {
    public String message;

    public MessageEventModel(String message) {
        this.message = message;
    }
}
